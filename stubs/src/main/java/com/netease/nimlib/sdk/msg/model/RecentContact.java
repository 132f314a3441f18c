// Stand-in for the NIM SDK's recent session: a session of the signed-in account with its newest message and the count of messages it has not read.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final IMMessage newest;
    private final int unreadCount;

    public RecentContact(IMMessage newest, int unreadCount) {
        this.newest = newest;
        this.unreadCount = unreadCount;
    }

    /** The peer's account (P2P) or the team id. */
    public String getContactId() {
        return newest.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return newest.getSessionType();
    }

    public MsgTypeEnum getMsgType() {
        return newest.getMsgType();
    }

    public String getContent() {
        return newest.getContent();
    }

    public MsgAttachment getAttachment() {
        return newest.getAttachment();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
