/*
 * Feeds an ExpandableListView of country dialing codes from a Model4 tree. Group headers are the
 * keys of data.getDict(), and the children of group n are the entries of the n-th element of its
 * array. Each child row shows element 1 of its string list as the country and element 2, prefixed
 * with "+", as the code. Both text views carry an SModel tag holding that pair, and the adapter is
 * their click listener, passing the pair on to the IChildItemClick set through setiChildItemClick.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.Model1;
import com.velrodex.easy.easyim.yxurs.model.Model2;
import com.velrodex.easy.easyim.yxurs.model.Model4;

/**
 * 功能:国家区号
 */
public class CountryExpandAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Model4 data;
    private LayoutInflater inflater;
    private IChildItemClick iChildItemClick;

    public CountryExpandAdapter(Model4 data, Context context) {
        // A null model is swapped for a fresh Model4 so the getters below have an object to call
        // into.
        this.data = data == null ? new Model4() : data;
        inflater = LayoutInflater.from(context);
    }

    public void setiChildItemClick(IChildItemClick iChildItemClick) {
        this.iChildItemClick = iChildItemClick;
    }

    @Override
    public int getGroupCount() {
        // The key list and the array list are indexed together: group n's title is key n and its
        // children sit in array element n, so the array needs at least as many elements as there
        // are keys.
        return data.getDict().getKey().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.getDict().getArray().get(groupPosition).getDict().size();

    }

    @Override
    public String getGroup(int groupPosition) {
        return data.getDict().getKey().get(groupPosition);
    }

    @Override
    public Model1 getChild(int groupPosition, int childPosition) {
        return data.getDict().getArray().get(groupPosition).getDict().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a new
        // row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yx_country_group_item, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.abc.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yx_country_child_item, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        Model1 child = getChild(groupPosition, childPosition);
        // Each child's string list needs at least three entries; index 1 is shown as the country
        // and index 2 as the dialing code.
        holder.country.setText(child.getString().get(1));
        holder.mobile.setText("+" + child.getString().get(2));

        // A fresh SModel is stored on each bind, so a recycled row reports the country it shows
        // now, not the one it was first built for.
        holder.country.setTag(new SModel(child.getString().get(1), child.getString().get(2)));
        holder.mobile.setTag(new SModel(child.getString().get(1), child.getString().get(2)));

        // Both views share this adapter as listener; onClick tells the rows apart only by the tag
        // set just above.
        holder.country.setOnClickListener(this);
        holder.mobile.setOnClickListener(this);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself never selects children; taps reach the code through the click listeners
        // on the two text views instead.
        return false;
    }

    private class GroupHolder {
        TextView abc;

        GroupHolder(View view) {
            abc = (TextView) view.findViewById(R.id.group_abc);
        }
    }

    private class ChildHolder {
        TextView mobile;
        TextView country;

        ChildHolder(View view) {
            mobile = (TextView) view.findViewById(R.id.mobile);
            country = (TextView) view.findViewById(R.id.country);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; otherwise the tapped view's tag supplies the
        // country and code of that row.
        if (iChildItemClick != null) {
            SModel sModel = (SModel) v.getTag();
            iChildItemClick.itemClickDo(sModel.getCountry(), sModel.getMobileCode());
        }
    }

    private class SModel {
        String country;

        public SModel(String country, String mobileCode) {
            this.country = country;
            this.mobileCode = mobileCode;
        }

        public String getCountry() {
            return country;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        String mobileCode;
    }

    /**
     * Receives the country name and the dialing code without the "+" prefix.
     */
    public interface IChildItemClick {
        void itemClickDo(String country, String mobileCode);
    }

}
