/*
 * Wraps the card list in one Serializable object; every card in it must be serializable too, which
 * BankCardBean is.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表（在界面之间传递）
 */
public class BankCardVessel implements Serializable {
    private List<BankCardBean> data;

    public List<BankCardBean> getData() {
        return data;
    }

    public void setData(List<BankCardBean> data) {
        this.data = data;
    }
}
