/*
 * Sets up each bracelet test on a Robolectric phone. Before every test the default time zone is
 * shifted so local time is noon, Bluetooth is switched on and a bracelet with a fixed MAC starts
 * advertising. Subclasses build further state through helpers: post sends a request as the
 * signed-in user and blocks until its callback answers; bind stores the server's binding in
 * preferences; bindAndConnect binds first so the preferences hold the device, then connects the
 * SDK's Bong and waits for the link. Other helpers fake the top task and record walking minutes on
 * the bracelet.
 */
package com.velrodex.easy.easyim.test.bong;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;

import com.dalrerel.sdk.Bong;
import com.google.gson.Gson;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stubdevice.Bracelet;

import static org.robolectric.Shadows.shadowOf;

/** A powered-on phone with the bracelet stand-in advertising nearby; local noon, so recent minutes are today. */
public abstract class BongTestBase {
    static final String MAC = "E4:FE:C6:1A:11:48";
    Application app;
    Bracelet bracelet;

    @Before
    public void setUpBracelet() {
        app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Offset that moves UTC's current time of day to 12:00, kept in [0, one day) by the double
        // modulo; e.g. at 18:00 UTC, 12h − 18h = −6h, which comes out here as 18h.
        int offset = (int) (((12 * 3600000L - now % 86400000L) % 86400000L + 86400000L) % 86400000L);
        // Offsets past 12 hours are taken one day back, so the 18h of the example becomes −6h, a
        // zone where it is now 12:00.
        TimeZone.setDefault(new SimpleTimeZone(offset > 12 * 3600000 ? offset - 86400000 : offset, "noon"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bracelet = new Bracelet(MAC).advertise();
    }

    /** POSTs to the backend as the signed-in user; returns data.info, or "fail CODE". */
    static String post(String path, String... keyValues) {
        // uid always goes first; keyValues are read as name/value pairs, so an odd count throws at
        // keyValues[i + 1].
        List<ParamsUtilsBean> params = new ArrayList<>();
        params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
        for (int i = 0; i < keyValues.length; i += 2) {
            params.add(new ParamsUtilsBean(keyValues[i], keyValues[i + 1]));
        }
        // A one-slot array lets the anonymous callback hand back its result; null means no answer
        // yet.
        final String[] answer = new String[1];
        new AllNetUtils().getNets("http://app.example" + path, params, new YxCallBackJson() {
            @Override
            public void success(String json) {
                answer[0] = json;
            }

            @Override
            public void fails(int code) {
                answer[0] = "fail " + code;
            }
        });
        // Blocks until success or fails has filled the slot.
        TestApplication.await(() -> answer[0] != null);
        return answer[0];
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> serverInfo() {
        return new Gson().fromJson(post("/intelligent/getinfo"), Map.class);
    }

    /** The state the binding screens leave: bound on the server and stored. */
    static void bind() {
        // The server gets the MAC without colons, e.g. E4FEC61A1148, while the preferences keep
        // the colon form; the id field of the reply becomes the stored device id.
        Map<?, ?> reply = new Gson().fromJson(post("/intelligent/connect", "macAddress", MAC.replace(":", ""), "name", "bong3HR"), Map.class);
        BongPreferences.saveBongDeviceId((String) reply.get("id"));
        BongPreferences.saveBongDeviceMac(MAC);
    }

    Bong bindAndConnect() {
        bind();
        Bong bong = ToolsUtils.getBong(app);
        // Connects by the same MAC the bracelet advertises, then polls isConnected until the link
        // is up.
        bong.connect(MAC, null);
        TestApplication.await(bong::isConnected);
        return bong;
    }

    /** Makes the activity the top of the task, as the system reports it. */
    void onTop(Class<? extends Activity> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        // Replaces the whole task list with this one task, so an earlier onTop call is
        // overwritten.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through creation and resume before returning it.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Minutes of walking (100 steps each) on the bracelet, ending an hour ago. */
    void walked(int minutes) {
        // Start time in seconds: the current minute, less an hour, less the walk; with minutes =
        // 30 the last record starts 61 minutes ago and ends 60 minutes ago.
        long start = System.currentTimeMillis() / 60000 * 60 - 3600 - minutes * 60L;
        for (int i = 0; i < minutes; i++) {
            // One record per minute, at 60-second steps, each carrying 100 steps.
            bracelet.addMinute(start + i * 60, 0, 0, 5, 1, 0, true, false, 100);
        }
    }
}
