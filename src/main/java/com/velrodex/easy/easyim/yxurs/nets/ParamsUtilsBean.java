/*
 * Immutable key and value for one request parameter; callers build a list of these, as
 * updateaccount does with uid.
 */
package com.velrodex.easy.easyim.yxurs.nets;

/**
 * 请求参数：表单字段名与值
 */
public class ParamsUtilsBean {
    private String key;
    private String value;

    public ParamsUtilsBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
