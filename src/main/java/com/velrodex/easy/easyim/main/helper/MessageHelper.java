/*
 * Static helpers that turn IM sessions and system messages into display text, reading names from
 * the NIM user and team caches and strings from resources through DemoCache's context.
 * getVerifyNotificationText builds a line for a team or friend system message,
 * isVerifyMessageNeedDeal decides whether the message still waits for the user's accept or reject,
 * and getVerifyNotificationDealResult labels its current status. The methods keep no state of
 * their own, so each call reflects whatever the caches hold at that moment.
 */
package com.velrodex.easy.easyim.main.helper;

import android.content.res.Resources;
import android.text.TextUtils;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

public class MessageHelper {
    /**
     * 获取联系人显示名称
     *
     * @param account
     * @param sessionType
     * @return
     */
    public static String getName(String account, SessionTypeEnum sessionType) {
        // The account is read as a user id for P2P sessions and as a team id for Team sessions;
        // any other session type gets the account back unchanged.
        if (sessionType == SessionTypeEnum.P2P) {
            return NimUserInfoCache.getInstance().getUserDisplayName(account);
        } else if (sessionType == SessionTypeEnum.Team) {
            return TeamDataCache.getInstance().getTeamName(account);
        } else {
            return account;
        }
    }

    /**
     * 获取验证类消息通知内容
     * @param message
     * @return
     */

    public static String getVerifyNotificationText(SystemMessage message) {
        StringBuilder notificationText = new StringBuilder();
        Resources resources = DemoCache.getContext().getResources();
        // Computed for every message, but only the decline and reject branches below use it.
        String fromAccount = NimUserInfoCache.getInstance().getUserDisplayNameYou(message.getFromAccount());
        Team team = TeamDataCache.getInstance().getTeamById(message.getTargetId());
        // When the team cache has no entry for the target id, a Team carried as the attachment is
        // used; if neither exists, the raw target id stands in as the team name.
        if (team == null && message.getAttachObject() != null && message.getAttachObject() instanceof Team) {
            team = (Team) message.getAttachObject();
        }
        String teamName = "";
        if (team == null) {
            teamName = message.getTargetId();
        } else {
            teamName = team.getName();
        }

        // Each branch joins resource strings with the team name or sender name; message types not
        // listed here produce an empty string.
        if (message.getType() == SystemMessageType.TeamInvite) {
            notificationText.append(resources.getString(R.string.invitation))
                    .append(resources.getString(R.string.you))
                    .append(resources.getString(R.string.join_group))
                    .append(teamName);
        } else if (message.getType() == SystemMessageType.DeclineTeamInvite) {
            notificationText.append(fromAccount)
                    .append(resources.getString(R.string.refuse_group))
                    .append(teamName)
                    .append(resources.getString(R.string.invitation));
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            notificationText.append(resources.getString(R.string.apply_group))
                    .append(teamName);
        } else if (message.getType() == SystemMessageType.RejectTeamApply) {
            notificationText.append(fromAccount)
                    .append(resources.getString(R.string.refused_join_group))
                    .append(teamName)
                    .append(resources.getString(R.string.d_refuse));
        } else if (message.getType() == SystemMessageType.AddFriend) {
            // Relies on an AddFriend message carrying an AddFriendNotify attachment; a null
            // attachment or an unmatched event leaves the text empty.
            AddFriendNotify attachData = (AddFriendNotify)message.getAttachObject();
            if (attachData != null) {
                // 对方直接加你为好友
                if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    notificationText.append(resources.getString(R.string.add_by_friend));
                }
                // 对方通过了你的好友验证请求
                else if (attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                    notificationText.append(resources.getString(R.string.notice_by_friend));
                }
                // 对方拒绝了你的好友验证请求
                else if (attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    notificationText.append(resources.getString(R.string.refuse_by_friend));
                }
                // 对方请求添加好友
                else if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    // The requester's note follows a full-width colon only when the content is
                    // non-empty, so null or "" content gives just the request string.
                    notificationText.append(resources.getString(R.string.request_by_friend) + (TextUtils.isEmpty(message.getContent()) ? "" : "：" + message.getContent()));
                }
            }
        }
        return notificationText.toString();
    }

    /**
     * Returns true only for a pending friend verification request, a team invite or a team join
     * application; direct adds, accepted or rejected friend requests, other friend events,
     * AddFriend messages without an attachment and every other type return false.
     */
    public static boolean isVerifyMessageNeedDeal(SystemMessage message) {
        // This initial true is always overwritten by one of the branches below.
        boolean isVerifyMessageNeedDeal = true; //默认都需要处理
        if (message.getType() == SystemMessageType.AddFriend) {
            if (message.getAttachObject() != null) {
                AddFriendNotify attachData = (AddFriendNotify)message.getAttachObject();
                // 对方直接加你为好友
                if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    isVerifyMessageNeedDeal = false;
                }
                // 对方通过了你的好友验证请求
                else if (attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                    isVerifyMessageNeedDeal = false;
                }
                // 对方拒绝了你的好友验证请求
                else if (attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    isVerifyMessageNeedDeal = false;
                }
                // 对方请求添加好友
                else if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    isVerifyMessageNeedDeal = true;
                } else {
                    isVerifyMessageNeedDeal = false;
                }
            } else {
                isVerifyMessageNeedDeal = false;
            }
        } else {
            if (message.getType() == SystemMessageType.TeamInvite || message.getType() == SystemMessageType.ApplyJoinTeam) {
                isVerifyMessageNeedDeal = true;
            } else {
                isVerifyMessageNeedDeal = false;
            }
        }
        return isVerifyMessageNeedDeal;
    }

    /**
     * 获取验证类消息通知当前状态
     * @param message
     * @return
     */
    public static String getVerifyNotificationDealResult(SystemMessage message) {
        String result = "";
        Resources resources = DemoCache.getContext().getResources();
        // Any status other than the four listed, including null, falls through to the untreated
        // label.
        if (message.getStatus() == SystemMessageStatus.passed) {
            result = resources.getString(R.string.already_agreed);
        } else if (message.getStatus() == SystemMessageStatus.declined) {
            result = resources.getString(R.string.alreadu_refuse);
        } else if (message.getStatus() == SystemMessageStatus.ignored) {
            result = resources.getString(R.string.alreadu_ignore);
        } else if (message.getStatus() == SystemMessageStatus.expired) {
            result = resources.getString(R.string.alreadu_be_overdue);
        } else {
            result = resources.getString(R.string.untreated);
        }
        return result;
    }
}
