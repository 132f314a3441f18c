/*
 * Renders hot goods rows with a thumbnail, name, a picked current price and a struck-through
 * market price, and can grow its list. addRes appends a page of goods to the held list and
 * refreshes the view. The constructor turns a null list into an empty one and any non-positive
 * layout id into item_mall_product. The current price falls back from the final price to the
 * promote price to the shop price.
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

public class MallProductAdapter extends BaseAdapter {
	private static final String TAG = MallProductAdapter.class.getSimpleName();
	private List<MassMallModel.InfoBean.HotGoodsBean>data;
    private LayoutInflater inflater;
    private Context context;
    private int layoutRes;

    public MallProductAdapter(List<MassMallModel.InfoBean.HotGoodsBean>data, Context context,
                              int layoutRes) {
        // The caller's list is kept by reference, so addRes appends into that same list and the
        // caller sees it grow.
        this.data=data==null?new ArrayList<MassMallModel.InfoBean.HotGoodsBean>():data;
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.layoutRes= layoutRes<=0? R.layout.item_mall_product:layoutRes;
    }
    /**
     * Returns the live list; edits through it need notifyDataSetChanged to show.
     */
    public List<MassMallModel.InfoBean.HotGoodsBean> getData() {
        if(data==null){
            data=new ArrayList<>();
        }
        return data;
    }

    /**
     * A null page is ignored. Otherwise items go after the existing ones, e.g. 10 shown plus 5
     * added gives 15 rows, followed by one refresh.
     */
    public void addRes(List<MassMallModel.InfoBean.HotGoodsBean> data) {
        if(data!=null){
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }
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
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(layoutRes,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolder) convertView.getTag();
        }
        MassMallModel.InfoBean.HotGoodsBean bean=getItem(position);
        // The image URL is the fixed prefix plus the thumb path, loaded with the stored context.
        GlideUtils.loadImage(context, "http://shop.example/mobile/"+bean.getThumb(), holder.img);
        holder.txtContent.setText(bean.getName());
        holder.txtOldPrice.setText(bean.getMarket_price());
        // setFlags replaces all paint flags with strike-through; it is reapplied on each bind.
        holder.txtOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A price is usable only if it is non-null, not exactly "0" and not empty. Example: final
        // "" and promote "0" falls through to the shop price, which is shown unchecked.
        if(bean.getFinal_price() != null && !bean.getFinal_price().equals("0") &&
                !"".equals(bean.getFinal_price())){
            holder.txtPrice.setText(bean.getFinal_price());
        }
        else if(bean.getPromote_price() != null && !bean.getPromote_price().equals("0")
                && !"".equals(bean.getPromote_price())){
            holder.txtPrice.setText(bean.getPromote_price());
        }
        else{
            holder.txtPrice.setText(bean.getShop_price());
        }
        return convertView;
    }
    /**
     * Holds the row's views, found once per inflated row and reused through the view tag.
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
