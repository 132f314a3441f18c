/*
 * Shows KaiHuModel records as plain text rows, each showing only that record's getRecBankName()
 * value; callers read the tapped record back with getItem.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.yxurs.model.KaiHuModel;

import java.util.List;

/**
 * 开户行（支行）列表，每行显示支行名称
 */
public class SelectKHHAdapter extends BaseAdapter {
    private List<KaiHuModel> data;
    private Context context;

    public SelectKHHAdapter(List<KaiHuModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is used as given, so it must not be null.
        return data.size();
    }

    @Override
    public KaiHuModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated from the platform's single-text layout, whose root is the
            // TextView written to below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getRecBankName());
        return convertView;
    }
}
