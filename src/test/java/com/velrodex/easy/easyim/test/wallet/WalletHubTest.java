/*
 * Runs the wallet hub and the wallet screen it opens against the stub Store. Users are signed in
 * and selected through TestApplication before each screen is built. Balances are set on the stored
 * user, so a screen shows them only when it loads them or is told to refresh. started waits for a
 * start and consumes it, and friendList finds the list in the contact picker by its place in the
 * view tree; other wallet tests also use both helpers.
 */
package com.velrodex.easy.easyim.test.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.BDACUActivity;
import com.velrodex.easy.easyim.yxurs.activity.MoneyWithdrawalsActivity;
import com.velrodex.easy.easyim.yxurs.activity.RealNameApproveActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxACUWalletActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletSelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferSendActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Store;
import stubserver.WalletRoutes;

import static com.velrodex.easy.easyim.test.wallet.WalletMoneyTest.text;
import static com.velrodex.easy.easyim.test.wallet.WalletScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletHubTest {

    /**
     * Waits until an intent is queued, since some starts come after a background reply, then takes
     * it off the queue so the next call sees the next start.
     */
    static String started(Activity from) {
        TestApplication.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acuWalletRefreshesTheBalanceGatesWithdrawalAndPicksTheTransferFriend() {
        Store.User u = Store.signIn("wallet_a1");
        // A balance of 66 is shown with two decimals, as 66.00.
        u.money = new BigDecimal("66");
        Store.signIn("wallet_a2");
        u.friends.add("wallet_a2");
        TestApplication.switchTo("wallet_a1");
        YxACUWalletActivity wallet = Robolectric.buildActivity(YxACUWalletActivity.class).setup().get();
        assertEquals("66.00", text(wallet, R.id.all_money));
        u.money = new BigDecimal("80");
        // Posting the integer 192003 on the default EventBus makes the wallet reload, after which
        // the screen shows 80.00.
        EventBus.getDefault().post(192003);
        TestApplication.await(() -> "80.00".equals(text(wallet, R.id.all_money)));

        // Without isAuth, the withdraw button opens the real-name screen; once isAuth is 1, it
        // opens withdrawal.
        wallet.findViewById(R.id.withdraw).performClick();
        assertEquals(RealNameApproveActivity.class.getName(), started(wallet));
        u.ext.put("isAuth", "1");
        wallet.findViewById(R.id.withdraw).performClick();
        assertEquals(MoneyWithdrawalsActivity.class.getName(), started(wallet));

        wallet.findViewById(R.id.transfer).performClick();
        // The pick intent is peeked, not taken, so it is still queued for next and can be passed
        // back with receiveResult.
        Intent pickIntent = shadowOf(wallet).peekNextStartedActivity();
        ContactSelectActivity pick = next(wallet, ContactSelectActivity.class);
        // wallet_a2 is the only friend, so the list settles at one entry.
        TestApplication.await(() -> friendList(pick).getAdapter() != null && friendList(pick).getAdapter().getCount() == 1);
        shadowOf(friendList(pick)).performItemClick(0);
        // The picker's own result intent is handed back to the wallet, which then starts the
        // transfer screen for the chosen user.
        shadowOf(wallet).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Intent transfer = shadowOf(wallet).getNextStartedActivity();
        assertEquals(YxTransferSendActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("wallet_a2", transfer.getStringExtra("destUserId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void walletHubShowsTheBalanceAndOpensTheAccountsAndServices() {
        Store.User u = Store.signIn("wallet_h1");
        u.money = new BigDecimal("88");
        // A credit of 5 under "bd" appears on the BD screen as 5.00, apart from the 88 balance.
        WalletRoutes.credit(u, "bd", new BigDecimal("5"));
        TestApplication.switchTo("wallet_h1");
        YxMyWalletSelectActivity hub = Robolectric.buildActivity(YxMyWalletSelectActivity.class).setup().get();
        assertEquals("88.00", text(hub, R.id.txt_money));
        hub.findViewById(R.id.linear_lingqian).performClick();
        assertEquals(YxACUWalletActivity.class.getName(), started(hub));
        hub.findViewById(R.id.linear_my_bdacu).performClick();
        BDACUActivity bd = next(hub, BDACUActivity.class, true);
        assertEquals("5.00", text(bd, R.id.txt_bd_money));
        RecyclerView grid = (RecyclerView) hub.findViewById(R.id.recycler_view);
        RecyclerView.Adapter tiles = grid.getAdapter();
        // The grid is never laid out here, so the tile at position 1 is created and bound by hand
        // before its click.
        RecyclerView.ViewHolder news = tiles.createViewHolder(grid, tiles.getItemViewType(1));
        tiles.bindViewHolder(news, 1);
        news.itemView.performClick();
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(YxRechargePaypalActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries the user's uid and lang=US.
        assertEquals("http://app.example/thirdpart/news?uid=" + u.uid + "&lang=US", page.getStringExtra("payUrl"));
    }

    /**
     * Depends on the picker's layout: the first child of the content view holds the friend list at
     * child index 1, and a layout change there breaks this lookup.
     */
    static ListView friendList(Activity pick) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(1);
    }
}
