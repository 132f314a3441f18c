/*
 * Checks each settings screen the hub reaches: a change is sent to the bracelet, stored on the
 * server or in preferences, and confirmed by a toast. Most tests bind and connect first, then open
 * one screen, act on it and wait for savedToast or a stored value. The server's copy is read
 * through serverInfo and post, and bracelet traffic through the count of received packets. Two
 * tests check the alarm screen without a usable choice or link.
 */
package com.velrodex.easy.easyim.test.bong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrerel.sdk.Bong;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.bongBracelet.BongSetActivity;
import com.velrodex.easy.easyim.bongBracelet.MyDeviceActivity;
import com.velrodex.easy.easyim.bongBracelet.SearchRadarBongActivity;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.setActivity.AddAlarmActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.AlarmListActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.EventReminderSetActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.MessageReminderSetActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.ScreenContentSetActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.SetMyInfoBongActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.ShowAndControlActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.WeatherSetActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.WheelView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.dalrerel.sdk.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub and the screens it opens, each sent to the bracelet and the server. */
@RunWith(RobolectricTestRunner.class)
public class BongSettingsTest extends BongTestBase {

    /** The screens toast "saved" once the server took a setting. */
    private void savedToast() {
        // Only the latest toast is compared, so an earlier set_finish toast would also end the
        // wait.
        TestApplication.await(() -> app.getString(R.string.set_finish).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hubShowsBatteryAndSwitchesAutoHeartRate() {
        bindAndConnect();
        BongSetActivity hub = open(BongSetActivity.class);
        // The hub shows the battery read from the bracelet as a percentage.
        TestApplication.await(() -> "80%".equals(((TextView) hub.findViewById(R.id.txt_progress)).getText().toString()));
        hub.findViewById(R.id.setting_item_toggle).performClick();
        savedToast();
        // After the toggle the server stores autobits as "0".
        assertEquals("0", serverInfo().get("autobits"));
    }

    @Test
    public void myDeviceUnbindsOnServerAndDisconnects() {
        Bong bong = bindAndConnect();
        MyDeviceActivity device = open(MyDeviceActivity.class);
        device.findViewById(R.id.linear_dis).performClick();
        // Unbinding closes the screen, and only then are the link, the server's did and the stored
        // MAC cleared.
        TestApplication.await(device::isFinishing);
        assertFalse(bong.isConnected());
        assertEquals("", serverInfo().get("did"));
        assertEquals("", BongPreferences.getBongDeviceMac());
    }

    @Test
    public void findBraceletVibratesOnOpenAndEverySevenSeconds() {
        bindAndConnect();
        int before = bracelet.received.size();
        open(SearchRadarBongActivity.class);
        // Opening the screen sends one packet straight away.
        assertEquals(before + 1, bracelet.received.size());
        // Seven seconds of looper time bring exactly one more packet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(before + 2, bracelet.received.size());
    }

    @Test
    public void screenContentSwitchGoesToBraceletAndServer() {
        bindAndConnect();
        ScreenContentSetActivity screen = open(ScreenContentSetActivity.class);
        SwitchButton calories = (SwitchButton) screen.findViewById(R.id.set_screen_3);
        int before = bracelet.received.size();
        calories.performClick();
        // Read after the click from the switch's new state: a chosen switch is stored as "0", an
        // unchosen one as "1".
        String expected = calories.isChoose() ? "0" : "1";
        savedToast();
        assertEquals(expected, serverInfo().get("scalorie"));
        // The change also sends one packet to the bracelet.
        assertEquals(before + 1, bracelet.received.size());
    }

    @Test
    public void weatherSwitchIsStoredAfterTheBraceletTakesIt() {
        bindAndConnect();
        WeatherSetActivity weather = open(WeatherSetActivity.class);
        weather.findViewById(R.id.set_show_weather_1).performClick();
        // The preference becomes "0" only after the bracelet takes the setting, hence the wait.
        TestApplication.await(() -> "0".equals(BongPreferences.getBongWeather()));
    }

    @Test
    public void wearingHandIsSentToServer() {
        bindAndConnect();
        ShowAndControlActivity control = open(ShowAndControlActivity.class);
        control.findViewById(R.id.txt_right_2).performClick();
        savedToast();
        // txt_right_2 stores chands "1".
        assertEquals("1", serverInfo().get("chands"));
    }

    @Test
    public void sitReminderSwitchIsSentWithItsDays() {
        bindAndConnect();
        EventReminderSetActivity sit = open(EventReminderSetActivity.class);
        sit.findViewById(R.id.setting_item_toggle).performClick();
        savedToast();
        assertEquals("0", serverInfo().get("snotice"));
        // The reminder is sent with a 13-character sdays value.
        assertEquals(13, serverInfo().get("sdays").length());
    }

    @Test
    public void alarmIsAddedWithItsNameAndListed() {
        bindAndConnect();
        AddAlarmActivity add = open(AddAlarmActivity.class);
        add.findViewById(R.id.txt_ok).performClick();
        // Confirming before any date is chosen toasts p_select_date and leaves no dialog open.
        assertEquals(app.getString(R.string.p_select_date), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With a date, a name, toggle 8 and a seek position of 10 set, the alarm can be saved.
        add.findViewById(R.id.alarm_radio_1).performClick();
        ((EditText) add.findViewById(R.id.txt_name)).setText("Gym");
        add.findViewById(R.id.setting_item_toggle_8).performClick();
        ((SeekBar) add.findViewById(R.id.seek_time_qsm)).setProgress(10);
        add.findViewById(R.id.txt_ok).performClick();
        TestApplication.await(add::isFinishing);
        // The reminder's lead time, in two-minute steps, is the alarm packet's first byte.
        assertEquals(5, bracelet.received.get(bracelet.received.size() - 1)[0]);
        assertTrue(BongPreferences.getBongAlarmListJson().contains("\"name\":\"Gym\""));
        // Reads the server's alarm list for this device.
        String list = post("/intelligent/clock", "did", BongPreferences.getBongDeviceId());
        assertTrue(list, list.contains("\"name\":\"Gym\"") && list.contains("\"lazymode\":\"1\""));

        // Opens alarm 0 for editing through the "thisInt" extra. Saving it unchanged must keep
        // lazymode "1".
        AddAlarmActivity edit = Robolectric.buildActivity(AddAlarmActivity.class, new Intent().putExtra("thisInt", 0)).setup().get();
        edit.findViewById(R.id.txt_ok).performClick();
        TestApplication.await(edit::isFinishing);
        String edited = post("/intelligent/clock", "did", BongPreferences.getBongDeviceId());
        assertTrue(edited, edited.contains("\"lazymode\":\"1\""));

        AlarmListActivity alarms = open(AlarmListActivity.class);
        RecyclerView rows = (RecyclerView) alarms.findViewById(R.id.recycler_view);
        // The alarm list screen is expected to show two rows.
        TestApplication.await(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void alarmWithoutAConnectedBraceletEndsAsABraceletError() {
        // Bound but not connected, so the bracelet step fails.
        bind();
        AddAlarmActivity add = open(AddAlarmActivity.class);
        add.findViewById(R.id.alarm_radio_1).performClick();
        add.findViewById(R.id.txt_ok).performClick();
        TestApplication.await(() -> app.getString(R.string.set_fail).equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open and its dialog is closed, ready for another try.
        assertFalse(add.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int toasts = ShadowToast.shownToastCount();
        add.findViewById(R.id.txt_ok).performClick();
        // A second tap shows another toast.
        TestApplication.await(() -> ShadowToast.shownToastCount() > toasts);
        String alarms = post("/intelligent/clock", "did", BongPreferences.getBongDeviceId());
        // Splitting on the "id" key counts alarms: text with one alarm splits into 2 parts, giving
        // 1.
        assertEquals(alarms, 1, alarms.split("\"id\"").length - 1);
    }

    @Test
    public void messageReminderSavesSmsAndAsksForTheServiceForWechat() {
        bindAndConnect();
        MessageReminderSetActivity messages = open(MessageReminderSetActivity.class);
        messages.findViewById(R.id.switch_sms).performClick();
        // Switching SMS stores mmsg "0" on the server.
        TestApplication.await(() -> "0".equals(serverInfo().get("mmsg")));
        messages.findViewById(R.id.switch_wchat).performClick();
        // The other switch opens a dialog while its preference is stored as "1".
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApplication.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("1", BongPreferences.getBongReminderWechat());

        // WeChat stored as on while the service is not running: SMS still shows its stored state.
        BongPreferences.saveBongrReminderWechat("0");
        MessageReminderSetActivity again = open(MessageReminderSetActivity.class);
        // The SMS switch is read from storage even with the other setting changed.
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_sms)).isChoose());
    }

    @Test
    public void myInfoWeightReachesServerAndAlgorithm() {
        bindAndConnect();
        SetMyInfoBongActivity info = open(SetMyInfoBongActivity.class);
        info.findViewById(R.id.linear_eight).performClick();
        // The weight picker opens as a dialog with two wheels.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.id_wheel_1)).setCurrentItem(60);
        ((WheelView) picker.findViewById(R.id.id_wheel_2)).setCurrentItem(5);
        picker.findViewById(R.id.commit).performClick();
        // Saving sends the picked weight and closes the screen.
        info.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        TestApplication.await(info::isFinishing);
        assertEquals("70.5", serverInfo().get("weight"));
        // The same weight reaches the SDK's user, which its algorithm uses.
        assertEquals(70.5f, UserManager.getUser().getWeight(), 0.01f);
    }
}
