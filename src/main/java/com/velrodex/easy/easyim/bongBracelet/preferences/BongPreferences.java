/*
 * Persists settings as strings in the private SharedPreferences file named "YXBong", opened from
 * the context that DemoCache supplies. Each public save/get pair maps one fixed key to saveString,
 * getString or getString0, so every value shares one file and one write path. Writes go through
 * commit, which writes before it returns. Reads of a missing key return a default instead of
 * failing: "1" for most keys and "0" for the highlight and hand keys. getBongDeviceMac is the only
 * getter that reshapes its value, inserting colons into a 12-character string.
 */
package com.velrodex.easy.easyim.bongBracelet.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrodex.easy.easyim.DemoCache;

public class BongPreferences {

    /**
     * These strings are the names stored in the preferences file; changing one leaves values
     * already saved under the old name unread.
     */
    private static final String KEY_BONG_DEVICE_MAC = "bong_device_mac";
    private static final String KEY_BONG_DEVICE_NAME = "bong_device_name";
    private static final String KEY_BONG_DEVICE_ID = "bong_device_id";
    private static final String KEY_BONG_AUTOMATIC_PHONE = "bong_automatic_phone";

    private static final String KEY_BONG_MYINFO_SLEEP = "bong_myinfo_sleep";
    private static final String KEY_BONG_MYINFO_DL = "bong_myinfo_dl";
    private static final String KEY_BONG_MYINFO_AGE = "bong_myinfo_age";
    private static final String KEY_BONG_MYINFO_HIGHT = "bong_myinfo_hight";
    private static final String KEY_BONG_MYINFO_EIGHT = "bong_myinfo_eight";
    private static final String KEY_BONG_MYINFO_SEX = "bong_myinfo_sex";

    //用户信息
    public static void saveBongMyinfoSleep(String account) {
        // The parameter named account holds whatever value is being saved; every setter in this
        // class reuses that name.
        saveString(KEY_BONG_MYINFO_SLEEP, account);
    }

    /**
     * Returns "1" when nothing has been saved, not null, so a caller cannot tell an unset value
     * from a saved "1".
     */
    public static String getBongMyinfoSleep() {
        return getString(KEY_BONG_MYINFO_SLEEP);
    }

    public static void saveBongMyinfoDl(String account) {
        saveString(KEY_BONG_MYINFO_DL, account);
    }

    public static String getBongMyinfoDl() {
        return getString(KEY_BONG_MYINFO_DL);
    }

    public static void saveBongMyinfoAge(String account) {
        saveString(KEY_BONG_MYINFO_AGE, account);
    }

    public static String getBongMyinfoAge() {
        return getString(KEY_BONG_MYINFO_AGE);
    }

    public static void saveBongMyinfoHight(String account) {
        saveString(KEY_BONG_MYINFO_HIGHT, account);
    }

    public static String getBongMyinfoHight() {
        return getString(KEY_BONG_MYINFO_HIGHT);
    }

    public static void saveBongMyinfoEight(String account) {
        saveString(KEY_BONG_MYINFO_EIGHT, account);
    }

    public static String getBongMyinfoEight() {
        return getString(KEY_BONG_MYINFO_EIGHT);
    }

    public static void saveBongMyinfoSex(String account) {
        saveString(KEY_BONG_MYINFO_SEX, account);
    }

    public static String getBongMyinfoSex() {
        return getString(KEY_BONG_MYINFO_SEX);
    }

    public static void saveBongDeviceMac(String account) {
        saveString(KEY_BONG_DEVICE_MAC, account);
    }

