/*
 * Shows a list of BDACU detail records fetched once from a wallet endpoint. onCreate sets up the
 * toolbar, binds the views, sets up the adapter and then fetches, in that order, because
 * getDetails fills mLists and refreshes mAdapter, and bindView and initView create both of those
 * first. The network callback parses the reply with Gson into BDACUInfoBean, appends its list to
 * mLists and refreshes the adapter. mLists is the same list object the adapter was first given.
 * Pull-to-refresh gestures only stop the loading indicator and never start a new request.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.BDACUDetailsAdapter;
import com.velrodex.easy.easyim.yxurs.model.BDACUInfoBean;
import com.velrodex.easy.easyim.yxurs.model.BDACUbean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class BDACUDetailsActivity extends UI {

    private RecyclerView list_recycler;
    private PullToRefreshLayout plContent;
    /**
     * Created in bindView and only ever grows: each successful reply appends with addAll, so
     * another call to getDetails would add entries rather than replace them.
     */
    private List<BDACUbean> mLists;
    private BDACUDetailsAdapter mAdapter;

    /**
     * Opens the screen with no extras; everything shown comes from the request made in onCreate.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity, BDACUDetailsActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_acu_bd_details_list);
        initToolBar();
        bindView();
        initView();
        getDetails();
    }

    private void initToolBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();

        toolBarOptions.titleId = R.string.wallet_bdacu_details;
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    private void bindView() {
        list_recycler = findView(R.id.list_recycler);
        plContent = (PullToRefreshLayout) findViewById(R.id.pl_content);
        mLists = new ArrayList<>();
    }

    private void initView() {
        // Both pull directions just end the indicator, so only the initial fetch fills the list.
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                plContent.stopLoading();
            }

            @Override
            public void onPullUpToRefresh() {
                plContent.stopLoading();
            }
        });
        // Created with null data and then handed the empty mLists, so the list starts blank until
        // the request returns.
        mAdapter = new BDACUDetailsAdapter(this, null);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(mAdapter);
        mAdapter.refresh(mLists);
    }

    private void getDetails() {
        // With no network the screen shows a toast and stays empty; nothing retries later.
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            List<ParamsUtilsBean> params = new ArrayList<>();
            // The request carries one parameter, the uid from ToolsUtils.getPhpUid().
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            new AllNetUtils().getNets("http://app.wallet-host.example/wallet/bdlist", params, new YxCallBackJson() {
                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void success(String res) {
                    super.success(res);
                    // Any progress dialog is dismissed on both the success and the failure path.
                    DialogMaker.dismissProgressDialog();
                    try {

                        // A reply that does not parse, or that yields a null list, throws inside
                        // the try; the exception is logged and mLists keeps its previous contents.
                        BDACUInfoBean mInfo = new Gson().fromJson(res, BDACUInfoBean.class);
                        mLists.addAll(mInfo.getList());
                        mAdapter.refresh(mLists);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    // The failure code is not shown to the user; only the dialog is dismissed.
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }
}
