/*
 * Shows the followed live rooms in a two-column pull-to-refresh grid and opens the audience screen
 * for a tapped room. initList fetches one page starting at pageNext and parses the JSON with Gson
 * into AttentionModel. Its page bean updates pageInt, pageNext and pageTotal, which the pull
 * handlers then read. Pull-down resets pageNext to 0 and sets isRefresh, so the response replaces
 * the grid's data. Pull-up clears isRefresh, so results are appended, or shows a toast once the
 * current page has reached the total. Every success and failure path hides the progress dialog and
 * stops the pull animation.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.living.activity.AudienceActivity;
import com.velrodex.easy.easyim.yxurs.adapter.FollowAdapter;
import com.velrodex.easy.easyim.yxurs.model.AttentionModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.ui.recyclerview.listener.OnItemClickListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.List;

import org.json.JSONObject;

public class FollowListActivity extends UI {

    private RecyclerView rlContent;
    private PullToRefreshLayout plContent;
    /**
     * true means the next response replaces the adapter data; false means it is appended. It
     * starts as true, so the first load replaces.
     */
    private boolean isRefresh = true;
    private FollowAdapter adapter;
    /**
     * Page sent with the next request, copied from the server's page_next. 0 requests the first
     * page.
     */
    private int pageNext = 0;
    /**
     * pageTotal starts at 1 while pageInt starts at 0, so a pull-up before any response still
     * issues a request (0 >= 1 is false).
     */
    private int pageTotal = 1;
    private int pageInt = 0;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.titleId = R.string.attention_title;
        setToolBar(R.id.toolbar,toolBarOptions);
        bindView();
        initView();
    }

    //初始化显示
    private void initView() {
        adapter = new FollowAdapter(rlContent);
        adapter.openLoadAnimation(1);
        rlContent.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(10), ScreenUtil.dip2px(10), true));
        rlContent.setLayoutManager(new GridLayoutManager(this, 2));
        rlContent.setAdapter(adapter);
        rlContent.addOnItemTouchListener(new OnItemClickListener<FollowAdapter>() {
            @Override
            public void onItemClick(FollowAdapter adapter, View view, int position) {
                AttentionModel.ListBean item = adapter.getItem(position);
                try{
                    // The room's ext field must be a JSON string containing liveType. If it is
                    // null, malformed or missing the key, the catch shows a load-failure toast and
                    // no screen opens.
                    String liveType = new JSONObject(item.getExt()).getString("liveType");
                    // roomid is converted to a String. The trailing 1 and false are the same for
                    // every entry in this list.
                    AudienceActivity.start(FollowListActivity.this,String.valueOf(item.getRoomid()),item.getBroadcasturl(),liveType,item.getName(),1,false);
                }catch (Exception e){
                    showToast(getString(R.string.get_data_fail));
                    e.printStackTrace();
                }
            }
        });
        initPL();
        initList();
    }

    //初始化刷新
    private void initPL() {
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting to 0 makes the refresh fetch the first page again instead of
                // continuing from the last page_next.
                pageNext = 0;
                isRefresh = true;
                initList();
            }

            @Override
            public void onPullUpToRefresh() {
                isRefresh = false;
                // Example: after a response with page 3 and pageCount 3, 3 >= 3, so no request is
                // sent. After page 2 of 3, the request uses the stored pageNext.
                if(pageInt >= pageTotal){
                    showToast(getString(R.string.alread_show_all_data));
                    plContent.stopLoading();
                }else {
                    initList();
                }
            }
        });
    }

    //请求数据
    private void initList() {
        // Shown on each request; the callback hides it on each exit.
        showProgress();
        YxNetUtil.getInstance().liveAttentionList(String.valueOf(pageNext), new YxCallBackJson(){
            @Override
            public void success(String res) {
                super.success(res);
                try{
                    // Gson throws on malformed JSON, which the catch below handles. A null result,
                    // as for an empty body, is handled first.
                    AttentionModel model = new Gson().fromJson(res,AttentionModel.class);
                    if(model == null){
                        showToast(getResources().getString(R.string.get_data_fail));
                        hideProgress();
                        plContent.stopLoading();
                        return;
                    }
                    List<AttentionModel.ListBean> list = model.getList();
                    AttentionModel.PageBean pageBean = model.getPage();
                    // Paging state changes only when the response carries a page bean. Otherwise
                    // the old values stay, and the next pull-up sends the same pageNext again.
                    if(pageBean != null) {
                        pageInt = pageBean.getPage();
                        pageNext = pageBean.getPage_next();
                        pageTotal = pageBean.getPageCount();
                    }
                    if(list != null){
                        // Uses whichever mode the last pull set. A pull-up after a refresh appends
                        // to what the refresh loaded.
                        if(isRefresh){
                            adapter.setNewData(list);
                        }else {
                            adapter.addData(list);
                        }
                    }else {
                        // A response without a list shows a toast and leaves the items already
                        // shown in place.
                        showToast(getString(R.string.get_data_fail));
                    }
                }catch (Exception e){
                    showToast(getString(R.string.get_data_fail));
                    e.printStackTrace();
                }
                // Reached after both the normal path and the exception path; only the null-model
                // branch returns earlier, after doing the same cleanup.
                hideProgress();
                plContent.stopLoading();
            }

            @Override
            public void fails(int code) {
                // Failures only stop the indicators; the list and paging state are left unchanged.
                super.fails(code);
                hideProgress();
                plContent.stopLoading();
            }
        });

    }
    //绑定控件
    private void bindView() {
        rlContent = (RecyclerView) findView(R.id.rl_content);
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
    }
}
