/*
 * Maps the four account and nickname strings of a red packet claim notice to and from the data
 * object of the custom attachment envelope. Fields are read with getString, so an absent key gives
 * null. The keys go on the wire exactly as spelled here, including reciver, so each constant must
 * match the key other senders use; renaming one leaves that field null on parse.
 */
package com.velrodex.easy.easyim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 领取红包提示：toid 为红包主人的帐号，fromid 为领取人的帐号；
 * sender 为领取人的昵称，reciver 为红包主人的昵称
 */
public class RedPacketTipAttachment extends CustomAttachment {

    private static final String KEY_TO_ID = "toid";
    private static final String KEY_FROM_ID = "fromid";
    private static final String KEY_SENDER = "sender";
    private static final String KEY_RECIVER = "reciver";

    private String toid;
    private String fromid;
    private String sender;
    private String reciver;

    RedPacketTipAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        toid = data.getString(KEY_TO_ID);
        fromid = data.getString(KEY_FROM_ID);
        sender = data.getString(KEY_SENDER);
        reciver = data.getString(KEY_RECIVER);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TO_ID, toid);
        data.put(KEY_FROM_ID, fromid);
        data.put(KEY_SENDER, sender);
        data.put(KEY_RECIVER, reciver);
        return data;
    }

    public String getToid() {
        return toid;
    }

    public String getFromid() {
        return fromid;
    }

    public String getSender() {
        return sender;
    }

    public String getReciver() {
        return reciver;
    }
}
