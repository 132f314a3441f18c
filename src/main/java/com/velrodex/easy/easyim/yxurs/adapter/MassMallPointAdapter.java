/*
 * Draws one page-indicator dot per Boolean. refreshRes swaps in a new list and redraws, so the
 * caller marks the current page by building a list with true at that index.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.easyim.R;

import java.util.List;

/**
 * 商品翻页的小点：true 为当前页
 */
public class MassMallPointAdapter extends RecyclerView.Adapter<MassMallPointAdapter.ViewHolder> {
    private List<Boolean> data;
    private Context context;

    public MassMallPointAdapter(List<Boolean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public List<Boolean> getData() {
        return data;
    }

    /**
     * Keeps the passed reference rather than a copy, so later edits to that list appear on the
     * next redraw.
     */
    public void refreshRes(List<Boolean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mass_mall_point, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The background is set on every bind so a reused dot loses its old state; entries must
        // not be null, since each value is unboxed here.
        holder.itemView.setBackgroundResource(data.get(position) ? R.color.colorAccent : R.color.mall_point_off);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
