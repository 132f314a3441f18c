/*
 * Shows each DiYaModel as a checkable row; the text is its title and the check mark follows its
 * select flag. The adapter keeps no selection of its own. Callers change the flags in the list
 * returned by getData and then call notifyDataSetChanged to redraw. A null list shows no rows.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.DiYaModel;

import java.util.List;

/**
 * 单选列表：每行显示标题，选中的行打勾
 */
public class ApplyQYZBYYAdapter extends BaseAdapter {
    private List<DiYaModel> data;
    private Context context;

    public ApplyQYZBYYAdapter(List<DiYaModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public List<DiYaModel> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public DiYaModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_item_apply_qyzbyy, parent, false);
        }
        // The cast requires the root of the row layout to be a CheckedTextView.
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(getItem(position).getTitle());
        row.setChecked(getItem(position).isSelect());
        return row;
    }
}
