/*
 * Renders hot goods rows with a thumbnail, name, final price and a struck-through market price.
 * The constructor turns a null list into an empty one and any non-positive layout id into
 * item_mall_product. getView shows the final price as it is, with no fallback to other prices.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MallHouseholdAdapter extends BaseAdapter {
    private List<MassMallModel.InfoBean.HotGoodsBean> data;
    private LayoutInflater inflater;
    private Context context;
    private int layoutRes;

    public MallHouseholdAdapter(List<MassMallModel.InfoBean.HotGoodsBean>data, Context context,
                                int layoutRes){
        // A non-null list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged.
        this.data=data==null?new ArrayList<MassMallModel.InfoBean.HotGoodsBean>():data;
        this.context=context;
        inflater=LayoutInflater.from(context);
        // Any id of 0 or below falls back to the default product item layout.
        this.layoutRes=layoutRes<=0?R.layout.item_mall_product:layoutRes;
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
        ViewHolder holder=null;
        if(convertView==null){
            convertView=inflater.inflate(layoutRes,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Uses the context stored at construction, not the parent's; the URL is the fixed prefix
        // plus the thumb path.
        GlideUtils.loadImage(context,
                "http://shop.example/mobile/"+getItem(position).getThumb(),holder.img);
        holder.txtContent.setText(getItem(position).getName());
        // The final price is shown unchanged, even when it is "0" or empty.
        holder.txtPrice.setText(getItem(position).getFinal_price());
        holder.txtOldPrice.setText(getItem(position).getMarket_price());
        // setFlags replaces the paint's whole flag set with strike-through only; it is reapplied
        // on every bind, so recycled rows keep it.
        holder.txtOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused through the view tag.
     */
    private class ViewHolder{
        ImageView img;
        ImageView imgAdd;
        TextView txtContent;
        TextView txtPrice;
        TextView txtOldPrice;
        public ViewHolder(View convertView){
            img= (ImageView) convertView.findViewById(R.id.img);
            imgAdd= (ImageView) convertView.findViewById(R.id.img_add);
            txtContent=(TextView)convertView.findViewById(R.id.txt_content);
            txtPrice=(TextView) convertView.findViewById(R.id.txt_price);
            txtOldPrice=(TextView) convertView.findViewById(R.id.txt_old_price);
        }
    }
}
