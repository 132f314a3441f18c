/*
 * Holds the order id, notify address and amount of a recharge order, with the amount kept as a
 * string.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 工行充值订单
 */
public class ICBgetModel {
    private String orderId;
    private String notifyUrl;
    private String amount;

    public String getOrderId() {
        return orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getAmount() {
        return amount;
    }
}
