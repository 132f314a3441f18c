/*
 * Fills a grid with goods thumbnails only: the image view with id img in each row is loaded
 * through GlideUtils from a fixed address prefix joined to the item's thumb path.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 只显示商品图片的网格适配器；条目布局中图片为 img，数据可为 null
 */
public class SingleImgAdatper extends BaseAdapter {
    private List<MassMallModel.InfoBean.HotGoodsBean> data;
    private Context context;
    private int layoutRes;

    public SingleImgAdatper(List<MassMallModel.InfoBean.HotGoodsBean> data, Context context, int layoutRes) {
        // A null list becomes an empty one, so the grid shows nothing instead of failing.
        this.data = data == null ? new ArrayList<MassMallModel.InfoBean.HotGoodsBean>() : data;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MassMallModel.InfoBean.HotGoodsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        // The thumb value is appended as it is, so it must be a path relative to that prefix; for
        // example, a thumb of images/a.jpg loads the prefix followed by images/a.jpg. The load
        // runs on every bind, so a recycled row switches to the new picture.
        GlideUtils.loadImage(context, "http://shop.example/mobile/" + getItem(position).getThumb(),
                (ImageView) convertView.findViewById(R.id.img));
        return convertView;
    }
}
