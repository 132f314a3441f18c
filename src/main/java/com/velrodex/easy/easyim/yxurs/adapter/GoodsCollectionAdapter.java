/*
 * Gives a RecyclerView a row count from the stored list while binding nothing, so each row is a
 * blank view.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.easyim.yxurs.model.GoodsCollection;

import java.util.List;

/** The kept goods, one row each (a GoodsCollection carries no data to show). */
public class GoodsCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GoodsCollection> data;

    public GoodsCollectionAdapter(Context context, List<GoodsCollection> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a fresh empty View; the anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }
}
