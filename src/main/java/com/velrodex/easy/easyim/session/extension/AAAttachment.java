/*
 * Holds the fields of an AA collection message as strings and converts them to and from the data
 * object inside the custom attachment envelope. parseData reads each field by its key and leaves
 * it null when the key is absent. packData writes the same seven keys back, so parsing then
 * packing keeps the same key set. The constructor is package-private, so only code in this
 * package, such as CustomAttachParser when it matches TYPE_AA, creates instances.
 */
package com.velrodex.easy.easyim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * AA 收款消息：收款 id、留言、发起人、每人金额、总金额、人数与发起时间（秒），均为字符串
 */
public class AAAttachment extends CustomAttachment {

    /**
     * parseData and packData must use the same constant for each field, or a round trip through
     * toJson and the parser would lose that value.
     */
    private static final String KEY_ID = "aaId";
    private static final String KEY_MSG = "aaMsg";
    private static final String KEY_FROM_ID = "aaFromId";
    private static final String KEY_MONEY = "aaMoney";
    private static final String KEY_TOTAL_MONEY = "aaTotalMoney";
    private static final String KEY_USER_COUNT = "aaUserCount";
    private static final String KEY_TIME = "aaTime";

    private String aaId;
    private String aaMsg;
    private String aaFromId;
    private String aaMoney;
    private String aaTotalMoney;
    private String aaUserCount;
    private String aaTime;

    AAAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key and returns the text of a non-string
        // value, such as a number, so every getter may return null.
        aaId = data.getString(KEY_ID);
        aaMsg = data.getString(KEY_MSG);
        aaFromId = data.getString(KEY_FROM_ID);
        aaMoney = data.getString(KEY_MONEY);
        aaTotalMoney = data.getString(KEY_TOTAL_MONEY);
        aaUserCount = data.getString(KEY_USER_COUNT);
        aaTime = data.getString(KEY_TIME);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null fields are put as null, and fastjson's toJSONString leaves null values out by
        // default, so an unset field is absent from the serialized JSON.
        data.put(KEY_ID, aaId);
        data.put(KEY_MSG, aaMsg);
        data.put(KEY_FROM_ID, aaFromId);
        data.put(KEY_MONEY, aaMoney);
        data.put(KEY_TOTAL_MONEY, aaTotalMoney);
        data.put(KEY_USER_COUNT, aaUserCount);
        data.put(KEY_TIME, aaTime);
        return data;
    }

    public String getAaId() {
        return aaId;
    }

    public String getAaMsg() {
        return aaMsg;
    }

    public String getAaFromId() {
        return aaFromId;
    }

    public String getAaMoney() {
        return aaMoney;
    }

    public String getAaTotalMoney() {
        return aaTotalMoney;
    }

    public String getAaUserCount() {
        return aaUserCount;
    }

    public String getAaTime() {
        return aaTime;
    }
}
