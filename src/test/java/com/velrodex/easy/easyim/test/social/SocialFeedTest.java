package com.velrodex.easy.easyim.test.social;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.yxurs.FCMessageActivity;
import com.velrodex.easy.easyim.yxurs.activity.FCChooseBGChangeActivity;
import com.velrodex.easy.easyim.yxurs.activity.FCDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.UserFcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theUserPageOpensItsPostsOwnProfileAndMessages() {
        UserFcActivity page = Robolectric.buildActivity(UserFcActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rc_content);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(FCDetailActivity.class.getName(), started(page));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_head).performClick();
        assertEquals(UserProfileActivity.class.getName(), started(page));

        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_msg));
        FCMessageActivity messages = Robolectric.buildActivity(FCMessageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) messages.findViewById(R.id.lv_content)).getCount());
        Robolectric.setupActivity(FCChooseBGChangeActivity.class);
    }

    @Test
    public void theDetailLikeCommentPopupOpensAndASecondTapClosesIt() {
        FCDetailActivity detail = Robolectric.setupActivity(FCDetailActivity.class);
        detail.findViewById(R.id.img_like_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        detail.findViewById(R.id.img_like_comment).performClick();
        assertFalse(popup.isShowing());
    }
}
