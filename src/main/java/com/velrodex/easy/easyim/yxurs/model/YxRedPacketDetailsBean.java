/*
 * Carries one red packet's details as plain fields: sender name and URL, id, amount, count, type,
 * open status, a getmoney value, send and finish times, a status, and a list of
 * YxRedPacketUserBean. Every value is kept as a String, numbers and times included, so any
 * arithmetic or date handling needs the caller to parse them first. Getters and setters store and
 * return values unchanged, and setList keeps the reference it receives rather than a copy.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

public class YxRedPacketDetailsBean implements Serializable {
    private String fromname;
    private String fromurl;
    private String redPacketId;
    private String redPacketAmount;
    private String redPacketCount;
    private String redPacketType;
    private String openstatus;
    private String getmoney;
    /**
     * Java serialization of this bean succeeds only if YxRedPacketUserBean and the list
     * implementation are Serializable; otherwise writing it throws NotSerializableException. A
     * null list is allowed and stays null.
     */
    private List<YxRedPacketUserBean> list;
    private String redPacketSendTime;
    private String redPacketFinishTime;
    private String redPacketStatus;

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromurl() {
        return fromurl;
    }

    public void setFromurl(String fromurl) {
        this.fromurl = fromurl;
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public String getRedPacketSendTime() {
        return redPacketSendTime;
    }

    public void setRedPacketSendTime(String redPacketSendTime) {
        this.redPacketSendTime = redPacketSendTime;
    }

    public String getRedPacketFinishTime() {
        return redPacketFinishTime;
    }

    public void setRedPacketFinishTime(String redPacketFinishTime) {
        this.redPacketFinishTime = redPacketFinishTime;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getGetmoney() {
        return getmoney;
    }

    public void setGetmoney(String getmoney) {
        this.getmoney = getmoney;
    }

    public String getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(String redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getRedPacketCount() {
        return redPacketCount;
    }

    public void setRedPacketCount(String redPacketCount) {
        this.redPacketCount = redPacketCount;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    /**
     * getList hands out the stored list itself, so changes made through it show in this bean.
     */
    public List<YxRedPacketUserBean> getList() {
        return list;
    }

    public void setList(List<YxRedPacketUserBean> list) {
        this.list = list;
    }
}
