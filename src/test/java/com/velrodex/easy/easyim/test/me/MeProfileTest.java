/*
 * Exercises three pickers used by the profile settings screen. Gender goes through a separate
 * activity started for a result, and its result is passed back by hand. City is chosen in a
 * dialog, and the country picker is checked for the two extras it returns.
 */
package com.velrodex.easy.easyim.test.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileSettingActivity;
import com.velrodex.easy.easyim.yxurs.activity.CountrySelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSelectSexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

    /**
     * Reads a view's text by id, assuming the view is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenGenderComesBackToTheProfile() {
        Activity profile = Robolectric.buildActivity(UserProfileSettingActivity.class).setup().get();
        profile.findViewById(R.id.linear_sex).performClick();
        // Takes the intent that was started for a result, so the same intent can later be matched
        // when the result is passed back.
        Intent toSex = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(YxSelectSexActivity.class.getName(), toSex.getComponent().getClassName());

        // Building the picker from that intent gives it whatever extras the profile screen put on
        // it.
        YxSelectSexActivity sex = Robolectric.buildActivity(YxSelectSexActivity.class, toSex).setup().get();
        sex.findViewById(R.id.select_male).performClick();
        // The right-hand action-bar text confirms the choice and sets the result the next lines
        // read.
        sex.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        ShadowActivity shadowSex = shadowOf(sex);
        assertEquals(Activity.RESULT_OK, shadowSex.getResultCode());
        // Robolectric does not deliver results between activities by itself. receiveResult matches
        // the intent against the recorded request and calls the profile screen's onActivityResult.
        shadowOf(profile).receiveResult(toSex, shadowSex.getResultCode(), shadowSex.getResultIntent());
        assertEquals("Male", text(profile, R.id.sex));
    }

    @Test
    public void pickedCityShowsOnTheProfile() {
        Activity profile = Robolectric.buildActivity(UserProfileSettingActivity.class).setup().get();
        profile.findViewById(R.id.linear_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms without scrolling the wheels, so the dialog's first selection is used, expected
        // to be the one asserted below.
        dialog.findViewById(R.id.commit).performClick();
        assertEquals("United States New York", text(profile, R.id.city));
    }

    @Test
    public void countryPickerReturnsNameAndDiallingCode() {
        Activity activity = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_listview);
        // populateItems makes the ExpandableListView build its row views without a real layout
        // pass, so getChildAt can reach them.
        shadowOf(list).populateItems();
        // groups C (China, Canada), F (France), J (Japan): Japan is the last row
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.mobile).performClick();
        // Picking a row finishes the picker with RESULT_OK and the extras "country" and
        // "mobileCode".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Japan", result.getStringExtra("country"));
        assertEquals("+81", result.getStringExtra("mobileCode"));
    }
}
