/*
 * Shows a list of buy or sell records, one row per ZbAcuBuyBean, with a buy/sell label, a status
 * text and the trade time. The label comes from the static BSZbACUListActivity.isSell() at bind
 * time, so every row bound while that flag is unchanged gets the same label. The status text maps
 * the bean's status, isdig and number fields to string resources. Tapping a row opens
 * YxHelpAndFeedbackActivity with the record's info URL when it has one. Data arrives through the
 * constructor or refresh.
 */
package com.velrodex.easy.easyim.yxzbacu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxzbacu.BSZbACUListActivity;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuBuyBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ZbAcuBuySellAdapter extends RecyclerView.Adapter<ZbAcuBuySellAdapter.ViewHolder> {
    DecimalFormat df = new DecimalFormat("######0.0000");
    private Context mContext;
    private LayoutInflater inflater;
    private List<ZbAcuBuyBean> datas;

    public ZbAcuBuySellAdapter(Context context, List<ZbAcuBuyBean> datas) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so the first count is 0.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void refresh(List<ZbAcuBuyBean> datas) {
        // Takes the list as given; null makes getItemCount return 0 and binding skip every row.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ZbAcuBuySellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.yx_item_buy_sell, parent, false);
        ViewHolder holder=new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(datas!=null){
            final ZbAcuBuyBean zbAcuListBean = datas.get(position);
            if(zbAcuListBean!=null){
                // Rows are recycled, so each bind shows the details label again and clears the
                // right and money texts rather than keeping an earlier record's values.
                holder.txt_look_details.setVisibility(View.VISIBLE);
                holder.txt_right.setText("");
                holder.txt_money.setText("");
                // The listener captures this row's bean; a null info URL makes the tap do nothing.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(zbAcuListBean.getInfourl()!=null){
                            YxHelpAndFeedbackActivity.start(mContext, 5, zbAcuListBean.getInfourl());
                        }
                    }
                });
                // The label reads a shared flag, not a field of the bean, so it cannot differ
                // between records bound together.
                if(BSZbACUListActivity.isSell()){
                    holder.txt_buyorsell.setText(mContext.getResources().getString(R.string.title_sell));
                }else{
                    holder.txt_buyorsell.setText(mContext.getResources().getString(R.string.title_buy));
                }
                // Status "0" shows state 0, except when isdig is "1" and number parses to zero,
                // which shows state 3. Status "1" shows state 1, "2" shows state 2 and "3" shows
                // state 4. A null status or any other value shows an empty state text.
                holder.txt_state.setText("");
                if(zbAcuListBean.getStatus()!=null){
                    if("0".equals(zbAcuListBean.getStatus())){
                        // The isdig test runs only with a non-empty number; a missing isdig or
                        // number falls back to state 0 without parsing anything.
                        if(zbAcuListBean.getIsdig()!=null && zbAcuListBean.getNumber()!=null && !"".equals(zbAcuListBean.getNumber())){
                            // For example, isdig "1" with number "0.00" parses to 0 and shows
                            // state 3, while number "2" or isdig "0" shows state 0.
                            if("1".equals(zbAcuListBean.getIsdig()) && (0 == Double.parseDouble(zbAcuListBean.getNumber()))){
                                holder.txt_state.setText(mContext.getResources().getString(R.string.title_state_3));
                            }else{
                                holder.txt_state.setText(mContext.getResources().getString(R.string.title_state_0));
                            }
                        }else{
                            holder.txt_state.setText(mContext.getResources().getString(R.string.title_state_0));
                        }
                    }else if("1".equals(zbAcuListBean.getStatus())){
                        holder.txt_state.setText(mContext.getResources().getString(R.string.title_state_1));
                    }else if("2".equals(zbAcuListBean.getStatus())){
                        holder.txt_state.setText(mContext.getResources().getString(R.string.title_state_2));
                    }else if("3".equals(zbAcuListBean.getStatus())){
                        holder.txt_state.setText(mContext.getResources().getString(R.string.title_state_4));
                    }
                }
                // The trade time is shown exactly as stored in the bean, with no formatting.
                holder.txt_time.setText(zbAcuListBean.getTradeTime());
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when refresh supplies a reordered list.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row's root view so the whole row can take the click listener.
         */
        View view;
        TextView txt_buyorsell,txt_state,txt_right,txt_time,txt_money,txt_look_details;
        public ViewHolder(View itemView) {
            super(itemView);
            view=itemView;
            txt_buyorsell=(TextView)itemView.findViewById(R.id.txt_buyorsell);
            txt_state=(TextView)itemView.findViewById(R.id.txt_state);
            txt_right=(TextView)itemView.findViewById(R.id.txt_right);
            txt_time=(TextView)itemView.findViewById(R.id.txt_time);
            txt_money=(TextView)itemView.findViewById(R.id.txt_money);
            txt_look_details=(TextView)itemView.findViewById(R.id.txt_look_details);
        }
    }
}
