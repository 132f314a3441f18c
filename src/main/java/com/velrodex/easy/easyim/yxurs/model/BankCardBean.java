/*
 * A bound card's record with id, cid, card number and opening bank, all strings; it is
 * Serializable so it can travel inside a BankCardVessel.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class BankCardBean implements Serializable {
    private String id;
    private String cid;
    private String cardNo;
    private String openBank;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOpenBank() {
        return openBank;
    }
}
