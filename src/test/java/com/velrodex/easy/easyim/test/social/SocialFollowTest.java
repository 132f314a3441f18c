/*
 * Checks the followed-rooms list against the stub room server: twelve followed rooms and one other
 * are opened, the list loads ten, a pull-up loads the other two, and a further pull-up only shows
 * the all-data toast. pullUp reproduces that gesture with raw touch events. Each step waits for
 * the list count before the next one, because the pages arrive asynchronously. Tapping the first
 * row must open the viewer with that room's id and a follow flag.
 */
package com.velrodex.easy.easyim.test.social;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.living.activity.AudienceActivity;
import com.velrodex.easy.easyim.yxurs.activity.FollowListActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialFollowTest {

    /** Drags the list up past its end, as the user does to load the next page. */
    private static void pullUp(FollowListActivity activity, RecyclerView rooms) {
        // Scrolling to the last item and laying out at 800 pixels tall puts the end of the list in
        // view, so the drag below counts as pulling past the end.
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 480, 800);
        View pull = activity.findViewById(R.id.pl_content);
        long now = SystemClock.uptimeMillis();
        // Press at y 600 and release at y 100 fifty milliseconds later: an upward drag of 500
        // pixels on the pull layout.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theFollowedRoomsPageInAndOpenInTheViewerUntilAllAreShown() {
        // first keeps the first room opened, which is the one expected at row 0 and in the viewer
        // intent.
        Rooms.Room first = null;
        for (int i = 0; i < 12; i++) {
            Rooms.Room room = Rooms.open("anchor", "Followed " + i);
            // Adding the current user's id to the followers is what puts the room in this list.
            room.followers.add(ToolsUtils.getPhpUid());
            first = first == null ? room : first;
        }
        // 12345 is expected on screen as "1.2" followed by the wan string: 12345 / 10000 = 1.2345,
        // shown to one decimal.
        first.onlineusercount = 12345;
        // This room is never followed; the final count of 12 shows it stays out of the list.
        Rooms.open("anchor", "Not followed");

        FollowListActivity activity = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        RecyclerView rooms = (RecyclerView) activity.findViewById(R.id.rl_content);
        // The first page holds ten of the twelve rooms.
        TestApplication.await(() -> rooms.getAdapter().getItemCount() == 10);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 480, 5000);
        View cell = rooms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1.2" + activity.getString(R.string.wan), ((TextView) cell.findViewById(R.id.tv_online_count)).getText().toString());
        // The tap is sent as a down/up pair 5 pixels inside the cell's top-left corner, through
        // the list's own touch dispatch rather than performClick on the cell.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        rooms.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rooms.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(String.valueOf(first.roomid), viewer.getStringExtra("roomId"));
        // getIntExtra defaults to 0, so a 1 can only come from the extra being set.
        assertEquals(1, viewer.getIntExtra("isAttention", 0));

        pullUp(activity, rooms);
        TestApplication.await(() -> rooms.getAdapter().getItemCount() == 12);
        // With all twelve loaded, a further pull adds nothing and shows the all-data toast
        // instead.
        pullUp(activity, rooms);
        assertEquals(activity.getString(R.string.alread_show_all_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, rooms.getAdapter().getItemCount());
    }
}
