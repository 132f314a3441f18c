/*
 * Base class for the app's custom message attachments. It keeps the type code and leaves reading
 * and writing of the fields to subclasses through parseData and packData. toJson wraps the
 * subclass data in the parser's envelope.
 */
package com.velrodex.easy.easyim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类：type 区分附件种类，data 为各附件自己的字段，
 * 打包为 {"type":type,"data":{...}}，由 CustomAttachParser 解析回来
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so sending and storing produce the same JSON.
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
