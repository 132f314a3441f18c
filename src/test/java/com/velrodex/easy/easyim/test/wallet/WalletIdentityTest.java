/*
 * Follows the wallet's identity steps against the stub backend: real-name approval before
 * withdrawal, setting and then changing the pay password, and the face option. Codes are read from
 * CoreRoutes.SMS after the screen asks for one, so each flow waits for that entry before typing
 * it. Screens are opened by tapping and then building the next activity with next. Each step
 * awaits the finishing or toast that the backend reply brings, because replies land off the test
 * thread.
 */
package com.velrodex.easy.easyim.test.wallet;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.MoneyWithdrawalsActivity;
import com.velrodex.easy.easyim.yxurs.activity.RealNameApproveActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxACUWalletActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxAlterForgetPayPsdActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxNewPsdActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSecurityFaceActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSetPayPsdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;
import stubserver.CoreRoutes;
import stubserver.Store;

import static org.junit.Assert.assertFalse;
import static com.velrodex.easy.easyim.test.wallet.WalletMoneyTest.type;
import static com.velrodex.easy.easyim.test.wallet.WalletScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletIdentityTest {

    @Test
    public void realNameIsSubmittedThenReviewedBeforeWithdrawal() {
        Store.User u = Store.signIn("wallet_n1");
        TestApplication.switchTo("wallet_n1");
        YxACUWalletActivity wallet = Robolectric.buildActivity(YxACUWalletActivity.class).setup().get();
        wallet.findViewById(R.id.withdraw).performClick();
        // Withdrawing without approval opens the real-name screen.
        RealNameApproveActivity a = next(wallet, RealNameApproveActivity.class, true);
        type(a, R.id.et_mobile, "13800001111");
        a.findViewById(R.id.txt_get_sign).performClick();
        TestApplication.await(() -> CoreRoutes.SMS.containsKey("13800001111"));
        type(a, R.id.et_auth_code, CoreRoutes.SMS.get("13800001111"));
        type(a, R.id.et_real_name, "Wallet N");
        type(a, R.id.et_id_number, "110105194912310021");
        // The first ID number is refused locally with a toast; the second is accepted.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("Please enter a valid ID number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_id_number, "11010519491231002X");
        a.findViewById(R.id.btn_commit).performClick();
        // Submitting shows a dialog that must be confirmed before the request completes.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_draw).performClick();
        TestApplication.await(a::isFinishing);
        // After submission the stored user has isAuth 2 and the entered phone.
        assertEquals("2", u.ext.get("isAuth"));
        assertEquals("13800001111", u.phone);
        // With isAuth 2, the first withdraw tap shows the withdrawals_name_true toast, and a
        // following tap opens withdrawal.
        wallet.findViewById(R.id.withdraw).performClick();
        TestApplication.await(() -> wallet.getString(R.string.withdrawals_name_true).equals(ShadowToast.getTextOfLatestToast()));
        wallet.findViewById(R.id.withdraw).performClick();
        assertEquals(MoneyWithdrawalsActivity.class.getName(), WalletHubTest.started(wallet));
    }

    @Test
    public void payPasswordIsSetWithTheSmsCodeThenChangedWithTheOldOne() {
        Store.User u = Store.signIn("wallet_s1");
        TestApplication.switchTo("wallet_s1");
        YxSecurityFaceActivity security = Robolectric.buildActivity(YxSecurityFaceActivity.class).setup().get();
        security.findViewById(R.id.face_set_paypass).performClick();
        YxNewPsdActivity set = next(security, YxNewPsdActivity.class);
        type(set, R.id.phone_number, "13800002222");
        set.findViewById(R.id.get_sign).performClick();
        TestApplication.await(() -> CoreRoutes.SMS.containsKey("13800002222"));
        // Prefixing x makes the code wrong, so the backend refuses with error 1003 and no pay
        // password is stored.
        type(set, R.id.auth_code, "x" + CoreRoutes.SMS.get("13800002222"));
        type(set, R.id.password, "123456");
        type(set, R.id.again_password, "123456");
        set.findViewById(R.id.finish).performClick();
        TestApplication.await(() -> "Request failed (error 1003)".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(u.payPass);
        type(set, R.id.auth_code, CoreRoutes.SMS.get("13800002222"));
        set.findViewById(R.id.finish).performClick();
        TestApplication.await(set::isFinishing);
        assertEquals("123456", u.payPass);
        // The local cache also records that a pay password now exists.
        assertTrue(DemoCache.isHavePayPsd());

        // With a password set, the same button opens the alter/forget menu instead of the set
        // screen.
        security.findViewById(R.id.face_set_paypass).performClick();
        YxAlterForgetPayPsdActivity menu = next(security, YxAlterForgetPayPsdActivity.class);
        menu.findViewById(R.id.alter_pay_psd).performClick();
        YxSetPayPsdActivity change = next(menu, YxSetPayPsdActivity.class);
        // The old password is entered first; the hint then asks for a new six-digit one.
        type(change, R.id.password_Input_View, "123456");
        change.findViewById(R.id.next_finish).performClick();
        TestApplication.await(() -> "Enter a 6-digit pay password".equals(WalletMoneyTest.text(change, R.id.hint_content)));
        // The new password is typed twice, the second time as confirmation.
        type(change, R.id.password_Input_View, "654321");
        change.findViewById(R.id.next_finish).performClick();
        type(change, R.id.password_Input_View, "654321");
        change.findViewById(R.id.next_finish).performClick();
        TestApplication.await(change::isFinishing);
        assertEquals("654321", u.payPass);
        // The string form of Backend.PLAIN must not contain /auth/; it is also the failure
        // message, so its content can be read when the check fails.
        assertFalse(Backend.PLAIN.toString(), Backend.PLAIN.toString().contains("/auth/"));
    }

    @Test
    public void faceIdStopsAtTheLicenceRefusal() {
        Store.signIn("wallet_f1");
        TestApplication.switchTo("wallet_f1");
        YxSecurityFaceActivity security = Robolectric.buildActivity(YxSecurityFaceActivity.class).setup().get();
        // The face option stops with a toast and starts no activity.
        security.findViewById(R.id.face_look).performClick();
        TestApplication.await(() -> "Face ID is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(security).peekNextStartedActivity());
    }
}
