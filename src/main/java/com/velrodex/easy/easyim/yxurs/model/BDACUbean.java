/*
 * One detail entry, with its creation time and amount both kept as strings.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 备兑ACU 明细的一条：时间与金额
 */
public class BDACUbean {
    private String createTime;
    private String amount;

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }
}
