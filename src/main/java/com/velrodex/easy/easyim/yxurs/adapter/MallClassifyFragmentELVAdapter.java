/*
 * Feeds an expandable list from one MallClassifyELVModel. Each title in the model becomes a group
 * header, and each group expands into one child row that holds a grid. The grid in every group is
 * built from the same shared body list, so only the header text differs between groups. Group and
 * child rows reuse their inflated views through holders stored as view tags, while the grid
 * adapter and click listener are rebuilt on every child bind. Tapping any grid cell opens
 * MassMallExactClassifyActivity, whichever cell or group was tapped.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.activity.MassMallExactClassifyActivity;
import com.velrodex.easy.easyim.yxurs.model.MallClassifyELVModel;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;

public class MallClassifyFragmentELVAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private MallClassifyELVModel data;
    private Context context;

    public MallClassifyFragmentELVAdapter(MallClassifyELVModel data, Context context) {
        this.data = data;
        inflater=LayoutInflater.from(context);
        this.context=context;
    }

    /**
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        // With no model the list shows no groups, so the other getters are not reached with a null
        // model; otherwise there is one group per title.
        return data !=null? data.getTitles().size():0;
    }

    /**
     * Every group holds a single child, a grid of all bodies.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // The count ignores groupPosition and stays 1 even when the body list is empty.
        return data !=null?1:0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return data.getTitles().get(groupPosition);
    }

    /**
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *                      children in the group
     * @return return the data child for the specified group and child
     */
    @Override
    public TitleImgModel getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored and childPosition indexes the shared body list, so group 2
        // child 0 returns the same body as group 0 child 0.
        return data.getBodies().get(childPosition);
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
        // Ids are plain positions that change whenever the data moves, so the list is told not to
        // rely on them.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolderChild holder=null;
        if(convertView==null){
            // Inflating against the parent without attaching lets the layout take the parent's
            // layout params; the list attaches the row itself.
            convertView=inflater.inflate(R.layout.item_child_mall_classify,parent,false);
            holder=new ViewHolderChild(convertView);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolderChild) convertView.getTag();
        }
        // A new grid adapter over the whole body list is made on every bind, so a recycled child
        // row always shows the full body list again.
        TitleImgAdapter adapter=new TitleImgAdapter(data.getBodies(),context,R.layout.item_an_fang);
        holder.gvContent.setAdapter(adapter);
        // The listener is replaced on every bind; position and id are unused, so every cell leads
        // to the same screen.
        holder.gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                MassMallExactClassifyActivity.start(context);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on child rows be delivered.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolderParent holder=null;
        if(convertView==null){
            convertView =inflater.inflate(R.layout.item_parent_mallclassify_elv,parent,false);
            holder=new ViewHolderParent(convertView);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolderParent) convertView.getTag();
        }
        // The header shows the title string at groupPosition from the model.
        holder.txt.setText(getGroup(groupPosition));
        return convertView;
    }

    /**
     * Caches the header text view so a recycled group row skips findViewById.
     */
    private class ViewHolderParent {
        TextView txt;
        public ViewHolderParent(View convertView) {
            txt= (TextView) convertView.findViewById(R.id.txt);
        }
    }

    /**
     * Caches the grid so a recycled child row skips findViewById.
     */
    private class ViewHolderChild {
        ScrollGridView gvContent;
        public ViewHolderChild(View convertView) {
            gvContent= (ScrollGridView) convertView.findViewById(R.id.gv_content);
        }
    }
}
