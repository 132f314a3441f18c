/*
 * Lists AMap POI search results in a RecyclerView, one text row per PoiItem. Each row joins
 * province, city, district name, snippet and title with no separators. refresh swaps in a new list
 * and redraws every row.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.velrodex.easy.easyim.R;

import java.util.ArrayList;
import java.util.List;

public class MapPoiAdapter extends RecyclerView.Adapter<MapPoiAdapter.ViewHolder>   {
    private Context mContext;
    private List<PoiItem> datas;
    private LayoutInflater inflater;

    public MapPoiAdapter(Context context, List<PoiItem> datas) {
        this.mContext = context;
        inflater=LayoutInflater.from(context);
        // A null list at construction becomes empty so counting works at once.
        this.datas = datas==null?new ArrayList<PoiItem>():datas;
    }
    public void refresh(List<PoiItem> datas){
        // The given list is stored as is, even null; getItemCount then reports zero rows.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.yx_item_activity_mappoi,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Nothing is bound for a null or empty list; a null item leaves the recycled row's old
        // text in place.
        if(datas!=null && datas.size()>0){
            PoiItem poiBean=datas.get(position);
            if(poiBean!=null){
                // Parts are joined directly, so a null part appears as the text "null" inside the
                // row.
                holder.txt_mappoi_name.setText((poiBean.getProvinceName()+poiBean.getCityName()
                +poiBean.getAdName()+poiBean.getSnippet()+poiBean.getTitle()));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public int getItemCount() {
        // A null list, possible after refresh(null), counts as zero rows.
        return datas==null?0:datas.size();
    }

    /**
     * Caches the name text view for the row; the row view is also kept.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_mappoi_name;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txt_mappoi_name=(TextView)view.findViewById(R.id.txt_mappoi_name);
        }
    }

}
