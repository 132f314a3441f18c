/*
 * Binds chat room entries to rows of the chat_room_item layout. Each row shows the cover image
 * from the room extension's "pic" entry, the room name, and an online count shortened at ten
 * thousand. The adapter is created with no initial data.
 */
package com.velrodex.easy.easyim.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.Map;

public class ChatRoomsAdapter extends BaseQuickAdapter<ChatRoomInfo, BaseViewHolder> {
    /**
     * Counts at or above this are shown in units of ten thousand with one decimal place.
     */
    private static final int COUNT_LIMIT = 10000;

    public ChatRoomsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.chat_room_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomInfo room, int position, boolean isScrolling) {
        // A null entry returns early, leaving whatever the recycled row last showed.
        if (room == null) {
            return;
        }
        holder.getConvertView().setBackgroundResource(R.drawable.list_item_bg_selecter);
        ImageViewEx coverImage = holder.getView(R.id.cover_image);
        Map<String, Object> map = room.getExtension();
        // The cover image view is cleared first, and a load still running for the previous room
        // is cancelled, so a missing or empty "pic" entry leaves it blank.
        Glide.clear(coverImage);
        coverImage.setImageDrawable(null);
        if (map != null) {
            String pic = (String) map.get("pic");
            if (pic != null && !"".equals(pic)) {
                GlideUtils.loadImage(holder.getContext(), pic, coverImage);
            }
        }
        holder.setText(R.id.tv_name, room.getName());
        TextView onlineCountText = holder.getView(R.id.tv_online_count);
        setOnlineCount(onlineCountText, room);
    }

    private void setOnlineCount(TextView onlineCountText, ChatRoomInfo room) {
        // Example: 9999 shows "9999", while 12345 divides to 1.2345 and formats as "1.2" followed
        // by the ten-thousand unit character. String.format uses the default locale, so the
        // decimal separator follows the device.
        if (room.getOnlineUserCount() < COUNT_LIMIT) {
            onlineCountText.setText(String.valueOf(room.getOnlineUserCount()));
        } else if (room.getOnlineUserCount() >= COUNT_LIMIT) {
            onlineCountText.setText(String.format("%.1f", room.getOnlineUserCount() / 1e4f) + "万");
        }
    }
}
