/*
 * A tab page that fetches the friend list from the IM FriendService on its first load. It shows
 * each friend's display name in a plain list and opens a one-to-one chat for the tapped row. The
 * empty-view text shows while the list has no adapter or no rows.
 */
package com.velrodex.easy.easyim.main.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.model.MainTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 Tab：好友列表，点击进入单聊
 */
public class ContactListFragment extends MainTabFragment {

    public ContactListFragment() {
        // The container id comes from MainTab, so the fragment goes into the view MainActivity
        // shows for this tab.
        setContainerId(MainTab.CONTACT.fragmentId);
    }

    @Override
    protected void onInit() {
        final ListView list = findView(R.id.contacts_list_view);
        list.setEmptyView(findView(R.id.contacts_list_empty_text));
        NIMClient.getService(FriendService.class).fetchFriends().setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, final List<NimUserInfo> friends, Throwable exception) {
                // Skips a failed fetch, and also a result that arrives after the fragment has left
                // its activity.
                if (friends == null || getActivity() == null) {
                    return;
                }
                // names follows the same order as friends, so a row position indexes friends
                // directly in the click handler.
                List<String> names = new ArrayList<>();
                for (NimUserInfo friend : friends) {
                    names.add(NimUserInfoCache.getInstance().getUserDisplayName(friend.getAccount()));
                }
                // The adapter is set once per load; this fragment makes no later refresh of the
                // list.
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NimUIKit.startP2PSession(getActivity(), friends.get(position).getAccount());
                    }
                });
            }
        });
    }
}
