// Stand-in for the NIM UIKit's contact picker: a plain list of the signed-in user's friends (from the backend) or teams; returns the picked ids as "RESULT_DATA".
package com.netease.nim.uikit.contact_selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends UI {
    public static final String EXTRA_OPTION = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        BUDDY, TEAM
    }

    public static class Option implements Serializable {
        public String title;
        public ContactSelectType type = ContactSelectType.BUDDY;
        public boolean multi = true;
        public int maxSelectNum = Integer.MAX_VALUE;
    }

    /** Opens the picker; the picked ids come back to the activity under requestCode. */
    public static void startActivityForResult(Activity activity, Option option, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ContactSelectActivity.class).putExtra(EXTRA_OPTION, option), requestCode);
    }

    private Option option;
    private ListView list;
    private final ArrayList<String> ids = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (Option) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            option = new Option();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(option.title);
        root.addView(title);
        list = new ListView(this);
        list.setChoiceMode(option.multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setVisibility(option.multi ? View.VISIBLE : View.GONE);
        root.addView(ok);
        setContentView(root);
        setTitle(option.title);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!option.multi) {
                    finishWith(new ArrayList<>(ids.subList(position, position + 1)));
                } else if (list.getCheckedItemCount() > option.maxSelectNum) {
                    list.setItemChecked(position, false);
                    showToast(String.valueOf(option.maxSelectNum));
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < ids.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(ids.get(i));
                    }
                }
                finishWith(picked);
            }
        });
        load();
    }

    private void load() {
        if (option.type == ContactSelectType.TEAM) {
            for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                ids.add(team.getId());
                labels.add(team.getName());
            }
            show();
            return;
        }
        NIMClient.getService(FriendService.class).fetchFriends().setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> friends, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && friends != null) {
                    for (NimUserInfo friend : friends) {
                        ids.add(friend.getAccount());
                        labels.add(NimUserInfoCache.getInstance().getUserDisplayName(friend.getAccount()));
                    }
                }
                show();
            }
        });
    }

    private void show() {
        list.setAdapter(new ArrayAdapter<>(this, option.multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, labels));
    }

    private void finishWith(ArrayList<String> picked) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_DATA, picked));
        finish();
    }
}
