/*
 * Shows hot goods as cells with a thumbnail, name, a current price prefixed "ACU" and a market
 * price prefixed "BDACU". The constructor turns a null list into an empty one and a layout id of 0
 * into item_mall_bigimg, so counting and inflating always have something to work with. getView
 * picks the shown price by falling back from the final price to the promote price to the shop
 * price.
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
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MallGVAdapter extends BaseAdapter {

    private List<MassMallModel.InfoBean.HotGoodsBean> data;
    private LayoutInflater inflater;
    private int layoutRes;

    public MallGVAdapter(List<MassMallModel.InfoBean.HotGoodsBean> data, Context context,
                         int layoutRes) {
        // A non-null list is kept by reference, not copied, so changes the caller makes show up
        // after notifyDataSetChanged.
        this.data=data==null?new ArrayList<MassMallModel.InfoBean.HotGoodsBean>():data;
        this.inflater=LayoutInflater.from(context);
        // Only 0 counts as "no layout given" and selects the default big-image item.
        this.layoutRes=layoutRes==0? R.layout.item_mall_bigimg:layoutRes;
    }

    public List<MassMallModel.InfoBean.HotGoodsBean> getData() {
        // Returns the live list; changes made through it need notifyDataSetChanged to appear.
        if(data==null){
            data=new ArrayList<>();
        }
        return data;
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
        MassMallModel.InfoBean.HotGoodsBean bean=getItem(position);
        // The image URL is a fixed prefix plus the thumb path; a null thumb is concatenated as the
        // text "null".
        GlideUtils.loadImage(parent.getContext(),
                "http://shop.example/mobile/"+bean.getThumb(),holder.img);
        // A price is usable only if it is non-null, not exactly "0" and not empty. Example: final
        // "0" and promote "12.5" shows "ACU 12.5"; "0.00" still counts as usable.
        if(bean.getFinal_price() != null && !bean.getFinal_price().equals("0") &&
                !"".equals(bean.getFinal_price())){
            holder.txtACU.setText("ACU "+bean.getFinal_price());
        }
        else if(bean.getPromote_price() != null && !bean.getPromote_price().equals("0")
                && !"".equals(bean.getPromote_price())){
            holder.txtACU.setText("ACU "+bean.getPromote_price());
        }
        else{
            // The shop price is the last resort and is shown without any check.
            holder.txtACU.setText("ACU "+bean.getShop_price());
        }
        holder.txtDetail.setText(bean.getName());
        // The market price is always shown, whatever price was picked above.
        holder.txtBDACU.setText("BDACU "+bean.getMarket_price());
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView txtDetail;
        TextView txtACU;
        TextView txtBDACU;
        public ViewHolder(View convertView) {
            img= (ImageView) convertView.findViewById(R.id.img_content);
            txtDetail= (TextView) convertView.findViewById(R.id.txt_detail);
            txtACU= (TextView) convertView.findViewById(R.id.txt_ACU);
            txtBDACU= (TextView) convertView.findViewById(R.id.txt_BDACU);
        }
    }
}
