/*
 * Reuses the whole detail list and only points listUrl at a different wallet endpoint.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

/**
 * 商城消费ACU 帐户的明细
 */
public class ShangChengDetailFragment extends YiShuDetailFragment {

    @Override
    protected String listUrl() {
        return "http://app.wallet-host.example/wallet/xflist";
    }
}
