// Stand-in for the NIM UIKit's message list: picks the view holder registered for a message, inflates and binds it and hands it the item's clicks.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgItemFactory {
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> holders = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> tipHolder;

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        holders.put(attach, viewHolder);
    }

    public static void registerTip(Class<? extends MsgViewHolderBase> viewHolder) {
        tipHolder = viewHolder;
    }

    /** The holder registered for the message: the tip holder for tip messages, else the one of its attachment's class (or a superclass); null if none. */
    public static Class<? extends MsgViewHolderBase> holderFor(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipHolder;
        }
        for (Class<?> type = message.getAttachment() == null ? null : message.getAttachment().getClass();
             type != null; type = type.getSuperclass()) {
            if (holders.containsKey(type)) {
                return holders.get(type);
            }
        }
        return null;
    }

    /**
     * The message's item view: its registered holder is created, its content layout inflated into a frame,
     * view/message/context set, inflateContentView and bindContentView called; a click on the frame calls
     * onItemClick and a long click onItemLongClick. The holder is the frame's tag.
     */
    public static View createAndBind(Context context, IMMessage message) {
        Class<? extends MsgViewHolderBase> type = holderFor(message);
        if (type == null) {
            throw new IllegalArgumentException("no message item registered for " + message.getMsgType() + " / " + message.getAttachment());
        }
        final MsgViewHolderBase holder;
        try {
            holder = type.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance((Object) null);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
        FrameLayout frame = new FrameLayout(context);
        LayoutInflater.from(context).inflate(holder.getContentResId(), frame, true);
        if (!holder.isMiddleItem()) {
            int background = message.getDirect() == MsgDirectionEnum.Out ? holder.rightBackground() : holder.leftBackground();
            if (background != 0) {
                frame.getChildAt(0).setBackgroundResource(background);
            }
        }
        holder.context = context;
        holder.message = message;
        holder.view = frame;
        holder.inflateContentView();
        holder.bindContentView();
        frame.setTag(holder);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onItemClick();
            }
        });
        frame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return holder.onItemLongClick();
            }
        });
        return frame;
    }
}
