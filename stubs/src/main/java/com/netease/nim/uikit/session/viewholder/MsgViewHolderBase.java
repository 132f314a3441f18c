// Stand-in for the NIM UIKit's message-item base: the hooks a message view holder fills in; MsgItemFactory creates, binds and clicks it.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The item's view, holding the inflated content layout. */
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /** Background of a received message's content, 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** Background of a sent message's content, 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    /** A centred item (no side, no background). */
    protected boolean isMiddleItem() {
        return false;
    }
}
