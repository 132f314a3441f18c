/*
 * Carries a transfer message's four string fields (id, note, amount, type) to and from JSON for
 * the CustomAttachment base. parseData fills the fields from the incoming object, and packData
 * builds a fresh object from them. The public setters let a sender fill the fields before packing.
 */
package com.velrodex.easy.easyim.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class TransOutAttachment extends CustomAttachment {

    private static final String KEY_TYPE = "transType";
    private static final String KEY_ID = "transId";
    private static final String KEY_AMOUNT = "transAmount";
    private static final String KEY_MSG = "transMsg";

    private String transId;
    private String transMsg;
    private String transAmount;
    private String transType;

    /**
     * Package-private, so only code in this package can create one; the int is passed unchanged to
     * CustomAttachment.
     */
    TransOutAttachment(int first) {
        super(first);

    }

    @Override
    protected void parseData(JSONObject data) {
        // A key missing from the data leaves its field null, because fastjson's getString returns
        // null for an absent key.
        transType=data.getString(KEY_TYPE);
        transAmount=data.getString(KEY_AMOUNT);
        transMsg=data.getString(KEY_MSG);
        transId=data.getString(KEY_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Id and note are written only when non-empty, so a null or empty one leaves its key out;
        // amount and type are always put, even when null.
        try {
            if (!TextUtils.isEmpty(transId)) {
                data.put(KEY_ID, transId);
            }
            if (!TextUtils.isEmpty(transMsg)) {
                data.put(KEY_MSG, transMsg);
            }
            data.put(KEY_AMOUNT, transAmount);
            data.put(KEY_TYPE, transType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

        private void load(JSONObject msgData) {
            transType=msgData.getString(KEY_TYPE);
            transAmount=msgData.getString(KEY_AMOUNT);
            transMsg=msgData.getString(KEY_MSG);
            transId=msgData.getString(KEY_ID);
        }

    public String getTransId() {
        return transId;
    }

    public String getTransMsg() {
        return transMsg;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransMsg(String transMsg) {
        this.transMsg = transMsg;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
