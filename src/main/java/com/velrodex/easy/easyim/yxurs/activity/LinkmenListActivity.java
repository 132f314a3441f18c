/*
 * Lists the phone's contacts in pages of 30, with a search mode that pages on its own. Two
 * parallel sets of state are kept: data, nowCount and showFinish for the full list, and dataS,
 * nowCountS and showFinishS for search. findShow chooses which set showMore() and the handler use.
 * Each load reads contacts through ToolsUtils and posts a Message to the handler. The handler
 * appends the page, moves the offset forward, marks the list finished on a short page, refreshes
 * the adapter and closes the progress UI. Tapping a row or its invite button checks the number
 * with YxNetUtil, then opens LinkmenDetailActivity.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.List;

/**
 * com.velrodex.easy.easyim.yxurs.activity
 *添加手机联系人页面
 */
public class LinkmenListActivity extends UI implements YxLinkmenListAdapter.IShowMore, AdapterView.OnItemClickListener, YxLinkmenListAdapter.IClickCallBack, TextWatcher, View.OnClickListener {
    private static final String TAG = "YxPhoneConstantActivity";
    private PullToRefreshLayout plContent;
    private ListView lvConstant;
    private LinearLayout llFind;
    private EditText etFind;
    private TextView txtCancel;

    private static final int CODE_UPDATE = 1000;
    /**
     * These are the handler's message codes. 1001 only stops the pull indicator, 1002 carries a
     * full-list page, 1003 marks the full list finished, 1004 carries a search page, and 1005
     * clears the list after an empty first search page.
     */
    private static final int HIDE_PULLTOREFRESH = 1001;
    private static final int HIDE_GET_CURSOR = 1002;
    private static final int HIDE_GET_CURSOR_error = 1003;
    private static final int HIDE_GET_CURSOR_SEARCH = 1004;
    private static final int HIDE_GET_CURSOR_error_null = 1005;

    /**
     * showCount is the page size and nowCount is the next offset. For example, after a first page
     * of 30, nowCount is 30 and the next query starts at contact 30.
     */
    private int showCount = 30;//显示条数
    private int nowCount = 0;//起始位置、
    private int showCountS = 30;//显示条数
    private int nowCountS = 0;//起始位置、

    /**
     * showFinish is for the full list, showFinishS for the search list.
     */
    private boolean showFinish = false;//是否显示完毕
    private boolean showFinishS = false;
    private boolean findShow = false;//是否显示搜索
    private List<LinkmenModel> data;
    private List<LinkmenModel> dataS;
    private Cursor phoneCursor;
    private ContentResolver resolver;

