/*
 * Lists places near the device's position. On create it sets up the toolbar and an empty list,
 * then asks the location manager for a last known fix. Without a fix it starts live updates. With
 * a fix it sends a one-off request to a map picker web endpoint and hands the fix to the manager
 * as if it were live. A fix with positive latitude starts an asynchronous POI search around it
 * while isGet is true, and onPoiSearched loads the results into the list. onPause stops updates,
 * and onResume restarts them only if live locating was started.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.location.helper.NimLocationManager;
import com.velrodex.easy.easyim.location.model.NimLocation;
import com.velrodex.easy.easyim.yxCloudMall.myshop.bean.GSortBean;
import com.velrodex.easy.easyim.yxurs.adapter.MapPoiAdapter;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：地址列表
 */
public class AMapMyAddressActivity extends UI implements NimLocationManager.NimLocationListener, PoiSearch.OnPoiSearchListener {

    private RecyclerView list_recycler;

    private MapPoiAdapter mGSortAdapter;

    //地址定位
    private NimLocationManager locationManager = null;

    private PoiSearch poiSearch;//地名地址信息查询

    /**
     * 是否第一次获取
     */
    private boolean isGet = true;

    /**
     * Location updates were requested in initLocation; onPause stops them, onResume restarts them.
     */
    private boolean isLocating = false;

    /**
     * Search query for the first results page, with 20 items per page starting at page 0.
     */
    private PoiSearch.Query query = null;

    List<GSortBean> datas = new ArrayList<>();

    public static void start(Activity context) {
        Intent intent = new Intent(context, AMapMyAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_amap_my_address_list_activity);
        //获取控件
        initToolBar();
        initView();
        initRecyclerView();
        initLocation();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.mall_my_add_pt;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        list_recycler = (RecyclerView) findView(R.id.list_recycler);
        locationManager = new NimLocationManager(this, this);
    }

    private void initRecyclerView() {
        mGSortAdapter = new MapPoiAdapter(this, null);
        list_recycler.setAdapter(mGSortAdapter);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds a search with an empty keyword, a fixed category string and the fix's city code,
     * limited to a 1000 m circle around the fix. Results arrive through onPoiSearched on this
     * activity.
     */
    private void initPoiSearch(NimLocation location) {
        query = new PoiSearch.Query("", "地名地址信息", location.getCityCode());
        query.setPageSize(20);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
        poiSearch.searchPOIAsyn();
    }


    /**
     * Asks the map picker endpoint for up to 20 places of the listed kinds within 1000 m. The
     * center parameter puts longitude first, then latitude. Without a network it returns before
     * the request, so isGet stays true. A successful reply is only logged and toasted, and then
     * isGet turns false, which stops later fixes from starting a POI search.
     */
    private void yxGetAMapAddress(String lng, String lat) {
        if (!NetworkUtil.isNetAvailable(AMapMyAddressActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        DialogMaker.showProgressDialog(AMapMyAddressActivity.this, null, "", true, null).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> params = new ArrayList<>();
        params.add(new ParamsUtilsBean("keywords", "写字楼,小区,学校"));
        params.add(new ParamsUtilsBean("zoom", "15"));
        params.add(new ParamsUtilsBean("center", lng + "," + lat));
        params.add(new ParamsUtilsBean("radius", "1000"));
        params.add(new ParamsUtilsBean("total", "20"));
        params.add(new ParamsUtilsBean("key", "YOUR_AMAP_KEY"));
        new AllNetUtils().getNetsAMap("http://m.amap.com/picker/", params, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                Log.i("-----", "success: -------------获取地址----------------------------res=" + res);
                showToast("-------------获取地址------------res=" + res);
                isGet = false;
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {

                super.successBean(dataBean);

            }

            @Override
            public void fails(int code) {
                super.fails(code);
                showToast("对比失败！！！！");
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * 依照定位模式适时定位
     */
    private void initLocation() {
        locationManager = new NimLocationManager(this, this);
        Location location = locationManager.getLastKnownLocation();
        Log.i("-----", "initLocation: ------------定位001------");
        // With no cached fix, live updates start, and isLocating records that onResume must
        // restart them.
        if (location == null) {
            Log.i("-----", "initLocation: ------------定位002------");
            isLocating = true;
            locationManager.activate();
        } else {
            String userLat = "" + location.getLatitude();
            String userLng = "" + location.getLongitude();
            Log.i("-----", "initLocation: ------------定位003------userLat=" + userLat + "--userLng=" + userLng);
            if (isGet) {
                yxGetAMapAddress(userLng, userLat);
            }
            // The list is filled by the POI search: the manager hands the fix on as it does a live one.
            locationManager.onLocationChanged(location);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //定位状态恢复
        if (isLocating) {
            locationManager.activate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //定位状态关闭
        locationManager.deactive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.deactive();
        }
    }


    @Override
    public void onLocationChanged(NimLocation location) {
        Log.i("-----", "initLocation: ------------定位004------");
        if (location != null) {
            Log.i("-----", "initLocation: ------------定位005------location.getLatitude()=" + location.getLatitude() + "--location.getLongitude()=" + location.getLongitude());
            // Only a positive latitude counts as a usable fix; zero or negative latitudes start no
            // search. isGet must also still be true, so fixes that arrive after a successful
            // picker request are ignored.
            if (location.getLatitude() > 0.0f) {
                Log.i("-----", "initLocation: ------------定位006------");
                String s = "" + location.getLatitude();
                String s1 = "" + location.getLongitude();
                if (isGet) {
                    initPoiSearch(location);
                }
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result leaves the list unchanged; otherwise the adapter receives the page of POI
        // items as returned.
        if (poiResult == null) {
            return;
        }
        List<PoiItem> haha = poiResult.getPois();
        mGSortAdapter.refresh(haha);
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

}
