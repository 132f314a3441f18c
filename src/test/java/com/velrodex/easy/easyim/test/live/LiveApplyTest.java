/*
 * Robolectric tests of applying to become a live anchor from YxChatRoomsActivity. listTapped seeds
 * a stub user with a real-name flag and an anchor status, opens the live list and taps its
 * action-bar text. The tests then check which screen opens and, on YxApplyLivingActivity, which of
 * its three panels shows. Statuses "3" and "2" show Apply with the form or the refusal panel, "0"
 * shows the pending panel, and "1" shows Go live and opens StartLiveActivity. Submissions are
 * checked against the stub store's record for the account.
 */
package com.velrodex.easy.easyim.test.live;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.StartLiveActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxApplyLivingActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxChatRoomsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveApplyTest {

    @Before
    public void grant() {
        // Runs before each test, so every test in the class starts with both storage permissions
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The live list of a user with the given status; its go-live / apply text tapped. */
    static YxChatRoomsActivity listTapped(String account, String liveStatus, String expectedText) {
        Store.User u = Store.signIn(account);
        // isAuth "1" gets past the real-name check that userWithoutRealNameCannotApply covers with
        // "0".
        u.ext.put("isAuth", "1");
        u.ext.put("liveStatus", liveStatus);
        // The stub user is edited before the switch, so the app sees the status when the account
        // loads.
        TestApplication.switchTo(account);
        YxChatRoomsActivity list = Robolectric.buildActivity(YxChatRoomsActivity.class).setup().get();
        TextView right = (TextView) list.findViewById(R.id.action_bar_right_clickable_textview);
        assertEquals(expectedText, right.getText().toString());
        right.performClick();
        return list;
    }

    static void visible(Activity a, int shown) {
        // Exactly one of the three panels must be VISIBLE, and the other two must be GONE, not
        // merely INVISIBLE.
        for (int id : new int[]{R.id.ll_apply_content, R.id.ll_applying, R.id.ll_apply_refuse}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void userAppliesFromTheListWithTheChosenUse() {
        YxChatRoomsActivity list = listTapped("live_ap1", "3", "Apply");
        YxApplyLivingActivity apply = LiveGoLiveTest.next(list, YxApplyLivingActivity.class);
        visible(apply, R.id.ll_apply_content);
        // Choosing this use leads to the liveUse value "1" asserted at the end.
        apply.findViewById(R.id.rb_remote_teach).performClick();
        apply.findViewById(R.id.btn_commit).performClick();
        // Submitting goes to the backend asynchronously, so the toast and the store are read only
        // after the form finishes.
        TestApplication.await(apply::isFinishing);
        assertEquals("Application sent, please wait for the review", ShadowToast.getTextOfLatestToast());
        Store.User u = Store.byAccount("live_ap1");
        // liveStatus moves from "3" to "0", the pending status that
        // listOpensWhatEachAnchorStatusNeeds opens on.
        assertEquals("0|1", u.ext.get("liveStatus") + "|" + u.ext.get("liveUse"));
    }

    @Test
    public void userWithoutRealNameCannotApply() {
        Store.signIn("live_ap2").ext.put("isAuth", "0");
        TestApplication.switchTo("live_ap2");
        YxChatRoomsActivity list = Robolectric.buildActivity(YxChatRoomsActivity.class).setup().get();
        // No liveStatus is set here; the isAuth "0" check must stop the tap before any screen
        // starts.
        list.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        assertEquals("Please pass the real-name check before applying to go live", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void listOpensWhatEachAnchorStatusNeeds() {
        visible(LiveGoLiveTest.next(listTapped("live_ap3", "0", "Apply"), YxApplyLivingActivity.class), R.id.ll_applying);

        YxApplyLivingActivity refused = LiveGoLiveTest.next(listTapped("live_ap4", "2", "Apply"), YxApplyLivingActivity.class);
        visible(refused, R.id.ll_apply_refuse);
        // Tapping apply-again swaps the refusal panel for the form on the same activity.
        refused.findViewById(R.id.txt_apply_again).performClick();
        visible(refused, R.id.ll_apply_content);
        // Committing without choosing a use still submits, and the stored status moves from "2" to
        // "0".
        refused.findViewById(R.id.btn_commit).performClick();
        TestApplication.await(refused::isFinishing);
        assertEquals("0", Store.byAccount("live_ap4").ext.get("liveStatus"));

        LiveGoLiveTest.next(listTapped("live_ap5", "1", "Go live"), StartLiveActivity.class);
    }
}
