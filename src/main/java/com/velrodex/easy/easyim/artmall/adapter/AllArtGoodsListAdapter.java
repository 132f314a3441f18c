/*
 * Feeds a RecyclerView with one leading header view, one row per YxRedPacketUserBean in the
 * current list, and a bottom view whose count is zero here. getItemViewType classifies each
 * position from the header and bottom counts. onCreateViewHolder builds a holder for that type,
 * and the ViewHolder constructor looks up row widgets only when its view is neither the header nor
 * the bottom view. setmHeaderView has to be called before the list is laid out, because position 0
 * is always a header.
 */
package com.velrodex.easy.easyim.artmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketUserBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class AllArtGoodsListAdapter extends RecyclerView.Adapter<AllArtGoodsListAdapter.ViewHolder> {

    private View mHeaderView;
    private View mBottomView;
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;


    /**
     * Both counts stay fixed, so the header sits at position 0, content fills positions 1 to n,
     * and there is no bottom slot.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 0;//底部View个数

    /**
     * 内容的 item 个数
     */
    public int getContentItemCount() {
        // A null list counts as empty, which leaves the adapter showing only the header.
        return (data == null) ? 0 : data.size();
    }

    /**
     * 是否是 header
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && (position < mHeaderCount);
    }

    /**
     * 是否是 bottom
     */
    public boolean isBottomView(int position) {
        // With mBottomCount at 0, this returns false for every position.
        return mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount()));
    }

    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }


    public void setmBottomView(View mBottomView) {
        this.mBottomView = mBottomView;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }


    private List<YxRedPacketUserBean> data;
    private Context context;
    private LayoutInflater inflater;


    public AllArtGoodsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the adapter sees later changes to
     * that list.
     */
    public AllArtGoodsListAdapter(Context context, List<YxRedPacketUserBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }


    /**
     * 初始化或更新适配器中的数据
     */
    public void refresh(List<YxRedPacketUserBean> data) {
        // Replaces the whole list and redraws every row; passing null leaves only the header.
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        } else if (viewType == mHeaderCount) {
            return new ViewHolder(inflater.inflate(R.layout.yx_item_fragment_art_goods, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new ViewHolder(mBottomView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (getItemViewType(position) == ITEM_TYPE_HEADER
                ||
                getItemViewType(position) == ITEM_TYPE_BOTTOM) {
            return;
        }
        // Shifts past the single header so the value indexes data; position 1 maps to data index
        // 0.
        final int pos = position - 1;
        View view = holder.mView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    public int getItemCount() {

        // For example, three items give 1 + 3 + 0 = 4 positions, with the header at 0 and content
        // at 1 to 3.
        return mHeaderCount + getContentItemCount() + mBottomCount;

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        HeadImageView headImg;
        TextView nickName;
        TextView receiveTime;
        TextView receiveMoney;
        LinearLayout linear_zuijia;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

            // Compares by identity against the stored header and bottom views; any other view is a
            // content row, and its child widgets are looked up here.
            if (itemView == mHeaderView) {
            } else if (itemView == mBottomView) {
            } else {
                headImg = (HeadImageView) itemView.findViewById(R.id.user_head);
                nickName = (TextView) itemView.findViewById(R.id.nick_name);
                receiveTime = (TextView) itemView.findViewById(R.id.receive_time);
                receiveMoney = (TextView) itemView.findViewById(R.id.receive_money);
                linear_zuijia = (LinearLayout) itemView.findViewById(R.id.linear_zuijia);
            }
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
