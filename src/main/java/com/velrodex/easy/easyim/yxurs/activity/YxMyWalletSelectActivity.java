/*
 * Shows the wallet screen: a header view of account and payment entries with a cash balance, above
 * a three-column grid of 22 service tiles. onCreate inflates the header before bindView looks up
 * its rows, and bindView runs before initView because initView needs the RecyclerView that
 * bindView finds. Header rows go through onClick to other screens; the two account rows first
 * fetch account figures through jumpXFACU. Tile clicks are matched by position to fixed pages, and
 * onResume rewrites the balance from ToolsUtils.getOtherData each time the screen comes back.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.AdvanceDecoration;
import com.velrodex.easy.easyim.yxurs.adapter.YxWallet3ServAdapter;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.model.YxWallet3ServBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxzbacu.MyZbACUListActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every header row, so onClick has to tell rows apart by view
 * id.
 */
public class YxMyWalletSelectActivity extends UI implements View.OnClickListener {


    /**
     * Lives in headView, not in the activity layout, and is written only in onResume.
     */
    private TextView txt_money;// 现金余额

    private LinearLayout llAcu;
    private LinearLayout llBdacu;
    private LinearLayout llZbacu;
    private LinearLayout llQyzbacu;
    private LinearLayout llXfacu;
    /**
     * These four rows and the five above are all looked up in headView and all share the onClick
     * dispatch.
     */
    private LinearLayout ti_sfk;
    private LinearLayout ti_lq;
    private LinearLayout ti_yhk;
    private LinearLayout ti_zs;
    private YxWallet3ServAdapter mAdapter;
    private RecyclerView recycler_view;
    /**
     * The order of this list is what the click callback's position numbers refer to, so reordering
     * tiles means renumbering the callback.
     */
    private List<YxWallet3ServBean> mServiceS;
    /**
     * Scratch reference reused for each tile; only the list keeps the tiles.
     */
    private YxWallet3ServBean serviceBean;
    /**
     * Inflated with no parent and handed to the adapter as its header row, so its views are
     * reachable only through this reference.
     */
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_my_wallet_select);
        // Must happen before bindView, which calls findViewById on this view; otherwise bindView
        // would throw a NullPointerException.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_yx_mywallet_select_head, null, false);
        initToolBar();
        // Sets recycler_view, which initView uses straight away, so these two calls cannot swap.
        bindView();
        initView();
        ToolsUtils.updateaccount(this);
    }

    private void initView() {
        mAdapter = new YxWallet3ServAdapter(this);
        mAdapter.setActivity(this);
        recycler_view.setAdapter(mAdapter);
        // The header takes the full span count and each tile takes 1, so after the header row the
        // 22 tiles fill 7 full rows of 3 and leave 1 tile in the last row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads layoutManager inside the anonymous class, which is why the local is final.
                return mAdapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recycler_view.setLayoutManager(layoutManager);
        mServiceS = new ArrayList<>();
        serviceBean = new YxWallet3ServBean(getString(R.string.toutiao) ,R.mipmap.img_news);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.xiaohua) ,R.mipmap.img_xiaohua);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean("NBA" ,R.mipmap.img_nba);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.fuzhuang) ,R.mipmap.img_mei_li_shuo);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.lvyou) ,R.mipmap.img_xie_cheng);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.waimai) ,R.mipmap.img_meituan);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.you_ku) ,R.mipmap.img_youku);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.youxi) ,R.mipmap.img_youxichongzhi);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.xinwen) ,R.mipmap.img_news_new);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.jinrong) ,R.mipmap.img_jinrong);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.xiaoshuo) ,R.mipmap.img_xiaoshuo);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.junshi) ,R.mipmap.img_junshi);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.hunlian) ,R.mipmap.img_hunlian);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.dongding) ,R.mipmap.img_douding);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.tianya) ,R.mipmap.img_tianya);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.tiyu) ,R.mipmap.img_tiyu);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.qiche) ,R.mipmap.img_qiche);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.yilong) ,R.mipmap.img_yilong);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.caijing) ,R.mipmap.img_caijing);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean("114" ,R.mipmap.img_114);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.fenleixinxi) ,R.mipmap.img_fenleixinxi);
        mServiceS.add(serviceBean);
        serviceBean = new YxWallet3ServBean(getString(R.string.caipiao) ,R.mipmap.img_caipiao);
        mServiceS.add(serviceBean);
        // Header is given first and the tile list second; the positions in the callback below
        // count the tiles from 1.
        mAdapter.setmHeaderView(headView);
        mAdapter.refresh(mServiceS);
        mAdapter.setClickCallBack(new YxWallet3ServAdapter.IItemClickCallBack() {
            @Override
            public void itemClick(int position) {

                // Positions 1 through 22 follow the tile list in order, e.g. position 3 is the
                // third tile ("NBA") and position 20 is the "114" tile, and each opens a fixed
                // page through YxRechargePaypalActivity with the same mode value 2. Only the first
                // position adds the user id and country code to its query; the next two add only
                // the user id.
                if (1==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://app.example/thirdpart/news?uid="+ ToolsUtils.getPhpUid() + "&lang=" + ToolsUtils.getCountry(), 2);
                }else if (2==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://app.example/thirdpart/jokebook?uid="+ ToolsUtils.getPhpUid(), 2);
                }else if (3==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://app.example/thirdpart/nbamatch?uid="+ ToolsUtils.getPhpUid(), 2);
                }else if (4==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.meilishuo.com", 2);
                }else if (5==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://www.ctrip.com", 2);
                }else if (6==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://waimai.meituan.com", 2);
                }else if (7==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://www.youku.com", 2);
                }else if (8==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://www.4399.com", 2);
                }else if (9==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://news.sina.com.cn", 2);
                }else if (10==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://www.eastmoney.com", 2);
                }else if (11==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://www.qidian.com", 2);
                }else if (12==position){
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this,"http://military.china.com", 2);
                }else if (13 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.jiayuan.com", 2);
                }else if (14 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.docin.com", 2);
                }else if (15 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.tianya.cn", 2);
                }else if (16 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://sports.sina.com.cn", 2);
                }else if (17 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.autohome.com.cn", 2);
                }else if (18 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.elong.com", 2);
                }else if (19 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.yicai.com", 2);
                }else if (20 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.114.com.cn", 2);
                }else if (21 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://bj.58.com", 2);
                }else if (22 == position) {
                    YxRechargePaypalActivity.start(YxMyWalletSelectActivity.this, "http://www.zhcw.com", 2);
                }   else if (position < 13) {
                    showWaitDialog(getResources().getString(R.string.reminder), getString(R.string.tip_top_4));
                } else {
                    showWaitDialog(getResources().getString(R.string.reminder), getString(R.string.tip_button_3));
                }
            }
        });
        // Added once here, since initView runs only from onCreate.
        recycler_view.addItemDecoration(new AdvanceDecoration());
    }
    /**
     * Sets the toolbar title from a string resource; the toolbar id must exist in
     * activity_yx_my_wallet_select.
     */
    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.my_wallet;
        setToolBar(R.id.toolbar, options);
    }

    private void bindView() {
        llAcu = (LinearLayout) headView.findViewById(R.id.linear_my_acu);
        llBdacu = (LinearLayout) headView.findViewById(R.id.linear_my_bdacu);
        llZbacu = (LinearLayout) headView.findViewById(R.id.linear_my_zbacu);
        llQyzbacu = (LinearLayout) headView.findViewById(R.id.linear_my_qyzbacu);
        llXfacu = (LinearLayout) headView.findViewById(R.id.linear_my_xfacu);
        ti_sfk = (LinearLayout) headView.findViewById(R.id.linear_shoufukuan);
        ti_lq = (LinearLayout) headView.findViewById(R.id.linear_lingqian);
        ti_yhk = (LinearLayout) headView.findViewById(R.id.linear_yinhangka);
        ti_zs = (LinearLayout) headView.findViewById(R.id.linear_search);
        // The only view here found in the activity layout rather than in headView.
        recycler_view = findView(R.id.recycler_view);
        txt_money = (TextView) headView.findViewById(R.id.txt_money);
        llAcu.setOnClickListener(this);
        llBdacu.setOnClickListener(this);
        llZbacu.setOnClickListener(this);
        llQyzbacu.setOnClickListener(this);
        llXfacu.setOnClickListener(this);
        ti_sfk.setOnClickListener(this);
        ti_lq.setOnClickListener(this);
        ti_yhk.setOnClickListener(this);
        ti_zs.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // linear_lingqian and linear_my_acu both open YxACUWalletActivity; ids not listed fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.linear_shoufukuan:
                YxGetMoneyActivity.start(this);
                break;
            case R.id.linear_lingqian:
                intent = new Intent(YxMyWalletSelectActivity.this, YxACUWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_yinhangka:
                intent=new Intent(this, YxMyWalletDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_search:
                YxTraceBackActivity.start(this);
                break;
            case R.id.linear_my_acu:
                intent = new Intent(YxMyWalletSelectActivity.this, YxACUWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_my_zbacu:
                MyZbACUListActivity.start(this);
                break;
            case R.id.linear_my_xfacu:
                // Type 0 opens XFACUActivity and type 1 opens BDACUActivity, both after a network
                // call.
                jumpXFACU(0);
                break;
            case R.id.linear_my_bdacu:
                jumpXFACU(1);
                break;
            case R.id.linear_my_qyzbacu:
                ApplyQYZBYYActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 0:跳转XFACU  1:跳转BDACU
     */
    private void jumpXFACU(final int type) {
        // The progress indicator is hidden on each way the callback can end: after parsing
        // succeeds, after a JSONException, and in fails.
        showProgress();
        YxNetUtil.getInstance().XFACUdata(new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                try {
                    JSONObject object = new JSONObject(res);
                    // All three keys are read whatever the type, so a reply missing any one of
                    // them throws JSONException, shows the get_data_fail toast and opens no
                    // screen.
                    String ysxfaccount = object.getString("ysxfaccount");
                    String xfaccount = object.getString("xfaccount");
                    String bdaccount = object.getString("bdaccount");
                    if (type == 0) {
                        // Passes both figures as strings as they came in the reply, without
                        // checking or converting them.
                        XFACUActivity.start(YxMyWalletSelectActivity.this, ysxfaccount, xfaccount);
                    } else {
                        BDACUActivity.start(YxMyWalletSelectActivity.this, bdaccount);
                    }
                } catch (JSONException e) {
                    showToast(R.string.get_data_fail);
                    e.printStackTrace();
                }
                // Placed after the try/catch so it runs whether parsing worked or not.
                hideProgress();
            }

            @Override
            public void fails(int code) {
                // A failed request only hides the progress indicator; no toast is shown here and
                // no screen opens.
                super.fails(code);
                hideProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on every return to the screen, so the balance reflects whatever was
        // last stored by ToolsUtils.
        OtherDataModle data = ToolsUtils.getOtherData(YxMyWalletSelectActivity.this);
        // A null result from getOtherData leaves the previous text in place instead of clearing
        // it.
        if (txt_money != null && data != null) {
            txt_money.setText(data.getMoney());
        }
    }
}
