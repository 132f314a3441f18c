// Stand-in part of the NIM SDK stand-in: a message as one account reads it from the in-memory store.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/**
 * Serves both as a stored entry and as a reader's view: a null uuid gets a random one, direction
 * starts as Out, and copy duplicates every field but shares the attachment object.
 */
class MessageRecord implements IMMessage {
    final String uuid;
    String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String fromAccount;
    String fromNick;
    final String content;
    long time;
    MsgAttachment attachment;
    /** The attachment as the transport carries it (custom messages). */
    String packedAttachment;
    boolean remoteRead;

    MessageRecord(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content) {
        this.uuid = uuid == null ? UUID.randomUUID().toString() : uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
    }

    MessageRecord copy() {
        MessageRecord copy = new MessageRecord(uuid, sessionId, sessionType, msgType, content);
        copy.direct = direct;
        copy.fromAccount = fromAccount;
        copy.fromNick = fromNick;
        copy.time = time;
        copy.attachment = attachment;
        copy.packedAttachment = packedAttachment;
        copy.remoteRead = remoteRead;
        return copy;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }
}
