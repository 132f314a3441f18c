/*
 * Lists wallet service entries, each an image resource and a name, in a RecyclerView with an
 * optional header view at position 0, and reports taps to an IItemClickCallBack. Whether
 * mHeaderView is set decides both the item count and the offset between adapter position and list
 * index, and it is read on every create, bind and count call. The callback receives the raw
 * adapter position, header included.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.YxWallet3ServBean;

import java.util.List;

public class YxWallet3ServAdapter extends RecyclerView.Adapter<YxWallet3ServAdapter.ViewHolder> {
    private View mHeaderView;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private List<YxWallet3ServBean> data;
    private Context context;
    private LayoutInflater inflater;
    private IItemClickCallBack clickCallBack;

    public void setClickCallBack(IItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public YxWallet3ServAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public YxWallet3ServAdapter(Context context, List<YxWallet3ServBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void refresh(List<YxWallet3ServBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setmHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    /**
     * Position 0 is typed as header even when no header view is set; onCreateViewHolder then
     * inflates an ordinary row for it.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder;
        if (i == ITEM_VIEW_TYPE_HEADER && mHeaderView != null) {
            holder = new ViewHolder(mHeaderView);
        } else {
            View view = this.inflater.inflate(R.layout.yx_item_wallet_3_service, viewGroup, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The header row returns before a click listener is attached, so it never fires the
        // callback.
        if (position == 0 && mHeaderView != null) return;
        Log.i("------", "onBindViewHolder: position = " + position);
        if (data != null) {
            // items are shifted by one only when a header view is shown
            YxWallet3ServBean servBean = data.get(mHeaderView == null ? position : position - 1);
            if (servBean != null) {
                if (viewHolder.image_item_head != null) {
                    // setBackgroundResource takes a resource id, so getHead supplies a drawable
                    // reference rather than a URL.
                    viewHolder.image_item_head.setBackgroundResource(servBean.getHead());
                }
                if (viewHolder.txt_item_name != null) {
                    viewHolder.txt_item_name.setText(servBean.getName());
                }
            }
        }
        // The listener captures the position from this bind; with a header, tapping the entry at
        // list index 2 reports 3.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.itemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Without a header the count equals the list size; with one it adds 1, so a null list
        // still shows the header alone.
        if (mHeaderView == null) {
            return data == null ? 0 : data.size();
        } else {
            return data == null ? 1 : data.size() + 1;
        }
    }

    public interface IItemClickCallBack {
        void itemClick(int position);
    }

    /**
     * Holders wrapping the header view skip the id lookups and keep both fields null; the null
     * checks in onBindViewHolder guard those fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_item_head;
        TextView txt_item_name;

        public ViewHolder(View view) {
            super(view);
            if (mHeaderView == null || view != mHeaderView) {
                image_item_head = (ImageView) view.findViewById(R.id.image_item_head);
                txt_item_name = (TextView) view.findViewById(R.id.txt_item_name);

            }
        }
    }

}
