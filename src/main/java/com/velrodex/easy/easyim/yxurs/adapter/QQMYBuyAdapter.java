/*
 * Shows purchase options as checkbox rows and keeps a single choice in the model: checking one
 * option marks every other option unselected. The otherSelect flag records that the selection was
 * cleared from outside through setNoneSelect. While the flag is false, unchecking the only
 * selected option is undone, so one option stays selected. Checking an option clears the flag and
 * calls selectBack only when a callback has been set.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.QQMYBuyListModel;

import java.util.ArrayList;
import java.util.List;

public class QQMYBuyAdapter extends RecyclerView.Adapter<QQMYBuyAdapter.ViewHolder> {
    private static final String TAG = "QQMYBuyAdapter";
    private List<QQMYBuyListModel> data;
    private Context context;
    private LayoutInflater inflater;
    private ISelectCallBack callBack;
    /**
     * True after setNoneSelect, which lets every option be unchecked; reset to false when an
     * option is checked while a callback is set.
     */
    private boolean otherSelect = false;
    public QQMYBuyAdapter(List<QQMYBuyListModel> data, Context context) {
        this.data=data==null?new ArrayList<QQMYBuyListModel>():data;
        inflater=LayoutInflater.from(context);
        this.context = context;
    }

    public List<QQMYBuyListModel> getData() {
        return data;
    }

    /**
     * Clears every option and sets otherSelect first.
     */
    public void setNoneSelect(){
        int size = data.size();
        otherSelect = true;
        for (int i = 0; i <size ; i++) {
            // Only the model is changed here; the refresh below rebinds the rows from it.
            data.get(i).setSelect(false);
        }
        this.notifyDataSetChanged();
    }

    public boolean getOtherSelect(){
        return otherSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_buy_qqmy,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The option bound to this row; its select flag decides the checkbox state.
        QQMYBuyListModel bean=data.get(position);
        // The listener of this holder's previous bind (an earlier position) is dropped first, so
        // showing the state fires nothing.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(bean.isSelect());
        // Builds the count text from the option's times plus a localized suffix; money and bonus
        // lines add a localized prefix.
        holder.txtCount.setText(bean.getTimes()+context.getString(R.string.ci));
        holder.txtMoney.setText(context.getString(R.string.pay_AUC)+bean.getPrice());
        holder.txtShouChong.setText(context.getString(R.string.shou_chong_add)+bean.getPresent());

        // The listener keeps the position from this bind, so it acts on that index until the row
        // is bound again.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects this index and clears the rest. Example: with 3 options,
                // checking index 1 leaves 1 selected and 0 and 2 unselected in the model.
                if (isChecked){
                    data.get(position).setSelect(true);
                    int size = data.size();
                    for (int i = 0; i<size; i++){
                        if (i != position){
                            data.get(i).setSelect(false);
                        }
                    }
                    // The flag is reset and the callback called only when a callback is
                    // registered.
                    if (callBack != null){
                        otherSelect = false;
                        callBack.selectBack();
                    }
                }else {
                    // After an outside clear, unchecks are accepted as they are; otherwise the
                    // model is updated and the rest checked.
                    if (!otherSelect){
                        data.get(position).setSelect(false);
                        boolean canCancel = false;
                        // Scans for any other still-selected option; if none is found, this was
                        // the only selection.
                        for (int i = 0; i <data.size() ; i++) {
                            if (!canCancel){
                                if(data.get(i).isSelect()){
                                    canCancel = true;
                                }
                            }
                        }
                        // Keep at least one option selected
                        if (!canCancel){
                            // Re-checking fires this listener again with isChecked true, which
                            // marks this option selected again and, if a callback is set, calls
                            // selectBack.
                            buttonView.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        TextView txtCount;
        TextView txtMoney;
        TextView txtShouChong;
        public ViewHolder(View itemView) {
            super(itemView);
            cbSelect= (CheckBox) itemView.findViewById(R.id.cb_select);
            txtCount= (TextView) itemView.findViewById(R.id.txt_count);
            txtShouChong= (TextView) itemView.findViewById(R.id.txt_shou_chong);
            txtMoney= (TextView) itemView.findViewById(R.id.txt_money);
        }
    }

    /**
     * 设置回调
     * @param callBack
     */
    public void setCallBack(ISelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called after the user checks an option, only while a callback is set.
     */
    public interface ISelectCallBack {
        void selectBack();
    }
}
