/*
 * Binds AttentionModel.ListBean items into chat_room_item rows through the NIM UI kit's
 * BaseQuickAdapter. Each row gets a cover image loaded from the item's ext JSON, the item's name,
 * and an online-user count. Counts of 10000 or more are shown in units of COUNT_LIMIT with one
 * decimal and the R.string.wan suffix.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.AttentionModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import org.json.JSONObject;

public class FollowAdapter extends BaseQuickAdapter<AttentionModel.ListBean, BaseViewHolder> {

    private static final int COUNT_LIMIT = 10000;

    public FollowAdapter(RecyclerView recyclerView) {
        // No initial items are passed here; the rows come from data given to the base adapter
        // later.
        super(recyclerView,R.layout.chat_room_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttentionModel.ListBean item, int position, boolean isScrolling) {

        // The background is set on every bind, so recycled rows carry the selector drawable too.
        holder.getConvertView().setBackgroundResource(R.drawable.list_item_bg_selecter);

        ImageViewEx coverImage = holder.getView(R.id.cover_image);
        // The image URL is the "pic" field of the item's ext JSON. If ext is missing or invalid,
        // or has no "pic", the exception is caught and the row's earlier load and image are cleared.
        try {
            JSONObject jsonObject=new JSONObject(item.getExt());
            String pic=jsonObject.getString("pic");
            GlideUtils.loadImage(holder.getContext(), pic,coverImage);
        } catch (Exception e) {
            e.printStackTrace();
            Glide.clear(coverImage);
        }

        holder.setText(R.id.tv_name, item.getName());
        TextView onlineCountText = holder.getView(R.id.tv_online_count);
        setOnlineCount(onlineCountText, item);

    }

    private void setOnlineCount(TextView onlineCountText, AttentionModel.ListBean room) {
        //直播间在线人数
        if (room.getOnlineusercount() < COUNT_LIMIT) {
            // Counts below 10000 are shown as plain integers.
            onlineCountText.setText(String.valueOf(room.getOnlineusercount()));
        } else if (room.getOnlineusercount() >= COUNT_LIMIT) {
            // Example: 123456 users gives 123456 / 10000 = 12.3456, formatted as "12.3" and
            // followed by the wan string; String.format uses the default locale, so the decimal
            // separator can vary.
            String text = String.format("%.1f", (float) room.getOnlineusercount() / COUNT_LIMIT) + mContext.getString(R.string.wan);
            onlineCountText.setText(text);
        }

    }
}
