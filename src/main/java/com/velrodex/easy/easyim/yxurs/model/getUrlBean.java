/*
 * Carries a single field, uri, the payment page address from the reply.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 支付页面地址
 */
public class getUrlBean {
    private String uri;

    public String getUri() {
        return uri;
    }
}
