/*
 * Shows a two-column, pull-to-refresh grid of live chat rooms and decides how the user may enter
 * one. Pages come from YxNetUtil.getLiveList: page holds the last page the server returned, and
 * pageTotal stops further paging. A room tap works through the room's extension map: password,
 * then free or paid, then membership. A paid entry goes through a prompt, a pay-password check and
 * a payment call before AudienceActivity starts. finishNum and isFirst are shared by the user-info
 * callback and the list callback, and the stored live status in showType picks the toolbar action.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.chatroom.adapter.ChatRoomsAdapter;
import com.velrodex.easy.easyim.living.activity.AudienceActivity;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.LiveModel;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.ui.recyclerview.listener.OnItemClickListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.permission.MPermission;
import com.netease.nim.uikit.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.permission.annotation.OnMPermissionGranted;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YxChatRoomsActivity extends UI implements View.OnClickListener{

    private static final String TAG = "YxChatRoomsActivity";

    private PullToRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private ChatRoomsAdapter adapter;

    private final int BASIC_PERMISSION_REQUEST_CODE = 100;

    private View imgFollow;

    /**
     * Role code from the stored live status; it stays 3 until initShowType reads a non-empty
     * value.
     */
    private int showType = 3;
    /**
     * Last page number the server reported; 0 means nothing is loaded yet, so the next request
     * asks for page 1.
     */
    private int page = 0;
    /**
     * Server page count; fetchData stops once page reaches it, and it starts at 1 so the first
     * request is allowed.
     */
    private int pageTotal = 1;
    /**
     * True for a pull-down or resume reload, which replaces the list; false for a pull-up, which
     * appends to it.
     */
    private boolean refresh = true;
    private AlertDialog payDialog;
    private AlertDialog psdDialog;
    /**
     * Counts completions of the user-info fetch and the list fetch; when it reaches 2, isFirst is
     * set and the count returns to 0.
     */
    private int finishNum = 0;
    private boolean isFirst = false;

    public YxChatRoomsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_chat_rooms);
        initToolBar();
        bindView();
        initView();
        requestBasicPermission();
        // The initial list load is not started here; onResume, which follows onCreate, calls
        // fetchData.
        getState();
    }

    private void initView() {
        // 刷新
        swipeRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down resets paging so fetchData requests page 1 and replaces the list.
                page = 0;
                refresh = true;
                fetchData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up keeps page, so fetchData requests page + 1 and appends the result.
                refresh = false;
                fetchData();
            }
        });

        adapter = new ChatRoomsAdapter(recyclerView);
        adapter.openLoadAnimation(1);

        // 数据
        recyclerView.setAdapter(adapter);

        // 双列布局
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // 列表项间距
        recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(10), ScreenUtil.dip2px(10), true));

        recyclerView.addOnItemTouchListener(new OnItemClickListener<ChatRoomsAdapter>() {
            @Override
            public void onItemClick(ChatRoomsAdapter adapter, View view, int position) {
                ChatRoomInfo room = adapter.getItem(position);
                Map<String, Object> extension = room.getExtension();
                // The room's creator enters directly, without any password or payment check.
                if (DemoCache.getAccount().equals(room.getCreator())) {
                    entryLiveRoom(room, extension);
                } else {
                    // Checks run in this order: the password in "pass", then "isfree", then
                    // "ispay". A missing key shows get_data_fail and enters nothing. isfree and
                    // ispay are cast to Integer, so the map must hold them as integers.
                    if (extension != null) {
                        Object passValue = extension.get("pass");
                        if (passValue == null) {
                            showToast(R.string.get_data_fail);
                        } else {
                            String pass = passValue.toString();
                            // A non-empty password always goes through the password dialog. The
                            // free and paid checks repeat there only after a correct password.
                            if (pass.length() > 0) {
                                //密码进入
                                needPsd(room, extension, pass);
                            } else {
                                Object isfree = extension.get("isfree");
                                if (isfree == null) {
                                    showToast(R.string.get_data_fail);
                                } else {
                                    // Only isfree == 0 together with ispay == 0 leads to the pay
                                    // prompt. For example, isfree 0 with ispay 1 enters directly,
                                    // and so does isfree 1 with any ispay.
                                    if ((Integer) isfree == 0) {
                                        Object ispay = extension.get("ispay");
                                        if (ispay == null) {
                                            showToast(R.string.get_data_fail);
                                        } else {
                                            if ((Integer) ispay == 0) {
                                                //非会员不能观看收费的
                                                needPay(room, extension);
                                            } else {
                                                entryLiveRoom(room, extension);
                                            }
                                        }
                                    } else {
                                        entryLiveRoom(room, extension);
                                    }
                                }
                            }
                        }
                    } else {
                        showToast(getString(R.string.get_data_fail));
                    }
                }
            }
        });
    }

    /**
     * 非会员不能观看收费的
     *
     * @param room
     * @param map
     */
    private void needPay(final ChatRoomInfo room, final Map<String, Object> map) {
        // Builds a prompt showing the room price and, on confirm, passes to the pay-password
        // dialog. A missing "pprice" shows as a single space after the label.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_live_pay_hint, null);
        String pprice = (String) map.get("pprice");
        TextView txtPay = (TextView) inflate.findViewById(R.id.txt_pay);
        if (pprice == null) {
            pprice = " ";
        }
        txtPay.setText(getResources().getString(R.string.need_pay_ACU) + pprice);
        View txtCancel = inflate.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payDialog is the field assigned below, so it refers to the dialog built in the
                // latest call.
                payDialog.dismiss();
            }
        });
        View txtEnter = inflate.findViewById(R.id.txt_ok);
        txtEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt closes before the next dialog opens, so only one dialog is on screen.
                payDialog.dismiss();
                showPayPsdDialog(room, map);
            }
        });
        payDialog = new AlertDialog.Builder(this).setView(inflate).create();
        if (!isFinishing() || !isDestroyedCompatible()) {
            payDialog.show();
        }
        // Sets the dialog width to 82% of the display width; for example, a 1080-pixel display
        // gives (int)885.6 = 885 pixels.
        WindowManager.LayoutParams params =
                payDialog.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int dialogWidth = (int) (width * 0.82);
        params.width = dialogWidth;
        payDialog.getWindow().setAttributes(params);
    }

    /**
     * 密码进入
     *
     * @param room
     * @param map
     */
    private void needPsd(final ChatRoomInfo room, final Map<String, Object> map, final String pass) {
        // Asks for the room password, compares it with the extension's "pass" value and, on a
        // match, applies the same free and paid checks as a tap.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_input_intry_psd, null);
        final TextView etEntryPsd = (TextView) inflate.findViewById(R.id.et_entry_psd);
        View txtCancel = inflate.findViewById(R.id.txt_cancel_entry);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psdDialog.dismiss();
            }
        });
        View txtEnter = inflate.findViewById(R.id.txt_ok_entry);
        txtEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the comparison, so a wrong password shows a toast and
                // the user must tap the room again.
                psdDialog.dismiss();
                etEntryPsd.clearComposingText();
                String trim = etEntryPsd.getText().toString().trim();
                // The typed text is trimmed, but the stored password is not, and the match is
                // exact and case-sensitive.
                if (trim.equals(pass)) {
                    Object isfree = map.get("isfree");
                    if (isfree == null) {
                        showToast(R.string.get_data_fail);
                    } else {
                        if ((Integer) isfree == 0) {
                            Object ispay = map.get("ispay");
                            if (ispay == null) {
                                showToast(R.string.get_data_fail);
                            } else {
                                if ((Integer) ispay == 0) {
                                    //非会员不能观看收费的
                                    needPay(room, map);
                                } else {
                                    entryLiveRoom(room, map);
                                }
                            }
                        } else {
                            entryLiveRoom(room, map);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.psd_input_error_pl_try));
                }
            }
        });
        psdDialog = new AlertDialog.Builder(this).setView(inflate).create();
        if (!isFinishing() || !isDestroyedCompatible()) {
            psdDialog.show();
        }
        WindowManager.LayoutParams params =
                psdDialog.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int dialogWidth = (int) (width * 0.82);
        params.width = dialogWidth;
        psdDialog.getWindow().setAttributes(params);
    }

    //输入支付密码框
    private void showPayPsdDialog(final ChatRoomInfo room, final Map<String, Object> map) {
        // With no pay password recorded in DemoCache, a toast is shown and no dialog opens.
        boolean havePayPsd = DemoCache.isHavePayPsd();
        if (!havePayPsd) {
            showToast(getResources().getString(R.string.none_set_pay_psd));
        } else {
            YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int whichButton, String body) {
                    // Only button id 1 starts verification, with the dialog's text as the
                    // password; any other id does nothing.
                    switch (whichButton) {
                        case 1:
                            provingPayPass(body, room, map);
                            break;
                    }
                }
            });
        }
    }

    //验证支付密码
    private void provingPayPass(String pass, final ChatRoomInfo room, final Map<String, Object> map) {
        // The progress indicator shown here is hidden by the status branches, or by payLive's
        // callbacks when the status is "1".
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
        } else {
            YxNetUtil.getInstance().verifyPayPsd(uid, pass, this, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // Status "0" means no pay password is set, "1" means verified, and "2"
                        // means the password did not match. For example, {"status":"1"} goes on to
                        // payLive.
                        String status = jsonObject.getString("status");
                        if ("0".equals(status)) {
                            showToast(getResources().getString(R.string.none_set_pay_psd));
                            hideProgress();
                        } else if ("1".equals(status)) {
                            payLive(room, map);
                        } else if ("2".equals(status)) {
                            showToast(getString(R.string.pay_psd_verify_fail));
                            hideProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                        showToast(R.string.get_data_fail);
                    }
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    showToast(getResources().getString(R.string.pay_psd_verify_fail));
                }
            });
        }
    }

    //用户支付
    private void payLive(final ChatRoomInfo room, final Map<String, Object> map) {
        // The payment is only sent when the map has a "pprice" value, which is passed on as a
        // String.
        Object pprice = map.get("pprice");
        if (pprice != null) {
            YxNetUtil.getInstance().payLive((String) pprice, room.getRoomId(), new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    // The room is entered only after the payment call succeeds; on failure, only
                    // the progress indicator is hidden.
                    entryLiveRoom(room, map);
                    hideProgress();
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    hideProgress();
                }
            });
        }
    }

    /**
     * 进入直播间
     *
     * @param room
     * @param map
     */
    private void entryLiveRoom(ChatRoomInfo room, Map<String, Object> map) {
        // The map must hold "liveType" as a String and "isAttention" as an Integer, because (int)
        // unboxes it. The last argument passed to AudienceActivity is always false.
        AudienceActivity.start(this, room.getRoomId(), room.getBroadcastUrl(), (String) map.get("liveType"), room.getName(), (int) map.get("isAttention"), false);
    }

    private void bindView() {
        swipeRefreshLayout = findView(R.id.swipe_refresh);
        recyclerView = findView(R.id.recycler_view);
        imgFollow = findView(R.id.img_follow);
        imgFollow.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.direct_seeding;
        setToolBar(R.id.toolbar, options);
        // The right-hand toolbar text reads open_live only for role 1 (anchor); every other role
        // reads apply.
        TextView actionBarRightClickableTextview = (TextView) findView(R.id.action_bar_right_clickable_textview);
        String apply = getResources().getString(R.string.open_live);
        initShowType();
        if (showType != 1) {
            apply = getResources().getString(R.string.apply);
        }
        actionBarRightClickableTextview.setText(apply);
        actionBarRightClickableTextview.setOnClickListener(this);
    }

    /**
     * 判断用户角色
     */
    private void initShowType() {
        // Copies the stored live status into showType. A null model, or a null or empty status,
        // keeps the previous value. The switch cases hold no statements, so only the assignment
        // takes effect; the labels list role codes 1 to 5.
        OtherDataModle modle = ToolsUtils.getOtherData(this);
        if (modle != null) {
            String liveStatus = modle.getLiveStatus();
            if (liveStatus != null && !"".equals(liveStatus)) {
                showType = Integer.valueOf(liveStatus);
                switch (showType) {
                    case 1://主播
                        break;
                    case 2://待审核
                        break;
                    case 3://用户
                        break;
                    case 4://审核未通过
                        break;
                    case 5://已禁播
                        break;
                }
            }
        }
    }

    private void getState() {
        final String account = DemoCache.getAccount();
        // Loads the current account's user info. Only a success counts toward finishNum; failures
        // and exceptions show a toast with the code or the exception.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                finishNum++;
                // Reaching 2 means the first list load has also finished, so isFirst is set and
                // the shared progress indicator is hidden.
                if (2 == finishNum) {
                    isFirst = true;
                    finishNum = 0;
                    hideProgress();
                }
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(YxChatRoomsActivity.this, "getUserInfoFromRemote failed:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(YxChatRoomsActivity.this, "getUserInfoFromRemote exception:" + exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fetchData() {
        showProgress(null);
        // Both early exits also stop the pull indicator and hide progress, so neither is left
        // showing.
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            swipeRefreshLayout.stopLoading();
            hideProgress();
        } else {
            // For example, after page 1 of pageCount 3, page is 1 and pageTotal is 3, so the next
            // pull-up requests "2". Once page is 3, a toast says all data is shown.
            if (page >= pageTotal) {
                showToast(getString(R.string.alread_show_all_data));
                swipeRefreshLayout.stopLoading();
                hideProgress();
            } else {
                YxNetUtil.getInstance().getLiveList(uid, String.valueOf(page + 1), this, new YxNetUtil.IGetLiveListCallBack() {
                    @Override
                    public void backLiveList(List<ChatRoomInfo> datas, LiveModel.PageBean pageBean) {
                        // refresh is read when the reply arrives, so a reload started in the
                        // meantime decides whether the list is replaced or appended.
                        onFetchDataDone(true, datas, refresh);
                        if (pageBean != null) {
                            // Paging follows the server's page number, not a local count. A
                            // pageCount of 0 or less leaves pageTotal unchanged.
                            page = pageBean.getPage();
                            if (pageBean.getPageCount() > 0) {
                                pageTotal = pageBean.getPageCount();
                            }
                        }
                        finishNum++;
                        // The counter for the first load is checked only until isFirst has been
                        // set.
                        if (!isFirst) {
                            if (2 == finishNum) {
                                isFirst = true;
                                finishNum = 0;
                            }
                        }
                        hideProgress();
                    }

                    @Override
                    public void failBack(int code) {
                        // A failed fetch only stops the pull indicator; the list on screen and the
                        // paging state stay as they were.
                        onFetchDataDone(false, null, false);
                        hideProgress();
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求数据完成后更新界面
     *
     * @param success
     * @param data
     */
    private void onFetchDataDone(final boolean success, final List<ChatRoomInfo> data, final boolean refresh) {
        // The update is posted through runOnUiThread, so the indicator and adapter are changed on
        // the UI thread whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.stopLoading();

                if (success) {
                    if (refresh) {// 下拉刷新
                        // setNewData replaces the whole list after a reload, while addData appends
                        // the next page.
                        adapter.setNewData(data);
                        adapter.closeLoadAnimation();
                    } else {// 上拉加载
                        adapter.addData(data);
                        adapter.closeLoadAnimation();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including the first one after onCreate, reloads from
        // page 1 and replaces the list.
        page = 0;
        refresh = true;
        fetchData();
    }

    private void requestBasicPermission() {
        // Requests storage read and write permission under code 100. MPermission sends the result
        // to the methods annotated with that code.
        MPermission.with(this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to MPermission, which calls onBasicPermissionSuccess or
        // onBasicPermissionFailed.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {

    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_follow:
                /**
                 * 关注列表
                 */
                FollowListActivity.start(this);
                break;
            case R.id.action_bar_right_clickable_textview:
                /**
                 * 申请直播 或 开始直播
                 */
                initShowType();
                OtherDataModle data = ToolsUtils.getOtherData(this);
                if (data != null) {
                    String isAuth = data.getIsAuth();
                    // Only isAuth equal to "1" may go on. Role 1 then starts a live broadcast, and
                    // any other role opens the application screen with its current status.
                    if (isAuth != null && "1".equals(isAuth)) {
                        if (showType == 1) {
                            StartLiveActivity.start(this);
                        } else {
                            YxApplyLivingActivity.start(this, showType);
                        }
                    } else {
                        showToast(getResources().getString(R.string.pl_apply_real_name_approve_yet_apply_live));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_data_fail));
                }
                break;
        }
    }
}
