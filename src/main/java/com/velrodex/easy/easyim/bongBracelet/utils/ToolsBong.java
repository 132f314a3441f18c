/*
 * Sends bracelet settings kept in BongPreferences to the server and to the bracelet SDK, and holds
 * small helpers for alarm days and foreground checks. setReminder and setOther follow the same
 * path: each gives up with a toast when there is no network; otherwise it shows a progress dialog,
 * posts the preference values with the user id and device id, and dismisses the dialog from the
 * result callback. setOther also reports its outcome through the static mOnAlertOk listener, which
 * it overwrites on each call. setBongUser parses the stored profile and passes it to UserManager
 * and, when the bracelet is connected, to the bracelet.
 */
package com.velrodex.easy.easyim.bongBracelet.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.util.AlarmSettings;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import cn.dalrerel.sdk.UserManager;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.User;

import java.util.ArrayList;
import java.util.List;

public class ToolsBong {

    /**
     * Posts the reminder switches (phone, QQ, WeChat, SMS) for this user and device. Success and
     * failure both close the progress dialog, but only success shows the finished toast.
     */
    public static void setReminder(final UI activity){
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.showToast(activity.getResources().getString(R.string.network_is_not_available));
        }else {
            // Only the success or fails callback dismisses the dialog shown here, so both paths
            // below must keep their dismiss call.
            DialogMaker.showProgressDialog(activity,null);
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            params.add(new ParamsUtilsBean("mtel",BongPreferences.getBongReminderPhone()));
            params.add(new ParamsUtilsBean("mqq",BongPreferences.getBongReminderQQ()));
            params.add(new ParamsUtilsBean("mwx",BongPreferences.getBongReminderWechat()));
            params.add(new ParamsUtilsBean("mmsg",BongPreferences.getBongReminderSMS()));
            params.add(new ParamsUtilsBean("did",BongPreferences.getBongDeviceId()));

            new AllNetUtils().getNets("http://app.example/intelligent/msg", params, new YxCallBackJson() {
                @Override
                public void success(final String res) {
                    super.success(res);
                    try {
                        // Dialog and toast work is posted through runOnUiThread, which runs it on
                        // the main thread whichever thread delivers this callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogMaker.dismissProgressDialog();
                                activity.showToast(activity.getResources().getString(R.string.set_finish));
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Posts the remaining settings: automatic bits, do-not-disturb, personal info, daily aim, and
     * sleep and quiet times. The listener is stored before the network check, so with no network
     * it is kept but never called. A later call replaces it, so a request still running reports to
     * the newer listener.
     */
    public static void setOther(final UI activity, final OnAlertOk onAlertOk){
        mOnAlertOk = onAlertOk;
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.showToast(activity.getResources().getString(R.string.network_is_not_available));
        }else {
            DialogMaker.showProgressDialog(activity,null);
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
            params.add(new ParamsUtilsBean("autobits",BongPreferences.getBongAutomaticPhone()));
            params.add(new ParamsUtilsBean("disturb",BongPreferences.getBongNotDisturb()));
            params.add(new ParamsUtilsBean("sex",BongPreferences.getBongMyinfoSex()));
            params.add(new ParamsUtilsBean("weight",BongPreferences.getBongMyinfoEight()));
            params.add(new ParamsUtilsBean("height",BongPreferences.getBongMyinfoHight()));
            params.add(new ParamsUtilsBean("birth",BongPreferences.getBongMyinfoAge()));
            params.add(new ParamsUtilsBean("aim",BongPreferences.getBongMyinfoDl()));
            params.add(new ParamsUtilsBean("sleeptime",BongPreferences.getBongMyinfoSleep()));
            params.add(new ParamsUtilsBean("disturbtime",BongPreferences.getBongNotDisturbTime()));
            params.add(new ParamsUtilsBean("did",BongPreferences.getBongDeviceId()));

            new AllNetUtils().getNets("http://app.example/intelligent/other", params, new YxCallBackJson() {
                @Override
                public void success(final String res) {
                    super.success(res);
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogMaker.dismissProgressDialog();
                                activity.showToast(activity.getResources().getString(R.string.set_finish));
                                // The static listener is read when the result arrives rather than
                                // captured per call, so it may be null or may belong to a newer
                                // setOther call.
                                if (mOnAlertOk!=null){
                                    mOnAlertOk.onOkClick(true);
                                }
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    // Failure reports false before the dialog is dismissed, and unlike the success
                    // path this is not posted to the UI thread.
                    if (mOnAlertOk!=null){
                        mOnAlertOk.onOkClick(false);
                    }
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Shared by every setOther call: only setOther writes it, and only its callbacks read it.
     */
    public static OnAlertOk mOnAlertOk;
    /**
     * Receives true after the server accepts setOther's settings and false when the request fails.
     */
    public interface OnAlertOk{
        void onOkClick(boolean okClick);
    }

    // Builds a seven-day list where an enabled day is written as 0 and a disabled day as 1
    public static String getDays(AlarmSettings alarmSettings){
        StringBuffer day = new StringBuffer();
        if (alarmSettings.isDay1On()){
            day.append("[0");
        }else {
            day.append("[1");
        }
        if (alarmSettings.isDay2On()){
            day.append(",0");
        }else {
            day.append(",1");
        }
        if (alarmSettings.isDay3On()){
            day.append(",0");
        }else {
            day.append(",1");
        }
        if (alarmSettings.isDay4On()){
            day.append(",0");
        }else {
            day.append(",1");
        }
        if (alarmSettings.isDay5On()){
            day.append(",0");
        }else {
            day.append(",1");
        }
        if (alarmSettings.isDay6On()){
            day.append(",0");
        }else {
            day.append(",1");
        }
        if (alarmSettings.isDay7On()){
            day.append(",0]");
        }else {
            day.append(",1]");
        }
        return day.toString();
    }

    /**
     * Returns true only when the most recent task reported by ActivityManager has a top activity
     * whose class name equals className exactly, in the fully qualified form ComponentName gives.
     * A null context, an empty name or an empty task list gives false.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the profile kept in BongPreferences to the SDK: the user the activity algorithm
     * computes with, and the bracelet when it is connected.
     */
    public static void setBongUser(UI activity) {
        // A NumberFormatException from the weight or height parse stops before
        // UserManager.setUser, so nothing changes. One from the age parse comes after the user is
        // set, so only the bracelet update is skipped. Example: a stored height of "170.5" fails
        // Integer.parseInt, while a weight of "60" parses to 60.0f.
        try {
            String sex = BongPreferences.getBongMyinfoSex();
            float weight = Float.parseFloat(BongPreferences.getBongMyinfoEight());
            int height = Integer.parseInt(BongPreferences.getBongMyinfoHight());
            UserManager.setUser(new User(sex, weight, height));
            Bong bong = ToolsUtils.getBong(activity.getApplication());
            if (bong.isConnected()) {
                // The sex string "1" maps to FEMALE, and every other value, including "0" or
                // empty, maps to MALE.
                bong.fetchBongManager().setUserInfo("1".equals(sex) ? Gender.FEMALE : Gender.MALE, height, weight,
                        Integer.parseInt(BongPreferences.getBongMyinfoAge()), new ResultCallbackX());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
