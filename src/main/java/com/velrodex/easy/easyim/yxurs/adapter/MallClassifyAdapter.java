/*
 * Renders category rows, each an icon and a title from a MallClassifyModel in a layout the caller
 * supplies, with the row background showing the model's select flag. The caller flips flags in the
 * list from getData() and then redraws to move the highlight.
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
import com.velrodex.easy.easyim.yxurs.model.MallClassifyModel;

import java.util.List;

/**
 * 商城分类左侧列表：选中的一项高亮
 */
public class MallClassifyAdapter extends BaseAdapter {
    private List<MallClassifyModel> data;
    private Context context;
    private int layoutId;

    /**
     * layoutId must contain an ImageView with id img_title_img and a TextView with id
     * txt_title_img, which getView casts without checks.
     */
    public MallClassifyAdapter(List<MallClassifyModel> data, Context context, int layoutId) {
        this.data = data;
        this.context = context;
        this.layoutId = layoutId;
    }

    public List<MallClassifyModel> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MallClassifyModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        MallClassifyModel model = getItem(position);
        ((ImageView) convertView.findViewById(R.id.img_title_img)).setImageResource(model.getImg());
        ((TextView) convertView.findViewById(R.id.txt_title_img)).setText(model.getTitle());
        // The background is reset on every bind, one color for selected rows and another for the
        // rest, so recycled rows never keep a stale highlight.
        convertView.setBackgroundResource(model.isSelect() ? R.color.white_normal : R.color.mall_point_off);
        return convertView;
    }
}
