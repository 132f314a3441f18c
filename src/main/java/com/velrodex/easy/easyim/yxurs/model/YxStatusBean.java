/*
 * Result of an operation: status plus send and receive times, all kept as unparsed strings from
 * the reply.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 操作结果状态
 */
public class YxStatusBean {
    private String status;
    private String sendTime;
    private String recTime;

    public String getStatus() {
        return status;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getRecTime() {
        return recTime;
    }
}
