/*
 * Robolectric tests of the wallet's money screens: recharging, withdrawing to a bank card, and
 * adding and deleting a card. Each test signs a user in to the stub server's Store and sets that
 * record's balance, pay password or cards directly. Only then does it switch the app to that
 * account and build the first screen, so the screen's first load sees the prepared data. Later
 * screens are taken from the started intents with WalletScreensTest.next. Checks read both the
 * views and the Store record that the server changed.
 */
package com.velrodex.easy.easyim.test.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.AddBankCardActivity;
import com.velrodex.easy.easyim.yxurs.activity.EditBankCardActivity;
import com.velrodex.easy.easyim.yxurs.activity.MoneyWithdrawalsActivity;
import com.velrodex.easy.easyim.yxurs.activity.SelectKaiHuActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargeActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargeZHActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSelectRechargeTypeActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import stubserver.Backend;
import stubserver.Store;
import stubserver.WalletRoutes;

import static org.junit.Assert.assertFalse;
import static com.velrodex.easy.easyim.test.wallet.WalletScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletMoneyTest {

    /**
     * Sets the text of the EditText with this id; a view of another type fails with a
     * ClassCastException. WalletScreensTest uses it too.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Enters the pay password in the pay dialog that is showing and commits it. */
    static void pay(String password) {
        // getLatestDialog is null when no dialog has been shown in this test, so calling pay
        // before the pay dialog opens fails with a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInputView)).setText(password);
        dialog.findViewById(R.id.pay_commit).performClick();
    }

    @Test
    public void rechargeOpensTheBanksPageAndLeavesTheBalanceUnpaid() {
        Store.User u = Store.signIn("wallet_r1");
        u.payPass = "123456";
        // switchTo comes after the record is prepared and before any screen is built, so the
        // screen's requests are made for this account.
        TestApplication.switchTo("wallet_r1");
        YxSelectRechargeTypeActivity channel = Robolectric.buildActivity(YxSelectRechargeTypeActivity.class).setup().get();
        // The channel is picked before next is pressed, and YxRechargeActivity starts at once on
        // the click, so next takes it without waiting.
        channel.findViewById(R.id.linear_mainland_2).performClick();
        channel.findViewById(R.id.next).performClick();
        YxRechargeActivity amount = next(channel, YxRechargeActivity.class);
        type(amount, R.id.money, "0");
        amount.findViewById(R.id.next).performClick();
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        type(amount, R.id.money, "100");
        amount.findViewById(R.id.next).performClick();
        // With 100 the bank page starts only after a reply, so the test waits for the start before
        // next takes it.
        TestApplication.await(() -> shadowOf(amount).peekNextStartedActivity() != null);
        YxRechargeZHActivity page = next(amount, YxRechargeZHActivity.class);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.recharge_web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://app.recharge.example/userpay/cmbpage?orderId="));
        // Only the bank page was opened and nothing was paid, so the balance is still zero.
        assertEquals(0, u.money.signum());
    }

    @Test
    public void withdrawalTakesTheAmountWithinTheRules() {
        Store.User u = Store.signIn("wallet_w1");
        u.money = new BigDecimal("1000");
        u.payPass = "123456";
        Map<String, String> card = new HashMap<>();
        card.put("cid", "w1-1");
        card.put("cardNo", "6222021234561234");
        card.put("openBank", "工商银行");
        WalletRoutes.cards(u).add(card);
        TestApplication.switchTo("wallet_w1");
        MoneyWithdrawalsActivity a = Robolectric.buildActivity(MoneyWithdrawalsActivity.class).setup().get();
        // The card row shows the bank name with the last four digits of cardNo: 6222021234561234
        // gives 工商银行(1234). Waiting for that text means the card list has arrived.
        TestApplication.await(() -> text(a, R.id.txt_bank_card).equals("工商银行(1234)"));
        assertEquals("1000.00", text(a, R.id.txt_my_money));
        type(a, R.id.edit_withdrawals_money, "50");
        a.findViewById(R.id.btn_go).performClick();
        assertEquals("单笔提现金额不得小于100元", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_withdrawals_money, "300");
        a.findViewById(R.id.btn_go).performClick();
        pay("123456");
        TestApplication.await(a::isFinishing);
        // BigDecimal equals compares scale too: 1000 minus 300 gives 700 with scale 0 and passes,
        // while 700.00 would fail here.
        assertEquals(new BigDecimal("700"), u.money);
        assertEquals("2", u.log.get(0).get("moneyType"));
        // The first argument is the failure message, so a failing run prints the whole of
        // Backend.PLAIN.
        assertFalse(Backend.PLAIN.toString(), Backend.PLAIN.toString().contains("/auth/"));
    }

    @Test
    public void bankCardIsAddedWithItsBranchThenDeletedWithThePayPassword() {
        Store.User u = Store.signIn("wallet_b1");
        u.payPass = "123456";
        TestApplication.switchTo("wallet_b1");
        MoneyWithdrawalsActivity withdraw = Robolectric.buildActivity(MoneyWithdrawalsActivity.class).setup().get();
        TestApplication.await(() -> text(withdraw, R.id.txt_bank_card).equals("使用新卡支付"));
        withdraw.findViewById(R.id.txt_bank_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        // The intent is peeked before next consumes it, so that receiveResult can later match the
        // add screen's result against this request.
        Intent addIntent = shadowOf(withdraw).peekNextStartedActivity();
        AddBankCardActivity add = next(withdraw, AddBankCardActivity.class);
        type(add, R.id.edit_addbank_name, "Wallet B");
        type(add, R.id.edit_addbank_number, "6222021234567890");
        assertEquals("工商银行·牡丹灵通卡", text(add, R.id.txt_bank_name));
        add.findViewById(R.id.txt_address_name).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        ((WheelView) city.findViewById(R.id.id_province)).setCurrentItem(3);
        city.findViewById(R.id.commit).performClick();
        add.findViewById(R.id.txt_select_bank).performClick();
        TestApplication.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent pickIntent = shadowOf(add).peekNextStartedActivity();
        SelectKaiHuActivity pick = next(add, SelectKaiHuActivity.class);
        ListView branches = (ListView) pick.findViewById(R.id.lv_content);
        assertEquals(2, branches.getAdapter().getCount());
        shadowOf(branches).performItemClick(1);
        // Robolectric does not pass results between activities built separately, so the picked
        // branch goes back to the add screen by hand, matched through pickIntent.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        add.findViewById(R.id.btn_go).performClick();
        pay("123456");
        TestApplication.await(add::isFinishing);
        assertEquals("102331000021", WalletRoutes.cards(u).get(0).get("RecBankNo"));
        // The withdrawal screen is handed result code 10, not RESULT_OK. After it, the row names
        // the new card: 6222021234567890 gives 工商银行(7890).
        shadowOf(withdraw).receiveResult(addIntent, 10, shadowOf(add).getResultIntent());
        assertEquals("工商银行(7890)", text(withdraw, R.id.txt_bank_card));

        withdraw.findViewById(R.id.right_two).performClick();
        EditBankCardActivity edit = next(withdraw, EditBankCardActivity.class);
        ListView cards = (ListView) edit.findViewById(R.id.lv_content);
        // The row is made with getView rather than found among the ListView's children. Clicking
        // its delete opens the pay dialog that pay answers.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.txt_delete).performClick();
        pay("000000");
        // A wrong password leaves the card stored, so the same row's delete is clicked again for a
        // second attempt.
        TestApplication.await(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, WalletRoutes.cards(u).size());
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.txt_delete).performClick();
        pay("123456");
        TestApplication.await(() -> cards.getAdapter().getCount() == 0);
        assertEquals(0, WalletRoutes.cards(u).size());
    }
}
