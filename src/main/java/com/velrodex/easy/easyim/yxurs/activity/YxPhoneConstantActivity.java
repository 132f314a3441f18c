package com.velrodex.easy.easyim.yxurs.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.YxLinkmenListAdapter;
import com.velrodex.easy.easyim.yxurs.model.LinkmenModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 手机通讯录
 */
public class YxPhoneConstantActivity extends UI implements YxLinkmenListAdapter.IShowMore, AdapterView.OnItemClickListener, YxLinkmenListAdapter.IClickCallBack {

    private static final int CODE_UPDATE = 1000;
    private PullToRefreshLayout plContent;
    private ListView lvConstant;

    private List<LinkmenModel> data;
    private YxLinkmenListAdapter adapter;

    private static final String TAG = "YxPhoneConstantActivity";

    private static final int HIDE_PULLTOREFRESH = 1001;
    private static final int HIDE_GET_CURSOR = 1002;
    private static final int HIDE_GET_CURSOR_error = 1003;
    private static final int HANDLER_SHOW_LOCATION = 1004;
    private int showCount = 30;//每次加载量
    private int nowCount = 0;
    private int upSize;
    private boolean showFinish = false;
    private boolean isFirstIn = true;

    private List<LinkmenModel> locationData = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_PULLTOREFRESH:
                    plContent.stopLoading();
                    break;
                case HIDE_GET_CURSOR:// 获取通讯录结束
                    if (!isFinishing()) {
                        List<LinkmenModel> hehe = (List<LinkmenModel>) msg.obj;
                        if (hehe != null && hehe.size() > 0) {
                            //有获取到手机号
                            nowCount = nowCount + hehe.size();
                            if (hehe.size() < showCount) {
                                showFinish = true;
                            }

                            if (!data.isEmpty()) {
                                data = data.subList(0, upSize);
                            }
                            data.addAll(hehe);
                        } else {
                            showFinish = true;
                        }
                        adapter.updateRes(data, showFinish);
                        plContent.stopLoading();
                    }
                    DialogMaker.dismissProgressDialog();
                    break;
                case HIDE_GET_CURSOR_error:
                    showFinish = true;
                    adapter.updateRes(data, showFinish);
                    plContent.stopLoading();
                    DialogMaker.dismissProgressDialog();
                    break;
                case HANDLER_SHOW_LOCATION:

                    List<LinkmenModel> showDatas1 = (List<LinkmenModel>) msg.obj;
                    if (showDatas1 != null && !showDatas1.isEmpty()) {
                        upSize = data.size();
                        data.addAll(showDatas1);
                        adapter.updateRes(data, showFinish);
                    }

                    plContent.stopLoading();
                    getLinkMenThread();
                    break;
            }
        }
    };

    private ContentResolver resolver;
    private Cursor phoneCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_phone_constant);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        plContent.setPullDownEnable(false);
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                handler.sendEmptyMessageDelayed(HIDE_PULLTOREFRESH, 200);
            }

            @Override
            public void onPullUpToRefresh() {
                showMore();
                plContent.setRefreshing(false);
            }
        });

        adapter = new YxLinkmenListAdapter(null, this);
        adapter.setCallBack(this);
        adapter.setShowMore(this);
        lvConstant.setAdapter(adapter);
        lvConstant.setOnItemClickListener(this);

        getLocationList();

        getLocationShow();
    }

    /**
     * 显示本地加载的资源文件
     */
    private void getLocationShow() {
        int size = locationData.size();
        if (size > nowCount) {
            List<LinkmenModel> showDatas;
            if (nowCount + showCount < size) {
                showDatas = locationData.subList(nowCount, nowCount + showCount);
            } else {
                showDatas = locationData.subList(nowCount, size);
            }

            Message m = handler.obtainMessage();
            m.what = HANDLER_SHOW_LOCATION;
            m.obj = showDatas;
            handler.sendMessage(m);

        } else {
            //获取后台数据
            upSize = data.size();
            getLinkMenThread();
        }
    }

    /**
     * 加载本地数据
     */
    private void getLocationList() {
        Iterator<LinkmenModel> iterator = LinkmenModel.findAll(LinkmenModel.class);
        while (iterator.hasNext()) {
            LinkmenModel m = iterator.next();
            locationData.add(m);
        }
    }

    private void getLinkMenThread() {
        DialogMaker.showProgressDialog(this, "");
        resolver = getContentResolver();
        final Message msg = new Message();

        /*
        * 分页读取本地通讯录
        * */
        final List<LinkmenModel> haha = ToolsUtils.getContactsByPage(resolver, this, showCount, nowCount);
        if (haha != null && haha.size() > 0) {
            msg.what = HIDE_GET_CURSOR;
            msg.obj = haha;
            String nums = "";
            final int size = haha.size();
            for (int i = 0; i < size; i++) {
                LinkmenModel l = haha.get(i);
                String name = l.getName();
                String number = l.getNumber();
                number = number.replace(" ", "").replace("null", "");
                nums += number + "|" + name + "|" + "," + "";
            }

            YxNetUtil netUtil = YxNetUtil.getInstance();
            netUtil.linkmenRegister(nums, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        JSONArray jsonA = new JSONArray(res);
                        if (jsonA != null) {
                            if (isFirstIn) {
                                // 清空所有通讯录
                                LinkmenModel.deleteAll(LinkmenModel.class);
                                isFirstIn = false;
                            }
                            int length = jsonA.length();
                            for (int i = 0; i < length; i++) {
                                if (size > i) {
                                    String isreg = jsonA.getJSONObject(i).getString("isreg");
                                    LinkmenModel l = haha.get(i);
                                    if ("0".equals(isreg)) {
                                        l.setHave(false);
                                    } else {
                                        l.setHave(true);
                                    }
                                    l.save();
                                }
                            }
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        DialogMaker.dismissProgressDialog();
                        plContent.stopLoading();
                        e.printStackTrace();
                    }
                }

                @Override
                public void fails(int code) {
                    DialogMaker.dismissProgressDialog();
                    nowCount = data.size();
                    plContent.stopLoading();

                    /*  当list size(locationData)不大于 当前加载数的时候 停止加载 */
                    if (locationData.size() <= nowCount) {
                        msg.what = HIDE_GET_CURSOR_error;
                        handler.sendMessage(msg);
                    }
                }
            });

        } else {
            msg.what = HIDE_GET_CURSOR_error;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void bindView() {
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        lvConstant = (ListView) findView(R.id.rc_constant);

        data = new ArrayList<>();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.add_mobile_linkman;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void showMore() {
        if (!showFinish) {
            getLocationShow();
        } else {
            handler.sendEmptyMessageDelayed(HIDE_PULLTOREFRESH, 100);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        doClick(position);
    }

    /**
     * item click
     *
     * @param position
     */
    private void doClick(int position) {
        if (data.size() > position) {
            LinkmenModel l = data.get(position);
            if (l != null && !l.isHave()) {
                // no -- 邀请
                LinkmenDetailActivity.start(this, l.getName(), l.getNumber(), l.getPhone(), false);
            } else {
                // have 注册
                LinkmenDetailActivity.start(this, l.getName(), l.getNumber(), l.getPhone(), true);
            }
        }
    }

    @Override
    public void yaoQingClick(int index) {
        doClick(index);
    }
}
