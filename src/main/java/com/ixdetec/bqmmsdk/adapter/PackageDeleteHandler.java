package com.ixdetec.bqmmsdk.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

/**
 * Deletes the package a message carries, on the main thread: from the store, its quick emojis and
 * its row, then tells the keyboard and closes the progress dialog.
 */
class PackageDeleteHandler extends Handler {
    private final PackageDeleteAdapter adapter;

    PackageDeleteHandler(PackageDeleteAdapter adapter) {
        super(Looper.getMainLooper());
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        EmojiPackage emojiPackage = (EmojiPackage) msg.obj;
        adapter.bqmmInstance.deletePackage(emojiPackage);
        if (emojiPackage.getEmojis() != null) {
            adapter.removeQuickEmojis(emojiPackage.getEmojis());
        }
        adapter.packages.remove(emojiPackage);
        adapter.notifyDataSetChanged();
        adapter.sendRemoveBroadcast(emojiPackage.getGuid(), emojiPackage);
        adapter.progressDialog.dismiss();
    }
}
