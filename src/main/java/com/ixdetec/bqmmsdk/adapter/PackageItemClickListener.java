package com.ixdetec.bqmmsdk.adapter;

import android.view.View;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

/** Tap on a package row. The SDK has no page for one package, so a tap opens nothing. */
class PackageItemClickListener implements View.OnClickListener {

    PackageItemClickListener(PackageDeleteAdapter adapter, EmojiPackage emojiPackage) {
    }

    @Override
    public void onClick(View v) {
    }
}
