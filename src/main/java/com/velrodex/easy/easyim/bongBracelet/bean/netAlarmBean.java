/*
 * Holds one record's values as Strings, each behind a plain getter and setter with no validation,
 * so unset fields read as null. The accessor names keep the underscores of their fields
 * (getLight_notice, getIiw_id), so renaming a field means renaming its accessors to match.
 */
package com.velrodex.easy.easyim.bongBracelet.bean;

public class netAlarmBean {

    private String id;
    private String name;
    /**
     * No time format is checked; the string is kept as given.
     */
    private String clock;
    private String light_notice;
    private String days;
    private String lazymode;
    private String iiw_id;
    private String lightminute;
    /**
     * A string rather than a boolean, so callers compare its text themselves.
     */
    private String ison;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getLight_notice() {
        return light_notice;
    }

    public void setLight_notice(String light_notice) {
        this.light_notice = light_notice;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getLazymode() {
        return lazymode;
    }

    public void setLazymode(String lazymode) {
        this.lazymode = lazymode;
    }

    public String getIiw_id() {
        return iiw_id;
    }

    public void setIiw_id(String iiw_id) {
        this.iiw_id = iiw_id;
    }

    public String getLightminute() {
        return lightminute;
    }

    public void setLightminute(String lightminute) {
        this.lightminute = lightminute;
    }

    public String getIson() {
        return ison;
    }

    public void setIson(String ison) {
        this.ison = ison;
    }
}
