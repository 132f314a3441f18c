/*
 * Lists wallet-detail filter labels as plain text rows and highlights the row whose position
 * equals the static YxMyWalletDetailActivity.flagFiltrate. The screen changes that shared field
 * and then redraws the list to move the highlight, so the adapter itself keeps no selection state.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletDetailActivity;

import java.util.List;

/**
 * 钱包明细的筛选项，当前选中的一项（YxMyWalletDetailActivity.flagFiltrate）突出显示
 */
public class FiltrateAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;

    public FiltrateAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setText(getItem(position));
        // The choice is compared by index, so flagFiltrate must hold a position in this list; any
        // other value leaves every row unhighlighted.
        boolean selected = position == YxMyWalletDetailActivity.flagFiltrate;
        // Both colors are set on every bind, because a recycled row may still carry the highlight
        // of the row it showed before.
        text.setBackgroundColor(selected ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        text.setTextColor(selected ? Color.WHITE : Color.BLACK);
        return convertView;
    }
}
