/*
 * Runs a bill split end to end on the stub backend. The starter opens the split from a chat with a
 * friend, and the input is checked for the minimum head count and the per-person amount. The payer
 * pays from the chat item, first with a wrong password, then with the right one, and both balances
 * are checked. The starter then reminds a third friend picked in the contact selector, and that
 * friend's chat must show the split message.
 */
package com.velrodex.easy.easyim.test.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderAA;
import com.velrodex.easy.easyim.test.im.Chat;
import com.velrodex.easy.easyim.yxurs.activity.AAGetMoneyActivity;
import com.velrodex.easy.easyim.yxurs.activity.AANoticePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyAaTest {

    @Test
    public void collectionIsStartedFromTheChatAndPaidFromItsItem() {
        // The starter begins with a balance of 0, and the payer with 50 and their own pay
        // password.
        Store.User alice = Money.user("aa_a1", "0", "123456");
        Store.User bob = Money.user("aa_b1", "50", "654321");
        // The friendships make the chat possible and decide who the contact picker lists later.
        alice.friends.add("aa_b1");
        Chat.plus(Chat.contact("aa_a1", "aa_b1"), R.string.aa_get_money);
        AAGetMoneyActivity launch = Chat.next(AAGetMoneyActivity.class);
        ((EditText) launch.findViewById(R.id.et_money_count)).setText("30");
        ((EditText) launch.findViewById(R.id.et_user_count)).setText("1");
        // Entering a head count of 1 shows the toast and disables the launch button straight away,
        // before any click.
        assertEquals("At least 2 people", ShadowToast.getTextOfLatestToast());
        assertFalse(launch.findViewById(R.id.btn_launch_aa).isEnabled());
        ((EditText) launch.findViewById(R.id.et_user_count)).setText("3");
        // 30 split over 3 people gives 10.00 each, shown with two decimals.
        assertEquals("10.00 yuan", ((TextView) launch.findViewById(R.id.txt_money_tip)).getText().toString());
        launch.findViewById(R.id.btn_launch_aa).performClick();
        TestApplication.await(launch::isFinishing);

        Chat.item(Chat.session("aa_b1", "aa_a1", "1"), MsgViewHolderAA.class).performClick();
        AANoticePayActivity notice = Chat.next(AANoticePayActivity.class);
        Button pay = (Button) notice.findViewById(R.id.btn_notice_pay);
        assertEquals("Pay", pay.getText().toString());
        pay.performClick();
        // A wrong password leaves the payer's balance untouched at "50", still without decimals.
        Money.pay("000000");
        TestApplication.await(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", bob.money.toPlainString());
        pay.performClick();
        Money.pay("654321");
        TestApplication.await(() -> "Paid, pay again".equals(pay.getText().toString()));
        // After paying, the payer has 50 - 10 = 40.00 and the starter has 0 + 10 = 10.00, both now
        // with two decimals.
        assertEquals("40.00", bob.money.toPlainString());
        assertEquals("10.00", alice.money.toPlainString());
        assertTrue(((TextView) notice.findViewById(R.id.txt_top_tip)).getText().toString().startsWith("3 people, total 30.00"));

        // the starter reminds a friend: the collection's message goes to carol too
        Money.user("aa_c1", "0", null);
        // Making the third account a friend of the starter adds it to the picker, which must then
        // list exactly two friends.
        alice.friends.add("aa_c1");
        // The starter opens their own split from the chat with the payer; the same button then
        // offers a list instead of paying.
        Chat.item(Chat.session("aa_a1", "aa_b1", ""), MsgViewHolderAA.class).performClick();
        AANoticePayActivity mine = Chat.next(AANoticePayActivity.class);
        mine.findViewById(R.id.btn_notice_pay).performClick();
        // Waits for the list dialog, then chooses its first entry, which starts the contact
        // selector.
        TestApplication.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // Peek reads the intent without removing it, so it can still be passed to receiveResult
        // below.
        Intent pickIntent = shadowOf(mine).peekNextStartedActivity();
        ContactSelectActivity pick = Chat.next(ContactSelectActivity.class);
        // In the selector's layout, child 1 of the root is the friends list and child 2 is the
        // confirm button.
        ViewGroup picker = (ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        ListView friends = (ListView) picker.getChildAt(1);
        TestApplication.await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // Position 1 of the two friends must be the third account, which is the one reminded
        // below.
        shadowOf(friends).performItemClick(1);
        picker.getChildAt(2).performClick();
        // Passes the selector's result back to the starter's screen, which sends the reminder and
        // shows the "Notified" toast.
        shadowOf(mine).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        TestApplication.await(() -> "Notified".equals(ShadowToast.getTextOfLatestToast()));
        // The third account's chat with the starter must now hold the split message with its
        // remark text.
        View reminded = Chat.item(Chat.session("aa_c1", "aa_a1", "1"), MsgViewHolderAA.class);
        assertEquals("Let's split the bill", ((TextView) reminded.findViewById(R.id.txt_beizhu)).getText().toString());
    }
}
