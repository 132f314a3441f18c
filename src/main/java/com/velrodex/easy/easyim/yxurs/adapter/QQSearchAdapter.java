/*
 * Shows users found by a search, each row with an avatar, name, signature, distance and gender
 * icon. The adapter owns its own list: the constructor and updateRes copy entries into it, addRes
 * appends, and cleanList empties it, each followed by a refresh. getView formats the distance to
 * two decimals in meters and switches to kilometers above 1000.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.QQMYModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QQSearchAdapter extends BaseAdapter{
    private static final String TAG = "QQSearchAdapter";
    /**
     * Created once and never replaced, so getData always returns the live internal list.
     */
    private List<QQMYModel.ListBean> data = new ArrayList<>();
    private LayoutInflater inflater;

    public QQSearchAdapter(List<QQMYModel.ListBean> data, Context context) {
        // Entries are copied, so the caller's later changes to its own list do not reach the
        // adapter.
        this.data.addAll(data==null?new ArrayList<QQMYModel.ListBean>():data);
        inflater=LayoutInflater.from(context);
    }
    /**
     * A null list is ignored and the current rows stay; cleanList is the way to empty the adapter.
     */
    public void updateRes(List<QQMYModel.ListBean> data){
        if(data != null){
            this.data.clear();
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }
    }
    public void addRes(List<QQMYModel.ListBean> data){
        if(data != null){
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }
    }
    public void cleanList(){
        this.data.clear();
        notifyDataSetChanged();
    }

    public List<QQMYModel.ListBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView=inflater.inflate(R.layout.item_qq_search,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolder) convertView.getTag();
        }
        QQMYModel.ListBean bean = data.get(position);
        // A null entry returns the row unchanged, so a recycled row keeps its previous content.
        if(bean==null){
            return convertView;
        }
        String headUrl = bean.getHeadUrl();
        // With no head URL the avatar is loaded by the user's suid through HeadImageView;
        // otherwise the URL is loaded as a circle image.
        if(headUrl==null || TextUtils.isEmpty(headUrl)||headUrl.equals("")){
            holder.imgHead.loadBuddyAvatar(String.valueOf(bean.getSuid()));
        }
        else{
            GlideUtils.loadCircleImage(parent.getContext(),headUrl,holder.imgHead);
        }
        holder.txtName.setText(bean.getName());
        holder.txtSign.setText(bean.getSign());
        // Fixed symbols so the formatted text can be parsed back as a double
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        double dis = bean.getDis();
        // Rounds to two decimals by formatting and parsing back. Example: 1234.567 becomes
        // 1234.57, which is over 1000, so it is divided to 1.23457 and rounded to 1.23, giving
        // "1.23km".
        dis = Double.valueOf(df.format(dis));
        String dw = "m";
        // The test is strict, so exactly 1000.00 stays in meters and shows "1000.0m";
        // String.valueOf also drops trailing zeros, so 12.50 shows "12.5m".
        if(dis > 1000){
            dis = dis / 1000;
            dis = Double.valueOf(df.format(dis));
            dw = "km";
        }
        holder.txtDistance.setText(String.valueOf(dis) + dw);
        String gender = bean.getGender();
        // "0" hides the icon, "1" shows male, and any other value, including null, shows female.
        // Visibility is set again in each branch because a recycled row may have been hidden.
        if("0".equals(gender)){
            holder.imgSex.setVisibility(View.GONE);
        }else if("1".equals(gender)){
            holder.imgSex.setVisibility(View.VISIBLE);
            holder.imgSex.setImageResource(R.drawable.nim_male);
        }else{
            holder.imgSex.setVisibility(View.VISIBLE);
            holder.imgSex.setImageResource(R.drawable.nim_female);
        }
        return convertView;
    }
    /**
     * Holds the row's views, found once per inflated row and reused through the view tag.
     */
    public class ViewHolder{
        HeadImageView imgHead;
        TextView txtName;
        TextView txtSign;
        TextView txtDistance;
        ImageView imgSex;
        public ViewHolder(View itemView){
            imgHead= (HeadImageView) itemView.findViewById(R.id.img_head);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtSign = (TextView) itemView.findViewById(R.id.txt_sign);
            txtDistance = (TextView) itemView.findViewById(R.id.txt_distance);
            imgSex = (ImageView) itemView.findViewById(R.id.img_sex);
        }
    }
}
