/*
 * Tests the bracelet screens against the simulated bracelet and the backend through the base
 * class's helpers. One test binds, records walking, then opens the dashboard and waits for today's
 * steps. Another follows a new bracelet from the home screen: the scan screen's result is returned
 * to home, the MAC is stored and the device is registered on the server. A third leaves and
 * re-enters the scan screen. The last confirms the bind on the bracelet and makes a first sync
 * that leads to settings.
 */
package com.velrodex.easy.easyim.test.bong;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.bongBracelet.BongSetActivity;
import com.velrodex.easy.easyim.bongBracelet.ConnetBongFinishActivity;
import com.velrodex.easy.easyim.bongBracelet.IsConnetBongActivity;
import com.velrodex.easy.easyim.bongBracelet.SelecteBongDeviceActivity;
import com.velrodex.easy.easyim.bongBracelet.ShowDataBongActivity;
import com.velrodex.easy.easyim.bongBracelet.bongHaveHome;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, binding a new bracelet, confirming on it, the first sync. */
@RunWith(RobolectricTestRunner.class)
public class BongBindTest extends BongTestBase {

    @Test
    public void dashboardConnectsSyncsAndShowsTodaysSteps() {
        bind();
        walked(30);
        onTop(ShowDataBongActivity.class);
        ShowDataBongActivity activity = open(ShowDataBongActivity.class);
        // Reads the steps cell of the list's first child, which is filled once the sync completes.
        TextView steps = (TextView) ((RecyclerView) activity.findViewById(R.id.list_recycler)).getChildAt(0).findViewById(R.id.txt_values_3);
        TestApplication.await(() -> "3000".equals(steps.getText().toString()));
        // The dashboard list has two rows.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void newBraceletIsScannedChosenConnectedAndBound() {
        bongHaveHome home = open(bongHaveHome.class);
        home.findViewById(R.id.txt_btn_addnew).performClick();
        // The add button starts the scan screen for a result; the intent is kept so the result can
        // be matched to it.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelecteBongDeviceActivity.class.getName(), scan.getComponent().getClassName());

        SelecteBongDeviceActivity select = open(SelecteBongDeviceActivity.class);
        // 600 ms of main-looper time lets the scan report the simulated device.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        RecyclerView list = (RecyclerView) select.findViewById(R.id.list_recycler);
        // An explicit measure and layout give the RecyclerView child views to click, since no
        // window lays it out here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // Choosing a device ends the scan screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The scan screen's own result intent is handed back to home, as the system would do.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // nextStarted peeks, so polling here leaves the started intent in place.
        TestApplication.await(() -> IsConnetBongActivity.class.getName().equals(nextStarted(home)));
        assertEquals(MAC, BongPreferences.getBongDeviceMac());
        assertEquals(BongPreferences.getBongDeviceId(), serverInfo().get("did"));
        // The server keeps the MAC with its colons removed, e.g. "AA:BB:CC" becomes "AABBCC".
        assertEquals(MAC.replace(":", ""), serverInfo().get("macAddress"));
    }

    @Test
    public void deviceListStillFillsAfterLeavingAndReturningBeforeTheFirstDevice() {
        ActivityController<SelecteBongDeviceActivity> screen = Robolectric.buildActivity(SelecteBongDeviceActivity.class).setup();
        // Pausing before any device arrives, then resuming, must still let the device fill the
        // list.
        screen.pause();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        screen.resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Exactly one device is listed after the return.
        assertEquals(1, ((RecyclerView) screen.get().findViewById(R.id.list_recycler)).getAdapter().getItemCount());
    }

    private static String nextStarted(Activity activity) {
        // Peeking rather than taking makes repeated calls see the same intent. When nothing has
        // started yet the result is null.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bindIsConfirmedOnTheBraceletThenFirstSyncLeadsToSettings() {
        bindAndConnect();
        IsConnetBongActivity confirm = open(IsConnetBongActivity.class);
        // The screen waits for the bracelet to have received at least two packets before its
        // confirm button is used.
        TestApplication.await(() -> bracelet.received.size() >= 2);
        confirm.findViewById(R.id.txt_yes).performClick();
        assertEquals(ConnetBongFinishActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        walked(10);
        ConnetBongFinishActivity finish = open(ConnetBongFinishActivity.class);
        // The finish screen's toast appears after the first sync of the walked data.
        TestApplication.await(() -> app.getString(R.string.get_finish).equals(ShadowToast.getTextOfLatestToast()));
        finish.findViewById(R.id.txt_yes).performClick();
        Intent settings = shadowOf(finish).getNextStartedActivity();
        assertEquals(BongSetActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is started with "type" 1. The assertion's default of 0 would fail if
        // the extra were missing.
        assertEquals(1, settings.getIntExtra("type", 0));
    }
}
