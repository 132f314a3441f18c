/*
 * One quote row, parsed from JSON and cached through Sugar ORM, with every value kept as the
 * string received. setAll copies all seven fields from a freshly parsed row onto a stored one, so
 * the stored record id is kept and a later save updates that row rather than adding another.
 */
package com.velrodex.easy.easyim.yxzbacu.model;

import com.orm.SugarRecord;

/**
 * 周边 ACU 行情：一行股票数据（接口 JSON 与本地 Sugar 缓存）
 */
public class ZbAcuListBean extends SugarRecord {
    private String stockid;
    private String name;
    private String stockCode;
    private String current;
    private String forword;
    private String rate;
    private String stockurl;

    /** 用接口的新数据覆盖本地缓存行 */
    public void setAll(ZbAcuListBean bean) {
        stockid = bean.stockid;
        name = bean.name;
        stockCode = bean.stockCode;
        current = bean.current;
        forword = bean.forword;
        rate = bean.rate;
        stockurl = bean.stockurl;
    }

    public String getStockid() {
        return stockid;
    }

    public String getName() {
        return name;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getCurrent() {
        return current;
    }

    public String getForword() {
        return forword;
    }

    public String getRate() {
        return rate;
    }

    public String getStockurl() {
        return stockurl;
    }
}
