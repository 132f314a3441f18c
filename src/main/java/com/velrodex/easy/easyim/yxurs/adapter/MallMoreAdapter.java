/*
 * getCount is fixed at 0, so the list never asks for a row; the constructor keeps neither the
 * context nor the flag.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 商城“查看更多”列表；showBargainPrice 为 false 时是已成交商品。没有数据来源，列表为空
 */
public class MallMoreAdapter extends BaseAdapter {
    public MallMoreAdapter(Context context, boolean showBargainPrice) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns whatever view it is given, which can be null; with zero rows the list does not
        // call this.
        return convertView;
    }
}
