/*
 * Parses the given text as a JSON object and keeps only its info value, as text.
 */
package com.velrodex.easy.easyim.yxurs.nets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据中的 data 部分；info 以原始 JSON 文本给出（对象、数组或普通值）
 */
public class GetJsonDataBean {

    private String info;

    public GetJsonDataBean(String that) {
        try {
            JSONObject jo = new JSONObject(that);
            // A missing key or JSON null leaves info null; other values are coerced, so
            // {"info":[1,2]} gives "[1,2]", and text that isn't a JSON object only prints the
            // trace.
            if (!jo.isNull("info")) {
                info = jo.getString("info");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getInfo() {
        return info;
    }
}
