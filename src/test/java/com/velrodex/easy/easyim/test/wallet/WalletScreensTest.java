/*
 * Robolectric tests of the wallet's other screens: the record list with its filter and paging, the
 * two account balances with their records, order tracing, and changing and resetting the login
 * password. As in WalletMoneyTest, each test prepares its user in the Store, switches the app to
 * that account, then builds the screen. Also holds helpers shared with WalletMoneyTest: next takes
 * the intent a screen started, checks its class and builds the new screen from it, and dragUp
 * sends an upward drag.
 */
package com.velrodex.easy.easyim.test.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.BDACUActivity;
import com.velrodex.easy.easyim.yxurs.activity.BDACUDetailsActivity;
import com.velrodex.easy.easyim.yxurs.activity.XFACUActivity;
import com.velrodex.easy.easyim.yxurs.activity.XFACUDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxAlterPsdActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxGetBackPsdActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTraceBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Backend;
import stubserver.CoreRoutes;
import stubserver.Store;
import stubserver.WalletRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    /**
     * Takes any root view, so it reads list rows and decor views as well as activities.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Without waiting, the start must already have happened. Otherwise getNextStartedActivity
        // gives null and intent.getComponent() throws a NullPointerException.
        return next(from, type, false);
    }

    /** The same, waiting first for the screen to be started (after a reply). */
    static <T extends Activity> T next(Activity from, Class<T> type, boolean await) {
        if (await) {
            // peek leaves the intent in place, so getNextStartedActivity below still takes it.
            TestApplication.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        }
        // Consumes the intent, so a second next on the same activity sees the start after this
        // one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built with the started intent, so its extras reach it, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void dragUp(View view) {
        // Both events share one timestamp and no move events are sent between them. The touch goes
        // from y 300 to y 100 at x 10, an upward drag of 200 pixels.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void walletRecordsNewestFirstFilteredByKind() {
        Store.User u = Store.signIn("wallet_d1");
        // Of these three records the last one made, 10 from bob, must show first.
        u.move(new BigDecimal("200"), "", 1, 0);
        u.move(new BigDecimal("-50"), "ACU", 2, 0);
        u.move(new BigDecimal("10"), "bob", 4, 0);
        TestApplication.switchTo("wallet_d1");
        YxMyWalletDetailActivity a = Robolectric.buildActivity(YxMyWalletDetailActivity.class).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.lv);
        // The adapter can still be null before the first reply, so the wait checks for it before
        // counting three rows.
        TestApplication.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        View newest = lv.getAdapter().getView(0, null, lv);
        assertEquals("From bob: red packet", text(newest, R.id.money_type));
        assertEquals("+10.00", text(newest, R.id.money));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.txt_item_title).getVisibility());
        // The second row is the −50 move, so the rows run newest first.
        assertEquals("-50.00", text(lv.getAdapter().getView(1, null, lv), R.id.money));

        a.findViewById(R.id.wallet_details_filtrate).performClick();
        GridView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.gv_content);
        // Picking the second kind in the filter grid leaves two of the three rows, the older being
        // the 200 recharge.
        shadowOf(kinds).performItemClick(1);
        TestApplication.await(() -> lv.getAdapter().getCount() == 2);
        assertEquals("Recharge", text(lv.getAdapter().getView(1, null, lv), R.id.money_type));

        // A drag up on the list's container asks for more rows. With every record already shown it
        // gives a toast and the count stays 2.
        dragUp(a.findViewById(R.id.pl_content));
        assertEquals("All records are shown", ShadowToast.getTextOfLatestToast());
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void xfacuAndBdacuBalancesOpenTheirRecords() {
        Store.User u = Store.signIn("wallet_x1");
        WalletRoutes.credit(u, "ysxf", new BigDecimal("30"));
        WalletRoutes.credit(u, "bd", new BigDecimal("12"));
        TestApplication.switchTo("wallet_x1");
        // The balances reach the screen as intent extras, as text.
        Intent intent = new Intent().putExtra(XFACUActivity.EXTRA_YISHU_ACCOUNT, "30.00").putExtra(XFACUActivity.EXTRA_SHANGCHENG_ACCOUNT, "0.00");
        XFACUActivity x = Robolectric.buildActivity(XFACUActivity.class, intent).setup().get();
        assertEquals("30.00", text(x.getWindow().getDecorView(), R.id.txt_yishu_balance));
        x.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        XFACUDetailActivity detail = next(x, XFACUDetailActivity.class);
        // The first fragment's root view is its RecyclerView. The 30 credit gives it one row,
        // while the second fragment's list stays empty.
        final RecyclerView art = (RecyclerView) detail.getSupportFragmentManager().getFragments().get(0).getView();
        TestApplication.await(() -> art.getAdapter().getItemCount() == 1);
        RecyclerView mall = (RecyclerView) detail.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(0, mall.getAdapter().getItemCount());

        BDACUActivity b = Robolectric.buildActivity(BDACUActivity.class,
                new Intent().putExtra(BDACUActivity.EXTRA_SHANGCHENG_ACCOUNT, "12.00")).setup().get();
        b.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        BDACUDetailsActivity records = next(b, BDACUDetailsActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.list_recycler);
        TestApplication.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView makes child views only when laid out, so it is measured and laid out at
        // 1000 by 1000. Without that, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("12.00", text(list.getChildAt(0), R.id.txt_bdacu_money));
    }

    @Test
    public void traceBackOpensTheOrdersLogisticsPage() {
        Store.User u = Store.signIn("wallet_t1");
        // ORDERS maps an order number to its owner's uid and its tracking URL.
        WalletRoutes.ORDERS.put("SN1", new String[]{u.uid, "http://app.example/order/trace?sn=SN1"});
        TestApplication.switchTo("wallet_t1");
        YxTraceBackActivity a = Robolectric.buildActivity(YxTraceBackActivity.class).setup().get();
        a.findViewById(R.id.txt_search).performClick();
        assertEquals("Please enter the order number", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_input_content)).setText("SN1");
        a.findViewById(R.id.txt_search).performClick();
        TestApplication.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(YxHelpAndFeedbackActivity.class.getName(), page.getComponent().getClassName());
        // Checks only that the URL appears somewhere in the extras, whatever key it is under.
        assertTrue(page.getExtras().toString().contains("http://app.example/order/trace?sn=SN1"));
    }

    @Test
    public void loginPasswordIsChangedWithTheOldOneAndResetBySms() {
        Store.User u = Store.signIn("wallet_p1");
        u.loginPass = "old111";
        TestApplication.switchTo("wallet_p1");
        YxAlterPsdActivity a = Robolectric.buildActivity(YxAlterPsdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_old_psd)).setText("wrong1");
        ((EditText) a.findViewById(R.id.et_new_psd)).setText("new222");
        ((EditText) a.findViewById(R.id.et_affirm_psd)).setText("new222");
        a.findViewById(R.id.btn_finish).performClick();
        // A wrong old password is answered with a dialog, and the Store keeps old111.
        TestApplication.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("old111", u.loginPass);
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) a.findViewById(R.id.et_old_psd)).setText("old111");
        a.findViewById(R.id.btn_finish).performClick();
        // With the right old password the screen closes and the new password is stored.
        TestApplication.await(a::isFinishing);
        assertEquals("new222", u.loginPass);

        // Set before the code is asked for, since CoreRoutes.SMS is keyed by this number.
        u.phone = "13800003333";
        YxGetBackPsdActivity reset = Robolectric.buildActivity(YxGetBackPsdActivity.class).setup().get();
        WalletMoneyTest.type(reset, R.id.phone_number, u.phone);
        reset.findViewById(R.id.get_sign).performClick();
        TestApplication.await(() -> CoreRoutes.SMS.containsKey(u.phone));
        // The code is read from what the server recorded as sent to this phone.
        WalletMoneyTest.type(reset, R.id.auth_code, CoreRoutes.SMS.get(u.phone));
        WalletMoneyTest.type(reset, R.id.password, "reset3");
        WalletMoneyTest.type(reset, R.id.again_password, "reset4");
        reset.findViewById(R.id.finish).performClick();
        // Mismatched new passwords are refused with a toast, and the reset goes ahead only once
        // they match.
        assertEquals("The two passwords must match", ShadowToast.getTextOfLatestToast());
        WalletMoneyTest.type(reset, R.id.again_password, "reset3");
        reset.findViewById(R.id.finish).performClick();
        TestApplication.await(reset::isFinishing);
        assertEquals("reset3", u.loginPass);
        assertFalse(Backend.PLAIN.toString(), Backend.PLAIN.toString().contains("/auth/"));
    }
}
