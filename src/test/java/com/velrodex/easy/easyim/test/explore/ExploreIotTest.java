/*
 * Walks the Internet-of-things screens. The hub grid leads to the security and smart-home screens
 * or to a coming-soon dialog. The security screen leads to a help page and to the camera order
 * form, whose order is paid through a password dialog. Each screen is reached by replaying the
 * intent the previous one started, through next, which fails the test when a different screen
 * opened. The order tests give their user a balance of 1000 and a pay password, then check the
 * balance and the server's order list after paying.
 */
package com.velrodex.easy.easyim.test.explore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.AnFangActivity;
import com.velrodex.easy.easyim.yxurs.activity.ApplyAHBActivity;
import com.velrodex.easy.easyim.yxurs.activity.SmartHomeActivity;
import com.velrodex.easy.easyim.yxurs.activity.WuLianWangActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import stubserver.ExploreRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreIotTest {

    /** The screen that the last tap started, built from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent, so a later getNextStartedActivity on the same activity sees only
        // newer starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(GridView grid, int position) {
        // No row view is passed, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    static String dialogMessage() {
        // Text of the newest dialog's standard message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static WuLianWangActivity hub() {
        // A bare host lets the hub be opened through its own start method.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WuLianWangActivity.start(host);
        return next(host, WuLianWangActivity.class);
    }

    static AnFangActivity anFang() {
        WuLianWangActivity hub = hub();
        // Tile 0 of the hub is the security screen.
        tap((GridView) hub.findViewById(R.id.gv_content), 0);
        return next(hub, AnFangActivity.class);
    }

    @Test
    public void hubOpensSecurityAndSmartHomeAndShowsTheWaitingTiles() {
        WuLianWangActivity hub = hub();
        GridView grid = (GridView) hub.findViewById(R.id.gv_content);
        // Tiles 0 and 1 open screens, while tile 2 only shows a dialog.
        assertEquals(4, grid.getAdapter().getCount());
        tap(grid, 2);
        assertEquals("Coming soon", dialogMessage());
        assertNull(shadowOf(hub).getNextStartedActivity());
        tap(grid, 0);
        next(hub, AnFangActivity.class);
        tap(grid, 1);
        next(hub, SmartHomeActivity.class);
    }

    @Test
    public void securityOverviewOpensTheDemoPageOnlyFromItsFirstTile() {
        AnFangActivity anFang = anFang();
        GridView grid = (GridView) anFang.findViewById(R.id.gv_content);
        tap(grid, 3);
        assertEquals("This scene is coming soon", dialogMessage());
        assertNull(shadowOf(anFang).getNextStartedActivity());
        tap(grid, 0);
        Intent page = shadowOf(anFang).getNextStartedActivity();
        assertEquals(YxHelpAndFeedbackActivity.class.getName(), page.getComponent().getClassName());
        // The help page gets type 4; −1 is what a missing extra would give.
        assertEquals(4, page.getIntExtra("type", -1));
    }

    @Test
    public void smartHomeSwitchesBetweenDevicesAndScenes() {
        WuLianWangActivity hub = hub();
        tap((GridView) hub.findViewById(R.id.gv_content), 1);
        SmartHomeActivity home = next(hub, SmartHomeActivity.class);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_content);
        // The devices page, at pager position 0, holds 11 tiles.
        assertEquals(11, ((GridView) pager.getChildAt(0).findViewById(R.id.gv_content)).getAdapter().getCount());
        home.findViewById(R.id.txt_qingjing).performClick();
        // The scenes tab moves the pager to page 1 and takes the accent color.
        assertEquals(1, pager.getCurrentItem());
        TextView scenes = (TextView) home.findViewById(R.id.txt_qingjing);
        assertEquals(home.getResources().getColor(R.color.colorAccent), scenes.getCurrentTextColor());
        // The scene grid is read from the second fragment, the one page 1 shows.
        GridView sceneGrid = (GridView) home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.gv_content);
        assertEquals(9, sceneGrid.getAdapter().getCount());
        tap(sceneGrid, 4);
        assertEquals("Smart home control is coming soon", dialogMessage());
        home.findViewById(R.id.img_left_back).performClick();
        // The back arrow in the action bar closes the screen.
        assertEquals(true, home.isFinishing());
    }

    /** The order screen as the security overview's "apply" opens it, on model 2 with 2 cameras, up to the pay dialog. */
    static ApplyAHBActivity orderUpToPay(String account) {
        Store.User u = Store.signIn(account);
        u.money = new BigDecimal("1000");
        u.payPass = "123456";
        TestApplication.switchTo(account);
        AnFangActivity anFang = anFang();
        // The action bar's right-hand text opens the order form.
        anFang.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        ApplyAHBActivity order = next(anFang, ApplyAHBActivity.class);
        order.findViewById(R.id.rb_xh_2).performClick();
        order.findViewById(R.id.btn_next).performClick();
        // The pay section shows only after Next and may appear later, hence the wait.
        TestApplication.await(() -> order.findViewById(R.id.ll_pay).isShown());
        ((EditText) order.findViewById(R.id.et_count)).setText("2");
        // Two units of model 2 at 299.00 each give 598.00.
        assertEquals("ACU 598.00", ((TextView) order.findViewById(R.id.txt_total_money)).getText().toString());
        ((EditText) order.findViewById(R.id.et_people)).setText("Ann");
        ((EditText) order.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) order.findViewById(R.id.et_address)).setText("1 Main St");
        // Opens the pay-password dialog that pay fills in.
        order.findViewById(R.id.btn_pay).performClick();
        return order;
    }

    static void pay(String password) {
        // Works on whichever dialog was shown last, so orderUpToPay must have run first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInputView)).setText(password);
        dialog.findViewById(R.id.pay_commit).performClick();
    }

    @Test
    public void cameraOrderIsChargedAtTheListedPrice() {
        ApplyAHBActivity order = orderUpToPay("explore_c1");
        pay("123456");
        TestApplication.await(order::isFinishing);
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());
        Store.User u = Store.byAccount("explore_c1");
        // 1000 − 598 = 402.
        assertEquals(0, new BigDecimal("402").compareTo(u.money));
        Map<String, String> placed = ExploreRoutes.ORDERS.get(ExploreRoutes.ORDERS.size() - 1);
        // Server fields compared as one string: device type 2, has-wifi 1, two units, total 598
        // once ".00" is stripped.
        assertEquals(u.uid + "|2|1|2|598", placed.get("uid") + "|" + placed.get("devicetype") + "|" + placed.get("haswifi")
                + "|" + placed.get("num") + "|" + placed.get("totalprice").replace(".00", ""));
    }

    @Test
    public void wrongPayPasswordPlacesNoOrder() {
        ApplyAHBActivity order = orderUpToPay("explore_c2");
        // Order count before paying, to show that the wrong password adds none.
        int orders = ExploreRoutes.ORDERS.size();
        pay("000000");
        TestApplication.await(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, order.isFinishing());
        assertEquals(orders, ExploreRoutes.ORDERS.size());
        assertEquals(0, new BigDecimal("1000").compareTo(Store.byAccount("explore_c2").money));
    }
}
