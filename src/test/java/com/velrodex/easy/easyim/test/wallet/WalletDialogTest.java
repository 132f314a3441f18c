/*
 * Opens two dialogs from YxMyDialogManages on a bare Activity and records what each callback
 * receives in got, as type:value strings. JUnit creates a new test instance for each test method,
 * so got starts empty in both tests.
 */
package com.velrodex.easy.easyim.test.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.utils.texts.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletDialogTest {
    /**
     * Each callback appends one string here; the asserts compare the whole list, so an extra or
     * missing call fails.
     */
    final List<String> got = new ArrayList<>();

    @Test
    public void payDialogHandsOnTheEnteredPasswordOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = YxMyDialogManages.initShowPayDialog(activity, (type, str) -> got.add(type + ":" + str));
        // Committing with no password shows a toast and leaves the dialog open without calling
        // back.
        dialog.findViewById(R.id.pay_commit).performClick();
        assertEquals("Please enter the pay password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((PasswordEditText) dialog.findViewById(R.id.passwordInputView)).setText("1234567");
        dialog.findViewById(R.id.pay_commit).performClick();
        assertEquals(Arrays.asList("1:123456"), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weekdayCancelKeepsTheDaysAsTheyWere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> days = Arrays.asList(true, false, true, false, false, false, false);
        Dialog dialog = YxMyDialogManages.initShowEventDate(activity, days, (type, d7, d1, d2, d3, d4, d5, d6) ->
                got.add(type + ":" + Arrays.asList(d7, d1, d2, d3, d4, d5, d6)));
        // The first day row is tapped before cancelling, yet the callback gets type 0 and the
        // seven flags exactly as they were passed in.
        dialog.findViewById(R.id.relative_1).performClick();
        dialog.findViewById(R.id.clean).performClick();
        assertEquals(Arrays.asList("0:" + days), got);
    }
}
