/*
 * Lists ZbAcuListBean entries page by page from the remote service, keeping a local copy of the
 * first page so stored rows can be shown before the network answers. onCreate fills the adapter
 * from the local store, then requests page 1; pull-down resets mpage to 1, pull-up asks for the
 * next page, and mpage is rolled back when a request fails. Tapping relative_zbacu_wajueji opens a
 * dialog given mHandler, whose message triggers yxGetWJJ; that request keeps a GIF dialog up for
 * about 1.5 s before runnable or runnableCode reports the result.
 */
package com.velrodex.easy.easyim.yxzbacu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxzbacu.adapter.ZbAcuAdapter;
import com.velrodex.easy.easyim.yxzbacu.dialog.ZBACUDialogManager;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuListBean;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ZbACUListActivity extends UI implements View.OnClickListener {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ZbACUListActivity.class);
        activity.startActivity(intent);
    }

    private ImageView image_back;
    private RecyclerView recycler_view;
    private ImageView image_my_zb;
    private RelativeLayout startWJJ;

    private LinearLayout linear_sortorder;
    private TextView txt_sortorder;
    private PullToRefreshLayout plContent;

    private ZbAcuAdapter mAdapter;
    private List<ZbAcuListBean> zbAcuList;
    /**
     * Rows read from the local store at startup; they only seed the adapter before the first
     * request returns.
     */
    private List<ZbAcuListBean> sblocal;//本地数据
    /**
     * Last requested page, starting at 1; for any page above 1 the offline and failure paths
     * decrement it, so the next pull-up asks for the same page again.
     */
    private int mpage = 1;
    /**
     * Formats the amount with at least one integer digit and exactly two decimals, e.g. "5"
     * becomes "5.00" and "3.456" becomes "3.46".
     */
    DecimalFormat df = new DecimalFormat("######0.00");;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_zbacu);
        bindView();
        initView();

        // Local-store errors are caught and printed, so page 1 is still requested even if reading
        // the stored rows fails.
        try {
	    	   /*
	         本地拿数据
	         */
            sblocal = ZbAcuListBean.listAll(ZbAcuListBean.class);
            // Stored rows are shown only when at least one exists; otherwise the adapter keeps its
            // null list until the network result arrives.
            if(sblocal!=null&&sblocal.size()>0){
                mAdapter.refresh(sblocal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        yxGetList(""+mpage);
    }

    private void bindView() {
        recycler_view = (RecyclerView) findView(R.id.recycler_view);
        image_back = (ImageView) findView(R.id.image_back);
        image_back.setOnClickListener(this);

        image_my_zb = (ImageView) findView(R.id.image_my_zb);
        image_my_zb.setOnClickListener(this);

        startWJJ = (RelativeLayout) findView(R.id.relative_zbacu_wajueji);
        txt_sortorder = (TextView) findView(R.id.txt_sortorder);
        linear_sortorder = (LinearLayout) findView(R.id.linear_sortorder);
        linear_sortorder.setOnClickListener(this);
        startWJJ.setOnClickListener(this);
        plContent =(PullToRefreshLayout)findViewById(R.id.pl_content);

    }

    private void initView() {
        //刷新和加载
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts at page 1 and re-enables pull-up, which a short page may have
                // turned off.
                mpage = 1;
                yxGetList(""+mpage);
                plContent.setPullUpEnable(true);
            }

            @Override
            public void onPullUpToRefresh() {
                // mpage is raised before the request and yxGetList undoes this when it cannot send
                // or fails, e.g. 3 → 4, failure → back to 3.
                mpage++;
                yxGetList(""+mpage);
            }
        });

        mAdapter = new ZbAcuAdapter(this,null);
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Passed to ZBACUDialogManager.ShowYuanBaoDialog and also used to delay runnable and
     * runnableCode. For a message with what 101, a non-empty obj must parse as a double; it is
     * then formatted by df and sent to yxGetWJJ. A null or empty obj is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    String s = msg.obj == null ? "" : msg.obj.toString();
                    if (s != null && !"".equals(s)) {
                        double hh = Double.parseDouble(s);
                        yxGetWJJ(df.format(hh));
                    }
                    break;
            }
        }
    };

    /**
     * Sort flag for the adapter: 0 shows ↓ and 1 shows ↑, flipped on each tap of linear_sortorder.
     */
    private int ispx = 0;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_my_zb:
                MyZbACUListActivity.start(this);
                break;
            case R.id.relative_zbacu_wajueji:
                ZBACUDialogManager.ShowYuanBaoDialog(this,mHandler);
                break;
            case R.id.linear_sortorder:
                if (ispx == 0) {
                    ispx = 1;
                    txt_sortorder.setText("↑");
                } else {
                    ispx = 0;
                    txt_sortorder.setText("↓");
                }
                mAdapter.refreshPX(ispx);
                break;
        }
    }

    private void yxGetList(final String page){
        // The dialog is shown before the network check; the offline path dismisses it, rolls back
        // mpage and stops the indicator before returning.
        DialogMaker.showProgressDialog(this, null, "", true, null).setCanceledOnTouchOutside(false);
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            if(!"1".equals(page)){
                mpage--;
            }
            if(plContent!=null){
                plContent.stopLoading();
            }
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        List<ParamsUtilsBean> params = new ArrayList<ParamsUtilsBean>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        params.add(new ParamsUtilsBean("page",page));
        new AllNetUtils().getNets("http://app.service.example/stock/list",params,new YxCallBackJson(){
            @Override
            public void success(String res) {
                super.success(res);
                DialogMaker.dismissProgressDialog();
                if(plContent!=null){
                    plContent.stopLoading();
                }
                if(res==null||"".equals(res)||!res.startsWith("[")){
                    return;
                }
                // Page 1, or the first response, starts a new list; later pages append to
                // zbAcuList, so the adapter always receives all rows loaded so far.
                if(zbAcuList==null||"1".equals(page)){
                    zbAcuList = new ArrayList<>();
                }

                JSONArray array = JSON.parseArray(res);
                // A page with fewer than 20 rows is taken as the last one, so pull-up stays off
                // until the next pull-down turns it back on.
                if(array==null||array.size()<20){
                    plContent.setPullUpEnable(false);
                }
                for(int i=0;i<array.size();i++){
                    String aa = array.getString(i);
                    ZbAcuListBean zbb = new Gson().fromJson(aa,ZbAcuListBean.class);
                    try {
                        // Only first-page rows are written to the local store: a stored row with
                        // the same stockid is updated through setAll and save, otherwise the new
                        // bean is saved, so repeated refreshes update rows rather than adding
                        // copies.
                        if(("1").equals(page)){
                            //第一页
                            List<ZbAcuListBean> zbba = ZbAcuListBean.find(ZbAcuListBean.class,"stockid = ?",zbb.getStockid());
                            if(zbba!=null&&zbba.size()>0){
                                ZbAcuListBean haha = zbba.get(0);
                                haha.setAll(zbb);
                                haha.save();
                            }else{
                                zbb.save();
                            }
                        }
                        zbAcuList.add(zbb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mAdapter.refresh(zbAcuList);
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                DialogMaker.dismissProgressDialog();
                // A failed page above 1 gives its number back, so the next pull-up retries it; a
                // failed page 1 leaves mpage at 1.
                if(!"1".equals(page)){
                    mpage--;
                }
                if(plContent!=null){
                    plContent.stopLoading();
                }
            }
        });

    }
    private Dialog mDialog;
    private void yxGetWJJ(String money){
        // startTime is taken before the GIF dialog appears, so the callbacks can keep the dialog
        // up for about 1.5 s in total.
        startTime = System.currentTimeMillis();
        mDialog = ZBACUDialogManager.ShowGifDialog(this);
        // When offline the GIF dialog closes at once, with no minimum display time.
        if (!NetworkUtil.isNetAvailable(this)) {
            if(mDialog!=null){
                mDialog.dismiss();
            }
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        List<ParamsUtilsBean> params = new ArrayList<ParamsUtilsBean>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        params.add(new ParamsUtilsBean("money",money));
        new AllNetUtils().getNets("http://app.service.example/stock/dig",params,new YxCallBackJson(){
            @Override
            public void success(String res) {
                super.success(res);
                endTime = System.currentTimeMillis();
                // A reply taking 1490 ms or more is reported at once; a faster one posts runnable
                // for the time left, e.g. a 400 ms reply waits 1100 ms, so the dialog stays up for
                // 1500 ms in all.
                if((endTime-startTime)>=1490){
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                    showToast(getResources().getString(R.string.zbacu_buy_list));
                }else{
                    mHandler.postDelayed(runnable,1500-(endTime-startTime));
                }
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                // The code is kept in a field because runnableCode may run later and reads
                // failCode only then; the same timing rule as on success applies.
                failCode = code;
                endTime = System.currentTimeMillis();
                if((endTime-startTime)>=1490){
                    runnableCode.run();
                }else{
                    mHandler.postDelayed(runnableCode,1500-(endTime-startTime));
                }
            }
        });

    }

    /**
     * Shared by both yxGetWJJ callbacks; each new call overwrites startTime, and each callback
     * overwrites endTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(mDialog!=null){
                mDialog.dismiss();
            }
            showToast(getResources().getString(R.string.zbacu_buy_list));
        }
    };
    private int failCode = 0;
    /**
     * Closes the GIF dialog and, for each code from 2512 to 2518, shows that code's own string
     * resource; any other code closes the dialog without a message.
     */
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            if(mDialog!=null){
                mDialog.dismiss();
            }
            switch (failCode) {
                case 2512:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2512);
                    break;
                case 2513:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2513);
                    break;
                case 2514:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2514);
                    break;
                case 2515:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2515);
                    break;
                case 2516:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2516);
                    break;
                case 2517:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2517);
                    break;
                case 2518:
                    NimApplication.getInstance().showToastOne(R.string.error_code_2518);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes both pending delayed runnables, so neither dismisses a dialog nor shows a toast
        // after the activity is destroyed.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(runnableCode);
        super.onDestroy();
    }
}
