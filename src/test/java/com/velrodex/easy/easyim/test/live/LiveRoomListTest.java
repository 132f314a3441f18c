/*
 * Robolectric tests that drive the live room list screens against the stub server. Each test opens
 * rooms through `room`, signs a viewer in with `TestApplication.switchTo`, builds a list activity
 * and polls `count` until the grid has filled. `drag` and `tap` send raw touch events to the
 * swipe-refresh layout and to the grid. `entered` checks that the next started activity is the
 * audience screen. `closeAllRooms` runs before every test because the `Rooms` store keeps rooms
 * opened by earlier tests. Each test uses its own account names.
 */
package com.velrodex.easy.easyim.test.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.living.activity.AudienceActivity;
import com.velrodex.easy.easyim.yxurs.activity.LivingAndLivedListActivity;
import com.velrodex.easy.easyim.yxurs.activity.ShoppingLiveRoomsActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxChatRoomsActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.PasswordEditText;
import com.netease.neliveplayer.LiveView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Rooms;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomListTest {

    /** Only the rooms a test opens are live. */
    @Before
    public void closeAllRooms() {
        // Grants both storage permissions on the shadow application, so permission checks in the
        // activities pass without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Earlier tests leave their rooms in `Rooms.all()`. Marking them not live means the list
        // shows only rooms this test opens through `room`, which sets `live` back to true.
        for (Rooms.Room room : Rooms.all()) {
            room.live = false;
        }
    }

    /**
     * Signs the creator in before opening the room and marks the room as a live video room so the
     * list includes it. Tests change the returned room afterwards, for example to add a password
     * or a price.
     */
    static Rooms.Room room(String creator, String name) {
        Store.signIn(creator);
        Rooms.Room room = Rooms.open(creator, name);
        room.liveType = "VIDEO";
        room.live = true;
        return room;
    }

    static int count(Activity a) {
        // Idles the main looper first so adapter updates posted from network callbacks are applied
        // before the count is read. `TestApplication.await` calls this repeatedly as a poll.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Drags the list down (pull to refresh), or up once scrolled to its end (pull to load more). */
    static void drag(Activity a, boolean down) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Pull to load more only fires with the last item in view, so an upward drag scrolls to
        // the end first, while a refresh scrolls to 0.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View view = a.findViewById(R.id.swipe_refresh);
        // A downward pull goes from y 100 to y 300, a 200 pixel drag, and an upward one goes the
        // reverse way. Only DOWN and UP events are sent, with no MOVE in between.
        int fromY = down ? 100 : 300;
        int toY = down ? 300 : 100;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** Taps the room at a position of the grid. */
    static void tap(Activity a, int position) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Robolectric does not lay views out by itself. Measuring at 1080 by 4000 and calling
        // `layout` gives the grid children real bounds, so `findViewByPosition` returns a view and
        // the tap lands on its centre.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View child = rv.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * `getNextStartedActivity` consumes the intent, so each call sees the next start. If nothing
     * was started, the intent is null and the check fails.
     */
    static Intent entered(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listPagesAndEntersAFreeRoom() {
        // Twelve rooms give a first page of 10. Loading more gives 12, and a further load only
        // shows the "All data is shown" toast. Pulling down then resets the list to the first page
        // of 10.
        Rooms.Room first = room("live_l_a0", "Room 0");
        for (int i = 1; i < 12; i++) {
            room("live_l_a" + i, "Room " + i);
        }
        TestApplication.switchTo("live_l1");
        YxChatRoomsActivity list = Robolectric.buildActivity(YxChatRoomsActivity.class).setup().get();
        TestApplication.await(() -> count(list) == 10);
        drag(list, false);
        TestApplication.await(() -> count(list) == 12);
        drag(list, false);
        assertEquals("All data is shown", ShadowToast.getTextOfLatestToast());
        drag(list, true);
        TestApplication.await(() -> count(list) == 10);

        tap(list, 0);
        Intent intent = entered(list);
        // The audience screen is built from the same intent the tap started, so its title and
        // player URL come from the extras the list put in.
        AudienceActivity room = Robolectric.buildActivity(AudienceActivity.class, intent).setup().get();
        assertEquals("Room 0", room.getTitle().toString());
        LiveView view = (LiveView) room.findViewById(R.id.live_view);
        assertEquals(first.broadcasturl, view.getUrl());
        assertEquals(LiveView.PLAYING, view.getState());

        TextView follow = (TextView) room.findViewById(R.id.txt_follow);
        assertEquals("Follow", follow.getText().toString());
        // Following goes through the stub server. The label changes only after the reply, which is
        // why the test waits, and the anchor's `followers` set gains exactly one entry.
        follow.performClick();
        TestApplication.await(() -> "Following".equals(follow.getText().toString()));
        assertEquals(1, first.followers.size());
    }

    @Test
    public void livedListShowsItsTitle() {
        assertEquals("Live", Robolectric.buildActivity(LivingAndLivedListActivity.class).setup().get().getTitle().toString());
    }

    @Test
    public void returningAfterLoadingMoreShowsTheFirstPageOnce() {
        for (int i = 0; i < 12; i++) {
            room("live_l_b" + i, "Room " + i);
        }
        TestApplication.switchTo("live_l2");
        ActivityController<YxChatRoomsActivity> c = Robolectric.buildActivity(YxChatRoomsActivity.class).setup();
        YxChatRoomsActivity list = c.get();
        TestApplication.await(() -> count(list) == 10);
        drag(list, false);
        TestApplication.await(() -> count(list) == 12);
        // Pausing and resuming reloads the list. A count of 10 rather than 12 or 22 shows that
        // resume replaces the loaded pages with one first page.
        c.pause().resume();
        TestApplication.await(() -> count(list) == 10);
    }

    @Test
    public void roomWithPasswordLetsInOnlyWithIt() {
        // A wrong password shows a toast and starts nothing. Each tap opens a fresh dialog, which
        // is why it is fetched again before the right password is typed.
        room("live_l_c", "Locked").pass = "secret1";
        TestApplication.switchTo("live_l3");
        YxChatRoomsActivity list = Robolectric.buildActivity(YxChatRoomsActivity.class).setup().get();
        TestApplication.await(() -> count(list) == 1);
        tap(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_entry_psd)).setText("wrong11");
        dialog.findViewById(R.id.txt_ok_entry).performClick();
        assertEquals("Wrong password, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(list, 0);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_entry_psd)).setText("secret1");
        dialog.findViewById(R.id.txt_ok_entry).performClick();
        assertEquals("Locked", entered(list).getStringExtra("name"));
    }

    @Test
    public void paidRoomTakesThePriceToTheAnchorAfterThePayPassword() {
        // The room costs 5 and the viewer holds 20 with pay password 123456. The first try uses
        // 654321 and must be refused before any activity starts.
        Rooms.Room paid = room("live_l_d", "Paid");
        paid.isfree = 0;
        paid.pprice = new BigDecimal("5");
        Store.User viewer = Store.signIn("live_l4");
        viewer.money = new BigDecimal("20");
        viewer.payPass = "123456";
        TestApplication.switchTo("live_l4");
        YxChatRoomsActivity list = Robolectric.buildActivity(YxChatRoomsActivity.class).setup().get();
        TestApplication.await(() -> count(list) == 1);

        tap(list, 0);
        Dialog hint = ShadowDialog.getLatestDialog();
        // A paid room first shows a price hint. Confirming it opens the pay password dialog.
        assertEquals("Entry costs ACU 5", ((TextView) hint.findViewById(R.id.txt_pay)).getText().toString());
        hint.findViewById(R.id.txt_ok).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((PasswordEditText) pay.findViewById(R.id.passwordInputView)).setText("654321");
        pay.findViewById(R.id.pay_commit).performClick();
        TestApplication.await(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).getNextStartedActivity());

        tap(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        pay = ShadowDialog.getLatestDialog();
        ((PasswordEditText) pay.findViewById(R.id.passwordInputView)).setText("123456");
        pay.findViewById(R.id.pay_commit).performClick();
        // The payment is a network round trip, so the test waits. `peekNextStartedActivity` leaves
        // the intent in place for `entered` to consume.
        TestApplication.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("Paid", entered(list).getStringExtra("name"));
        // `setScale(2)` makes the comparison independent of the stored scale. The viewer has 20 −
        // 5 = 15, shown as 15.00, and the anchor account shows 5.00.
        assertEquals("15.00|5.00", viewer.money.setScale(2) + "|" + Store.byAccount("live_l_d").money.setScale(2));
        // Only the newest entry of the viewer's log is checked, which the payment should have
        // added.
        assertEquals("19", viewer.log.get(viewer.log.size() - 1).get("moneyType"));
    }

    @Test
    public void shoppingListHidesFollowAndGoLiveFromNonAnchors() {
        room("live_l_e", "Shop");
        TestApplication.switchTo("live_l5");
        ShoppingLiveRoomsActivity list = Robolectric.buildActivity(ShoppingLiveRoomsActivity.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.img_follow).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.action_bar_right_clickable_textview).getVisibility());
        TestApplication.await(() -> count(list) == 1);
        tap(list, 0);
        assertEquals("Shop", entered(list).getStringExtra("name"));
    }
}
