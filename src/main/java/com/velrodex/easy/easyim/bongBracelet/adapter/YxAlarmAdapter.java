/*
 * Feeds a RecyclerView with alarm rows built from a list of AlarmSettings, plus one extra bottom
 * row when a bottom view has been set. getItemCount and getItemViewType decide which positions are
 * alarms and which is the bottom row. onCreateViewHolder inflates the alarm row layout, and
 * onBindViewHolder fills it and wires its clicks. Deletes and toggles are reported to the owner
 * through the two listener interfaces, and a toggle also writes the whole list as JSON into
 * BongPreferences. The list is held by reference, and refresh swaps it and redraws every row.
 */
package com.velrodex.easy.easyim.bongBracelet.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.setActivity.AddAlarmActivity;
import com.dalrerel.sdk.util.AlarmSettings;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

import java.util.List;

public class YxAlarmAdapter extends RecyclerView.Adapter<YxAlarmAdapter.ViewHolder> {
    /**
     * When true, bound rows show the delete control instead of the on/off switch; it only takes
     * effect when rows are next bound.
     */
    private boolean isShowDelete = false;
    private DeleteOnClickListener onClickListener;
    private UpdateBongOnClickListener mUpdateBongOnClickListener;
    /**
     * Alarms in row order; a row's position is also its index here, which the click, delete and
     * toggle callbacks rely on.
     */
    private List<AlarmSettings> data;
    private Context context;
    private LayoutInflater inflater;

    //添加头尾布局
    public final static int ITEM_TYPE_HEADER = 0;  //特殊条目的类型 - 头部
    public final static int ITEM_TYPE_CONTENT = 1;  // 一般条目的类型
    public final static int ITEM_TYPE_BOTTOM = 2;  // 尾部
    private View mHeaderView;// 头部view
    private View mBottomView;// 尾部view
    /**
     * Number of rows appended after the alarms; it is added in getItemCount only while mBottomView
     * is non-null, and 0 makes isBottomView always false.
     */
    private int mBottomCount = 1;

