/*
 * Shows a list of BDACUbean records in a RecyclerView, one row per record with its creation time
 * and amount. The constructor turns a null list into an empty one, and refresh replaces the list
 * and redraws every row. Each row's two TextViews are looked up once in the ViewHolder and
 * refilled on every bind. Item ids are simply the row positions.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.BDACUbean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 功能:贝德分配明细适配器
 */
public class BDACUDetailsAdapter extends RecyclerView.Adapter<BDACUDetailsAdapter.ViewHolder> {
    private List<BDACUbean> datas;
    private LayoutInflater inflater;
    private Context mContext;

    public BDACUDetailsAdapter(Context context, List<BDACUbean> datas) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so the first count and bind calls have a list to read;
        // refresh can still set it to null later, which getItemCount reports as zero rows.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }


    public void refresh(List<BDACUbean> datas) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list appear
        // only after another notifyDataSetChanged.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void refreshPX(int ispx) {
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.yx_item_activity_bdacu_details
                , parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The size check skips binding when the list is empty.
        if (datas != null && datas.size() > 0) {
            BDACUbean mBDACUbean = datas.get(position);

            holder.txt_bdacu_time.setText(mBDACUbean.getCreateTime());//时间
            holder.txt_bdacu_money.setText(mBDACUbean.getAmount());//金额或者贝德

        }
    }


    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes whenever rows before it are added or
        // removed.
        return i;
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bdacu_time, txt_bdacu_money;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_bdacu_time = (TextView) itemView.findViewById(R.id.txt_bdacu_time);//时间
            txt_bdacu_money = (TextView) itemView.findViewById(R.id.txt_bdacu_money);//金额
        }

    }


    public final class ComparatorValues implements java.util.Comparator<BDACUbean> {

        @Override
        public int compare(BDACUbean object1, BDACUbean object2) {

            double m1 = 0, m2 = 0;
            int result = 0;
            if (m1 > m2)
                result = 1;
            if (m1 < m2)
                result = -1;

            return result;
        }
    }


    public final class ComparatorValuesTwo implements java.util.Comparator<BDACUbean> {

        @Override
        public int compare(BDACUbean object1, BDACUbean object2) {

            double m1 = 0, m2 = 0;
            int result = 0;
            if (m1 > m2)
                result = -1;
            if (m1 < m2)
                result = 1;

            return result;
        }
    }
}
