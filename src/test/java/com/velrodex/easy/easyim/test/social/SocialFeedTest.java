/*
 * Drives the friend-circle feed, the user page it links to and the detail screen under
 * Robolectric, asserting which activity each tap starts and how the like/comment popup behaves.
 * The two helpers are shared by the tests: laidOut gives a RecyclerView a size so its row holders
 * exist, and started consumes the next started intent and returns its class name. Later screens
 * are built from the intent the earlier screen started, so any extras it carries reach them.
 */
package com.velrodex.easy.easyim.test.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.yxurs.FCMessageActivity;
import com.velrodex.easy.easyim.yxurs.activity.FCChooseBGChangeActivity;
import com.velrodex.easy.easyim.yxurs.activity.FCDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.FriendCircleActivity;
import com.velrodex.easy.easyim.yxurs.activity.UserFcActivity;
import com.velrodex.easy.easyim.yxurs.adapter.FriendCircleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    /**
     * Each call takes the next started intent off the shadow's queue, so two calls in a row read
     * two different starts; if nothing was started, the chained call fails on null.
     */
    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Measuring with zero specs and laying out 480 by 5000 pixels gives the list room to bind its
     * first rows; without this, findViewHolderForAdapterPosition returns null and the tests fail
     * before any click.
     */
    private static RecyclerView laidOut(android.app.Activity activity, int id) {
        RecyclerView rows = (RecyclerView) activity.findViewById(id);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 5000);
        return rows;
    }

    @Test
    public void theCommentInputOpensForTheRowWhosePopupWasTapped() {
        FriendCircleActivity feed = Robolectric.setupActivity(FriendCircleActivity.class);
        RecyclerView rows = laidOut(feed, R.id.rv_content);
        // The feed holds 13 items once set up; rows 1 and 5, used below, must fall inside that
        // count.
        assertEquals(13, rows.getAdapter().getItemCount());
        List<Integer> reported = new ArrayList<>();
        ((FriendCircleAdapter) rows.getAdapter()).setListener(position -> {
            reported.add(position);
            feed.onCommentClick(position);
        });
        // Tapping two different rows checks that the comment action in each popup reports its own
        // row and not the first one: the list must end as 1 then 5.
        for (int row : new int[]{1, 5}) {
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_like_comment).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.txt_comment).performClick();
            // Choosing comment also closes the popup it was chosen from.
            assertFalse(popup.isShowing());
        }
        assertEquals(Arrays.asList(1, 5), reported);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.rl_input).getVisibility());
    }

    @Test
    public void theFeedHeaderOpensTheUserPageWithItsPostsOwnProfileAndMessages() {
        FriendCircleActivity feed = Robolectric.setupActivity(FriendCircleActivity.class);
        // Row 0 holds the header; its head image opens the user page, which is then built from
        // that exact intent.
        laidOut(feed, R.id.rv_content).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_head).performClick();
        UserFcActivity page = Robolectric.buildActivity(UserFcActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView rows = laidOut(page, R.id.rc_content);
        // On the user page row 1 is a post and opens the detail screen, while row 0's head image
        // opens the profile.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(FCDetailActivity.class.getName(), started(page));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_head).performClick();
        assertEquals(UserProfileActivity.class.getName(), started(page));

        // The message menu is triggered by calling onOptionsItemSelected directly with a
        // RoboMenuItem carrying its id.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg));
        FCMessageActivity messages = Robolectric.buildActivity(FCMessageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The message screen opened from that menu starts with an empty list.
        assertEquals(0, ((ListView) messages.findViewById(R.id.lv_content)).getCount());
        // The background chooser only has to start without throwing.
        Robolectric.setupActivity(FCChooseBGChangeActivity.class);
    }

    @Test
    public void theDetailLikeCommentPopupOpensAndASecondTapClosesIt() {
        FCDetailActivity detail = Robolectric.setupActivity(FCDetailActivity.class);
        // The same image toggles the popup: the first tap shows it and the second hides that same
        // popup instance.
        detail.findViewById(R.id.img_like_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        detail.findViewById(R.id.img_like_comment).performClick();
        assertFalse(popup.isShowing());
    }
}
