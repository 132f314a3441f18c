/*
 * Carries a news message's title, link, publish time and icon as strings through the custom
 * attachment envelope, with parseData and packData using the same four keys. msgTime is a fifth
 * field kept only in memory. It is set from outside through setMsgTime and is never read from or
 * written to JSON.
 */
package com.velrodex.easy.easyim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 系统新闻消息：标题、链接、发布时间与图标；msgTime 为消息时间（毫秒），列表显示时设置，不随消息发送
 */
public class NewsOneAttachment extends CustomAttachment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_CREATETIME = "createtime";
    private static final String KEY_ICON = "icon";

    private String title;
    private String url;
    private String createtime;
    private String icon;
    /**
     * packData does not include this field, so a value set here is lost when the attachment is
     * serialized and parsed again.
     */
    private String msgTime;

    NewsOneAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_TITLE);
        url = data.getString(KEY_URL);
        createtime = data.getString(KEY_CREATETIME);
        icon = data.getString(KEY_ICON);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_URL, url);
        data.put(KEY_CREATETIME, createtime);
        data.put(KEY_ICON, icon);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
