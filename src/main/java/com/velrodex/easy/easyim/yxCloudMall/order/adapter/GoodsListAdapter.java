/*
 * ListView adapter over a list of GoodsBean rows. Each row is inflated from yx_item_order_goods,
 * and a ViewHolder is cached in the view's tag. The constructor keeps the given list object
 * itself, or a new empty list for null, so the caller and the adapter share that list. addRes
 * appends items, refreshRes replaces them, and both notify the view.
 */
package com.velrodex.easy.easyim.yxCloudMall.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxCloudMall.order.bean.GoodsBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
  private Context mContext;
  private LayoutInflater inflater;
  private List<GoodsBean> datas;

  public GoodsListAdapter(Context context, List<GoodsBean> datas) {
    this.mContext = context;
    inflater = LayoutInflater.from(context);
    // Substituting an empty list means datas is never null, so addRes, refreshRes and getItem need
    // no null check.
    this.datas = datas == null ? new ArrayList<>() : datas;
  }

  public void addRes(List<GoodsBean> datas) {
    if (datas != null) {
      this.datas.addAll(datas);
      notifyDataSetChanged();
    }
  }

  public void refreshRes(List<GoodsBean> datas) {
    if (datas != null) {
      this.datas.clear();
      this.datas.addAll(datas);
      notifyDataSetChanged();
    }
  }

  @Override public int getCount() {
    return datas == null ? 0 : datas.size();
  }

  @Override public GoodsBean getItem(int position) {
    // Throws IndexOutOfBoundsException for a position outside 0..size-1.
    return datas.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    // A row is inflated and given a holder only when the ListView has no view to recycle; recycled
    // views already carry their holder in the tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.yx_item_order_goods, parent, false);
      ViewHolder holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      ViewHolder holder = (ViewHolder) convertView.getTag();
    }

    return convertView;
  }

  private class ViewHolder {
    HeadImageView imgHead;
    TextView txtName;

    public ViewHolder(View itemView) {
      imgHead = itemView.findViewById(R.id.img_head);
      txtName = itemView.findViewById(R.id.txt_name);
    }
  }
}
