/*
 * Shows a shop home screen inside a fragment. After the layout is inflated, bindView looks up
 * every widget and wires its clicks. initData then fetches a MassMallModel through the
 * MassMallUtil singleton, and initView uses it to fill the top banner, the icon grid, three
 * product pagers, the brand images and the recommended-product grid. The fetched model is kept in
 * a field that the banner and grid click handlers read to build the page opened in
 * YxRechargePaypalActivity. Pull-up asks MassMallUtil for more recommended products and appends
 * them, and the banner auto-scroll runs from onResume until onStop.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.adapter.ImgPageAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.MallProductAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.MassMallTitleImgAdapter;
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.velrodex.easy.easyim.yxurs.model.MassMallUpModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.MassMallUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;

import java.util.List;

/**
 * Acts as its own listener for pull-to-refresh, banner page clicks and grid item clicks, so one
 * handler of each kind serves several views.
 */
public class MassMallFragment extends TFragment implements PullToRefreshLayout.OnRefreshListener, MassMallUtil.IVPClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = MassMallFragment.class.getSimpleName();

    //获取的数据对象
    private MassMallModel model;

    private ViewPager vpNewArrival, vpHotProduct, vpACU, vpTopImg;
    /**
     * Banner adapter; its page count is what setVPLoop receives.
     */
    private ImgPageAdapter adapter;

    private LinearLayout llSearch, llRecommend;
    private ScrollGridView gvContent, gvHouseholdAppliances, gvProduct;
    private PullToRefreshLayout plContent;

    private TextView txtNewArrivalMore, txtHotProductMore, txtHouseholdAppliancesMore, txtACUMore, txtBrandMore, txtRecommend;
    private ImageView imgAD, imgBrand0, imgBrand1, imgBrand2, imgBrand3, imgBrand4, imgBrand5, imgBrand6, imgBrand7, imgBrand8;
    private RecyclerView rvPointHot, rvPointNew, rvPointACU;


    //顶部列表图标
    private MassMallTitleImgAdapter topIconAdapter;

    //推荐商品
    private MallProductAdapter productAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mass_mall, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
        initData();
    }

    private void initData() {
        // The progress dialog opened here is closed on each of the three outcomes: at the end of
        // initView, in the null-model branch, and in onFail.
        DialogMaker.showProgressDialog(getContext(), getResources().getString(R.string.loading_pl_wait), true);

        MassMallUtil.getInstance().getNetData(new MassMallUtil.IGetNetDataBack() {
            @Override
            public void onSuccess(MassMallModel modelData) {
                model = modelData;
                if (modelData != null) {
                    initView();
                    // Pull-down stays disabled after a successful load; only a successful pull-up
                    // turns it back on.
                    plContent.setPullDownEnable(false);
                } else {
                    // A null result counts as failure, but the model field has already been
                    // overwritten with null.
                    Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void onFail(int code) {
                DialogMaker.dismissProgressDialog();
                Log.e(TAG, "onFail:  失败的code  ==  " + code);
            }
        });

    }

    private void initView() {
        // The banner is built first because setVPLoop needs the adapter's page count, and
        // setVPClickListener reports banner positions back to onClick.
        adapter = new ImgPageAdapter(MassMallUtil.getInstance().getImgData(getContext(), model));
        vpTopImg.setAdapter(adapter);

        MassMallUtil.getInstance().setVPLoop(vpTopImg, adapter.getCount());
        MassMallUtil.getInstance().setVPClickListener(vpTopImg, this);

        // Icon grid data comes from MassMallUtil and the context alone, not from the fetched
        // model.
        topIconAdapter = new MassMallTitleImgAdapter(MassMallUtil.getInstance().getContentData(getContext()), getContext(), R.layout.item_mass_mall_title_img);

        gvContent.setAdapter(topIconAdapter);

        // Each setVPPoint call pairs one pager with its indicator RecyclerView; the leading number
        // is handed to MassMallUtil unchanged, and this fragment is passed as the callback.
        MassMallUtil.getInstance().setVPPoint(1001, model, vpHotProduct, rvPointHot, this, getContext());

        MassMallUtil.getInstance().setVPPoint(1002, model, vpNewArrival, rvPointNew, this, getContext());

        MassMallUtil.getInstance().setVPPoint(1004, model, vpACU, rvPointACU, this, getContext());

        // The household-appliances grid is hidden and never gets an adapter here, though bindView
        // still sets its item listener.
        gvHouseholdAppliances.setVisibility(View.GONE);

        // The recommended grid starts from the model's best_goods list, and onItemClick indexes
        // that same list.
        productAdapter = new MallProductAdapter(model.getInfo().getBest_goods(), getContext(), R.layout.item_mall_product_recommend);
        gvProduct.setAdapter(productAdapter);

        MassMallUtil.getInstance().initBrand(imgBrand0, imgBrand1, imgBrand2, imgBrand3, imgBrand4, imgBrand5, imgBrand6, imgBrand7, imgBrand8, model, getContext());


        DialogMaker.dismissProgressDialog();
    }

    private void bindView() {
        // These lookups run from onActivityCreated, after onCreateView has inflated the layout.
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        vpTopImg = (ViewPager) findView(R.id.vp_top_img);
        vpNewArrival = (ViewPager) findView(R.id.vp_new_arrival);
        vpHotProduct = (ViewPager) findView(R.id.vp_hot_product);
        vpACU = (ViewPager) findView(R.id.vp_ACU);

        llSearch = (LinearLayout) findView(R.id.ll_search);
        llRecommend = (LinearLayout) findView(R.id.ll_recommend);

        gvContent = (ScrollGridView) findView(R.id.gv_content);
        gvProduct = (ScrollGridView) findView(R.id.gv_product);
        gvHouseholdAppliances = (ScrollGridView) findView(R.id.gv_household_appliances);

        txtBrandMore = (TextView) findView(R.id.txt_brand_more);
        txtHotProductMore = (TextView) findView(R.id.txt_hot_product_more);
        txtNewArrivalMore = (TextView) findView(R.id.txt_new_arrival_more);
        txtHouseholdAppliancesMore = (TextView) findView(R.id.txt_household_appliances_more);
        txtACUMore = (TextView) findView(R.id.txt_ACU_more);
        txtRecommend = (TextView) findView(R.id.txt_recommend);

        imgAD = (ImageView) findView(R.id.img_ad);
        imgBrand0 = (ImageView) findView(R.id.img_brand_0);
        imgBrand1 = (ImageView) findView(R.id.img_brand_1);
        imgBrand2 = (ImageView) findView(R.id.img_brand_2);
        imgBrand3 = (ImageView) findView(R.id.img_brand_3);
        imgBrand4 = (ImageView) findView(R.id.img_brand_4);
        imgBrand5 = (ImageView) findView(R.id.img_brand_5);
        imgBrand6 = (ImageView) findView(R.id.img_brand_6);
        imgBrand7 = (ImageView) findView(R.id.img_brand_7);
        imgBrand8 = (ImageView) findView(R.id.img_brand_8);

        rvPointHot = (RecyclerView) findView(R.id.rv_point_hot);
        rvPointNew = (RecyclerView) findView(R.id.rv_point_new);
        rvPointACU = (RecyclerView) findView(R.id.rv_point_ACU);

        // Each indicator list lays its items out in one horizontal row.
        rvPointHot.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPointNew.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPointACU.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        plContent.setOnRefreshListener(this);

        // These views get their click handling from MassMallUtil rather than from this fragment.
        MassMallUtil.getInstance().setViewOnClick(llSearch, getContext());
        MassMallUtil.getInstance().setViewOnClick(llRecommend, getContext());
        MassMallUtil.getInstance().setViewOnClick(txtBrandMore, getContext());
        MassMallUtil.getInstance().setViewOnClick(txtHotProductMore, getContext());
        MassMallUtil.getInstance().setViewOnClick(txtHouseholdAppliancesMore, getContext());
        MassMallUtil.getInstance().setViewOnClick(txtACUMore, getContext());
        MassMallUtil.getInstance().setViewOnClick(txtNewArrivalMore, getContext());

        // The ad image also passes its own view id, as a string.
        MassMallUtil.getInstance().setViewOnClick(imgAD, getContext(), String.valueOf(imgAD.getId()));

        // All three grids share onItemClick, which tells them apart by view id.
        gvHouseholdAppliances.setOnItemClickListener(this);
        gvContent.setOnItemClickListener(this);
        gvProduct.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh() {
        // A pull-down reruns the whole first load and rebuilds every adapter in initView; the
        // refresh indicator is stopped right away rather than in the callback.
        initData();
        plContent.stopLoading();
    }

    @Override
    public void onPullUpToRefresh() {
        // productAdapter is null until initView has run, so a pull-up before the first successful
        // load only shows the failure toast.
        if (productAdapter != null) {
            // Passes the current item count and a page size of 10: with 20 products shown, the
            // call receives 20 and 10.
            MassMallUtil.getInstance().getUpLoadData(
                    productAdapter.getCount(), 10,
                    new MassMallUtil.IUpLoadBack() {
                        @Override
                        public void onSuccess(MassMallUpModel model) {
                            List<MassMallModel.InfoBean.HotGoodsBean> info = model.getInfo();
                            // A null info list leaves the adapter and the pull-down state
                            // unchanged, but the loading indicator still stops.
                            if (info != null) {
                                plContent.setPullDownEnable(true);
                                productAdapter.addRes(info);
                            }
                            plContent.stopLoading();
                        }

                        @Override
                        public void onFail(int code) {
                            plContent.stopLoading();
                            Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
            plContent.stopLoading();
        }
    }

    @Override
    public void onClick(int position) {
        YxRechargePaypalActivity.start(getContext(), "http://shop.mall.example/mobile/" + model.getInfo().getWap_index_ad().get(position).getUrl(), 2);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Grid clicks are routed by view id: icon-grid clicks go to MassMallUtil and product
        // clicks open the product page; the household-appliances grid has no case, so its clicks
        // do nothing.
        switch (adapterView.getId()) {
            case R.id.gv_content:
                MassMallUtil.getInstance().onTopIconClick(i, getContext());
                return;
            case R.id.gv_product:
                MassMallModel.InfoBean info = model.getInfo();
                if (info != null) {
                    List<MassMallModel.InfoBean.HotGoodsBean> bestGoods = info.getBest_goods();
                    // The size check skips positions past the list: with 5 best goods, a click at
                    // position 5 opens nothing.
                    if (bestGoods != null && bestGoods.size() > i) {
                        YxRechargePaypalActivity.start(getContext(), "http://shop.mall.example/mobile/" + bestGoods.get(i).getUrl(), 2);
                    }
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner auto-scroll restarts on every resume with 3000 as its argument and is stopped
        // in onStop, so it does not keep running while the fragment is stopped.
        MassMallUtil.getInstance().startLoop(vpTopImg, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        MassMallUtil.getInstance().stopLoop();
    }
}