    private YxLinkmenListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_phone_constant);

        initToolBar();

        bindView();

        initView();
    }


    private void initView() {
        // Pulling down is disabled. Pulling up is the only way to ask for the next page, which it
        // does through showMore().
        plContent.setPullDownEnable(false);
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // This callback only stops the indicator after 200 ms, without reloading.
                handler.sendEmptyMessageDelayed(HIDE_PULLTOREFRESH, 200);
            }

            @Override
            public void onPullUpToRefresh() {
                showMore();
            }
        });

        // The adapter starts with null data. It is given this activity both as the invite-click
        // callback and as the IShowMore source, so it can call showMore() for the next page.
        adapter = new YxLinkmenListAdapter(null, this);
        adapter.setCallBack(this);
        adapter.setShowMore(this);
        lvConstant.setAdapter(adapter);
        lvConstant.setOnItemClickListener(this);

        // The first page is requested as soon as the views are wired up.
        getLinkMenThread();
    }

    /**
     * Reads one contact page on the calling thread, then posts the result to the handler, which
     * updates the adapter. A non-empty page is sent as HIDE_GET_CURSOR and an empty or null page
     * as HIDE_GET_CURSOR_error. On an exception the trace is printed, no message is sent, and the
     * pull indicator and the progress dialog are closed here.
     */
    private void getLinkMenThread() {
        // This dialog is closed later, either by the handler case that handles the posted message
        // or by the catch block below.
        DialogMaker.showProgressDialog(this, "");
        try {
            resolver = getContentResolver();
            Message msg = new Message();
            List<LinkmenModel> haha = ToolsUtils.getContactsByPage(resolver, this, showCount, nowCount);
            if (haha != null && haha.size() > 0) {
                msg.what = HIDE_GET_CURSOR;
                msg.obj = haha;
            } else {
                msg.what = HIDE_GET_CURSOR_error;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            plContent.stopLoading();
            DialogMaker.dismissProgressDialog();
        }
    }

    /**
     * Works like getLinkMenThread but on the search state, with a null query treated as "". An
     * empty page is still sent as a search page once nowCountS is above 0, so the handler marks
     * search finished and keeps the list on screen. An empty first page is sent as
     * HIDE_GET_CURSOR_error_null instead, which clears the list.
     */
    private void getLinkMenThreadS(String s) {
        DialogMaker.showProgressDialog(this, "");
        try {
            resolver = getContentResolver();
            Message msg = new Message();
            List<LinkmenModel> haha = ToolsUtils.getContactsBySearch(resolver, this, showCountS, nowCountS,s==null?"":s);
            if (haha != null && haha.size() > 0) {
                msg.what = HIDE_GET_CURSOR_SEARCH;
                msg.obj = haha;
            } else {
                // For example, with nowCountS at 30 and an empty result, the code is
                // HIDE_GET_CURSOR_SEARCH and showFinishS becomes true. With nowCountS at 0, the
                // code is HIDE_GET_CURSOR_error_null.
                msg.what = nowCountS > 0 ? HIDE_GET_CURSOR_SEARCH : HIDE_GET_CURSOR_error_null;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            plContent.stopLoading();
            DialogMaker.dismissProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindView() {
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        lvConstant = (ListView) findView(R.id.rc_constant);
        llFind = (LinearLayout) findView(R.id.ll_find);
        etFind = (EditText) findView(R.id.et_linkmen_find);
        txtCancel = (TextView) findView(R.id.txt_cancel);
        // data is created here, before initView triggers the first load, because the handler
        // appends to it with addAll. dataS is instead created lazily.
        data = new ArrayList<>();

        etFind.addTextChangedListener(this);
        txtCancel.setOnClickListener(this);
    }

    private void initToolBar() {/**初始化toolbar*/

        ToolBarOptions options = new ToolBarOptions();

        options.titleId = R.string.add_mobile_linkman;

        setToolBar(R.id.toolbar, options);
    }

    /**
     * Messages run one at a time on this handler's looper. Because the loaders call sendMessage
     * directly, each result is processed after the current callback returns, not inside it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_PULLTOREFRESH:
                    plContent.stopLoading();
                    break;
                case HIDE_GET_CURSOR:

                    // If the activity is finishing, the page is thrown away, but the progress
                    // dialog is still closed below.
                    if (!isFinishing()) {
                        List<LinkmenModel> hehe = (List<LinkmenModel>) msg.obj;
                        if (hehe != null && hehe.size() > 0) {
                            // Example: a page of 30 with showCount 30 moves nowCount from 0 to 30
                            // and keeps paging open. A later page of 12 moves it to 42 and sets
                            // showFinish.
                            nowCount = nowCount + hehe.size();//当前条数更新
                            if (hehe.size() < showCount) {
                                showFinish = true;
                            }
                            data.addAll(hehe);
                            adapter.updateRes(data, showFinish);
                            plContent.stopLoading();
                        } else {
                            showFinish = true;
                            adapter.updateRes(data, showFinish);
                            plContent.stopLoading();
                        }
                    }
                    DialogMaker.dismissProgressDialog();
                    break;
                case HIDE_GET_CURSOR_error:
                    // The full list is treated as exhausted and shown again as it is. showMore
                    // also posts this code after the full list is already finished.
                    showFinish = true;
                    adapter.updateRes(data, showFinish);
                    plContent.stopLoading();
                    DialogMaker.dismissProgressDialog();
                    break;
                case HIDE_GET_CURSOR_SEARCH:
                    // dataS can still be null here if search paging runs before any text was
                    // typed, since only onTextChanged and this case create it.
                    if (dataS == null) {
                        dataS = new ArrayList<LinkmenModel>();
                    }
                    if (!isFinishing()) {
                        List<LinkmenModel> hehe = (List<LinkmenModel>) msg.obj;
                        if (hehe != null && hehe.size() > 0) {
                            nowCountS = nowCountS + hehe.size();//当前条数更新
                            if (hehe.size() < showCountS) {
                                showFinishS = true;
                            }
                            dataS.addAll(hehe);
                            // The adapter is given the whole accumulated search list, not just the
                            // new page.
                            adapter.updateRes(dataS, showFinishS);
                            plContent.stopLoading();
                        } else {
                            showFinishS = true;
                            adapter.updateRes(dataS, showFinishS);
                            plContent.stopLoading();
                        }
                    }
                    DialogMaker.dismissProgressDialog();
                    break;
                case HIDE_GET_CURSOR_error_null:
                    // An empty search page clears the adapter. showFinishS is left as it was.
                    adapter.setdateRes(null, showFinishS);
                    plContent.stopLoading();
                    DialogMaker.dismissProgressDialog();
                    break;
            }
        }
    };

    @Override
    public void showMore() {
        // Once finished, a delayed message only stops the loading indicator (and redisplays the
        // full list outside search). No query runs.
        if (!(findShow ? showFinishS : showFinish)) {
            if (findShow) {

                if (etFind != null) {
                    String etfind = etFind.getText().toString();
                    getLinkMenThreadS(etfind);
                }
            } else {
                getLinkMenThread();
            }
        } else {
            handler.sendEmptyMessageDelayed(findShow ? HIDE_PULLTOREFRESH : HIDE_GET_CURSOR_error, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        doClick(position);
    }

    private void doClick(int position) {
        // This local list hides the data field. It reads whatever the adapter is showing, so the
        // position matches the search results or the full list, whichever is on screen.
        List<LinkmenModel> data = adapter.getData();
        if (data.size() > position) {
            // The progress indicator is shown before the network check and hidden in both
            // callbacks.
            showProgress(null);
            final LinkmenModel model = data.get(position);
            String number = model.getNumber();
            YxNetUtil.getInstance().verifyMobile(number, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    hideProgress();
                    // A successful check opens the detail page with isHave set to true, so its
                    // invite button is disabled.
                    LinkmenDetailActivity.start(LinkmenListActivity.this,model.getName(),model.getNumber(),model.getPhone(),true);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    hideProgress();
                    // The codes -99, 98 and -98 show a failure toast and open nothing. Any other
                    // failure code opens the detail page with isHave set to false, so the invite
                    // stays enabled.
                    if (code == -99 || code == 98 || code == -98) {
                        showToast(getString(R.string.get_data_fail));
                    } else {
                        LinkmenDetailActivity.start(LinkmenListActivity.this,model.getName(),model.getNumber(),model.getPhone(),false);
                    }
                }
            });
        }
    }

    @Override
    public void yaoQingClick(int position) {
        doClick(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_linkmen_list_find, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_find:
                // This shows the search bar and switches paging to the search state. The list on
                // screen stays as it is until text is typed.
                llFind.setVisibility(View.VISIBLE);
                findShow = true;
                showKeyboardDelayed(etFind);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is skipped, so clearing the field leaves the list as it is. Any other text
        // loads the first search page on the UI thread, replacing dataS, and the offset moves past
        // it.
        if (s.length() != 0) {
            showCountS = 30;//显示条数
            nowCountS = 0;//起始位置、
            List<LinkmenModel> hehe;
            try {
                // The search runs on the UI thread, using the resolver set by the first full-list
                // load, and replaces dataS with page one.
                hehe = ToolsUtils.getContactsBySearch(resolver, LinkmenListActivity.this, showCountS, nowCountS, s == null ? "" : s.toString());
                if (dataS != null) {
                    dataS.clear();
                } else {
                    dataS = new ArrayList<LinkmenModel>();
                }
                dataS.addAll(hehe);
                if (hehe != null) {
                    nowCountS = hehe.size();
                    // Example: 30 matches against a page size of 30 leave showFinishS false, so
                    // pulling up requests matches from offset 30. With 7 matches, search is
                    // finished.
                    showFinishS = hehe.size() < showCountS;
                    adapter.updateRes(hehe, showFinishS);
                } else {
                    adapter.setdateRes(null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                // Leaving search mode turns pull-up back on and shows the full list again with its
                // own finished flag.
                findShow = false;
                plContent.setPullUpEnable(true);
                llFind.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with length 0, which is skipped. So dataS,
                // nowCountS and showFinishS keep their values until the next non-empty query.
                etFind.setText("");
                adapter.updateRes(data, showFinish);
                showKeyboard(false);
                break;
        }
    }
}
