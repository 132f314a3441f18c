// Stand-in for the NIM SDK's message service: an in-process message store shared by every account, custom attachments kept packed as the transport would.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    /** Every message sent, in sending order, as its sender addressed it. */
    private static final List<MessageRecord> store = new ArrayList<>();
    /** Latest message time each account has acknowledged, per "reader\npeer". */
    private static final Map<String, Long> receipts = new HashMap<>();
    private static MsgAttachmentParser attachmentParser;
    private static long lastTime;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        MessageRecord sent = (MessageRecord) message;
        MessageRecord stored = sent.copy();
        synchronized (store) {
            sent.time = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        }
        stored.time = sent.time;
        stored.fromAccount = sent.fromAccount = NIMClient.getCurrentAccount();
        NimUserInfo sender = NIMClient.getService(UserService.class).getUserInfo(stored.fromAccount);
        stored.fromNick = sent.fromNick = sender == null ? null : sender.getName();
        if (stored.msgType == MsgTypeEnum.custom && stored.attachment != null) {
            stored.packedAttachment = stored.attachment.toJson(true);
            stored.attachment = null;
        }
        deliver(stored);
        return NimFuture.succeeded(null);
    }

    /** A custom message that the app's server sends on an account's behalf through the IM server API (the replacement backend's Backend.im). */
    public static void sendFromServer(String fromAccount, String fromNick, String sessionId, boolean team, String packedAttachment) {
        MessageRecord stored = new MessageRecord(null, sessionId, team ? SessionTypeEnum.Team : SessionTypeEnum.P2P, MsgTypeEnum.custom, null);
        stored.fromAccount = fromAccount;
        stored.fromNick = fromNick;
        stored.packedAttachment = packedAttachment;
        synchronized (store) {
            stored.time = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        }
        deliver(stored);
    }

    private static void deliver(MessageRecord stored) {
        synchronized (store) {
            store.add(stored);
        }
        List<String> receivers = new ArrayList<>();
        if (stored.sessionType == SessionTypeEnum.P2P) {
            receivers.add(stored.sessionId);
        } else {
            receivers.addAll(MsgServiceObserve.observingAccounts());
            receivers.remove(stored.fromAccount);
        }
        for (String receiver : receivers) {
            MsgServiceObserve.notifyReceiveMessage(receiver, Collections.<IMMessage>singletonList(viewOf(stored, receiver)));
        }
    }

    /** Up to limit messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) the anchor; an anchor at time 0 queries from the newest. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        String me = NIMClient.getCurrentAccount();
        boolean older = direction == QueryDirectionEnum.QUERY_OLD;
        long anchorTime = older && anchor.getTime() <= 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> page = new ArrayList<>();
        synchronized (store) {
            int size = store.size();
            for (int i = 0; i < size && page.size() < limit; i++) {
                MessageRecord record = store.get(older ? size - 1 - i : i);
                boolean inRange = older ? record.time < anchorTime : record.time > anchorTime;
                if (inRange && !record.uuid.equals(anchor.getUuid())
                        && inSession(record, me, anchor.getSessionId(), anchor.getSessionType())) {
                    page.add(viewOf(record, me));
                }
            }
        }
        if (older == asc) {
            Collections.reverse(page);
        }
        return NimFuture.succeeded(page);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        String me = NIMClient.getCurrentAccount();
        List<IMMessage> found = new ArrayList<>();
        synchronized (store) {
            for (MessageRecord record : store) {
                if (uuids.contains(record.uuid) && (me.equals(record.fromAccount) || me.equals(record.sessionId)
                        || record.sessionType == SessionTypeEnum.Team)) {
                    found.add(viewOf(record, me));
                }
            }
        }
        return NimFuture.succeeded(found);
    }

    /** Marks the session's messages up to this one as read by the signed-in account. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        String key = NIMClient.getCurrentAccount() + "\n" + sessionId;
        synchronized (store) {
            Long old = receipts.get(key);
            receipts.put(key, Math.max(old == null ? 0 : old, message.getTime()));
        }
        return NimFuture.succeeded(null);
    }

    /** The signed-in account's P2P messages from others that are newer than its receipt for their sender. */
    public int getTotalUnreadCount() {
        String me = NIMClient.getCurrentAccount();
        int unread = 0;
        synchronized (store) {
            for (MessageRecord record : store) {
                Long read = receipts.get(me + "\n" + record.fromAccount);
                if (record.sessionType == SessionTypeEnum.P2P && record.sessionId.equals(me)
                        && !record.fromAccount.equals(me) && (read == null || read < record.time)) {
                    unread++;
                }
            }
        }
        return unread;
    }

    /** Hands the notification to the observers of the account it is addressed to. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        notification.setFromAccount(NIMClient.getCurrentAccount());
        MsgServiceObserve.notifyCustomNotification(notification.getSessionId(), notification);
        return NimFuture.succeeded(null);
    }

    private static boolean inSession(MessageRecord record, String me, String sessionId, SessionTypeEnum type) {
        if (record.sessionType != type) {
            return false;
        }
        if (type != SessionTypeEnum.P2P) {
            return record.sessionId.equals(sessionId);
        }
        return me.equals(record.fromAccount) ? record.sessionId.equals(sessionId)
                : me.equals(record.sessionId) && record.fromAccount.equals(sessionId);
    }

    /** The message as reader sees it: direction, session id and read state from the reader's side, the attachment parsed from its packed form. */
    private static MessageRecord viewOf(MessageRecord record, String reader) {
        MessageRecord view = record.copy();
        boolean out = reader != null && reader.equals(record.fromAccount);
        view.direct = out ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        if (!out && record.sessionType == SessionTypeEnum.P2P) {
            view.sessionId = record.fromAccount;
        }
        if (out && record.sessionType == SessionTypeEnum.P2P) {
            Long read = receipts.get(record.sessionId + "\n" + reader);
            view.remoteRead = read != null && read >= record.time;
        }
        if (record.packedAttachment != null) {
            view.attachment = attachmentParser == null ? null : attachmentParser.parse(record.packedAttachment);
            view.packedAttachment = null;
        }
        return view;
    }
}
