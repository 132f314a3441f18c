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
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.yxurs.activity.RedPacketDetailsActivity2;
import com.velrodex.easy.easyim.yxurs.activity.YxACUWalletActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSendOriRedPactActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSendRedPacketGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyRedPacketTest {

    @Test
    public void friendOpensTheRedPacketFromItsChatItemOnce() {
        Store.User alice = Money.user("rp_a1", "100", "123456");
        Store.User bob = Money.user("rp_b1", "0", null);
        alice.friends.add("rp_b1");
        TestApplication.switchTo("rp_a1");
        YxACUWalletActivity wallet = Robolectric.buildActivity(YxACUWalletActivity.class).setup().get();
        wallet.findViewById(R.id.red_package).performClick();
        Intent pickIntent = shadowOf(wallet).peekNextStartedActivity();
        ContactSelectActivity pick = Money.next(ContactSelectActivity.class);
        ListView friends = (ListView) ((ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        TestApplication.await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        shadowOf(friends).performItemClick(0);
        shadowOf(wallet).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        YxSendOriRedPactActivity send = Money.next(YxSendOriRedPactActivity.class);
        EditText money = (EditText) send.findViewById(R.id.edit_sendMoney);
        money.setText(".");
        money.setText("300");
        assertEquals(View.VISIBLE, send.findViewById(R.id.text_false_title).getVisibility());
        assertFalse(send.findViewById(R.id.send).isEnabled());
        money.setText("5");
        send.findViewById(R.id.send).performClick();
        Money.pay("123456");
        TestApplication.await(send::isFinishing);
        assertEquals("95.00", alice.money.toPlainString());

        TestApplication.switchTo("rp_b1");
        Money.item(Money.newest("rp_a1", SessionTypeEnum.P2P, RedPacketOutAttachment.class)).performClick();
        Money.dialogWith(R.id.red_open).findViewById(R.id.red_open).performClick();
        RedPacketDetailsActivity2 details = Money.next(RedPacketDetailsActivity2.class);
        assertEquals("5.00", bob.money.toPlainString());
        assertEquals("￥ 5.00", ((TextView) details.findViewById(R.id.money)).getText().toString());
        assertEquals("Red packet opened", ((TextView) details.findViewById(R.id.already_get_count)).getText().toString());

        // opened once: the item now goes straight to the details, and the money stays
        Money.item(Money.newest("rp_a1", SessionTypeEnum.P2P, RedPacketOutAttachment.class)).performClick();
        Money.next(RedPacketDetailsActivity2.class);
        assertEquals("5.00", bob.money.toPlainString());
    }

    @Test
    public void luckyTeamPacketIsSplitAndTheBestLuckMarked() {
        Store.User alice = Money.user("rp_a2", "100", "123456");
        Store.User bob = Money.user("rp_b2", "0", null);
        Store.User carol = Money.user("rp_c2", "0", null);
        TestApplication.switchTo("rp_a2");
        YxSendRedPacketGroupActivity send = Robolectric.buildActivity(YxSendRedPacketGroupActivity.class,
                new Intent().putExtra("destUserId", "rp_team2")).setup().get();
        ((EditText) send.findViewById(R.id.edit_sendMoney)).setText("10");
        EditText count = (EditText) send.findViewById(R.id.red_packet_count);
        count.setText("101");
        assertEquals("At most 100 packets", ((TextView) send.findViewById(R.id.text_false_title)).getText().toString());
        assertFalse(send.findViewById(R.id.send).isEnabled());
        count.setText("2");
        assertTrue(send.findViewById(R.id.send).isEnabled());
        send.findViewById(R.id.send).performClick();
        Money.pay("123456");
        TestApplication.await(send::isFinishing);
        assertEquals("90.00", alice.money.toPlainString());

        RedPacketDetailsActivity2 details = null;
        for (String grabber : new String[]{"rp_b2", "rp_c2"}) {
            TestApplication.switchTo(grabber);
            Money.item(Money.newest("rp_team2", SessionTypeEnum.Team, RedPacketOutAttachment.class)).performClick();
            Money.dialogWith(R.id.red_open).findViewById(R.id.red_open).performClick();
            details = Money.next(RedPacketDetailsActivity2.class);
        }
        assertEquals(new BigDecimal("10.00"), bob.money.add(carol.money));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.recycler_view);
        int best = 0;
        for (int i = 1; i <= 2; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            String amount = ((TextView) row.findViewById(R.id.receive_money)).getText().toString();
            boolean larger = new BigDecimal(amount).compareTo(new BigDecimal("5.00")) >= 0;
            if (row.findViewById(R.id.linear_zuijia).getVisibility() == View.VISIBLE) {
                assertTrue(larger);
                best++;
            }
        }
        assertEquals(1, best);
    }
}
