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
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    /** Every message sent, in sending order, as its sender addressed it. */
    private static final List<MessageRecord> store = new ArrayList<>();
    /** Latest message time each account has read, per session as the reader sees it (key()). */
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
        stored.fromNick = fromNick;
        stored.packedAttachment = packedAttachment;
        deliverFromServer(stored, fromAccount);
    }

    /** A team notification (its text as content) that the IM server posts into the team's session. */
    public static void notifyTeam(String teamId, String fromAccount, String fromNick, String text) {
        MessageRecord stored = new MessageRecord(null, teamId, SessionTypeEnum.Team, MsgTypeEnum.notification, text);
        stored.fromNick = fromNick;
        deliverFromServer(stored, fromAccount);
    }

    private static void deliverFromServer(MessageRecord stored, String fromAccount) {
        stored.fromAccount = fromAccount;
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
            receivers.addAll(TeamService.membersOf(stored.sessionId));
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
        markRead(sessionId, SessionTypeEnum.P2P, message.getTime());
        return NimFuture.succeeded(null);
    }

    /** Marks every message of the session as read by the signed-in account (a P2P peer then sees its messages read, as the UIKit's chat sends a receipt on opening). */
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (store) {
            markRead(account, sessionType, lastTime);
        }
    }

    private static void markRead(String sessionId, SessionTypeEnum type, long time) {
        String key = key(NIMClient.getCurrentAccount(), sessionId, type);
        synchronized (store) {
            Long old = receipts.get(key);
            receipts.put(key, Math.max(old == null ? 0 : old, time));
        }
    }

    /** The count of messages from others that the signed-in account has not read, over all its sessions. */
    public int getTotalUnreadCount() {
        int unread = 0;
        for (RecentContact contact : recentContacts()) {
            unread += contact.getUnreadCount();
        }
        return unread;
    }

    /** The signed-in account's sessions (P2P ones it sent or got a message in, its teams'), newest first, each with its newest message and unread count. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimFuture.succeeded(recentContacts());
    }

    private static List<RecentContact> recentContacts() {
        String me = NIMClient.getCurrentAccount();
        Map<String, IMMessage> newest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        synchronized (store) {
            for (int i = store.size() - 1; i >= 0; i--) {
                MessageRecord record = store.get(i);
                boolean mine = record.sessionType == SessionTypeEnum.P2P ? me.equals(record.fromAccount) || me.equals(record.sessionId)
                        : TeamService.membersOf(record.sessionId).contains(me);
                if (!mine) {
                    continue;
                }
                String peer = record.sessionType == SessionTypeEnum.P2P && !me.equals(record.fromAccount) ? record.fromAccount : record.sessionId;
                String key = key(me, peer, record.sessionType);
                if (!newest.containsKey(key)) {
                    newest.put(key, viewOf(record, me));
                    unread.put(key, 0);
                }
                Long read = receipts.get(key);
                if (!me.equals(record.fromAccount) && (read == null || read < record.time)) {
                    unread.put(key, unread.get(key) + 1);
                }
            }
        }
        List<RecentContact> contacts = new ArrayList<>();
        for (Map.Entry<String, IMMessage> session : newest.entrySet()) {
            contacts.add(new RecentContact(session.getValue(), unread.get(session.getKey())));
        }
        return contacts;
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

    /** The receipts' key of a session as the reader sees it. */
    private static String key(String reader, String sessionId, SessionTypeEnum type) {
        return reader + "\n" + type + "\n" + sessionId;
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
            Long read = receipts.get(key(record.sessionId, reader, SessionTypeEnum.P2P));
            view.remoteRead = read != null && read >= record.time;
        }
        if (record.packedAttachment != null) {
            view.attachment = attachmentParser == null ? null : attachmentParser.parse(record.packedAttachment);
            view.packedAttachment = null;
        }
        return view;
    }
}
