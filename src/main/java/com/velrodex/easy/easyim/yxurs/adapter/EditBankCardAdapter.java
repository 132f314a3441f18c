/*
 * Lists bound bank cards, and each row's delete control reports that row's position to the
 * listener. refreshRes then removes that position from the list and redraws. The list is held by
 * reference, so the removal also changes the caller's list. A null list shows no rows.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.BankCardBean;

import java.util.List;

/**
 * 已绑定的银行卡列表，每行有删除按钮
 */
public class EditBankCardAdapter extends BaseAdapter {
    private List<BankCardBean> data;
    private Context context;
    private OnDeleteClickListener listener;

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    public EditBankCardAdapter(List<BankCardBean> data, Context context, OnDeleteClickListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 删除成功后移除该行
     */
    public void refreshRes(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BankCardBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_bank_card, parent, false);
        }
        BankCardBean card = getItem(position);
        // A null card number is treated as empty. The row shows the bank name and the last four
        // characters; for example, 12345678 gives (5678). Math.max keeps the start at 0, so
        // numbers shorter than four characters are shown whole.
        String no = card.getCardNo() == null ? "" : card.getCardNo();
        ((TextView) convertView.findViewById(R.id.txt_bank_card)).setText(card.getOpenBank() + "(" + no.substring(Math.max(0, no.length() - 4)) + ")");
        // The listener is set again on every bind, so a recycled row reports its current position.
        convertView.findViewById(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
        return convertView;
    }
}
