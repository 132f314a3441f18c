/*
 * Shows the same receiver rows in a RecyclerView framed by one header and one footer view supplied
 * from outside. Positions run header at 0, records at 1 through n, footer at n+1, so getItemCount
 * is n+2 and is 2 even for a null list. getItemViewType picks the type from that layout,
 * onCreateViewHolder wraps the supplied header or footer view or inflates a row, and
 * onBindViewHolder fills only row holders, reading the record at position minus one. Rows prefer
 * the NIM user info provider's name and avatar and fall back to the record's own name and head
 * URL.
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

public class YxRedPackageDetailsAdapter2 extends RecyclerView.Adapter<YxRedPackageDetailsAdapter2.ViewHolder> {

    public final static int ITEM_TYPE_HEADER = 0;
    public final static int ITEM_TYPE_CONTENT = 1;
    public final static int ITEM_TYPE_BOTTOM = 2;
    private LayoutInflater inflater;
    private List<YxRedPacketUserBean> data;
    private Context context;

    private View mHeaderView;
    private View mBottomView;

    /**
     * Both counts stay 1 in this code; the position tests use them, while the record lookup in
     * onBindViewHolder subtracts a fixed 1.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数

    public int getContentItemCount() {
        return data == null ? 0 : data.size();
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * True from position mHeaderCount + n onward; with 3 records that is position 4.
     */
    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    /**
     * Header and footer views must be set before RecyclerView creates holders, because
     * onCreateViewHolder passes them straight to ViewHolder and RecyclerView.ViewHolder rejects a
     * null itemView.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setmBottomView(View mBottomView) {
        this.mBottomView = mBottomView;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // With 3 records: position 0 is the header, positions 1 to 3 are content, and position 4
        // is the footer.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    public YxRedPackageDetailsAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public YxRedPackageDetailsAdapter2(Context context, List<YxRedPacketUserBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void refresh(List<YxRedPacketUserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = null;
        if (i == ITEM_TYPE_HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else if (i == mHeaderCount) {
            View mContentView = inflater.inflate(R.layout.yx_item_receive_redpackage_people, viewGroup, false);
            holder = new ViewHolder(mContentView);
        } else if (i == ITEM_TYPE_BOTTOM) {
            holder = new ViewHolder(mBottomView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Header and footer holders have no row fields set, so binding must stop here for them.
        if (getItemViewType(i) == ITEM_TYPE_HEADER) {
            return;
        }
        if (getItemViewType(i) == ITEM_TYPE_BOTTOM) {
            return;
        }
        // Shifts past the single header: position 2 reads record index 1, and position n reads the
        // last record.
        final YxRedPacketUserBean redPacketUserEntivity = data.get(i - 1);
        viewHolder.receiveMoney.setText(redPacketUserEntivity.getAmount());
        // createTime must be a decimal long string, otherwise Long.parseLong throws during the
        // bind.
        long calltime = Long.parseLong(redPacketUserEntivity.getCreateTime());
        String timestr = ToolsUtils.getStrTimeForLong(calltime);
        viewHolder.receiveTime.setText(timestr);
        if (redPacketUserEntivity.getIsShowZJ() != null && redPacketUserEntivity.getIsShowZJ().equals("1")) {
            viewHolder.linear_zuijia.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linear_zuijia.setVisibility(View.INVISIBLE);
        }
        final UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(redPacketUserEntivity.getUserId());
        if (userInfo != null) {
            viewHolder.nickName.setText(userInfo.getName());
            viewHolder.headImg.loadBuddyAvatar(redPacketUserEntivity.getUserId());
        } else {
            viewHolder.nickName.setText(redPacketUserEntivity.getName());
            // A non-empty URL is loaded directly; an empty one still calls doLoadImage, with a
            // null URL, leaving the image choice to HeadImageView, while a null URL takes this
            // first branch.
            if (!"".equals(redPacketUserEntivity.getHeadUrl())) {
                viewHolder.headImg.doLoadImage(true, redPacketUserEntivity.getUserId(), redPacketUserEntivity.getHeadUrl());
            } else {
                viewHolder.headImg.doLoadImage(true, redPacketUserEntivity.getUserId(), null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        HeadImageView headImg;
        TextView nickName;
        TextView receiveTime;
        TextView receiveMoney;
        LinearLayout linear_zuijia;

        public ViewHolder(View view) {
            super(view);
            // Identity checks against the adapter's own header and footer views leave those
            // holders with null row fields, which is why onBindViewHolder returns before touching
            // them.
            if (view == mHeaderView) {
                return;
            }
            if (view == mBottomView) {
                return;
            }
            headImg = (HeadImageView) view.findViewById(R.id.user_head);
            nickName = (TextView) view.findViewById(R.id.nick_name);
            receiveTime = (TextView) view.findViewById(R.id.receive_time);
            receiveMoney = (TextView) view.findViewById(R.id.receive_money);
            linear_zuijia = (LinearLayout) view.findViewById(R.id.linear_zuijia);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
