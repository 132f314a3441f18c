/*
 * Shows an account's detail entries in a plain RecyclerView. onCreateView builds the list with a
 * BDACUDetailsAdapter that has no data yet. onActivityCreated then requests listUrl() with the
 * user's uid, parses the JSON reply into a BDACUInfoBean and hands its list to the adapter. A
 * subclass changes only listUrl to show another account.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.velrodex.easy.easyim.yxurs.adapter.BDACUDetailsAdapter;
import com.velrodex.easy.easyim.yxurs.model.BDACUInfoBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术品消费ACU 帐户的明细（时间与金额），与备兑ACU 明细同样的列表
 */
public class YiShuDetailFragment extends TFragment {
    private BDACUDetailsAdapter adapter;

    /** 本帐户明细的接口 */
    protected String listUrl() {
        return "http://app.wallet-host.example/wallet/ysxflist";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with null data and is kept in a field, because the network callback
        // fills it later.
        adapter = new BDACUDetailsAdapter(getActivity(), null);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ParamsUtilsBean> params = new ArrayList<>();
        params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
        // This must run after onCreateView, since success writes into the adapter created there.
        new AllNetUtils().getNets(listUrl(), params, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                BDACUInfoBean info = new Gson().fromJson(res, BDACUInfoBean.class);
                // A null parse result or a missing list leaves the current rows unchanged.
                if (info != null && info.getList() != null) {
                    adapter.refresh(info.getList());
                }
            }
        });
    }
}
