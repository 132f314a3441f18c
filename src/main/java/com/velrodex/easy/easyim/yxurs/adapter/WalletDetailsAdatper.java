/*
 * Lists wallet transactions in a ListView, grouping them by month and labeling each row by its
 * transaction type. getView shows an inline month heading when needTitle finds that a row's month
 * differs from the row before. It also fills in the amount, sign, color, time and type label. As a
 * PinnedHeaderListView adapter and scroll listener, it forwards the first visible row on each
 * scroll. getPinnedHeaderState and configurePinnedHeader then report whether the floating header
 * is hidden, shown or pushed up, and set its month text. addRes appends a page of records and
 * setRes swaps in a new list, and both refresh the view.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.PinnedHeaderListView;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.model.WalletDetailModel;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsAdatper extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private static final String TAG = WalletDetailsAdatper.class.getSimpleName();
    private List<WalletDetailModel.ListBean> data;
    private LayoutInflater inflater;
    private Activity mContext;

    /**
     * A null list becomes an empty one, so getCount and getItem can rely on data being set.
     */
    public WalletDetailsAdatper(List<WalletDetailModel.ListBean> data, Activity context) {
        this.data = data == null ? new ArrayList<WalletDetailModel.ListBean>() : data;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Appends to the current list in place; a null page is ignored and triggers no refresh.
     */
    public void addRes(List<WalletDetailModel.ListBean> datas) {
        if (datas != null) {
            data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list object itself as the backing list, so later changes the caller makes to
     * it show up after the next refresh; null is ignored.
     */
    public void setRes(List<WalletDetailModel.ListBean> datas) {
        if (datas != null) {
            data = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Returns null for any position at or past the end, which needTitle and isMove rely on when
     * they look one row beyond the current one.
     */
    @Override
    public WalletDetailModel.ListBean getItem(int position) {
        return data != null && position < getCount() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder stored in the row's tag when the list recycles a view, and sets every
     * view's content and visibility on each call so nothing from a previous row stays.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_wallet_details, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WalletDetailModel.ListBean entity = getItem(position);

        // 表头
        if (needTitle(position)) {
            // occurTime goes through Long.valueOf before TimeUtil formats it as the month heading.
            holder.txt_item_title.setText(TimeUtil.getMonthTime(Long.valueOf(entity.getOccurTime())));
            holder.txt_item_title.setVisibility(View.VISIBLE);
        } else {
            holder.txt_item_title.setVisibility(View.GONE);
        }

        String time = TimeUtil.getAllTime(Long.valueOf(entity.getOccurTime()));
        holder.time.setText(time);
        // A moneyDirect of 1 is shown as income with a plus sign in green; any other value gets a
        // minus sign in red, e.g. amount 12.50 with direction 2 reads -12.50.
        if (entity.getMoneyDirect() == 1) {
            holder.money.setText("+" + entity.getAmount());
            holder.money.setTextColor(parent.getContext().getResources().getColor(R.color.headgreen));
        } else {
            holder.money.setText("-" + entity.getAmount());
            holder.money.setTextColor(parent.getContext().getResources().getColor(R.color.colorRed));
        }
        // The record's content text is placed between a prefix and a suffix string resource in the
        // labels for types 4, 5, 6, 11 and 12.
        String name = entity.getContent();
        // moneyType is parsed as an integer. Types outside 1 to 30 get an empty label.
        switch (Integer.valueOf(entity.getMoneyType())) {
            case 1:
                holder.moneyType.setText(R.string.recharge);// 充值
                break;
            case 2:
                holder.moneyType.setText(R.string.withdraw);// 提现
                break;
            case 3:
                holder.moneyType.setText(R.string.send_red_package);// 发送红包
                break;
            case 4:
                holder.moneyType.setText(mContext.getString(R.string.from) + name + mContext.getString(R.string.de_red_package));// 来自XX的红包
                break;
            case 5:
                String sa = mContext.getString(R.string.to_x) + name + mContext.getString(R.string.transfer_to);
                holder.moneyType.setText(sa);// 转账给XX
                break;
            case 6:
                holder.moneyType.setText(mContext.getString(R.string.from) + name + mContext.getString(R.string.transfer_to));//来自XX的转账
                break;
            case 7:
                holder.moneyType.setText(R.string.red_package_back);// 没抢到退回
                break;
            case 8:
                holder.moneyType.setText(R.string.transfer_back);// 转账退回
                break;
            case 9:
                holder.moneyType.setText(R.string.scan_collection);// 扫码收款
                break;
            case 10:
                holder.moneyType.setText(R.string.scan_pay);// 扫码支付
                break;
            case 11:
                holder.moneyType.setText(mContext.getString(R.string.to_x) + name + mContext.getString(R.string.pay_aa_to));// 授予××的AA
                break;
            case 12:
                holder.moneyType.setText(mContext.getString(R.string.from) + name + mContext.getString(R.string.pay_aa_from));// 来自××的AA收款
                break;
            case 13:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_13));
                break;
            case 14:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_14));
                break;
            case 15:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_15));
                break;
            case 16:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_16));
                break;
            case 17:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_17));
                break;
            case 18:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_18));
                break;
            case 19:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_19));
                break;
            case 20:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_20));
                break;
            case 21:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_21));
                break;
            case 22:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_22));
                break;
            case 23:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_23));
                break;
            case 24:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_24));
                break;
            case 25:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_25));
                break;
            case 26:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_26));
                break;
            case 27:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_27));
                break;
            case 28:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_28));
                break;
            case 29:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_29));
                break;
            case 30:
                holder.moneyType.setText(mContext.getString(R.string.wallet_list_type_30));
                break;
            default:
                holder.moneyType.setText("");
        }

        // The listener captures this row's entity, and each rebinding replaces it with the current
        // record; tapping opens a page whose path carries the record id and an empty lang value.
        holder.linear_wallet_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YxHelpAndFeedbackActivity.start(mContext, 3, "/wallet/detail?hid=" + entity.getId() + "&lang=");

            }
        });

        return convertView;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs on every scroll and forwards the first visible position only when the list is a
     * PinnedHeaderListView; other list types are left alone.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    /**
     * E.g. with rows in March, March, April, position 0 returns 1 and position 1 returns 2; the
     * last row always returns 1 because isMove finds no next item.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // 0: gone, 1: visible, 2: pushed up
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        if (isMove(position)) {
            return 2;
        }

        return 1;
    }

    /**
     * When TimeUtil yields an empty or null title, the header keeps the text it already showed.
     */
    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        WalletDetailModel.ListBean currentEntity = getItem(position);

        String title = TimeUtil.getMonthTime(currentEntity.getOccurTime());

        if (!TextUtils.isEmpty(title)) {
            TextView headerTextView = (TextView) headerView
                    .findViewById(R.id.header);
            headerTextView.setText(title);
        }
    }

    /**
     * A row gets a month heading when it is first, or when its month string differs from the
     * previous row's; a missing neighbor or a null month string means no heading. For March,
     * March, April this gives headings at positions 0 and 2.
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        WalletDetailModel.ListBean currentEntity = getItem(position);
        WalletDetailModel.ListBean previousEntity = getItem(position - 1);
        if (null == currentEntity || null == previousEntity) {
            return false;
        }

        String currentTitle = TimeUtil.getMonthTime(currentEntity.getOccurTime());
        String previousTitle = TimeUtil.getMonthTime(previousEntity.getOccurTime());
        if (null != previousTitle && null != currentTitle) {
            if (currentTitle.equals(previousTitle)) {
                return false;
            }

        } else {
            return false;
        }

        return true;
    }

    /**
     * True only when this row and the next both exist and their month strings differ, i.e. this
     * row ends a month group; the last row never qualifies because getItem returns null past the
     * end.
     */
    private boolean isMove(int position) {
        WalletDetailModel.ListBean currentEntity = getItem(position);
        WalletDetailModel.ListBean nextEntity = getItem(position + 1);
        if (null == currentEntity || null == nextEntity) {
            return false;
        }
        String currentTitle = TimeUtil.getMonthTime(currentEntity.getOccurTime());
        String nextTitle = TimeUtil.getMonthTime(nextEntity.getOccurTime());
        if (null != currentTitle && null != nextTitle) {
            if (!currentTitle.equals(nextTitle)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Caches the row's views once per inflated layout, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView txt_item_title, moneyType, time, money;
        LinearLayout linear_wallet_details;

        public ViewHolder(View view) {
            moneyType = (TextView) view.findViewById(R.id.money_type);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
            txt_item_title = (TextView) view.findViewById(R.id.txt_item_title);
            linear_wallet_details = (LinearLayout) view.findViewById(R.id.linear_wallet_details);
        }
    }
}
