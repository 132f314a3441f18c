/*
 * Turns the JSON of a custom message attachment into the matching CustomAttachment subclass, and
 * builds that JSON when an attachment is serialized. parse reads the integer type, picks a
 * subclass, and hands the nested data object to that subclass's fromJson. CustomAttachment.toJson
 * calls packData here to produce the envelope. Both directions share the type constants, so a new
 * attachment kind needs a constant, a case in the switch and a subclass.
 */
package com.velrodex.easy.easyim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器（启动时注册到 MsgService）：{"type":TYPE_*,"data":{...}} 解析为对应的附件
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Type codes written into the envelope's type field; each must stay distinct because the
     * switch dispatches on it.
     */
    public static final int TYPE_RED_PACKET = 1;
    public static final int TYPE_RED_PACKET_TIP = 2;
    public static final int TYPE_TRANS_OUT = 3;
    public static final int TYPE_AA = 4;
    public static final int TYPE_NEWS_ONE = 5;

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue gives 0 when the key is missing, and 0 matches no case, so such JSON
            // yields a null attachment.
            int type = object.getIntValue(KEY_TYPE);
            switch (type) {
                case TYPE_RED_PACKET:
                    attachment = new RedPacketOutAttachment(type);
                    break;
                case TYPE_RED_PACKET_TIP:
                    attachment = new RedPacketTipAttachment(type);
                    break;
                case TYPE_TRANS_OUT:
                    attachment = new TransOutAttachment(type);
                    break;
                case TYPE_AA:
                    attachment = new AAAttachment(type);
                    break;
                case TYPE_NEWS_ONE:
                    attachment = new NewsOneAttachment(type);
                    break;
                // An unknown type leaves attachment null, and the method returns null instead of
                // throwing.
                default:
                    break;
            }
            if (attachment != null) {
                // A missing data object reaches fromJson as null, which skips parsing and leaves
                // every field null.
                attachment.fromJson(object.getJSONObject(KEY_DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    /**
     * Builds the envelope string. For example, type 4 with data {"aaId":"7"} gives
     * {"type":4,"data":{"aaId":"7"}}. With null data the data key is left out, which parse then
     * turns into an attachment with no fields set.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
