/*
 * Parses a JSON response string into a status code and, only when that code is "0", a nested data
 * object built from the string in the "data" field. Null or empty input sets the code to "99".
 * Malformed JSON prints the stack trace, and the fields keep whatever was set before the error.
 */
package com.velrodex.easy.easyim.yxurs.nets;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class GetJsonCodeBean {

    private String code;
    private GetJsonDataBean data;

    public GetJsonCodeBean(String that) {
        try {
            if (that != null && !that.equals("")) {
                JSONObject jo = new JSONObject(that);
                if (!jo.isNull("code")) {
                    code = jo.getString("code");
                }
                // The literal is compared first, so this works when "code" was absent and the
                // field is still null.
                if ("0".equals(code)) {
                    if (!jo.isNull("data")) {
                        String str = jo.getString("data");
                        data = new GetJsonDataBean(str);
                    }

                }
            } else {
                code = "99";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GetJsonDataBean getData() {
        return data;
    }

    public void setData(GetJsonDataBean data) {
        this.data = data;
    }
}
