/*
 * Parses a JSON reply from a face comparison into string fields. The constructor reads time_used
 * and request_id at the top level, then passes the nested result_ref1 and face_genuineness objects
 * to helpers. result_ref1 yields confidence and a thresholds object keyed by false-match rate. Any
 * key that is missing or JSON null leaves its field null, and numbers are kept as their string
 * form.
 */
package com.velrodex.easy.easyim.faceID.Bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are Strings, so Serializable needs nothing extra; only time_used, confidence and
 * thresholds5 are public.
 */
public class faceImagBean implements Serializable {

    public String time_used;  //本次查询实际所使用的时间
    String request_id;  //每次API调用的唯一表示码
    public String confidence;  //对比程度
    String thresholds3;  //误识率为1e-3时对应的阈值
    String thresholds4; //误识率为1e-4时对应的阈值
    public String thresholds5; //误识率为1e-5时对应的阈值
    String thresholds6; //误识率为1e-6时对应的阈值
    String synthetic_face_threshold;  //是翻拍的阈值
    String synthetic_face_confidence;  // 是翻拍的置信度
    String mask_confidence;  //包含口罩的置信度
    String mask_threshold;  //包含口罩的阈值


    /**
     * Text that is not valid JSON leaves every field null, because the exception is caught and
     * only printed.
     */
    public faceImagBean(String faceImabean) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(faceImabean);

            if (!jsonObject.isNull("time_used")) {
                time_used = jsonObject.getString("time_used");
            }
            if (!jsonObject.isNull("request_id")) {
                request_id = jsonObject.getString("request_id");
            }
            // A result_ref1 that is not an object throws here, so time_used and request_id stay
            // set but face_genuineness is never read.
            if (!jsonObject.isNull("result_ref1")) {
                JSONObject result_ref1 = jsonObject.getJSONObject("result_ref1");
                getResult_ref1(result_ref1);
            }
            if (!jsonObject.isNull("face_genuineness")) {
                JSONObject face_genuineness = jsonObject.getJSONObject("face_genuineness");
                getFace_genuineness(face_genuineness);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Its own try block means a failure inside result_ref1 keeps fields already read and does not
     * stop the constructor.
     */
    private void getResult_ref1(JSONObject result_ref1) {
        try {

            if (!result_ref1.isNull("confidence")) {
                // getString turns a number into text, so a confidence of 97.5 is stored as "97.5".
                confidence = result_ref1.getString("confidence");
            }

            if (!result_ref1.isNull("thresholds")) {
                JSONObject thresholds = result_ref1.getJSONObject("thresholds");
                getThresholds(thresholds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys are the literal strings "1e-3" through "1e-6", matched exactly; "1e-4" fills
     * thresholds4, and so on.
     */
    private void getThresholds(JSONObject thresholds) {
        try {
            if (!thresholds.isNull("1e-3")) {
                thresholds3 = thresholds.getString("1e-3");
            }
            if (!thresholds.isNull("1e-4")) {
                thresholds4 = thresholds.getString("1e-4");
            }
            if (!thresholds.isNull("1e-5")) {
                thresholds5 = thresholds.getString("1e-5");
            }
            if (!thresholds.isNull("1e-6")) {
                thresholds6 = thresholds.getString("1e-6");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads four separate values; a missing one leaves only that field null.
     */
    private void getFace_genuineness(JSONObject face_genuineness) {
        try {
            if (!face_genuineness.isNull("synthetic_face_threshold")) {
                synthetic_face_threshold = face_genuineness.getString("synthetic_face_threshold");
            }

            if (!face_genuineness.isNull("synthetic_face_confidence")) {
                synthetic_face_confidence = face_genuineness.getString("synthetic_face_confidence");
            }

            if (!face_genuineness.isNull("mask_confidence")) {
                mask_confidence = face_genuineness.getString("mask_confidence");
            }

            if (!face_genuineness.isNull("mask_threshold")) {
                mask_threshold = face_genuineness.getString("mask_threshold");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
