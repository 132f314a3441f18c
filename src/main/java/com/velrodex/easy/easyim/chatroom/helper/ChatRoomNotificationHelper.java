/*
 * Turns a chat room notification attachment into one display line. getNotificationText picks a
 * localized phrase by attachment type and joins it with the target nicknames from getTargetNicks,
 * which shows the current account as the localized "you" text. The buildText overloads concatenate
 * the non-empty parts with no separator. Types not listed fall back to the attachment's toString.
 */
package com.velrodex.easy.easyim.chatroom.helper;

import android.content.res.Resources;
import android.text.TextUtils;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import java.util.List;

public class ChatRoomNotificationHelper {
    public static String getNotificationText(ChatRoomNotificationAttachment attachment) {
        // A null attachment returns an empty string rather than throwing.
        if (attachment == null) {
            return "";
        }

        String text;
        // Target names are built for every type, including room-wide events such as close or
        // mute-all that never use them.
        String targets = getTargetNicks(attachment);
        Resources resources = DemoCache.getContext().getResources();

        // The switch builds three shapes. The member-in case puts the welcome phrase before the
        // names and the room phrase after them. Most cases give the names followed by a phrase,
        // and room-level events use the phrase alone. Example: targets "Ann,Bob" with phrase P
        // gives "Ann,BobP".
        switch (attachment.getType()) {
            case ChatRoomQueueChange:
                text = buildText(targets, resources.getString(R.string.list_have_change));
                break;

            case ChatRoomMemberIn:
                text = buildText(resources.getString(R.string.welcome), targets, resources.getString(R.string.come_in_live_room));
                break;
            case ChatRoomMemberExit:
                text = buildText(targets, resources.getString(R.string.leave_live_room));
                break;
            case ChatRoomMemberBlackAdd:
                text = buildText(targets, resources.getString(R.string.be_go_black_list));
                break;
            case ChatRoomMemberBlackRemove:
                text = buildText(targets, resources.getString(R.string.be_leave_black_list));
                break;
            case ChatRoomMemberMuteAdd:
                text = buildText(targets, resources.getString(R.string.be_not_talk));
                break;
            case ChatRoomMemberMuteRemove:
                text = buildText(targets, resources.getString(R.string.be_open_talk));
                break;
            case ChatRoomManagerAdd:
                text = buildText(targets, resources.getString(R.string.be_manager));
                break;
            case ChatRoomManagerRemove:
                text = buildText(targets, resources.getString(R.string.be_remove_manager));
                break;
            case ChatRoomCommonAdd:
                text = buildText(targets, resources.getString(R.string.be_set_normal));
                break;
            case ChatRoomCommonRemove:
                text = buildText(targets, resources.getString(R.string.be_remove_normal));
                break;
            case ChatRoomClose:
                text = buildText(resources.getString(R.string.live_room_be_close));
                break;
            case ChatRoomInfoUpdated:
                text = buildText(resources.getString(R.string.live_room_update));
                break;
            case ChatRoomMemberKicked:
                text = buildText(targets, resources.getString(R.string.be_shot_off_live_room));
                break;
            case ChatRoomMemberTempMuteAdd:
                text = buildText(targets, resources.getString(R.string.be_temporary_no_talk));
                break;
            case ChatRoomMemberTempMuteRemove:
                text = buildText(targets, resources.getString(R.string.be_remove_temporary_no_talk));
                break;
            case ChatRoomMyRoomRoleUpdated:
                text = buildText(targets, resources.getString(R.string.update_self_data));
                break;
            case ChatRoomRoomMuted:
                text = buildText(resources.getString(R.string.all_no_talk_manager_can_talk));
                break;
            case ChatRoomRoomDeMuted:
                text = buildText(resources.getString(R.string.remove_all_no_talk));
                break;
            default:
                // Unknown types show the attachment's toString output instead of a localized
                // phrase.
                text = attachment.toString();
                break;
        }

        return text;
    }

    /**
     * Walks the nickname list by index and reads the account at the same index, so the targets
     * list must be at least as long as the nickname list. Example: nicknames [Ann, Bob] with
     * accounts [me, bob], while logged in as me, gives the "you" text followed by ",Bob". A null
     * nickname list gives an empty string.
     */
    private static String getTargetNicks(ChatRoomNotificationAttachment attachment) {
        StringBuilder sb = new StringBuilder();
        List<String> accounts = attachment.getTargets();
        List<String> targets = attachment.getTargetNicks();
        if (attachment.getTargetNicks() != null) {
            for (int i = 0; i < targets.size(); i++) {
                sb.append(DemoCache.getAccount().equals(accounts.get(i)) ? DemoCache.getContext().getString(R.string.you) : targets.get(i));
                sb.append(",");
            }
            // Drops the trailing comma the loop leaves; the length check stops an empty list from
            // deleting from an empty buffer.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * pre, targets and operate are appended in that order, each only when non-empty, with nothing
     * between them, so all-empty input yields an empty string.
     */
    private static String buildText(String pre, String targets, String operate) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pre)) {
            sb.append(pre);
        }

        if (!TextUtils.isEmpty(targets)) {
            sb.append(targets);
        }

        if (!TextUtils.isEmpty(operate)) {
            sb.append(operate);
        }

        return sb.toString();
    }

    /**
     * Both shorter overloads pass null for the missing leading parts, which the three-part version
     * skips.
     */
    private static String buildText(String targets, String operate) {
        return buildText(null, targets, operate);
    }

    private static String buildText(String operate) {
        return buildText(null, operate);
    }
}