    /**
     * Constructor for rows that must react to delete and toggle; the list is supplied later
     * through refresh.
     */
    public YxAlarmAdapter(Context context, DeleteOnClickListener onClickListener, UpdateBongOnClickListener mUpdateBongOnClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.mUpdateBongOnClickListener = mUpdateBongOnClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the list directly but leaves both listeners unset.
     */
    public YxAlarmAdapter(Context context, List<AlarmSettings> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Only stores the flag; refresh or notifyDataSetChanged is needed afterwards so visible rows
     * switch between the delete control and the switch.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    /**
     * Counts alarm rows only, not the bottom row; a null list counts as empty.
     */
    public int getContentItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Any position at or past the alarm count is the bottom row while mBottomCount is non-zero;
     * with 3 alarms, position 3 gives true and positions 0 to 2 give false.
     */
    public boolean isBottomView(int position) {
        Log.i("-----", "isBottomView: ---------------data.size()=" + data.size());
        Log.i("-----", "isBottomView: ---------------position=" + position);
        Log.i("-----", "isBottomView: ----------isBottomView=" + ((mBottomCount != 0 && position >= getContentItemCount()) ? true : false));
        return mBottomCount != 0 && position >= getContentItemCount();
    }

    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setmBottomView(View mBottomView) {
        this.mBottomView = mBottomView;
    }

    /**
     * The type is chosen purely by position through isBottomView.
     */
    @Override
    public int getItemViewType(int position) {
        return (isBottomView(position) ? ITEM_TYPE_BOTTOM : ITEM_TYPE_CONTENT);
    }

    public void refresh(List<AlarmSettings> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The view type is not consulted, so the bottom row gets the same alarm layout;
     * onBindViewHolder leaves it unfilled because its position is past the list.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.yx_bong_item_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no list, rows are left as they are; a null entry in the list also leaves its row as
        // last bound.
        if (holder == null || data == null) {
            return;
        }
        final int mposition = position;
        if (mposition < data.size()) {
            final AlarmSettings mAlarmSettings = data.get(mposition);
            if (mAlarmSettings == null) {
                return;
            }
            if (holder.alarm_open != null) {
                holder.alarm_open.setCheck(mAlarmSettings.isOn());
            }
            if (holder.txt_alarm_time != null) {
                holder.txt_alarm_time.setText(mAlarmSettings.getTimeString());
            }
            // Concatenates the label of each enabled day from 1 to 7 with no separator; with days
            // 1 and 3 on the text is weak_1 followed by weak_3, and with none on it is empty.
            StringBuffer weak = new StringBuffer();
            if (mAlarmSettings.isDay1On()) {
                weak.append(context.getResources().getString(R.string.weak_1));
            }
            if (mAlarmSettings.isDay2On()) {
                weak.append(context.getResources().getString(R.string.weak_2));
            }
            if (mAlarmSettings.isDay3On()) {
                weak.append(context.getResources().getString(R.string.weak_3));
            }
            if (mAlarmSettings.isDay4On()) {
                weak.append(context.getResources().getString(R.string.weak_4));
            }
            if (mAlarmSettings.isDay5On()) {
                weak.append(context.getResources().getString(R.string.weak_5));
            }
            if (mAlarmSettings.isDay6On()) {
                weak.append(context.getResources().getString(R.string.weak_6));
            }
            if (mAlarmSettings.isDay7On()) {
                weak.append(context.getResources().getString(R.string.weak_7));
            }
            if (holder.txt_alarm_weak != null) {
                holder.txt_alarm_weak.setText("" + weak);
            }
            // A remindBefore of 0 hides the number and shows the bong_qsm_not text; any other
            // value, e.g. 10, shows "10" with the bong_qsm_y_l text. Both branches set visibility,
            // because a recycled holder keeps what the previous row left.
            if (mAlarmSettings.getRemindBefore() == 0) {
                if (holder.txt_alarm_qsm_time != null) {
                    holder.txt_alarm_qsm_time.setVisibility(View.GONE);
                }
                if (holder.txt_alarm_qsm_ri != null) {
                    holder.txt_alarm_qsm_ri.setText(context.getResources().getString(R.string.bong_qsm_not));
                }
            } else {
                if (holder.txt_alarm_qsm_time != null) {
                    holder.txt_alarm_qsm_time.setVisibility(View.VISIBLE);
                }
                if (holder.txt_alarm_qsm_time != null) {
                    holder.txt_alarm_qsm_time.setText("" + mAlarmSettings.getRemindBefore());
                }
                if (holder.txt_alarm_qsm_ri != null) {
                    holder.txt_alarm_qsm_ri.setText(context.getResources().getString(R.string.bong_qsm_y_l));
                }
            }
            // Exactly one of view_delete and alarm_open is visible: the delete control in delete
            // mode, the switch otherwise.
            if (isShowDelete) {
                if (holder.view_delete != null) {
                    holder.view_delete.setVisibility(View.VISIBLE);
                }
                if (holder.alarm_open != null) {
                    holder.alarm_open.setVisibility(View.GONE);
                }
            } else {
                if (holder.view_delete != null) {
                    holder.view_delete.setVisibility(View.GONE);
                }
                if (holder.alarm_open != null) {
                    holder.alarm_open.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are replaced on every bind, so a recycled holder reports the position it
            // is bound to now.
            if (holder.view_delete != null) {
                holder.view_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onDelete(mposition);
                    }
                });
            }
            if (holder.view != null) {
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's context is cast to Activity here, so the context passed to
                        // the constructor must be one.
                        AddAlarmActivity.start((Activity) context, mposition);
                    }
                });
            }
            if (holder.alarm_open != null) {
                holder.alarm_open.setOnChangedListener(new SwitchButton.OnChangedListener() {
                    @Override
                    public void OnChanged(View v, boolean checkState) {
                        // Ignores events where the switch already matches the stored state, so
                        // only an actual change is saved and reported.
                        if (checkState && mAlarmSettings.isOn()) {// 前者为true,后者为true
                            return;
                        }
                        if (!checkState && !mAlarmSettings.isOn()) {// 前者为false,后者为false
                            return;
                        }
                        // The stored object is changed in place, the whole list is serialized with
                        // Gson and saved, and only then is the owner told which position changed.
                        mAlarmSettings.setOn(checkState);
                        data.set(mposition, mAlarmSettings);
                        BongPreferences.saveBongAlarmListJson(new Gson().toJson(data));
                        mUpdateBongOnClickListener.onUpdate(mposition);
                    }
                });
            }
        }
    }


    /**
     * Alarm count plus mBottomCount when a bottom view is set; 3 alarms with a bottom view give 4,
     * without one 3.
     */
    @Override
    public int getItemCount() {
        int sum = getContentItemCount();
        if (mBottomView != null) {
            sum += mBottomCount;
        }
        Log.i("-----", "getItemCount: ------------sum=" + sum);
        return sum;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchButton alarm_open;
        TextView txt_alarm_time;
        TextView txt_alarm_weak;
        TextView txt_alarm_qsm_time;
        TextView txt_alarm_qsm_ri;
        View view_delete;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // The header or bottom view gets no child lookups, so every field stays null; the null
            // checks in onBindViewHolder allow for this.
            if (itemView == mHeaderView || itemView == mBottomView) {
                return;
            }
            view = itemView;
            alarm_open = (SwitchButton) itemView.findViewById(R.id.alarm_open);
            txt_alarm_time = (TextView) itemView.findViewById(R.id.txt_alarm_time);
            txt_alarm_weak = (TextView) itemView.findViewById(R.id.txt_alarm_weak);
            txt_alarm_qsm_time = (TextView) itemView.findViewById(R.id.txt_alarm_qsm_time);
            txt_alarm_qsm_ri = (TextView) itemView.findViewById(R.id.txt_alarm_qsm_ri);
            view_delete = itemView.findViewById(R.id.view_delete);
        }

    }

    /**
     * Receives the position whose delete control was tapped; the adapter itself removes nothing.
     */
    public interface DeleteOnClickListener {
        void onDelete(int position);
    }

    /**
     * Called after a toggle has been saved, with the changed row's position.
     */
    public interface UpdateBongOnClickListener {
        void onUpdate(int position);
    }
}
