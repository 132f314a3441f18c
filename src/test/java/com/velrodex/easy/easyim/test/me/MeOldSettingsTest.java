/*
 * Checks the older settings fragment inside a bare host activity. It must show the account line,
 * and each of its eight rows must start the activity listed at the same index.
 */
package com.velrodex.easy.easyim.test.me;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileSettingActivity;
import com.velrodex.easy.easyim.main.activity.SettingsActivity;
import com.velrodex.easy.easyim.main.activity.YxAboutUsActivity;
import com.velrodex.easy.easyim.main.fragment.YxSettingFragment;
import com.velrodex.easy.easyim.yxurs.activity.CollectionActivity;
import com.velrodex.easy.easyim.yxurs.activity.ShareAddActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletSelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxQRcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeOldSettingsTest {

    @Test
    public void olderSettingsPageShowsTheAccountAndOpensItsScreens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YxSettingFragment settings = new YxSettingFragment();
        // commitNow is needed so that getView() returns the inflated layout right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        assertEquals("帐号:alice", ((TextView) settings.getView().findViewById(R.id.user_id)).getText().toString());
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], for
        // example my_collection at index 3 starts CollectionActivity. Adding a row means adding
        // its screen at the same index, or the pairs shift.
        int[] rows = {R.id.linear_nick, R.id.two_dimension_code, R.id.my_wallet, R.id.my_collection, R.id.privacy,
                R.id.about_our, R.id.ll_help_and_feedback, R.id.ll_share_to_friend};
        Class<?>[] screens = {UserProfileSettingActivity.class, YxQRcodeActivity.class, YxMyWalletSelectActivity.class,
                CollectionActivity.class, SettingsActivity.class, YxAboutUsActivity.class,
                YxHelpAndFeedbackActivity.class, ShareAddActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.getView().findViewById(rows[i]).performClick();
            // Each intent is taken off the queue here. A row that starts nothing makes
            // getNextStartedActivity return null, and the test fails on getComponent.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
