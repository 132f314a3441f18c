/*
 * Covers the stock list, digging through its dialog, the holdings list and the buy/sell records,
 * all against the backend and the local Gson/ORM cache. Rows are read by binding a fresh view
 * holder, so no layout pass is needed. Toasts are awaited while main-looper time is advanced.
 * Tests that change balances first sign in through signIn, which sets the backend balance before
 * the app restarts for that account. dig and awaitToast share one rule: only the latest toast is
 * compared, so a repeated identical message needs a reset between steps.
 */
package com.velrodex.easy.easyim.test.acu;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxzbacu.BSZbACUListActivity;
import com.velrodex.easy.easyim.yxzbacu.MyZbACUListActivity;
import com.velrodex.easy.easyim.yxzbacu.ZbACUListActivity;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuBuyBean;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcuStockTest {

    /**
     * Looks up the screen's recycler_view and binds its row i.
     */
    static View row(View screen, int i) {
        return row((RecyclerView) screen.findViewById(R.id.recycler_view), i);
    }

    /** The views of row i of a list, bound as the list would bind them. */
    static View row(RecyclerView list, int i) {
        // Always creates view type 0, so this helper suits lists with a single row type. Binding a
        // new holder each call returns a fresh row view rather than an on-screen child.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, including rows that were never laid out.
     */
    static int count(View screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static void awaitToast(String text) {
        TestApplication.await(() -> {
            // Each poll moves the main looper's clock forward 100 ms, so toasts posted with a
            // delay can still appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the latest toast is checked. An older toast with the same text satisfies the
            // wait at once.
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    static void signIn(String account, String money) {
        // The balance is set on the backend record before the switch, so the restarted app sees
        // it.
        Store.signIn(account).money = new BigDecimal(money);
        TestApplication.switchTo(account);
    }

    /** Digs with the amount through the stock list's dig dialog and waits for the reply's toast. */
    static void dig(ZbACUListActivity screen, String amount, String toast) {
        screen.findViewById(R.id.relative_zbacu_wajueji).performClick();
        // The dialog opened by the click is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_yuanbao_price)).setText(amount);
        dialog.findViewById(R.id.yuanbao_start_wajueji).performClick();
        // Dig replies arrive on another thread, hence the wait for their toast.
        awaitToast(toast);
    }

    @Test
    public void stockListShowsTheCacheThenThePageSortsByRateAndOpensARow() {
        // Seeds a cached row for stockid 1 with an outdated name before the screen opens. This
        // shows the cache is drawn first and is then replaced.
        new Gson().fromJson("{stockid:'1',name:'Old name',forword:'1',rate:'9'}", ZbAcuListBean.class).save();
        ZbACUListActivity screen = Robolectric.buildActivity(ZbACUListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The page reply holds 20 rows.
        TestApplication.await(() -> count(root) == 20);
        // The cached row is overwritten in place by the fresh name. The count staying at 20 shows
        // it was not duplicated.
        assertEquals("Harbor Foods", ZbAcuListBean.find(ZbAcuListBean.class, "stockid = ?", "1").get(0).getName());
        assertEquals(20, ZbAcuListBean.count(ZbAcuListBean.class));

        // The first tap sorts so that the row showing +0.30% comes first.
        screen.findViewById(R.id.linear_sortorder).performClick();
        assertEquals("+0.30%", text(row(root, 0), R.id.txt_zbacu_fudu));
        // A second tap reverses the order, putting Sunvale Solar on top.
        screen.findViewById(R.id.linear_sortorder).performClick();
        View top = row(root, 0);
        assertEquals("Sunvale Solar", text(top, R.id.txt_zbacu_name));
        top.findViewById(R.id.linear_list_zbacu).performClick();
        // The row opens a page whose stockid comes from the row, here 14.
        assertEquals("http://app.service.example/stock/page?stockid=14",
                shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void stockListWithoutNetworkShowsTheCachedRowsAndSaysSo() {
        new Gson().fromJson("{stockid:'1',name:'Old name',forword:'1',rate:'9'}", ZbAcuListBean.class).save();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen treats the network as unavailable.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZbACUListActivity screen = Robolectric.buildActivity(ZbACUListActivity.class).setup().get();
        // Offline, the cached rows are still shown, along with the toast.
        assertEquals("Old name", text(row(screen.getWindow().getDecorView(), 0), R.id.txt_zbacu_name));
        assertEquals("The network is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void digSpendsTheBalanceWithinItAndShowsTheBackendsRefusal() {
        signIn("acu_dig", "50.00");
        ZbACUListActivity screen = Robolectric.buildActivity(ZbACUListActivity.class).setup().get();
        // 60 exceeds the balance of 50.00, and the toast carries the backend's refusal.
        dig(screen, "60", "Request failed (error 955348)");
        dig(screen, "12.40", "Dug: see your buy records");
        // 50.00 − 12.40 = 37.60.
        assertEquals(new BigDecimal("37.60"), Store.byAccount("acu_dig").money);
        // An amount under 1.00 is refused, and the balance stays at 37.60.
        dig(screen, "0.50", "The smallest dig is 1.00");
        assertEquals(new BigDecimal("37.60"), Store.byAccount("acu_dig").money);
    }

    @Test
    public void holdingsSortAndTheBuyRecordsStayBuyRowsWhenTheTabChanges() {
        signIn("acu_hold", "100.00");
        ZbACUListActivity stocks = Robolectric.buildActivity(ZbACUListActivity.class).setup().get();
        dig(stocks, "12.40", "Dug: see your buy records");
        // Both digs give the same toast, so without this reset the second wait would end before
        // its reply arrived.
        ShadowToast.reset();
        dig(stocks, "8.05", "Dug: see your buy records");

        MyZbACUListActivity mine = Robolectric.buildActivity(MyZbACUListActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        // Two digs give two holdings.
        TestApplication.await(() -> count(root) == 2);
        assertEquals("Harbor Foods", text(row(root, 0), R.id.txt_zbacu_name));
        // linear_jiantou flips the order, bringing Northwind Steel to the top.
        mine.findViewById(R.id.linear_jiantou).performClick();
        assertEquals("Northwind Steel", text(row(root, 0), R.id.txt_zbacu_name));
        mine.findViewById(R.id.txt_my_mx).performClick();
        assertEquals(BSZbACUListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // the sell tab is chosen before the buy list's reply can arrive
        ActivityController<BSZbACUListActivity> controller = Robolectric.buildActivity(BSZbACUListActivity.class);
        // get() without setup() only builds the activity. The click posted next therefore waits in
        // the main queue until setup() runs it after the views exist.
        BSZbACUListActivity records = controller.get();
        new Handler(Looper.getMainLooper()).post(() -> records.findViewById(R.id.txt_sell).performClick());
        controller.setup();
        // Waits until the buy reply has cached both buy records (buyorsell "0") for this account.
        TestApplication.await(() -> ZbAcuBuyBean.find(ZbAcuBuyBean.class, "buyorsell = ? and saveuser = ?", "0", "acu_hold").size() == 2);
        View list = records.getWindow().getDecorView();
        // The late buy reply must not fill the sell tab that was chosen first.
        assertEquals(0, count(list));
        records.findViewById(R.id.txt_buy).performClick();
        View newest = row(list, 0);
        // The newest buy row shows its kind and state side by side.
        assertEquals("Buy Completed", text(newest, R.id.txt_buyorsell) + " " + text(newest, R.id.txt_state));
        newest.performClick();
        assertEquals("http://app.service.example/stock/page?stockid=2",
                shadowOf(records).getNextStartedActivity().getStringExtra("url"));
    }
}
