/*
 * Lists the users who have paid in an AA collection, one row each with head image, name and
 * amount. The list is held by reference and may be null, which counts as zero rows. refreshRes
 * swaps in a new list and redraws. getView reuses a recycled row but looks up its three views
 * again on every bind.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.AADetailsModel;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

/**
 * AA收款详情：已付款的用户，头像、昵称与付款金额
 */
public class AADetailsAdapter extends BaseAdapter {
    private Context context;
    private List<AADetailsModel.AACollectionUsersBean> data;

    public AADetailsAdapter(Context context, List<AADetailsModel.AACollectionUsersBean> data) {
        this.context = context;
        this.data = data;
    }

    public void refreshRes(List<AADetailsModel.AACollectionUsersBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AADetailsModel.AACollectionUsersBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aa_details, parent, false);
        }
        // Image, name and amount are all set on every bind, so a recycled row does not keep the
        // previous user's values.
        AADetailsModel.AACollectionUsersBean user = getItem(position);
        ((HeadImageView) convertView.findViewById(R.id.img_head)).doLoadImage(true, null, user.getHeadUrl());
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(user.getName());
        ((TextView) convertView.findViewById(R.id.txt_money)).setText(user.getAmount());
        return convertView;
    }
}
