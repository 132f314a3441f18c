/*
 * Holds the payment fields passed over from the web page: app and merchant ids, return and notify
 * addresses, description, trade number, total fee and sign. All are kept as strings, including
 * total_fee, so any arithmetic on it needs an explicit parse.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 商城网页发起支付时传给 App 的参数
 */
public class MallJSModel {
    private String appId;
    private String merId;
    private String call_back_url;
    private String notify_url;
    private String desc;
    private String out_trade_no;
    private String total_fee;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getMerId() {
        return merId;
    }

    public String getCall_back_url() {
        return call_back_url;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getSign() {
        return sign;
    }
}
