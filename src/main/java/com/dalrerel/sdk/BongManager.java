/*
 * Declares the command and data surface of a connected band. Commands such as time sync, user
 * info, screen, alarms, reminders, notifications, weather and sport mode report their outcome
 * through a ResultCallback. Battery, heart-rate and version reads use their own callback types.
 * The fetch methods return step blocks, sums, heart records and curve records directly as values.
 * The two fetchSum overloads either total a list already obtained from fetchActivity or
 * fetchActivityOneDay, or total one day given by time.
 */
package com.dalrerel.sdk;

import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.Sum;

import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.command.HeartCallback;
import com.dalrerel.sdk.command.VersionCallback;
import com.dalrerel.sdk.util.AlarmSettings;
import com.dalrerel.sdk.util.INotifyHandler;

import java.util.List;

/**
 * 小银管理
 */

public interface BongManager extends INotifyHandler {
    /**
     * 开启自动同步命令
     */
    void syncAuto(ResultCallback callback);

    /**
     * 同步时间
     */
    void syncBongTime(ResultCallback callback);

    /**
     * 同步用户信息(性别，年龄，身高，体重)
     */
    void setUserInfo(final Gender gender, final int age, final float height, final int weight, ResultCallback callback);

    /**
     * Instances come from Bong.fetchBongManager() and belong to one connection; disconnect drops
     * them. The totals pushed here are calories, steps and distance, and the outcome arrives
     * through the callback rather than a return value.
     */
    void syncSummeryToDevice(int totalCalorie, int totalStep, int totalDistance, ResultCallback callback);

    /**
     * Reports the battery reading through BatteryCallback instead of a ResultCallback.
     */
    void readBattery(BatteryCallback callback);

    /**
     * 设置自动测量心跳
     *
     * @param auto true:自动测量
     */
    void setAutoMeasureHeart(boolean auto, ResultCallback callback);

    /**
     * 读取心跳结果
     */
    void readHeartValue(int circleSeconds, HeartCallback callback);

    /**
     * 文件传输(计步)-->此命令返回详细的计步数据
     */
    List<BongBlock> fetchActivity(long startTime, long endTime);

    /**
     * 一天计步数据
     */
    List<BongBlock> fetchActivityOneDay(long localTime);

    /**
     * 计步详细数据再处理
     */
    Sum fetchSum(List<BongBlock> iterable);

    /**
     * 获取当天统计实体
     */
    Sum fetchSum(long localTime);

    /**
     * 获取心跳数据
     */
    List<DBHeart> fetchHeart(long startTime, long endTime);

    /**
     * 获取睡眠数据
     */
    List<DBCurve> fetchCurve(long startTime, long endTime);

    /**
     * 振动
     */
    void vibrateBong(ResultCallback callback);

    /**
     * 显示绑定开始
     */
    void showBindStart(ResultCallback callback);

    /**
     * 显示绑定成功
     */
    void showBindSuccess(ResultCallback callback);


    /**
     * 设置界面显示内容
     *
     * @param step    步数
     * @param calorie 卡路里
     * @param heart   心率
     * @param date    日期
     * @param time    时间
     */
    void setScreenContent(boolean step, boolean calorie, boolean heart, boolean date, boolean time, ResultCallback callback);

    /**
     * 设置界面显示样式
     */
    void setScreenStyle(boolean mainMenuAnalog, boolean calDigital, boolean calEnglish, boolean time24Hour, ResultCallback callback);

    /**
     * 设置闹钟
     */
    void setAlarms(List<AlarmSettings> alarmSettings, ResultCallback callback);

    /**
     * 设置久坐提示
     */
    void setSitReminder(boolean enable, ResultCallback callback);

    /**
     * 设置消息通知公开
     * 电话，短信，QQ，微信
     */
    void setMessageNotifyEnable(boolean call, boolean sms, boolean qq, boolean wechat, ResultCallback callback);

    /**
     * 设置未打扰功能
     */
    void setNotDisturb(boolean enable, int startHour, int startMinute, int endHour, int endMinute, ResultCallback callback);

    /**
     * Sends one weather entry made of a time, a type code and a minimum and maximum temperature,
     * and reports the result through the callback.
     */
    void sendWeatherInfo(long weatherTime, int weatherType, int weatherMinTemperature, int weatherMaxTemperature, ResultCallback callback);

    /**
     * Reports the device version through VersionCallback.
     */
    void readVersion(VersionCallback callback);

    /**
     * Takes no arguments besides the callback, which receives the outcome.
     */
    void recovery(ResultCallback callback);

    /**
     * Like recovery, takes only the callback that reports the outcome.
     */
    void restartBong(ResultCallback callback);

    /**
     * Unlike the one-flag form above, this overload also carries a repeat set given as any
     * Iterable of Boolean, plus a start and end hour and minute.
     */
    void setSitReminder(boolean enable, Iterable<? extends Boolean> repeat, int startHour, int startMinute, int endHour, int endMinute, ResultCallback callback);

    /**
     * Pairs with the callback-only overload below, and also passes a SportType and an int heart
     * value.
     */
    void setStartSportModel(SportType sportType, int heart, ResultCallback callback);

    void setStartSportModel(ResultCallback callback);

    /**
     * Stop counterpart of setStartSportModel, with the same two overloads.
     */
    void setStopSportModel(SportType sportType, int heart, ResultCallback callback);

    void setStopSportModel(ResultCallback callback);

    /**
     * Takes the same SportType and heart value as the start and stop commands, plus an int onGps.
     */
    void sendSportModelStatus(SportType sportType, int heart, int onGps, ResultCallback callback);
}
