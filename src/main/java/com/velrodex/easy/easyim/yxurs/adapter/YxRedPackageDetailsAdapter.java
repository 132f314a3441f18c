/*
 * Binds a list of red-packet receiver records to RecyclerView rows, one row per record, showing
 * amount, formatted receive time, a flag-driven badge layout, nickname and avatar. The list is
 * held by reference and replaced through the second constructor or refresh, which also tells
 * RecyclerView to redraw. Each bind asks the NIM UI kit's user info provider for the receiver's
 * account first and falls back to the name and head URL carried in the record.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketUserBean;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

public class YxRedPackageDetailsAdapter extends RecyclerView.Adapter<YxRedPackageDetailsAdapter.ViewHolder> {
    private List<YxRedPacketUserBean> data;
    private Context context;
    private LayoutInflater inflater;


    public YxRedPackageDetailsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public YxRedPackageDetailsAdapter(Context context, List<YxRedPacketUserBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row is rebound;
     * passing null empties the list because getItemCount then reports 0.
     */
    public void refresh(List<YxRedPacketUserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = this.inflater.inflate(R.layout.yx_item_receive_redpackage_people, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final YxRedPacketUserBean redPacketUserEntivity = data.get(i);
        viewHolder.receiveMoney.setText(redPacketUserEntivity.getAmount());
        // createTime must be a decimal number string; a null or non-numeric value makes
        // Long.parseLong throw and the bind fails.
        long calltime = Long.parseLong(redPacketUserEntivity.getCreateTime());
        String timestr = ToolsUtils.getStrTimeForLong(calltime);
        viewHolder.receiveTime.setText(timestr);
        // Only the exact string "1" shows the linear_zuijia layout; null or any other value hides
        // it with INVISIBLE, which still keeps its space in the row.
        if (redPacketUserEntivity.getIsShowZJ() != null && redPacketUserEntivity.getIsShowZJ().equals("1")) {
            viewHolder.linear_zuijia.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linear_zuijia.setVisibility(View.INVISIBLE);
        }
        // A known account wins: the provider's name and an avatar loaded by account id replace the
        // record's own name and head URL.
        final UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(redPacketUserEntivity.getUserId());
        if (userInfo != null) {
            viewHolder.nickName.setText(userInfo.getName());
            viewHolder.headImg.loadBuddyAvatar(redPacketUserEntivity.getUserId());
        } else {
            viewHolder.nickName.setText(redPacketUserEntivity.getName());
            // Only an empty string skips loading; a null URL still passes this test and reaches
            // doLoadImage.
            if (!"".equals(redPacketUserEntivity.getHeadUrl())) {
                viewHolder.headImg.doLoadImage(true, redPacketUserEntivity.getUserId(), redPacketUserEntivity.getHeadUrl());
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        HeadImageView headImg;
        TextView nickName;
        TextView receiveTime;
        TextView receiveMoney;
        LinearLayout linear_zuijia;

        public ViewHolder(View view) {
            super(view);
            headImg = (HeadImageView) view.findViewById(R.id.user_head);
            nickName = (TextView) view.findViewById(R.id.nick_name);
            receiveTime = (TextView) view.findViewById(R.id.receive_time);
            receiveMoney = (TextView) view.findViewById(R.id.receive_money);
            linear_zuijia = (LinearLayout) view.findViewById(R.id.linear_zuijia);
        }
    }

}
