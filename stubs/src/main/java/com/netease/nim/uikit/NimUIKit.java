// Stand-in for the NIM UIKit's entry point: the signed-in account, the app context, user info from the cache, the contact picker, message-item registration and the chat screens with the "+" actions the app hands in.
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgItemFactory;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUIKit {
    private static Context context;
    private static String account;
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;

    private static final UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NimUserInfoCache.getInstance().getUserInfo(account);
        }
    };

    /**
     * Only keeps the application context, falling back to the given context when that is null. The
     * real init also sets up the UIKit's caches and observers.
     */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static Context getContext() {
        return context;
    }

    /** Answers from the user-info cache. */
    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class).putExtra(ContactSelectActivity.EXTRA_OPTION, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgItemFactory.register(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        MsgItemFactory.registerTip(viewHolder);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        teamCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return teamCustomization;
    }

    /** Opens the chat with the account. */
    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    /** Opens the team's chat. */
    public static void startTeamSession(Context context, String tid) {
        MessageActivity.start(context, tid, SessionTypeEnum.Team);
    }
}
