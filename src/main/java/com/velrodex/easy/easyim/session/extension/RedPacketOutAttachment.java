/*
 * Maps a red packet message's id, message, packet type and sender account to and from the data
 * object of the custom attachment envelope. Each field is read with getString, so a missing key
 * becomes null and a numeric value becomes its text. packData writes the same four keys back.
 */
package com.velrodex.easy.easyim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包消息：红包 id、留言、类型与发红包的帐号，均为字符串
 */
public class RedPacketOutAttachment extends CustomAttachment {

    private static final String KEY_ID = "redPacketId";
    private static final String KEY_MSG = "redPacketMsg";
    /**
     * This redPacketType key sits inside data and is separate from the envelope's type field,
     * which is what selects this class.
     */
    private static final String KEY_TYPE = "redPacketType";
    private static final String KEY_FROM_ID = "redPacketFromId";

    private String redPacketId;
    private String redPacketMsg;
    private String redPacketType;
    private String redPacketFromId;

    RedPacketOutAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        redPacketId = data.getString(KEY_ID);
        redPacketMsg = data.getString(KEY_MSG);
        redPacketType = data.getString(KEY_TYPE);
        redPacketFromId = data.getString(KEY_FROM_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, redPacketId);
        data.put(KEY_MSG, redPacketMsg);
        data.put(KEY_TYPE, redPacketType);
        data.put(KEY_FROM_ID, redPacketFromId);
        return data;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getRedPacketMsg() {
        return redPacketMsg;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public String getRedPacketFromId() {
        return redPacketFromId;
    }
}
