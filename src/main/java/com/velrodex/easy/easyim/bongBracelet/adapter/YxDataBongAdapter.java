/*
 * Adapts a list of bracelet activity blocks into rows for a RecyclerView, with one header view
 * above them. getItemCount and getItemViewType split positions into header, content and bottom
 * ranges. onCreateViewHolder wraps the caller-supplied header or bottom View, or inflates a
 * content row, and onBindViewHolder fills only content rows. Each content row shows a block's
 * start time, a label, an icon and colours chosen by its sport type, and its duration and step
 * count. The header View must be set before the list first lays out, and refresh swaps in a new
 * list and redraws every row.
 */
package com.velrodex.easy.easyim.bongBracelet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.SportType;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import java.util.List;

/**
 * Adapter whose position layout is header rows first, then one row per block, then bottom rows;
 * the inner ViewHolder serves all three types.
 */
public class YxDataBongAdapter  extends RecyclerView.Adapter<YxDataBongAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder, so each value must stay distinct.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;                                           //底部view

    /**
     * Used on every bind to look up strings, drawables and colours for the row.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * May be null, which getContentItemCount treats as an empty list; refresh replaces it with the
     * caller's list as given.
     */
    private List<BongBlock> data;

    // 头部View个数，不包括脚部
    private int mHeaderCount = 1;
    /**
     * Stays 0 in the shown code, so no position falls in the bottom range and getItemCount equals
     * the header count plus the number of blocks.
     */
    private  int mBottomCount = 0;
    /**
     * Shared by every header holder; onCreateViewHolder returns it as is, so it must be set
     * through setmHeaderView before the first layout.
     */
    private View mHeaderView;
    private  View mBottomView;

    /**
     * Leaves data null, so until refresh is called the list shows only the header row.
     */
    public YxDataBongAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show only after a notify call such as
     * refresh.
     */
    public YxDataBongAdapter(Context context, List<BongBlock> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }


    /**
     * 返回数据条数
     */
    public int getContentItemCount() {
        // A null list counts as zero blocks instead of throwing, which keeps getItemCount and the
        // type checks working before any data arrives.
        return data == null ? 0 : data.size();
    }

    /**
     * 判断当前item是否是HeadView
     */
    public boolean isHeaderView(int position) {
        // With one header, only position 0 is a header; a header count of 0 makes this false for
        // every position.
        return mHeaderCount != 0 && position < mHeaderCount;
    }



    public boolean isBottomView(int position) {
        int dataItemCount = getContentItemCount();
        // The bottom range starts right after the last block: with one header and 3 blocks,
        // position 4 and above would be bottom rows once mBottomCount is above 0.
        return mBottomCount != 0 && (position >= (mHeaderCount + dataItemCount));
    }

    /**
     * Does not notify the adapter, so a header set after layout appears only when RecyclerView
     * next creates a header holder.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    /**
     * Only stores the view; whether a bottom row shows depends on mBottomCount, not on this
     * setter.
     */
    public void setmBottomView(View mBottomView) {
        this.mBottomView = mBottomView;
    }

    @Override
    public int getItemViewType(int position) {
        // Repeats the tests in isHeaderView and isBottomView, so a change to the position ranges
        // must be made in all three methods. Example with 3 blocks: position 0 is the header, and
        // positions 1 to 3 are content.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount) ){
            //底部View
            return ITEM_TYPE_BOTTOM;
        }else{
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Replaces the list reference and redraws every row; there are no per-item change
     * notifications, so row animations are not run.
     */
    public void refresh(List<BongBlock> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Header and bottom types reuse one View each and are not inflated, so that View must not
     * already be attached to another parent.
     */
    @Override
    public YxDataBongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ViewHolder constructor checks that this is the same View instance as mHeaderView and
        // skips its child lookups.
        if (viewType == ITEM_TYPE_HEADER)

            return new YxDataBongAdapter.ViewHolder(mHeaderView);

        if (viewType == ITEM_TYPE_CONTENT)
            return new YxDataBongAdapter.ViewHolder(inflater.inflate(R.layout.yx_bong_item_data, parent, false));
        if (viewType == ITEM_TYPE_BOTTOM)
            return  new YxDataBongAdapter.ViewHolder(mBottomView);
        // Reached only for a view type other than the three constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and bottom holders have null child fields, so returning early here is what keeps
        // the binding code below from touching them.
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_HEADER) {
            return;
        } else if (type == ITEM_TYPE_BOTTOM){
            return;
        }
        // Subtracting 1 assumes exactly one header: position 1 maps to data index 0 and position 3
        // to index 2. Changing mHeaderCount means changing this offset to match.
        BongBlock bongBlock = data.get(position - 1);
        // A null block leaves every view of the recycled holder showing what it was last bound
        // with.
        if(bongBlock !=null){
            // The start time goes through ToolsUtils.getHmForLong2, while the duration below uses
            // getHmForLong.
            holder.txt_time.setText(ToolsUtils.getHmForLong2(bongBlock.getStart_time()));
            // Each branch sets the same four views: the label text, the status icon, the colour of
            // view_vel and the time background. The branches share a few colour pairs: gray for
            // not worn, transport and the oops-icon types; sleep; activity; run; and one for
            // charging. A type missing from this chain leaves those four views as last bound, so a
            // new SportType value needs its own branch here.
            if(bongBlock.getSportType() == SportType.NotWear){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_1));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_takeoff));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_hint));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }else if(bongBlock.getSportType() == SportType.Charge){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_2));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_charge));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_charge_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_charge_q));
            }else if(bongBlock.getSportType() == SportType.LightSleep){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_3));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_sleep));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_sleep_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_sleep_q));
            }else if(bongBlock.getSportType() == SportType.DeepSleep){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_4));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_sleep));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_sleep_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_sleep_q));
            }else if(bongBlock.getSportType() == SportType.WakeUp){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_5));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_active));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_activite_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_activite_q));
            }else if(bongBlock.getSportType() == SportType.Quiet){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_6));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_quiet));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_secondary));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }else if(bongBlock.getSportType() == SportType.NoBongExercise){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_7));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_active));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_activite_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_activite_q));
            }else if(bongBlock.getSportType() == SportType.Walk){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_8));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_walk));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_activite_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_activite_q));
            }else if(bongBlock.getSportType() == SportType.Vehicle){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_9));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_trans));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_hint));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }else if(bongBlock.getSportType() == SportType.WarmUp){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_10));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_warmup));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.SportWalk){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_11));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_run));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.Run){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_12));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_run_outside));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.Exercise){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_13));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_sport));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.Swim){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_14));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_swim));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.Bicycle){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_15));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_cycling));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.Fitness){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_16));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_fitness));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.Badminton){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_17));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_oops));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_hint));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }else if(bongBlock.getSportType() == SportType.Other){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_18));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_oops));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_hint));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }else if(bongBlock.getSportType() == SportType.ManualSwim){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_19));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_warmup));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.GpsRun){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_20));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_sport));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.GpsCycle){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_21));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_cycling));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.bong_run_li));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_run_q));
            }else if(bongBlock.getSportType() == SportType.GpsClimbing){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_22));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_oops));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_hint));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }else if(bongBlock.getSportType() == SportType.Blank){
                    holder.txt_sport_type.setText(context.getResources().getString(R.string.bong_sporttype_23));
                    holder.image_status.setBackground(context.getResources().getDrawable(R.drawable.bong_status_oops));
                    holder.view_vel.setBackgroundColor(context.getResources().getColor(R.color.black_hint));
                    holder.txt_time.setBackgroundColor(context.getResources().getColor(R.color.bong_gray_q));
            }
            // Duration is end minus start in the block's own time unit, passed unchanged to the
            // formatter.
            long cha = bongBlock.getEnd_time() - bongBlock.getStart_time();
            holder.txt_content.setText(ToolsUtils.getHmForLong(cha));
            // Builds the step line as prefix string, step count and unit string joined directly,
            // with no spacing added here.
            holder.txt_step.setText(context.getResources().getString(R.string.bong_set_screen_1)+bongBlock.getSteps()+context.getResources().getString(R.string.bong_step_dw));

        }
    }

    @Override
    public int getItemCount() {
        // With the current counts this is 1 + number of blocks + 0, for example 4 rows for 3
        // blocks, and 1 row for a null or empty list.
        return  mHeaderCount + getContentItemCount()+mBottomCount;
    }

    /**
     * Non-static, so it can compare its item view with the adapter's mHeaderView and mBottomView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_sport_type;

        TextView txt_time;

        TextView txt_content;

        ImageView image_status;

        TextView txt_step;

        View view_vel;

        /**
         * Header and bottom holders keep all six child fields null; only holders built from the
         * inflated item layout get them filled.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            // Compares object identity, so this works only if the View passed in is the same
            // instance held in mHeaderView or mBottomView.
            if (itemView == mHeaderView) {

                return;
            } else if (itemView == mBottomView) {

                return;
            }

            // The IDs must exist in the yx_bong_item_data layout; a missing one leaves its field
            // null and the bind for that row fails.
            txt_sport_type = (TextView) itemView.findViewById(R.id.txt_sport_type);

            txt_time = (TextView) itemView.findViewById(R.id.txt_time);

            txt_content = (TextView) itemView.findViewById(R.id.txt_content);

            image_status = (ImageView) itemView.findViewById(R.id.image_status);

            txt_step = (TextView) itemView.findViewById(R.id.txt_step);

            view_vel = itemView.findViewById(R.id.view_vel);
        }

    }
    /**
     * Holds only its item view, with no child lookups or fields of its own.
     */
    public static class  HeaderViewHolder extends RecyclerView.ViewHolder {//继承RecyclerView.ViewHolder

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Like HeaderViewHolder, it only wraps the given view and adds no fields.
     */
    public static class  BottomViewHolder extends RecyclerView.ViewHolder {//继承RecyclerView.ViewHolder

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }


}