    /**
     * Returns the saved string, reformatted when it is 12 characters with no colon: "AABBCCDDEEFF"
     * becomes "AA:BB:CC:DD:EE:FF".
     */
    public static String getBongDeviceMac() {
        // If nothing was saved this is the default "1". It fails the length test and is returned
        // unchanged.
        String mac = getString(KEY_BONG_DEVICE_MAC);
        // A value saved already formatted, such as "AA:BB:CC:DD:EE:FF" (17 characters), skips this
        // block. Saving either form therefore reads back in the colon form.
        if (mac!=null && !mac.contains(":") && 12 == mac.length()){
            try {
                // Takes six two-character pairs at offsets 0, 2, 4, 6, 8 and 10 and joins them
                // with colons.
                mac = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6)
                        + ":" + mac.substring(6, 8)+ ":" + mac.substring(8, 10)+ ":" + mac.substring(10, 12);
            }catch (Exception e){
                // mac is only reassigned after the whole concatenation finishes, so on any
                // exception the unformatted value is still returned.
                e.printStackTrace();
            }

        }
        return mac;
    }

    public static void saveBongDeviceName(String account) {
        saveString(KEY_BONG_DEVICE_NAME, account);
    }

    public static String getBongDeviceName() {
        return getString(KEY_BONG_DEVICE_NAME);
    }

    public static void saveBongDeviceId(String account) {
        saveString(KEY_BONG_DEVICE_ID, account);
    }

    public static String getBongDeviceId() {
        return getString(KEY_BONG_DEVICE_ID);
    }

    public static void saveBongAutomaticPhone(String account) {
        saveString(KEY_BONG_AUTOMATIC_PHONE, account);
    }

    public static String getBongAutomaticPhone() {
        return getString(KEY_BONG_AUTOMATIC_PHONE);
    }

    /**
     * Holds a whole list as one JSON string; building and parsing it happen outside this class.
     * When nothing is saved the read returns "1", which is not a JSON array, so readers must
     * handle that case.
     */
    private static final String KEY_BONG_ALARM_LIST_JSON = "bong_alarm_list_json";

    public static void saveBongAlarmListJson(String account) {
        saveString(KEY_BONG_ALARM_LIST_JSON, account);
    }

    public static String getBongAlarmListJson() {
        return getString(KEY_BONG_ALARM_LIST_JSON);
    }

    //提醒
    private static final String KEY_BONG_EVENT_REMINDER = "bong_event_reminder";

    public static void saveBongEventReminder(String account) {
        saveString(KEY_BONG_EVENT_REMINDER, account);
    }

    public static String getBongEventReminder() {
        return getString(KEY_BONG_EVENT_REMINDER);
    }

    private static final String KEY_BONG_EVENT_REMINDER_TIME = "bong_event_reminder_time";

    public static void saveBongEventReminderTime(String account) {
        saveString(KEY_BONG_EVENT_REMINDER_TIME, account);
    }

    public static String getBongEventReminderTime() {
        return getString(KEY_BONG_EVENT_REMINDER_TIME);
    }

    /**
     * The stored key is "bong_not_disturb_weak" even though the accessors are named for event
     * reminders. Existing data stays readable only while this string is unchanged.
     */
    private static final String KEY_BONG_EVENT_REMINDER_WEAK = "bong_not_disturb_weak";

    public static void saveBongEventReminderWeak(String account) {
        saveString(KEY_BONG_EVENT_REMINDER_WEAK, account);
    }

    public static String getBongEventReminderWeak() {
        return getString(KEY_BONG_EVENT_REMINDER_WEAK);
    }

    private static final String KEY_BONG_NOT_DISTURB_TIME = "bong_not_disturb_time";

    /**
     * Stored as a raw string; its time format and parsing belong to the caller.
     */
    public static void saveBongNotDisturbTime(String account) {
        saveString(KEY_BONG_NOT_DISTURB_TIME, account);
    }

    public static String getBongNotDisturbTime() {
        return getString(KEY_BONG_NOT_DISTURB_TIME);
    }

    private static final String KEY_BONG_NOT_DISTURB = "bong_not_disturb";

    public static void saveBongNotDisturb(String account) {
        saveString(KEY_BONG_NOT_DISTURB, account);
    }

    public static String getBongNotDisturb() {
        return getString(KEY_BONG_NOT_DISTURB);
    }

    private static final String KEY_BONG_REMINDER_PHONE = "bong_reminder_phone";

    /**
     * The setters spelled saveBongr... pair with the getters spelled getBong...; each pair uses
     * one shared key.
     */
    public static void saveBongrReminderPhone(String account) {
        saveString(KEY_BONG_REMINDER_PHONE, account);
    }

    public static String getBongReminderPhone() {
        return getString(KEY_BONG_REMINDER_PHONE);
    }

    private static final String KEY_BONG_REMINDER_SMS = "bong_reminder_sms";

    public static void saveBongrReminderSMS(String account) {
        saveString(KEY_BONG_REMINDER_SMS, account);
    }

    public static String getBongReminderSMS() {
        return getString(KEY_BONG_REMINDER_SMS);
    }

    private static final String KEY_BONG_REMINDER_YX = "bong_reminder_yx";

    public static void saveBongrReminderYX(String account) {
        saveString(KEY_BONG_REMINDER_YX, account);
    }

    public static String getBongReminderYX() {
        return getString(KEY_BONG_REMINDER_YX);
    }

    private static final String KEY_BONG_REMINDER_QQ = "bong_reminder_qq";

    public static void saveBongrReminderQQ(String account) {
        saveString(KEY_BONG_REMINDER_QQ, account);
    }

    public static String getBongReminderQQ() {
        return getString(KEY_BONG_REMINDER_QQ);
    }

    private static final String KEY_BONG_REMINDER_WECHAT = "bong_reminder_wechat";

    public static void saveBongrReminderWechat(String account) {
        saveString(KEY_BONG_REMINDER_WECHAT, account);
    }

    public static String getBongReminderWechat() {
        return getString(KEY_BONG_REMINDER_WECHAT);
    }

    //表盘设置
    private static final String KEY_BONG_HIGHLIGHT = "bong_highlight";

    public static void saveBongHighLight(String account) {
        saveString(KEY_BONG_HIGHLIGHT, account);
    }

    /**
     * Defaults to "0" through getString0, so an unset highlight reads as "0" rather than "1".
     */
    public static String getBongHighLight() {
        return getString0(KEY_BONG_HIGHLIGHT);
    }

    private static final String KEY_BONG_SWITCH_STYLE = "bong_switch_style";

    public static void saveBongSwitchStyle(String account) {
        saveString(KEY_BONG_SWITCH_STYLE, account);
    }

    public static String getBongSwitchStyle() {
        return getString(KEY_BONG_SWITCH_STYLE);
    }

    private static final String KEY_BONG_HAND = "bong_hand";

    public static void saveBongHand(String account) {
        saveString(KEY_BONG_HAND, account);
    }

    /**
     * Also defaults to "0" when unset, the only key besides highlight to do so.
     */
    public static String getBongHand() {
        return getString0(KEY_BONG_HAND);
    }

    private static final String KEY_BONG_SHOWSTYLE = "bong_showstyle";

    public static void saveBongShowStyle(String account) {
        saveString(KEY_BONG_SHOWSTYLE, account);
    }

    public static String getBongShowStyle() {
        return getString(KEY_BONG_SHOWSTYLE);
    }

    private static final String KEY_BONG_STEP = "bong_step";

    public static void saveBongStep(String account) {
        saveString(KEY_BONG_STEP, account);
    }

    public static String getBongStep() {
        return getString(KEY_BONG_STEP);
    }

    private static final String KEY_BONG_WEATHER = "bong_weather";

    public static void saveBongWeather(String account) {
        saveString(KEY_BONG_WEATHER, account);
    }

    public static String getBongWeather() {
        return getString(KEY_BONG_WEATHER);
    }

    private static final String KEY_BONG_DISTANCE = "bong_distance";

    public static void saveBongDistance(String account) {
        saveString(KEY_BONG_DISTANCE, account);
    }

    public static String getBongDistance() {
        return getString(KEY_BONG_DISTANCE);
    }

    private static final String KEY_BONG_CAL = "bong_cal";

    public static void saveBongCal(String account) {
        saveString(KEY_BONG_CAL, account);
    }

    public static String getBongCal() {
        return getString(KEY_BONG_CAL);
    }

    private static final String KEY_BONG_HEART = "bong_heart";

    public static void saveBongHeart(String account) {
        saveString(KEY_BONG_HEART, account);
    }

    public static String getBongHeart() {
        return getString(KEY_BONG_HEART);
    }


    /**
     * commit writes to disk on the calling thread before returning; its boolean result is not
     * checked here.
     */
    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The default for every getter except highlight and hand. A non-String value stored under the
     * same key would make getString throw ClassCastException.
     */
    private static String getString(String key) {
        return getSharedPreferences().getString(key, "1");
    }

    private static String getString0(String key) {
        return getSharedPreferences().getString(key, "0");
    }


    /**
     * Package-private, so classes in this package can open the same file directly. Every accessor
     * depends on DemoCache.getContext() returning a context at call time. Android returns one
     * cached instance per file name within a process, so repeated lookups are cheap.
     */
    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("YXBong", Context.MODE_PRIVATE);
    }
}
