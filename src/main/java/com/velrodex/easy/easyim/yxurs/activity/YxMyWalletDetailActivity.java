/*
 * Shows the signed-in user's wallet transaction history in a pinned-header list, with pull-down to
 * reload, pull-up to page, a category filter dialog and a month picker. A fetch goes through
 * YxNetUtil (unfiltered, or filtered by the category index in flagFiltrate), and its callback
 * posts the result to the handler. The handler keeps the full list in data, installs a fresh
 * adapter and calls showMore, which feeds the adapter 20 rows at a time using nowCount and
 * showCount. Picking a month filters data locally and sets isMonthData, so that paging stops until
 * the next pull-down.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.PinnedHeaderListView;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.adapter.FiltrateAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.WalletDetailsAdatper;
import com.velrodex.easy.easyim.yxurs.model.WalletDetailModel;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.CitySelectUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class YxMyWalletDetailActivity extends UI implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PinnedHeaderListView lv;
    private WalletDetailsAdatper adapter;
    /**
     * Full result of the last fetch; the adapter only ever receives slices of it, or a month
     * subset from getTimeString.
     */
    private List<WalletDetailModel.ListBean> data;
    private static final int CODE_UPDATE = 1000;
    private static final int HIDE_PULLTOREFRESH = 1001;
    private PullToRefreshLayout plContent;
    private boolean isMonthData = false;
    /**
     * Paging window: nowCount rows are already in the adapter and showCount is the end index of
     * the next slice; both are reset to 20 and 0 before each new result is posted.
     */
    private int showCount = 20;
    private int nowCount = 0;
    private AlertDialog filtrateDialog;
    private List<String> filtrateData;
    private FiltrateAdapter filtrateAdapter;
    /**
     * Position of the chosen item in the filter grid, sent as a string to getWalletFiltrateList;
     * position 0 is the "all" label. It is static, so onCreate resets it.
     */
    public static int flagFiltrate = 0;
    /**
     * Set once any filter item is picked, so that later pull-down refreshes keep using the
     * filtered request.
     */
    private boolean isChange = false;

    /**
     * Built on the thread that constructs the activity, so network callbacks that post message 256
     * get their list and adapter work run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 256: //getWalletDatailList
                    data = ((WalletDetailModel) msg.obj).getList();
                    // A new adapter drops any rows from an earlier fetch or month view, so
                    // showMore starts from an empty list with nowCount at 0.
                    adapter = new WalletDetailsAdatper(null,YxMyWalletDetailActivity.this);
                    lv.setAdapter(adapter);
                    lv.setOnScrollListener(adapter);
                    hideProgress();
                    showMore();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_my_wallet_detail);
        flagFiltrate = 0;
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        initData();
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // A pull-down leaves month mode and refetches, which restores normal paging.
                isMonthData = false;
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                // In month mode the whole month subset is already shown, so pull-up only ends the
                // loading animation.
                if (!isMonthData) {
                    showMore();
                } else {
                    plContent.stopLoading();
                }
            }
        });
    }

    private void initData() {
        showProgress(null);
        if (isChange){
            getFiltrateList();
        } else {
            getNoFiltrateList();
        }
    }

    private void getNoFiltrateList() {
        YxNetUtil.getInstance().getWalletDetailList(new YxNetUtil.IWalletListCallBack() {
            @Override
            public void getDetailList(WalletDetailModel bean) {
                if (null == bean) {
                    showToast(getString(R.string.get_data_fail));
                } else {
                    // Reset before posting so the handler's showMore serves the first slice,
                    // indices 0 to 20, of the new list.
                    showCount = 20;
                    nowCount = 0;
                    Message msg = handler.obtainMessage();
                    msg.what = 256;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(int code) {
                showToast(getString(R.string.get_data_fail));
                hideProgress();
                plContent.stopLoading();
            }
        });
    }

    private void bindView() {
        lv = findView(R.id.lv);
        View HeaderView = getLayoutInflater().inflate(R.layout.yx_wallet_listview_item_header, lv, false);
        lv.setPinnedHeader(HeaderView);
        plContent = (PullToRefreshLayout) findViewById(R.id.pl_content);
        findView(R.id.wallet_details_filtrate).setOnClickListener(this);
        findView(R.id.wallet_details_time).setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.details;
        setToolBar(R.id.toolbar, options);
    }

    /**
     * 加载更多
     */
    public void showMore() {
        int resultSize = 0;//判断是否加载完毕
        if (data != null) {
            resultSize = data.size();
        }
        // Trace for 45 rows: slices 0–20 and 20–40 (showCount becomes 60), then 40–45, which sets
        // both counters to 45, so the next pull-up reports that everything is loaded.
        if (nowCount == showCount) {
            showToast(getString(R.string.wallet_detail_yet_all_load));
            plContent.stopLoading();
        } else if (resultSize > showCount) {
            List<WalletDetailModel.ListBean> list = data.subList(nowCount, showCount);
            adapter.addRes(list);
            nowCount = showCount;
            showCount += 20;
            plContent.stopLoading();

        } else if (resultSize > nowCount) {
            List<WalletDetailModel.ListBean> list = data.subList(nowCount, resultSize);
            adapter.addRes(list);
            nowCount = resultSize;
            showCount = resultSize;
            plContent.stopLoading();
        } else {
            showToast(getString(R.string.wallet_detail_yet_all_load));
            plContent.stopLoading();
        }
    }

    private List<WalletDetailModel.ListBean> dataThisTime;

    /**
     * Keeps the rows whose occurTime, parsed as a long and formatted by TimeUtil.getMonthTime,
     * exactly equals thisTime, so the picker's string must match that format. It scans all of
     * data, not only the pages already shown.
     */
    private void getTimeString(String thisTime){
        showProgress(getResources().getString(R.string.wallet_details_list));
        dataThisTime = new ArrayList<WalletDetailModel.ListBean>();
        if (data != null){
            for (int i = 0; i < data.size(); i++){
                // Long.valueOf throws NumberFormatException if occurTime is not a plain integer
                // string.
                String date = TimeUtil.getMonthTime(Long.valueOf(data.get(i).getOccurTime()));
                if (date.equals(thisTime)){
                    dataThisTime.add(data.get(i));
                }
            }
        }
        // Before the first fetch succeeds there is no adapter, and the subset is dropped.
        if (adapter != null) adapter.setRes(dataThisTime);
        hideProgress();

    }

    private void showFiltrateDialog(){
        // The dialog and its grid are built once and reused on later opens; the grid and its
        // cancel button both report to this activity.
        if (filtrateDialog == null){
            initFiltrateData();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filtrate, null);
            ScrollGridView gv = (ScrollGridView) dialogView.findViewById(R.id.gv_content);
            gv.setOnItemClickListener((AdapterView.OnItemClickListener) this);
            filtrateAdapter = new FiltrateAdapter(filtrateData,this);
            gv.setAdapter(filtrateAdapter);
            dialogView.findViewById(R.id.txt_cancel).setOnClickListener(this);
            filtrateDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            filtrateDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Showing a dialog on a finishing or destroyed activity fails at the window level, so both
        // cases return without showing it.
        if (isFinishing()) {
            return;
        }
        if (isDestroyedCompatible()) {
            return;
        }
        filtrateAdapter.notifyDataSetChanged();
        filtrateDialog.show();
    }

    private void initFiltrateData(){
        filtrateData = new ArrayList<String>();
        filtrateData.add(getString(R.string.all));
        filtrateData.add(getString(R.string.charge_withdraw));
        filtrateData.add(getString(R.string.redpacket));
        filtrateData.add(getString(R.string.transfer));
        filtrateData.add(getString(R.string.AA_scan));
        filtrateData.add(getString(R.string.zbyy_deal));
        filtrateData.add(getString(R.string.expense_award));
        filtrateData.add(getString(R.string.just_profit));
        filtrateData.add(getString(R.string.live_entry));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Store the tapped position as the filter, leave month mode and fetch the filtered list
        // right away.
        flagFiltrate = i;
        isChange = true;
        isMonthData = false;
        filtrateDialog.dismiss();
        showProgress();
        getFiltrateList();
    }

    private void getFiltrateList(){
        // Mirrors getNoFiltrateList, but the category index decides which rows the server returns.
        YxNetUtil.getInstance().getWalletFiltrateList(String.valueOf(flagFiltrate), new YxNetUtil.IWalletListCallBack() {
            @Override
            public void getDetailList(WalletDetailModel bean) {
                if (null == bean) {
                    showToast(getString(R.string.get_data_fail));
                } else {
                    showCount = 20;
                    nowCount = 0;
                    Message msg = handler.obtainMessage();
                    msg.what = 256;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(int code) {
                showToast(getString(R.string.get_data_fail));
                hideProgress();
                plContent.stopLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.wallet_details_filtrate: {
                showFiltrateDialog();
            } break;

            case R.id.wallet_details_time: {
                CitySelectUtil.showWalletTimeDialog(this, new CitySelectUtil.IOnCitySelectListener() {
                    @Override
                    public void onCitySelect(String year, String month) {
                        //此时拿到选择后的年份和月份
                        if (month == null) {
                            // A missing part becomes "0", so the string still has the year-month
                            // shape and simply matches no row.
                            month = "0";
                        }
                        if (year == null) {
                            year = "0";
                        }
                        // One-digit months get a leading zero, e.g. "3" becomes "03", to line up
                        // with two-digit month strings.
                        month = month.length() == 1 ? "0" + month : month;
                        String simpleMonth = year + "-" + month;
                        // Month mode stays on until a pull-down or a filter pick clears it.
                        isMonthData = true;
                        getTimeString(simpleMonth);
                    }
                }, TimeUtil.getYear3Time(), TimeUtil. getMonth3Time());
            } break;

            case R.id.txt_cancel: {
                filtrateDialog.dismiss();
            } break;
        }
    }
}
