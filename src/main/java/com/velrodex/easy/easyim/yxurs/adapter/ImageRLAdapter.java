/*
 * Drives an image grid whose cells are the stored image addresses followed by one extra add cell.
 * addRes and deleteRes change the shared list and redraw everything. Each cell reports only its
 * position, so the listener tells an add tap from an image tap by comparing it with
 * getData().size().
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：已上传的图片（网址）之后是一个“添加”格，点击任一格回调其位置
 */
public class ImageRLAdapter extends RecyclerView.Adapter<ImageRLAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<String> data;
    private Context context;
    private OnItemClickListener listener;

    public ImageRLAdapter(List<String> data, Context context, OnItemClickListener listener) {
        // A null list is replaced by a new empty one, so the grid starts with just the add cell.
        this.data = data == null ? new ArrayList<String>() : data;
        this.context = context;
        this.listener = listener;
    }

    public List<String> getData() {
        return data;
    }

    public void addRes(String url) {
        data.add(url);
        notifyDataSetChanged();
    }

    public void deleteRes(int position) {
        // Removes by index; the position must be below getData().size(), since the add cell has no
        // entry to remove.
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.yx_item_image_rl, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView img = (ImageView) holder.itemView;
        // Positions below the list size are images, and the one position equal to the size is the
        // add cell. Example: with 2 addresses, positions 0 and 1 load images and position 2 shows
        // the add icon.
        if (position < data.size()) {
            GlideUtils.loadImage(context, data.get(position), img);
        } else {
            img.setImageResource(android.R.drawable.ic_input_add);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
