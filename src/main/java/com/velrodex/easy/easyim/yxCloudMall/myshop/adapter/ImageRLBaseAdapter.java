/*
 * Adapts a list of image URLs to a grid of square image cells, plus one extra cell after the
 * images that shows an add icon. Positions below the list size map to images, and the last
 * position is the add cell. Clicks on any cell go to the listener with the position, so the caller
 * tells the two kinds apart by comparing with getData().size(). addRes and deleteRes change the
 * list and refresh the grid.
 */
package com.velrodex.easy.easyim.yxCloudMall.myshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已上传图片的网格，最后一格为添加图片
 */
public class ImageRLBaseAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;
    private OnItemClickListener listener;

    public ImageRLBaseAdapter(List<String> data, Context context, OnItemClickListener listener) {
        // A null list becomes an empty one, so the grid then holds only the add cell. A list that
        // is passed in is kept rather than copied, so changes the caller makes appear after a
        // refresh.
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
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more cell than there are images. For example, 3 URLs give 4 cells, and index 3 is
        // the add cell.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so this returns null for that position.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This adapter only creates ImageViews, so a recycled view can be cast back to one.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(context);
            // Each new cell is 80dp square, converted to pixels, with its image cropped to fill
            // the square.
            int size = ScreenUtil.dip2px(80);
            img.setLayoutParams(new AbsListView.LayoutParams(size, size));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < data.size()) {
            GlideUtils.loadImage(context, data.get(position), img);
        } else {
            img.setImageResource(android.R.drawable.ic_input_add);
        }
        // The click listener is set again on every bind, so a recycled view reports its current
        // position rather than the one it first showed.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        return img;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
