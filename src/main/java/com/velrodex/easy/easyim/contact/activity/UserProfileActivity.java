/*
 * Shows another user's profile. start passes the account in the intent, and onCreate shows the
 * avatar and account at once. It then asks NimUserInfoCache for the remote record and fills in the
 * name and signature when that record arrives.
 */
package com.velrodex.easy.easyim.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrodex.easy.easyim.R;

/**
 * 用户资料：头像、昵称、帐号、签名
 */
public class UserProfileActivity extends UI {
    /**
     * Intent key shared by start and onCreate.
     */
    private static final String EXTRA_ACCOUNT = "account";

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.user_profile;
        setToolBar(R.id.toolbar, options);

        // Comes from the intent built by start; an intent without this extra gives null.
        final String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        ((HeadImageView) findView(R.id.user_head_image)).loadBuddyAvatar(account);
        ((TextView) findView(R.id.user_account)).setText(account);
        // Name and signature come only from this remote fetch, so they stay as the layout has them
        // until the callback runs.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo user, Throwable exception) {
                // A failed fetch leaves user null, and the name and signature fields are then left
                // untouched.
                if (user != null) {
                    ((TextView) findView(R.id.user_name)).setText(user.getName());
                    ((TextView) findView(R.id.user_signature)).setText(user.getSignature());
                }
            }
        });
    }
}
