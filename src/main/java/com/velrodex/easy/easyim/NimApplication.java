/*
 * Starts the app in one fixed order. It records the instance and context, starts the Sugar
 * database, the NIM client with any saved login and the UI kit, and then registers custom message
 * attachments with their views, the session "+" actions, the picture scanner and the network
 * helper. getLoginInfo runs as an argument to NIMClient.init and fills DemoCache first, so the
 * account check at the end sees a restored login. The profile is then fetched in the background.
 * The class also offers one reused Toast and a string lookup to other classes.
 */
package com.velrodex.easy.easyim;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.activity.WatchMessagePictureActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orm.SugarContext;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.session.extension.CustomAttachParser;
import com.velrodex.easy.easyim.session.extension.AAAttachment;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.session.extension.RedPacketTipAttachment;
import com.velrodex.easy.easyim.session.extension.TransOutAttachment;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderAA;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderRedPacket;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderTipRp;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderTransfer;
import com.velrodex.easy.easyim.yxurs.activity.AAGetMoneyActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxQRcodeActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSendOriRedPactActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxSendRedPacketGroupActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferSendActivity;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.scan.ScanPictureUtil;

import java.util.ArrayList;

public class NimApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static NimApplication instance;

    /**
     * Created on the first showToastOne call and reused after that.
     */
    private Toast toast;

    public static NimApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run during the rest of onCreate can already reach the application
        // through getInstance.
        instance = this;
        // Comes before the SDK setup so that DemoCache.getContext is ready for anything that setup
        // calls.
        DemoCache.setContext(this);
        SugarContext.init(this);
        // getLoginInfo returns null when no complete saved login exists, and NIMClient then starts
        // without signing in.
        NIMClient.init(this, getLoginInfo(), new SDKOptions());
        NimUIKit.init(this);
        // 自定义消息：附件解析器与消息项
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Each custom attachment class is paired with the view holder that draws it in the message
        // list.
        NimUIKit.registerMsgItemViewHolder(RedPacketTipAttachment.class, MsgViewHolderTipRp.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketOutAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(AAAttachment.class, MsgViewHolderAA.class);
        NimUIKit.registerMsgItemViewHolder(TransOutAttachment.class, MsgViewHolderTransfer.class);
        // Registers the same action lists for every single-chat and team session through the UI
        // kit's common customizations.
        registerSessionActions();
        WatchMessagePictureActivity.registerScanner(ScanPictureUtil.class);
        YxNetUtil.getInstance().initYxNetUtil(this);
        // DemoCache holds an account here only when getLoginInfo found both a saved account and a
        // saved token.
        if (DemoCache.getAccount() != null) {
            NimUIKit.setAccount(DemoCache.getAccount());
            // Runs asynchronously, so the profile and pay flag stay empty until the server
            // answers.
            loadUserInfo();
        }
    }

    /**
     * 会话界面“+”中的操作：单聊为红包、转账、AA 收款、图片，群聊为红包、AA 收款、群二维码、图片
     */
    private static void registerSessionActions() {
        // One ImageAction instance is shared by both lists, always as the last entry.
        BaseAction image = new ImageAction(R.string.select_picture);
        SessionCustomization p2p = new SessionCustomization();
        p2p.actions = new ArrayList<>();
        // Each action opens its screen with the activity and account that BaseAction provides for
        // the current session.
        p2p.actions.add(new BaseAction(R.string.mobile_yx_red_package) {
            @Override
            public void onClick() {
                YxSendOriRedPactActivity.start(getActivity(), getAccount());
            }
        });
        p2p.actions.add(new BaseAction(R.string.title_trans) {
            @Override
            public void onClick() {
                YxTransferSendActivity.start(getActivity(), getAccount());
            }
        });
        p2p.actions.add(new BaseAction(R.string.aa_get_money) {
            @Override
            public void onClick() {
                // The single-chat AA screen gets an extra "0" argument that the team action leaves
                // out.
                AAGetMoneyActivity.start(getActivity(), getAccount(), "0");
            }
        });
        p2p.actions.add(image);
        NimUIKit.setCommonP2PSessionCustomization(p2p);

        SessionCustomization team = new SessionCustomization();
        team.actions = new ArrayList<>();
        team.actions.add(new BaseAction(R.string.mobile_yx_red_package) {
            @Override
            public void onClick() {
                YxSendRedPacketGroupActivity.start(getActivity(), getAccount());
            }
        });
        team.actions.add(new BaseAction(R.string.aa_get_money) {
            @Override
            public void onClick() {
                AAGetMoneyActivity.start(getActivity(), getAccount());
            }
        });
        team.actions.add(new BaseAction(R.string.team_qr_code) {
            @Override
            public void onClick() {
                // Opens the QR screen with type 1 and the session account as the string to encode.
                getActivity().startActivity(new Intent(getActivity(), YxQRcodeActivity.class)
                        .putExtra("type", 1).putExtra("qrStr", getAccount()));
            }
        });
        team.actions.add(image);
        NimUIKit.setCommonTeamSessionCustomization(team);
    }

    /**
     * 自动登录：使用上次登录保存的帐号与 token
     */
    private LoginInfo getLoginInfo() {
        // Read before DemoCache.clear so the saved values are not affected by it.
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Clears any earlier account before deciding, so a failed check leaves the account null.
        DemoCache.clear();
        // Both values must be non-empty: a saved account with an empty token returns null and
        // leaves no account in DemoCache.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * 登录后获取自己的资料：头像、昵称、是否设置了支付密码
     */
    private void loadUserInfo() {
        // The result is cached only when the server returns a user; on failure the profile stays
        // null and the pay flag stays false.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(DemoCache.getAccount(), new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo user, Throwable exception) {
                if (user != null) {
                    DemoCache.setUserInfo(user);
                    OtherDataModle data = ToolsUtils.getOtherDataNew(user);
                    // True only when the extension data parses and its isSetPay is exactly "1";
                    // any other value, including null data, gives false.
                    DemoCache.setHavePayPsd(data != null && "1".equals(data.getIsSetPay()));
                }
            }
        });
    }

    /**
     * 单个复用的 Toast，新的提示替换正在显示的提示
     */
    public void showToastOne(int resId) {
        // Reusing the same Toast replaces its text in place instead of queueing a new toast behind
        // the one on screen.
        if (toast == null) {
            toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    /**
     * Lets other classes get a string through getInstance() without having a Context.
     */
    public String getStringM(int resId) {
        return getString(resId);
    }
}
