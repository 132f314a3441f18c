// Stand-in for the NIM UIKit's chat screen (P2P and team): the session's messages in order, custom ones through their
// registered items (MsgItemFactory), the others as a plain line, a picture's line opening the picture viewer; "+" offers
// the actions that the app handed in. Showing the messages marks the session read.
package com.netease.nim.uikit.session.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.viewholder.MsgItemFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends UI {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";

    public static void start(Context context, String account, SessionTypeEnum type) {
        context.startActivity(new Intent(context, MessageActivity.class).putExtra(EXTRA_ACCOUNT, account).putExtra(EXTRA_TYPE, type));
    }

    private String account;
    private SessionTypeEnum type;
    private List<BaseAction> actions = new ArrayList<>();
    /** The message items, oldest first (android.R.id.list). */
    private LinearLayout messages;

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> arrived) {
            for (IMMessage message : arrived) {
                if (message.getSessionType() == type && message.getSessionId().equals(account)) {
                    load();
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        type = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        SessionCustomization customization = type == SessionTypeEnum.P2P
                ? NimUIKit.getCommonP2PSessionCustomization() : NimUIKit.getCommonTeamSessionCustomization();
        if (customization != null && customization.actions != null) {
            actions = customization.actions;
        }
        setTitle(type == SessionTypeEnum.P2P ? NimUserInfoCache.getInstance().getUserDisplayName(account)
                : TeamDataCache.getInstance().getTeamName(account));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        messages.setId(android.R.id.list);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button plus = new Button(this);
        plus.setText("+");
        plus.setId(android.R.id.button1);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActions();
            }
        });
        root.addView(plus);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        load();
    }

    @Override
    protected void onPause() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onPause();
    }

    private void showActions() {
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(actions.get(i).getTitleId());
        }
        new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseAction action = actions.get(which);
                action.setContainer(MessageActivity.this, account, type);
                action.onClick();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseAction action : actions) {
            action.setContainer(this, account, type);
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account, type, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                if (result == null || isDestroyedCompatible()) {
                    return;
                }
                messages.removeAllViews();
                for (IMMessage message : result) {
                    messages.addView(itemOf(message));
                }
                NIMClient.getService(MsgService.class).clearUnreadCount(account, type);
            }
        });
    }

    /** The registered item of the message, else a line with the sender and the text (or the message type). */
    private View itemOf(IMMessage message) {
        if (MsgItemFactory.holderFor(message) != null) {
            return MsgItemFactory.createAndBind(this, message);
        }
        TextView line = new TextView(this);
        String from = message.getFromNick() == null ? message.getFromAccount() : message.getFromNick();
        line.setText(from + ": " + (message.getContent() == null ? "[" + message.getMsgType() + "]" : message.getContent()));
        if (message.getAttachment() instanceof ImageAttachment) {
            final String path = ((ImageAttachment) message.getAttachment()).getPath();
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MessageActivity.this, WatchMessagePictureActivity.class)
                            .putExtra(WatchMessagePictureActivity.EXTRA_FILE_PATH, path));
                }
            });
        }
        return line;
    }
}
