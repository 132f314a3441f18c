/*
 * Lists recent sessions in an ArrayAdapter whose rows show the session name from MessageHelper, a
 * digest of the last message and an unread badge. refresh queries recent contacts from MsgService
 * and replaces the adapter contents. For one-to-one contacts missing from NimUserInfoCache, it
 * then fetches their profiles and redraws the rows. refresh runs again on each received message
 * and on each resume once loaded. The message observer is registered in onInit and removed in
 * onDestroy, and tapping a row opens a team or one-to-one session according to the contact's type.
 */
package com.velrodex.easy.easyim.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.helper.MessageHelper;
import com.velrodex.easy.easyim.main.model.MainTab;
import com.velrodex.easy.easyim.main.reminder.ReminderSettings;
import com.velrodex.easy.easyim.session.extension.AAAttachment;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.session.extension.RedPacketTipAttachment;
import com.velrodex.easy.easyim.session.extension.TransOutAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人列表 Tab：会话名称、最后一条消息的内容或摘要、未读数；收到消息时刷新，点击进入会话
 */
public class SessionListFragment extends MainTabFragment {

    /**
     * Null until onInit runs on the tab's first selection; onResume checks it so nothing refreshes
     * before then.
     */
    private ArrayAdapter<RecentContact> adapter;

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    public SessionListFragment() {
        setContainerId(MainTab.RECENT_CONTACTS.fragmentId);
    }

    @Override
    protected void onInit() {
        ListView list = findView(R.id.session_list_view);
        list.setEmptyView(findView(R.id.session_list_empty_text));
        // The base ArrayAdapter writes toString() into session_name, and getView then overwrites
        // it with the real name.
        adapter = new ArrayAdapter<RecentContact>(getActivity(), R.layout.session_list_item, R.id.session_name) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                RecentContact contact = getItem(position);
                ((TextView) row.findViewById(R.id.session_name)).setText(MessageHelper.getName(contact.getContactId(), contact.getSessionType()));
                ((TextView) row.findViewById(R.id.session_digest)).setText(digest(contact));
                TextView unread = (TextView) row.findViewById(R.id.session_unread);
                // The text comes from the display rule while visibility uses the raw count, so a
                // row with 0 unread has no badge.
                unread.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(contact.getUnreadCount())));
                unread.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter, so the position maps to the list as refresh last replaced it.
                RecentContact contact = adapter.getItem(position);
                if (contact.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), contact.getContactId());
                } else {
                    NimUIKit.startP2PSession(getActivity(), contact.getContactId());
                }
            }
        });
        // Registered only after the adapter exists, because refresh writes into it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        // First load; later loads come from the observer and from onResume.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until onInit, so this skips refreshing before the tab has loaded.
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroy();
    }

    /**
     * 重新读取最近会话；没有资料的单聊对方先取资料，取到后刷新名称
     */
    private void refresh() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                // Skips a failed query, and also a reply that arrives after the fragment has left
                // its activity.
                if (contacts == null || getActivity() == null) {
                    return;
                }
                // clear then addAll replaces the whole list; with the adapter's default settings
                // each call notifies the list.
                adapter.clear();
                adapter.addAll(contacts);
                List<String> unknown = new ArrayList<>();
                for (RecentContact contact : contacts) {
                    // Team sessions are not checked here, only one-to-one contacts with no cached
                    // profile.
                    if (contact.getSessionType() == SessionTypeEnum.P2P && NimUserInfoCache.getInstance().getUserInfo(contact.getContactId()) == null) {
                        unknown.add(contact.getContactId());
                    }
                }
                if (!unknown.isEmpty()) {
                    // All unknown accounts go in one batch: three unnamed contacts give a single
                    // fetch of three ids.
                    NIMClient.getService(UserService.class).fetchUserInfo(unknown).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                            // Redraws whatever the result code, so getView runs again and reads
                            // each name anew.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * 最后一条消息的摘要：自定义消息与图片显示其类型，其他显示内容
     */
    private String digest(RecentContact contact) {
        MsgAttachment attachment = contact.getAttachment();
        // The checks run in order (red packet types, then transfer, then AA, then image), and the
        // first match picks the label; 0 means no label applies.
        int type = attachment instanceof RedPacketOutAttachment || attachment instanceof RedPacketTipAttachment ? R.string.mobile_yx_red_package
                : attachment instanceof TransOutAttachment ? R.string.title_trans
                : attachment instanceof AAAttachment ? R.string.aa_get_money
                : contact.getMsgType() == MsgTypeEnum.image ? R.string.session_digest_picture : 0;
        // A labelled type becomes its string in square brackets, so an image message gives the
        // picture label in brackets; any other message returns its content as is.
        return type == 0 ? contact.getContent() : "[" + getString(type) + "]";
    }
}
