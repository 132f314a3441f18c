/*
 * Covers red packets paid from the wallet in three cases. One packet goes to a friend picked from
 * the wallet screen, one is sent from a one-to-one chat and opened by the friend, and a lucky
 * packet is sent in a team and split between two members. Each case types an amount, pays with the
 * sender's password, waits for the send screen to finish, and checks balances on the stub store's
 * users. Receivers open a packet through its chat item and the open dialog, which leads to the
 * details screen. Two tests also check that Backend.PLAIN's text never contains "/auth/".
 */
package com.velrodex.easy.easyim.test.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderRedPacket;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderTipRp;
import com.velrodex.easy.easyim.test.im.Chat;
import com.velrodex.easy.easyim.yxurs.activity.RedPacketDetailsActivity2;
import com.velrodex.easy.easyim.yxurs.activity.YxACUWalletActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSendOriRedPactActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSendRedPacketGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Backend;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyRedPacketTest {

    @Test
    public void redPacketToAPickedFriendIsPaidFromTheWallet() {
        Store.User alice = Money.user("rp_a1", "100", "123456");
        Money.user("rp_b1", "0", null);
        alice.friends.add("rp_b1");
        TestApplication.switchTo("rp_a1");
        YxACUWalletActivity wallet = Robolectric.buildActivity(YxACUWalletActivity.class).setup().get();
        wallet.findViewById(R.id.red_package).performClick();
        // The pick intent is peeked before Chat.next takes it, because the wallet must later
        // receive the picker's result under that same intent.
        Intent pickIntent = shadowOf(wallet).peekNextStartedActivity();
        ContactSelectActivity pick = Chat.next(ContactSelectActivity.class);
        // The friend list is found by position: it is the second child of the first child of the
        // content root.
        ListView friends = (ListView) ((ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The adapter fills later, so wait until it holds the single friend added above.
        TestApplication.await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        shadowOf(friends).performItemClick(0);
        shadowOf(wallet).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        YxSendOriRedPactActivity send = Chat.next(YxSendOriRedPactActivity.class);
        EditText money = (EditText) send.findViewById(R.id.edit_sendMoney);
        // A lone point is typed before any digits, so a bare "." must not break the amount field.
        money.setText(".");
        // 300 is refused here, with the sender holding 100: the warning title shows and send is
        // disabled.
        money.setText("300");
        assertEquals(View.VISIBLE, send.findViewById(R.id.text_false_title).getVisibility());
        assertFalse(send.findViewById(R.id.send).isEnabled());
        // 5 is accepted; after paying, 100 - 5 leaves 95.00.
        money.setText("5");
        send.findViewById(R.id.send).performClick();
        Money.pay("123456");
        TestApplication.await(send::isFinishing);
        assertEquals("95.00", alice.money.toPlainString());
        // The whole PLAIN text is the failure message, so a failing run prints it.
        assertFalse(Backend.PLAIN.toString(), Backend.PLAIN.toString().contains("/auth/"));
    }

    @Test
    public void redPacketSentFromTheChatIsOpenedOnceByTheFriend() {
        Store.User alice = Money.user("rp_a3", "100", "123456");
        Store.User bob = Money.user("rp_b3", "0", null);
        alice.friends.add("rp_b3");
        MessageActivity chat = Chat.contact("rp_a3", "rp_b3");
        Chat.plus(chat, R.string.mobile_yx_red_package);
        YxSendOriRedPactActivity send = Chat.next(YxSendOriRedPactActivity.class);
        ((EditText) send.findViewById(R.id.edit_sendMoney)).setText("5");
        send.findViewById(R.id.send).performClick();
        Money.pay("123456");
        TestApplication.await(send::isFinishing);

        // The friend's session is opened expecting one unread message, the packet; tapping it
        // brings up the dialog with the open button.
        Chat.item(Chat.session("rp_b3", "rp_a3", "1"), MsgViewHolderRedPacket.class).performClick();
        Money.dialogWith(R.id.red_open).findViewById(R.id.red_open).performClick();
        RedPacketDetailsActivity2 details = Chat.next(RedPacketDetailsActivity2.class);
        assertEquals("5.00", bob.money.toPlainString());
        assertEquals("95.00", alice.money.toPlainString());
        assertEquals("￥ 5.00", ((TextView) details.findViewById(R.id.money)).getText().toString());
        assertEquals("Red packet opened", ((TextView) details.findViewById(R.id.already_get_count)).getText().toString());

        // opened once: the item now goes straight to the details, and the money stays
        Chat.item(Chat.session("rp_b3", "rp_a3", ""), MsgViewHolderRedPacket.class).performClick();
        // Chat.next succeeding here shows the second tap went straight to the details, with no
        // open dialog in between.
        Chat.next(RedPacketDetailsActivity2.class);
        assertEquals("5.00", bob.money.toPlainString());

        // the sender's chat shows who grabbed it
        View tip = Chat.item(Chat.session("rp_a3", "rp_b3", "1"), MsgViewHolderTipRp.class);
        // The tip in the sender's chat names the grabber by account id.
        assertEquals("rp_b3 grabbed your red packet", ((TextView) tip.findViewById(R.id.tip_name)).getText().toString());
    }

    @Test
    public void luckyTeamPacketIsSplitAndTheBestLuckMarked() throws Exception {
        Store.User alice = Money.user("rp_a2", "100", "123456");
        Store.User bob = Money.user("rp_b2", "0", null);
        Store.User carol = Money.user("rp_c2", "0", null);
        // Chat.team returns the team's id, which is used below as the session target.
        String team = Chat.team("rp_a2", "Lucky", "rp_b2,rp_c2");
        Chat.plus(Chat.session("rp_a2", team, ""), R.string.mobile_yx_red_package);
        YxSendRedPacketGroupActivity send = Chat.next(YxSendRedPacketGroupActivity.class);
        ((EditText) send.findViewById(R.id.edit_sendMoney)).setText("10");
        EditText count = (EditText) send.findViewById(R.id.red_packet_count);
        // 101 is over the count limit of 100, so the title warns and send stays disabled until the
        // count drops to 2.
        count.setText("101");
        assertEquals("At most 100 packets", ((TextView) send.findViewById(R.id.text_false_title)).getText().toString());
        assertFalse(send.findViewById(R.id.send).isEnabled());
        count.setText("2");
        assertTrue(send.findViewById(R.id.send).isEnabled());
        send.findViewById(R.id.send).performClick();
        Money.pay("123456");
        TestApplication.await(send::isFinishing);
        // The whole 10 leaves the sender at once: 100 - 10 = 90.00.
        assertEquals("90.00", alice.money.toPlainString());
        assertFalse(Backend.PLAIN.toString(), Backend.PLAIN.toString().contains("/auth/"));

        // unread: the team's creation and the packet, then for carol bob's grab too
        RedPacketDetailsActivity2 details = null;
        // Each pair holds a member and the unread count Chat.session is given for that member;
        // carol opens after bob, so her count includes his grab.
        String[][] grabbers = {{"rp_b2", "2"}, {"rp_c2", "3"}};
        for (String[] grabber : grabbers) {
            Chat.item(Chat.session(grabber[0], team, grabber[1]), MsgViewHolderRedPacket.class).performClick();
            Money.dialogWith(R.id.red_open).findViewById(R.id.red_open).performClick();
            // After the loop, details is the screen carol reached, which lists both grabs.
            details = Chat.next(RedPacketDetailsActivity2.class);
        }
        // The two shares together must equal the packet, so no cent is lost in the split.
        assertEquals(new BigDecimal("10.00"), bob.money.add(carol.money));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.recycler_view);
        int best = 0;
        // Only positions 1 and 2 are read, one row for each grab.
        for (int i = 1; i <= 2; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            String amount = ((TextView) row.findViewById(R.id.receive_money)).getText().toString();
            // A share of at least 5.00 is the larger of two, for example 6.30 against 3.70.
            boolean larger = new BigDecimal(amount).compareTo(new BigDecimal("5.00")) >= 0;
            if (row.findViewById(R.id.linear_zuijia).getVisibility() == View.VISIBLE) {
                assertTrue(larger);
                best++;
            }
        }
        // Exactly one row carries the best-luck mark, and that row must hold a larger share.
        assertEquals(1, best);
    }
}
