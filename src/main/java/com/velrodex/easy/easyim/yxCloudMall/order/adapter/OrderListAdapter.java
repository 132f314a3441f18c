/*
 * Supplies one row per order to a RecyclerView, inflating the order item layout for each holder.
 * The list is held by reference. The constructor and refresh both replace a null list with an
 * empty one, so getItemCount never sees null. refresh swaps in the whole list and redraws every
 * row.
 */
package com.velrodex.easy.easyim.yxCloudMall.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxCloudMall.order.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表，每个 OrderBean 一行；列表可为 null
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private Context context;
    private List<OrderBean> datas;

    public OrderListAdapter(Context context, List<OrderBean> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<OrderBean>() : datas;
    }

    public void refresh(List<OrderBean> datas) {
        this.datas = datas == null ? new ArrayList<OrderBean>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row gets layout params, but does not attach it, because
        // RecyclerView attaches holders itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.yx_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
