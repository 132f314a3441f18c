/*
 * Shows one page of mall products in a grid. The caller must put a HotNewModel parcelable under
 * the "data" key in the arguments, and its list feeds a MallProductAdapter that uses
 * item_mall_product rows. Tapping an item opens YxRechargePaypalActivity with a shop address built
 * from a fixed prefix and the item's url, plus the value 2.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.adapter.MallProductAdapter;
import com.velrodex.easy.easyim.yxurs.model.HotNewModel;
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.List;

public class MallPagerFragment extends TFragment implements AdapterView.OnItemClickListener {
    private MallProductAdapter adapter;
    private ScrollGridView gvContent;
    private HotNewModel model;
    private static final String TAG = MallPagerFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall_pager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
        initView();
    }

    private void initView() {
        // The order matters here. initAdapter reads model, which initData sets from the arguments,
        // and the grid gets its adapter and click listener only after both.
        initData();
        initAdapter();
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(this);
    }

    private void initAdapter() {
        adapter = new MallProductAdapter(model.getData(),getContext(),R.layout.item_mall_product);
    }

    private void initData() {
        model = (HotNewModel) getArguments().getParcelable("data");
    }

    private void bindView() {
        gvContent = (ScrollGridView) findView(R.id.gv_content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is taken from the adapter's list by its grid position, so position 0 is
        // the first item in that list.
        List<MassMallModel.InfoBean.HotGoodsBean> data = adapter.getData();
        YxRechargePaypalActivity.start(getContext(),"http://shop.example/mobile/" + data.get(position).getUrl(), 2 );
    }
}
