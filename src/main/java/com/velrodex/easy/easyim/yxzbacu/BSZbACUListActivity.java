/*
 * Shows the current user's buy or sell records under two tabs, backed by a local database cache
 * and refreshed from a server. Cached rows are tagged with buyorsell "0" for buy or "1" for sell,
 * and with the current IM account as saveuser, so queries return only that account's rows for one
 * side. onCreate shows cached buy rows and then fetches the buy list. Tapping a tab restyles both
 * tabs and sets isBuy and the static isSell flag. It then shows that side's in-memory list, or
 * reads the cache and fetches when that list is empty. yxGetBuyList fetches the active side,
 * upserts each record by sid into the cache and rebuilds that side's in-memory list. Pull-down
 * reloads the list, and pull-up only stops the loading indicator.
 */
package com.velrodex.easy.easyim.yxzbacu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxzbacu.adapter.ZbAcuBuySellAdapter;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuBuyBean;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 买卖列表界面
 */
public class BSZbACUListActivity extends UI implements View.OnClickListener{

    private ImageView image_back;
    private RecyclerView recycler_view;
    private TextView txt_buy;
    private TextView txt_sell;
    private ZbAcuBuySellAdapter mAdapter;

    /**
     * Static, so its value is shared by all instances and reflects the last tab chosen on any of
     * them. It stays readable through isSell() without an instance.
     */
    private static boolean isSell = false;

