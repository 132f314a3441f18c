/*
 * Data read from a scanned payment code; all four values are strings, so an amount of "0" must be
 * compared as text or parsed first.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 扫到的收款码：收款人、金额（"0" 由付款人填写）与收款码
 */
public class ScanPayUserModel {
    private String amount;
    private String transcode;
    private String userId;
    private String name;

    public String getAmount() {
        return amount;
    }

    public String getTranscode() {
        return transcode;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
