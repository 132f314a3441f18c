/*
 * Holds one page of live rooms together with its page info; each ListBean converts into the chat
 * room SDK's ChatRoomInfo, so a room can be handled like a chat room.
 */
package com.velrodex.easy.easyim.yxurs.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播列表
 */
public class LiveModel {
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    /** The page object of the list replies, as in FollowModel. */
    public static class PageBean extends FollowModel.PageBean {
    }

    public static class ListBean {
        private String roomid;
        private String name;
        private String creator;
        private String broadcasturl;
        private int onlineusercount;
        private String pic;
        private String liveType;
        private String pass;
        private String pprice;
        private int isfree;
        private int ispay;
        private int isAttention;

        /**
         * 聊天室信息，直播属性放在扩展字段里
         */
        public ChatRoomInfo getChatRoomInfo() {
            // Builds a new ChatRoomInfo on each call, with the standard fields copied straight
            // from the bean, so one result shares no state with another.
            ChatRoomInfo info = new ChatRoomInfo();
            info.setRoomId(roomid);
            info.setName(name);
            info.setCreator(creator);
            info.setBroadcastUrl(broadcasturl);
            info.setOnlineUserCount(onlineusercount);
            // Live-only fields go into the extension map under keys equal to their field names;
            // the int fields are boxed as Integer, so readers must cast them to Integer, not
            // String.
            Map<String, Object> extension = new HashMap<>();
            extension.put("pic", pic);
            extension.put("liveType", liveType);
            extension.put("pass", pass);
            extension.put("pprice", pprice);
            extension.put("isfree", isfree);
            extension.put("ispay", ispay);
            extension.put("isAttention", isAttention);
            info.setExtension(extension);
            return info;
        }
    }
}
