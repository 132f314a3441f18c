/*
 * A mutable holder of String values, each stored and returned unchanged through its own getter and
 * setter pair. There is no validation, conversion or default beyond null. No field is tied to
 * another, so callers fill only the values they need and read unset ones as null. Because every
 * value is a String, any number, time or flag kept here has to be parsed by the code that reads
 * it.
 */
package com.velrodex.easy.easyim.bongBracelet.bean;

public class BongInfoBean {

    /**
     * Kept exactly as given; no format or emptiness check is made here.
     */
    private String did;
    /**
     * Stored exactly as set. Unlike BongPreferences.getBongDeviceMac, this class never inserts
     * colons, so a 12-character value stays in that form.
     */
    private String macAddress;
    private String name ;
    /**
     * From here through send every value is a plain string. Setting one never touches another, so
     * paired fields such as disstart and disend, or sstart and send, are not checked against each
     * other.
     */
    private String ssteps;
    private String sdistance;
    private String scalorie;
    private String sbits;
    private String cshow;
    private String chands;
    private String cstyle;
    private String clight;
    private String autobits;
    private String mtel;
    private String mqq;
    private String mwx;
    private String mmsg;
    private String disturb;
    private String disstart;
    private String disend;
    private String snotice;
    private String sdays;
    private String sstart;
    private String send;

    /**
     * These are strings as well. Weight and height carry no unit here, so their unit is whatever
     * the caller writes.
     */
    private String sex;
    private String weight;
    private String height;
    private String birth;
    private String aim;//计划
    /**
     * No time format is enforced; any string is accepted.
     */
    private String sleeptime;

    /**
     * Each getter returns the stored reference itself, or null if its setter was never called.
     */
    public String getDid() {
        return did;
    }

    /**
     * Each setter accepts null or an empty string and overwrites any earlier value without checks.
     */
    public void setDid(String did) {
        this.did = did;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsteps() {
        return ssteps;
    }

    public void setSsteps(String ssteps) {
        this.ssteps = ssteps;
    }

    public String getSdistance() {
        return sdistance;
    }

    public void setSdistance(String sdistance) {
        this.sdistance = sdistance;
    }

    public String getScalorie() {
        return scalorie;
    }

    public void setScalorie(String scalorie) {
        this.scalorie = scalorie;
    }

    public String getSbits() {
        return sbits;
    }

    public void setSbits(String sbits) {
        this.sbits = sbits;
    }

    public String getCshow() {
        return cshow;
    }

    public void setCshow(String cshow) {
        this.cshow = cshow;
    }

    public String getChands() {
        return chands;
    }

    public void setChands(String chands) {
        this.chands = chands;
    }

    public String getCstyle() {
        return cstyle;
    }

    public void setCstyle(String cstyle) {
        this.cstyle = cstyle;
    }

    public String getClight() {
        return clight;
    }

    public void setClight(String clight) {
        this.clight = clight;
    }

    public String getAutobits() {
        return autobits;
    }

    public void setAutobits(String autobits) {
        this.autobits = autobits;
    }

    public String getMtel() {
        return mtel;
    }

    public void setMtel(String mtel) {
        this.mtel = mtel;
    }

    public String getMqq() {
        return mqq;
    }

    public void setMqq(String mqq) {
        this.mqq = mqq;
    }

    public String getMwx() {
        return mwx;
    }

    public void setMwx(String mwx) {
        this.mwx = mwx;
    }

    public String getMmsg() {
        return mmsg;
    }

    public void setMmsg(String mmsg) {
        this.mmsg = mmsg;
    }

    public String getDisturb() {
        return disturb;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    public String getDisstart() {
        return disstart;
    }

    public void setDisstart(String disstart) {
        this.disstart = disstart;
    }

    public String getDisend() {
        return disend;
    }

    public void setDisend(String disend) {
        this.disend = disend;
    }

    public String getSnotice() {
        return snotice;
    }

    public void setSnotice(String snotice) {
        this.snotice = snotice;
    }

    public String getSdays() {
        return sdays;
    }

    public void setSdays(String sdays) {
        this.sdays = sdays;
    }

    public String getSstart() {
        return sstart;
    }

    public void setSstart(String sstart) {
        this.sstart = sstart;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    /**
     * The same plain pattern continues for the personal values; nothing derived, such as an age
     * from birth, is computed here.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Returned exactly as set; it is never parsed into a number here.
     */
    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public String getSleeptime() {
        return sleeptime;
    }

    public void setSleeptime(String sleeptime) {
        this.sleeptime = sleeptime;
    }
}
