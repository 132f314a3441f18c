// Stand-in for the NIM UIKit's avatar view: loads an account's avatar URL (from the user-info cache, else fetched) with Glide.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class HeadImageView extends ImageView {
    private static final int PLACEHOLDER = Color.LTGRAY;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(final String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        if (info != null || account == null) {
            doLoadImage(true, account, info == null ? null : info.getAvatar());
            return;
        }
        setImageDrawable(new ColorDrawable(PLACEHOLDER));
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo user) {
                doLoadImage(true, account, user == null ? null : user.getAvatar());
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** Shows the image at url, or the placeholder when there is none. */
    public void doLoadImage(boolean isRound, String account, String url) {
        ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER);
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(placeholder).into(this);
    }
}
