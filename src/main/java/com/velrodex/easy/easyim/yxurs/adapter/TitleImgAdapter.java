/*
 * Shows a grid of TitleImgModel items, each inflated from the caller's layout, with the model's
 * drawable id set on the icon view and its title set on the text view.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;

import java.util.List;

/**
 * 图标 + 标题的网格适配器；条目布局中图标为 img_title_img，标题为 txt_title_img
 */
public class TitleImgAdapter extends BaseAdapter {
    private List<TitleImgModel> data;
    private Context context;
    private int layoutId;

    public TitleImgAdapter(List<TitleImgModel> data, Context context, int layoutId) {
        this.data = data;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getItem and getView are never called for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public TitleImgModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when none is recycled, and both views are rewritten on every
            // bind, so a reused row shows no leftover content.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TitleImgModel model = getItem(position);
        ((ImageView) convertView.findViewById(R.id.img_title_img)).setImageResource(model.getImg());
        ((TextView) convertView.findViewById(R.id.txt_title_img)).setText(model.getTitle());
        return convertView;
    }
}
