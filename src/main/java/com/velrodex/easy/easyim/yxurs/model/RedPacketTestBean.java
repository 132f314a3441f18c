/*
 * Carries a single redPacketStatus string with a plain getter and setter.
 */
package com.velrodex.easy.easyim.yxurs.model;

public class RedPacketTestBean {

    private String redPacketStatus;

    public String getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(String redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }
}
