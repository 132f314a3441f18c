package com.dalrerel.sdk.util;

import java.util.Locale;

/**
 * One bracelet alarm. time is in minutes after midnight, remindBefore in minutes (0 = none),
 * lazyMode 1 = snooze; day1..day7 are Monday..Sunday.
 */
public class AlarmSettings {
    private int index;
    private boolean on;
    private int remindBefore;
    private String name;
    private int lazyMode;
    private int time;
    private boolean day1On, day2On, day3On, day4On, day5On, day6On, day7On;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getRemindBefore() {
        return remindBefore;
    }

    public void setRemindBefore(int remindBefore) {
        this.remindBefore = remindBefore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLazyMode() {
        return lazyMode;
    }

    public void setLazyMode(int lazyMode) {
        this.lazyMode = lazyMode;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /** "7:05" for 425 minutes. */
    public String getTimeString() {
        return String.format(Locale.ENGLISH, "%d:%02d", time / 60, time % 60);
    }

    public boolean isDay1On() {
        return day1On;
    }

    public void setDay1On(boolean on) {
        day1On = on;
    }

    public boolean isDay2On() {
        return day2On;
    }

    public void setDay2On(boolean on) {
        day2On = on;
    }

    public boolean isDay3On() {
        return day3On;
    }

    public void setDay3On(boolean on) {
        day3On = on;
    }

    public boolean isDay4On() {
        return day4On;
    }

    public void setDay4On(boolean on) {
        day4On = on;
    }

    public boolean isDay5On() {
        return day5On;
    }

    public void setDay5On(boolean on) {
        day5On = on;
    }

    public boolean isDay6On() {
        return day6On;
    }

    public void setDay6On(boolean on) {
        day6On = on;
    }

    public boolean isDay7On() {
        return day7On;
    }

    public void setDay7On(boolean on) {
        day7On = on;
    }
}
