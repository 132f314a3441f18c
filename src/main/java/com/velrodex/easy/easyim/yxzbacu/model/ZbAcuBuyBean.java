/*
 * One buy or sell entry, parsed from JSON and cached locally through Sugar ORM. setAll copies the
 * six trade fields from a freshly parsed entry onto a stored row. It leaves buyorsell, saveuser
 * and the record id as they were, so the row keeps its side and account and a later save updates
 * it in place.
 */
package com.velrodex.easy.easyim.yxzbacu.model;

import com.orm.SugarRecord;

/**
 * 周边 ACU 买入/卖出记录（接口 JSON 与本地 Sugar 缓存，按买卖 buyorsell "0"/"1" 与帐号 saveuser 区分）
 */
public class ZbAcuBuyBean extends SugarRecord {
    private String sid;
    private String infourl;
    private String status;
    private String isdig;
    private String number;
    private String tradeTime;
    private String buyorsell;
    private String saveuser;

    /** 用接口的新数据覆盖本地缓存行（买卖与帐号不变） */
    public void setAll(ZbAcuBuyBean bean) {
        sid = bean.sid;
        infourl = bean.infourl;
        status = bean.status;
        isdig = bean.isdig;
        number = bean.number;
        tradeTime = bean.tradeTime;
    }

    public String getSid() {
        return sid;
    }

    public String getInfourl() {
        return infourl;
    }

    public String getStatus() {
        return status;
    }

    public String getIsdig() {
        return isdig;
    }

    public String getNumber() {
        return number;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setBuyorsell(String buyorsell) {
        this.buyorsell = buyorsell;
    }

    public void setSaveuser(String saveuser) {
        this.saveuser = saveuser;
    }
}
