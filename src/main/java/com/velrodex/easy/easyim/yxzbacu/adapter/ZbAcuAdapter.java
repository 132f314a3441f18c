/*
 * Shows a list of quoted items in a RecyclerView, one row per ZbAcuListBean with its name, code,
 * current price and a signed percentage rate. Callers hand in the list at construction or through
 * refresh. refreshPX sorts that same list in place by numeric rate and then redraws. Each row
 * click opens YxHelpAndFeedbackActivity with the item's stock URL. The adapter keeps the caller's
 * list reference rather than copying it, so sorting also reorders the caller's list.
 */
package com.velrodex.easy.easyim.yxzbacu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZbAcuAdapter extends RecyclerView.Adapter<ZbAcuAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ZbAcuListBean> datas;

    public ZbAcuAdapter(Context context, List<ZbAcuListBean> datas) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so getItemCount returns 0 and an empty list can
        // be sorted.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void refresh(List<ZbAcuListBean> datas) {
        // Takes the new list as given; a null list makes getItemCount report 0 and
        // onBindViewHolder skip binding.
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void refreshPX(int ispx) {
        // When ispx is 1, ComparatorValues sorts by rate ascending; any other value uses
        // ComparatorValuesTwo and sorts descending. For rates "2.1", "" and "-0.5", ascending
        // order gives -0.5, then "" (counted as 0), then 2.1.
        Collections.sort(datas, ispx == 1 ? new ComparatorValues() : new ComparatorValuesTwo());
        notifyDataSetChanged();
    }

    @Override
    public ZbAcuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.yx_item_zbacu_list, parent, false);
        ViewHolder holder=new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(datas!=null){
            final ZbAcuListBean zbAcuListBean = datas.get(position);
            if(zbAcuListBean!=null){
                holder.txt_zbacu_name.setText(zbAcuListBean.getName());
                holder.txt_zbacu_number.setText(zbAcuListBean.getStockCode());
                holder.txt_zbacu_price.setText(zbAcuListBean.getCurrent());
                // Only a forword that parses to exactly 1, such as "1" or "1.0", marks a rise.
                // With rate "2.35", a rise shows "+2.35%" in red9, and any other number shows
                // "-2.35%" in headgreen.
                if(Double.parseDouble(zbAcuListBean.getForword())==1){
                    holder.txt_zbacu_fudu.setText("+"+zbAcuListBean.getRate()+"%");
                    holder.txt_zbacu_fudu.setTextColor(mContext.getResources().getColor(R.color.red9));
                }else{
                    holder.txt_zbacu_fudu.setText("-"+zbAcuListBean.getRate()+"%");
                    holder.txt_zbacu_fudu.setTextColor(mContext.getResources().getColor(R.color.headgreen));
                }
                // A new listener is set on every bind, so a recycled row opens the URL of the item
                // now bound to it, not an earlier one.
                holder.linear_list_zbacu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        YxHelpAndFeedbackActivity.start(mContext, 5, zbAcuListBean.getStockurl());
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when refreshPX reorders the list.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the row views once per inflated layout, so binding only sets text, colour and the
     * click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_zbacu_name,txt_zbacu_number,txt_zbacu_price,txt_zbacu_fudu;
        LinearLayout linear_list_zbacu;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_zbacu_name=(TextView)itemView.findViewById(R.id.txt_zbacu_name);
            txt_zbacu_number=(TextView)itemView.findViewById(R.id.txt_zbacu_number);
            txt_zbacu_price=(TextView)itemView.findViewById(R.id.txt_zbacu_price);
            txt_zbacu_fudu=(TextView)itemView.findViewById(R.id.txt_zbacu_fudu);
            linear_list_zbacu=(LinearLayout)itemView.findViewById(R.id.linear_list_zbacu);
        }
    }

    /**
     * Orders by rate descending: the higher rate returns -1 and comes first. Null beans and null
     * or empty rates count as 0. Equal values return 0, so Collections.sort keeps their existing
     * relative order.
     */
    public final class ComparatorValuesTwo implements Comparator<ZbAcuListBean> {

        @Override
        public int compare(ZbAcuListBean object1, ZbAcuListBean object2) {
            double m1 = 0;
            if((object1!=null) && (object1.getRate()!=null)&&(!"".equals(object1.getRate()))){
                m1 = Double.parseDouble(object1.getRate());
            }
            double m2 = 0;
            if((object2!=null) && (object2.getRate()!=null)&&(!"".equals(object2.getRate()))){
                m2 = Double.parseDouble(object2.getRate());
            }
            int flag = 0;
            if (m1 > m2) {
                flag = -1;
            }
            if (m1 < m2) {
                flag = 1;
            }
            return flag;
        }
    }

    /**
     * Same parsing as ComparatorValuesTwo but in ascending order. Rate "1.2" against "3" returns
     * -1, so 1.2 sorts first.
     */
    public final class ComparatorValues implements Comparator<ZbAcuListBean> {

        @Override
        public int compare(ZbAcuListBean object1, ZbAcuListBean object2) {
            double m1 = 0;
            if((object1!=null) && (object1.getRate()!=null)&&(!"".equals(object1.getRate()))){
                m1 = Double.parseDouble(object1.getRate());
            }
            double m2 = 0;
            if((object2!=null) && (object2.getRate()!=null)&&(!"".equals(object2.getRate()))){
                m2 = Double.parseDouble(object2.getRate());
            }
            int flag = 0;
            if (m1 > m2) {
                flag = 1;
            }
            if (m1 < m2) {
                flag = -1;
            }
            return flag;
        }
    }

}