    public static boolean isSell(){
        return isSell;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BSZbACUListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_zbacu_bs);
        // Reset so that a new screen starts on the buy tab, matching the default isBuy value of
        // true.
        isSell = false;
        // bindView must run before initView, because initView uses plContent. initView must run
        // before the cache read below, because that read refreshes mAdapter.
        bindView();
        initView();
        try{
            // isBuy is still true here, so this reads the cached buy rows ("0") for the current
            // account. Any failure is only logged, and the fetch below still runs.
            sbBuy = ZbAcuBuyBean.find(ZbAcuBuyBean.class,"buyorsell = ? and saveuser = ?",isBuy?"0":"1", NimUIKit.getAccount());
            if (sbBuy!=null&&sbBuy.size()>0){
                mAdapter.refresh(sbBuy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        yxGetBuyList();
    }

    private PullToRefreshLayout plContent;
    private void bindView() {
        recycler_view = (RecyclerView)findView(R.id.recycler_view);
        txt_buy = (TextView)findView(R.id.txt_buy);
        txt_sell = (TextView)findView(R.id.txt_sell);
        image_back = (ImageView)findView(R.id.img_left_back_zb);
        image_back.setOnClickListener(this);

        txt_buy.setOnClickListener(this);
        txt_sell.setOnClickListener(this);

        plContent = (PullToRefreshLayout) findViewById(R.id.pl_content);
    }

    private void initView() {
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                yxGetBuyList();
            }

            @Override
            public void onPullUpToRefresh() {
                // The list has no paging, so pull-up only ends the indicator.
                plContent.stopLoading();
            }
        });
        // Starts with no data; rows arrive later through refresh.
        mAdapter = new ZbAcuBuySellAdapter(this,null);
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * True while the buy tab is active. It chooses the request URL and the buyorsell tag.
     */
    private boolean isBuy = true;
    private Dialog mDialog;
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mDialog!=null){
                mDialog.dismiss();
            }
        }
    };
    /**
     * In-memory rows per side. A non-empty list is reused when its tab is chosen, without reading
     * the cache or fetching.
     */
    private List<ZbAcuBuyBean>sbBuy = new ArrayList<>();
    private List<ZbAcuBuyBean>sbSell = new ArrayList<>();
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left_back_zb:
                finish();
                break;
            case R.id.txt_buy:
                txt_buy.setBackgroundResource(R.drawable.smart_home_shebei_white);
                txt_sell.setBackgroundResource(R.drawable.smart_home_qingjing);
                txt_buy.setTextColor(getResources().getColor(R.color.colorAccent));
                txt_sell.setTextColor(getResources().getColor(R.color.white_normal));
                isBuy = true;
                isSell = false;
                // Once this list has rows, switching tabs only redisplays them; newer server data
                // needs a pull-down. If both memory and cache are empty, the adapter keeps the
                // previous tab's rows until the fetch returns.
                if (sbBuy!=null&&sbBuy.size()>0){
                    mAdapter.refresh(sbBuy);
                }else {
                    try{
                        sbBuy = ZbAcuBuyBean.find(ZbAcuBuyBean.class,"buyorsell = ? and saveuser = ?",isBuy?"0":"1", NimUIKit.getAccount());
                        if (sbBuy!=null&&sbBuy.size()>0){
                            mAdapter.refresh(sbBuy);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    yxGetBuyList();
                }
                break;
            case R.id.txt_sell:
                txt_sell.setBackgroundResource(R.drawable.smart_home_qingjing_white);
                txt_buy.setBackgroundResource(R.drawable.smart_home_shebei);
                txt_buy.setTextColor(getResources().getColor(R.color.white_normal));
                txt_sell.setTextColor(getResources().getColor(R.color.colorAccent));
                isBuy = false;
                isSell = true;
                // Same flow as the buy tab, with isBuy now false, so the cache query uses "1".
                if (sbSell!=null&&sbSell.size()>0) {
                    mAdapter.refresh(sbSell);
                }else {
                    try{
                        sbSell = ZbAcuBuyBean.find(ZbAcuBuyBean.class,"buyorsell = ? and saveuser = ?",isBuy?"0":"1", NimUIKit.getAccount());
                        if (sbSell!=null&&sbSell.size()>0){
                            mAdapter.refresh(sbSell);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    yxGetBuyList();
                }
                break;
        }
    }

    private void yxGetBuyList() {
        // The progress dialog is shown before the network check, so the offline branch must
        // dismiss it along with the pull indicator.
        DialogMaker.showProgressDialog(this,null,"",true,null).setCanceledOnTouchOutside(false);
        if (!NetworkUtil.isNetAvailable(this)){
            DialogMaker.dismissProgressDialog();
            if (plContent!=null){
                plContent.stopLoading();
            }
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        List<ParamsUtilsBean>params = new ArrayList<>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        // Captured so the response fills the list for the side that was requested, even if the tab
        // changes before it returns.
        final boolean buy = isBuy;
        String url = "";
        if (isBuy){
            url = "https://api.stockapp.example/stock/buylist";
        }else {
            url = "https://api.stockapp.example/stock/selllist";
        }

        new AllNetUtils().getNets(url, params, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                DialogMaker.dismissProgressDialog();
                if (plContent!=null){
                    plContent.stopLoading();
                }
                // Only a body that starts with "[" is parsed. Any other body just stops the
                // indicators and leaves the lists unchanged.
                if (res!=null&&!"".equals(res)&&res.startsWith("[")){

                    // Starts a fresh list for the requested side, so rows missing from the
                    // response drop out of memory. They still stay in the local cache.
                    if (buy){
                        sbBuy = new ArrayList<>();
                    }else {
                        sbSell = new ArrayList<>();
                    }

                    JSONArray array = JSON.parseArray(res);
                    for (int a = 0; a<array.size();a++) {
                        String aa = array.getString(a);
                        // Each array element is read again as a JSON string and mapped to a bean
                        // with Gson.
                        ZbAcuBuyBean zbb = new Gson().fromJson(aa, ZbAcuBuyBean.class);
                        try {
                            // Looks up an existing cached row with the same sid, side and account,
                            // so repeated fetches update rows instead of duplicating them.
                            List<ZbAcuBuyBean>zbba =   ZbAcuBuyBean.find(ZbAcuBuyBean.class,
                                    "sid = ? and buyorsell = ? and saveuser = ?",zbb.getSid(),buy?"0":"1", NimUIKit.getAccount());
                            if (zbba!=null&&zbba.size()>0){
                                // The first match receives the new values and is saved. The
                                // unsaved zbb is still tagged and added to the in-memory list.
                                ZbAcuBuyBean haha = zbba.get(0);
                                haha.setAll(zbb);
                                haha.save();
                                zbb.setBuyorsell(buy?"0":"1");
                                zbb.setSaveuser(NimUIKit.getAccount());
                            }else {
                                zbb.setBuyorsell(buy?"0":"1");
                                zbb.setSaveuser(NimUIKit.getAccount());
                                zbb.save();
                            }

                            if (buy){
                                sbBuy.add(zbb);
                            }else {
                                sbSell.add(zbb);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                     // Uses the current isBuy rather than buy, so the adapter shows whichever tab
                     // is active when the response arrives.
                     if (isBuy){
                        mAdapter.refresh(sbBuy);
                    }else {
                        mAdapter.refresh(sbSell);
                    }
                }
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);
            }

            @Override
            public void fails(int code) {
                // On failure, only the dialog and indicator are cleared; no message is shown here.
                super.fails(code);
                DialogMaker.dismissProgressDialog();
                if (plContent!=null){
                    plContent.stopLoading();
                }
            }
        });
    }
}
