/*
 * Shows a two-column grid of live rooms loaded page by page, and decides for each tapped room
 * whether the user enters directly, must type a room password, must pay, or both. List data comes
 * back through YxNetUtil callbacks and reaches the adapter via onFetchDataDone on the UI thread.
 * The fields page, pageTotal and refresh are shared between the pull listeners, fetchData and its
 * callback. Entry decisions read the room extension keys pass, isfree, ispay and pprice. Paid
 * entry chains needPay, showPayPsdDialog, provingPayPass and payLive before entryLiveRoom. The
 * toolbar action opens either the start-live screen or the apply-for-live screen, depending on
 * showType and the real-name flag.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

//直播列表页面
public class ShoppingLiveRoomsActivity extends UI implements View.OnClickListener {
    private static final String TAG = "ShoppingLiveRoomsActivity";

    private PullToRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View imgFollow;

    private final int BASIC_PERMISSION_REQUEST_CODE = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShoppingLiveRoomsActivity.class);
        context.startActivity(intent);
    }

    private ChatRoomsAdapter adapter;
    /**
     * Live status read from stored other data by initShowType. A value of 1 shows the toolbar
     * action and leads to StartLiveActivity; any other value leads to the apply screen. The
     * default of 3 applies when no status is stored.
     */
    private int showType = 3; // 当前直播间的显示类型
    /**
     * Number of the last page loaded, with 0 meaning none yet; fetchData requests page + 1 and the
     * server reply overwrites this value.
     */
    private int page = 0;
    /**
     * Page count reported by the server; starting at 1 lets the very first request through, since
     * page 0 is less than 1.
     */
    private int pageTotal = 1;
    /**
     * true makes the next successful reply replace the grid; false appends to it.
     */
    private boolean refresh = true;

    //生命周期类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_chat_rooms);
        initToolBar();
        bindView();
        initView();
        requestBasicPermission();
        getState(); // 获取登录之后的账号，和聊天账号
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from the first page and replaces the list, while pull-up
                // keeps page as it is so the next page is appended.
                page = 0;
                refresh = true;
                fetchData();
            }

            @Override
            public void onPullUpToRefresh() {
                refresh = false;
                fetchData();
            }
        });

        adapter = new ChatRoomsAdapter(recyclerView);
        adapter.openLoadAnimation(1);
        recyclerView.setAdapter(adapter);
        // Two-column grid; both spacings are 10dp converted to pixels for the current screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(10), ScreenUtil.dip2px(10), true));
        recyclerView.addOnItemTouchListener(new OnItemClickListener<ChatRoomsAdapter>() {
            // 一个判断，去指定的直播间
            @Override
            public void onItemClick(ChatRoomsAdapter adapter, View view, int position) {
                final ChatRoomInfo room = adapter.getItem(position);
                final Map<String, Object> extension = room.getExtension();
                // Entry rules, checked in order. The room's creator enters directly. Otherwise a
                // non-empty pass opens the password dialog. Otherwise isfree 0 with ispay 0 asks
                // for payment, and any other isfree or ispay value enters directly. A missing
                // extension map or a missing key stops with a data-error toast. Example: pass "",
                // isfree 0, ispay 1 enters straight away.
                if (DemoCache.getAccount().equals(room.getCreator())) {
                    entryLiveRoom(room, extension);
                } else if (extension != null) {
                    Object pass = extension.get("pass");
                    if (pass == null) {
                        showToast(R.string.get_data_fail);
                    } else {
                        final String payPsd = pass.toString();
                        if (payPsd.length() > 0) { // 需要密码方式进入
                            needPsd(room, extension, payPsd);
                        } else { // 不需要密码方式进入
                            Object isfree = extension.get("isfree");
                            if (isfree == null) {
                                showToast(R.string.get_data_fail);
                            } else {
                                // The (int) casts unbox the map values, so isfree and ispay must
                                // be stored as Integer; any other type throws ClassCastException
                                // here.
                                if ((int) isfree == 0) { // 不免费的进入方式
                                    Object ispay = extension.get("ispay");
                                    if (ispay == null) {
                                        showToast(R.string.get_data_fail);
                                    } else {
                                        if ((int) ispay == 0) { // 是否支付过， 0 没有支付（弹出支付确认框）， 1 已支付
                                            needPay(room, extension);
                                        } else { // 直接进入
                                            entryLiveRoom(room, extension);
                                        }
                                    }
                                } else { // 免费  不需要支付
                                    entryLiveRoom(room, extension);
                                }
                            }
                        }
                    }
                } else {
                    showToast(getString(R.string.get_data_fail));
                }
            }
        });
    }

    // 购买直播间的方法（包含输入支付密码的方法）
    private void needPay(final ChatRoomInfo room, final Map<String, Object> extension) {
        View payView = LayoutInflater.from(this).inflate(R.layout.dialog_live_pay_hint, null);
        // pprice must be a String or null; a missing price is shown as a single space after the
        // need-to-pay text.
        String pprice = (String) extension.get("pprice");
        TextView textView = payView.findViewById(R.id.txt_pay);
        if (pprice == null) {
            pprice = " ";
        }
        textView.setText(getResources().getString(R.string.need_pay_ACU) + pprice);
        payView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only closes this dialog and moves on to the pay-password step;
                // nothing is charged yet.
                payDialog.dismiss();
                showPayPsdDialog(room, extension);
            }
        });
        payDialog = new AlertDialog.Builder(this).setView(payView).create();
        if (!isFinishing() || !isDestroyedCompatible()) {
            payDialog.show();
        }
        // The dialog is widened to 82% of the display width after being shown; for example, a
        // 1080-pixel-wide display gives 885 pixels (885.6 truncated).
        WindowManager.LayoutParams params = payDialog.getWindow().getAttributes();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();
        params.width = (int) (w * 0.82);
        payDialog.getWindow().setAttributes(params);
    }

    private void needPsd(final ChatRoomInfo room, final Map<String, Object> extension, final String payPsd) {
        View psdDilog = LayoutInflater.from(this).inflate(R.layout.dialog_input_intry_psd, null);
        final TextView etEntryPsd = psdDilog.findViewById(R.id.et_entry_psd);
        psdDilog.findViewById(R.id.txt_cancel_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psdDialog.dismiss();
            }
        });
        psdDilog.findViewById(R.id.txt_ok_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so after a wrong password the user must tap
                // the room again to retry.
                psdDialog.dismiss();
                etEntryPsd.clearComposingText();
                String inputPsd = etEntryPsd.getText().toString().trim();
                // The comparison is exact and case-sensitive against the pass value, and only the
                // input is trimmed. A match then applies the same isfree and ispay rules as a tap
                // on a password-free room.
                if (inputPsd.equals(payPsd)) { // 输入密码正确
                    Object isfree = extension.get("isfree");
                    if (isfree == null) { // 数据错误
                        showToast(R.string.get_data_fail);
                    } else {
                        if ((int) isfree == 0) { // 如果不是免费的则需要购买
                            Object ispay = extension.get("ispay");
                            if (ispay == null) { // 数据错误
                                showToast(R.string.get_data_fail);
                            } else {
                                if ((int) ispay == 0) { // 表示没有购买过
                                    needPay(room, extension);
                                } else { // 已经购买过或者不需要购买 则直接进入
                                    entryLiveRoom(room, extension);
                                }
                            }
                        } else { // 是免费的
                            entryLiveRoom(room, extension);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.psd_input_error_pl_try));
                }
            }
        });
        psdDialog = new AlertDialog.Builder(this).setView(psdDilog).create();
        if (!isFinishing() || !isDestroyedCompatible()) {
            psdDialog.show();
        }
        WindowManager.LayoutParams params = psdDialog.getWindow().getAttributes();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();
        params.width = (int) (w * 0.82);
        psdDialog.getWindow().setAttributes(params);
    }

    /**
     * Kept as fields so that button listeners created before create() can dismiss the dialog that
     * ends up holding them.
     */
    private AlertDialog payDialog;
    private AlertDialog psdDialog;

    //显示支付密码输入框
    private void showPayPsdDialog(final ChatRoomInfo room, final Map<String, Object> map) {
        // If this account has no pay password set, the flow stops with a toast and no dialog.
        if (!DemoCache.isHavePayPsd()) { // 没有支付密码
            showToast(getResources().getString(R.string.none_set_pay_psd));
        } else {
            YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int whichButton, String content) {
                    switch (whichButton) {
                        // Only button 1 goes on to verification, passing the entered password as
                        // content; other buttons do nothing here.
                        case 1:
                            provingPayPass(content, room, map);
                            break;
                    }
                }
            });
        }
    }
    //验证支付密码
    private void provingPayPass(String content, final ChatRoomInfo room, final Map<String, Object> map) {
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
        } else {
            YxNetUtil.getInstance().verifyPayPsd(uid, content, this, new YxCallBackJson() {
                @Override
                public void success(String json) {
                    super.success(json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.getString("status");
                        // status decides the outcome: "0" means no pay password, "1" means
                        // accepted and the purchase begins, and "2" means a wrong password. Any
                        // other value changes nothing.
                        if ("0".equals(status)) { // 没有设置支付密码
                            showToast(getResources().getString(R.string.none_set_pay_psd));
                            hideProgress();
                        } else if ("1".equals(status)) { // 验证通过，购买直播间
                            // Progress is not hidden here; payLive hides it when the purchase
                            // request completes.
                            payLive(room, map);
                        } else if ("2".equals(status)) { // 密码验证错误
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
                public void fails(int errorCode) {
                    super.fails(errorCode);
                    showToast(getResources().getString(R.string.pay_psd_verify_fail));
                }
            });
        }
    }
//支付直播间方法（若直播间需要购物的情况）
    private void payLive(final ChatRoomInfo room, final Map<String, Object> map) {
        // The price must be a String; the purchase is requested only when it is present.
        Object pprice = map.get("pprice");    // 查看房间需要的金额
        if (pprice != null) {
            YxNetUtil.getInstance().payLive((String) pprice, room.getRoomId(), new YxCallBackJson() {
                @Override
                public void success(String json) {
                    super.success(json);
                    // A successful request is enough to enter; the response body is not examined.
                    entryLiveRoom(room, map);
                    hideProgress();
                }

                @Override
                public void fails(int errorCode) {
                    super.fails(errorCode);
                    hideProgress();
                }
            });
        }
    }
// 进入直播间
    private void entryLiveRoom(ChatRoomInfo room, Map<String, Object> extension) {
        // liveType must be a String or null and isAttention must be an Integer, or the casts
        // throw; every entry path passes true as the last argument.
        AudienceActivity.start(
                ShoppingLiveRoomsActivity.this,
                room.getRoomId(), room.getBroadcastUrl(), (String) extension.get("liveType"),
                room.getName(), (int) extension.get("isAttention"), true);
    }
// 绑定视图
    private void bindView() {
        swipeRefreshLayout = (PullToRefreshLayout) findView(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        imgFollow = findView(R.id.img_follow);

        // The follow button starts hidden, although its click still opens FollowListActivity.
        imgFollow.setVisibility(View.GONE);
        imgFollow.setOnClickListener(this);
    }
//初始化ToolBar
    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.direct_seeding;
        setToolBar(R.id.toolbar, options);
        TextView actionTextView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        String title = getResources().getString(R.string.shopping_live);
        // initShowType must run before the visibility check below, so that showType reflects
        // stored data rather than the default.
        initShowType();
        actionTextView.setText(title);
        actionTextView.setOnClickListener(this);
        if (showType != 1) {
            actionTextView.setVisibility(View.GONE);
        }
    }
// 设置直播间的显示类型
    private void initShowType() {
        OtherDataModle otherData = ToolsUtils.getOtherData(this);
        if (otherData != null) {
            String liveStatus = otherData.getLiveStatus();
            if (null != liveStatus && !"".equals(liveStatus)) {
                // Integer.valueOf throws NumberFormatException on a non-numeric status; a null or
                // empty status keeps the current showType.
                showType = Integer.valueOf(liveStatus);
                switch (showType) {
                    default:
                        break;
                }
            }
        }
    }
// 从云信获取当前账号的用户信息
    private void getState() {
        String account = DemoCache.getAccount();
        // Each success adds one to finishNum. Whichever of this call and a list load brings the
        // count to 2 sets isFirst and resets the counter. Failures only show a toast and are not
        // counted.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                finishNum++;
                if (2 == finishNum) {
                    isFirst = true;
                    finishNum = 0;
                    hideProgress();
                }
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(ShoppingLiveRoomsActivity.this, "getUserInfoFromRemote failed:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(ShoppingLiveRoomsActivity.this, "getUserInfoFromRemote exception:" + exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取从php服务器上的直播间列表
    private void fetchData() {
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        // Loading the list needs the server uid; without it, loading is stopped and nothing is
        // requested.
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            swipeRefreshLayout.stopLoading();
            hideProgress();
        } else {
            // Stops once the last known page is loaded. Example: with pageTotal 3 and page 3
            // already arrived, 3 >= 3, so a further pull-up only shows the all-loaded toast.
            if (page >= pageTotal) {
                showToast(getString(R.string.alread_show_all_data));
                swipeRefreshLayout.stopLoading();
                hideProgress();
            } else {
                // Server page numbers start at 1, so page + 1 asks for the page after the one
                // already shown.
                YxNetUtil.getInstance().getLiveList(uid, String.valueOf(page + 1), this, new YxNetUtil.IGetLiveListCallBack() {
                    @Override
                    public void backLiveList(List<ChatRoomInfo> infos, LiveModel.PageBean page) {
                        // The refresh field is read when the reply arrives, not when the request
                        // was made.
                        ShoppingLiveRoomsActivity.this.onFetchDataDone(true, infos, refresh);
                        if (page != null) {
                            ShoppingLiveRoomsActivity.this.page = page.getPage();
                            // A page count of 0 or less keeps the previous total rather than
                            // blocking further loads.
                            if (page.getPageCount() > 0) {
                                pageTotal = page.getPageCount();
                            }
                        }
                        finishNum++;
                        if (!isFirst && 2 == finishNum) {
                            isFirst = true;
                            finishNum = 0;
                        }
                        hideProgress();
                    }

                    @Override
                    public void failBack(int errorCode) {
                        // On failure the adapter keeps its current items; only the loading
                        // indicator is stopped.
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

    private void onFetchDataDone(final boolean success, final List<ChatRoomInfo> data, final boolean refresh) {
        // Adapter and layout changes are posted to the UI thread because this is called from
        // network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.stopLoading();
                if (success) {
                    if (refresh) {
                        adapter.setNewData(data);
                        adapter.closeLoadAnimation();
                    } else {
                        adapter.addData(data);
                        adapter.closeLoadAnimation();
                    }
                }
            }
        });
    }

    private boolean isFirst = false; // 是否是第一次初始化（云信获取聊天账号&&php服务器获取直播账号信息）
    private int finishNum = 0; // 完成初始化的个数

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including the first one after onCreate, reloads from page 1
        // and replaces the grid; onCreate itself does not fetch.
        page = 0;
        refresh = true;
        fetchData();
    }

    private void requestBasicPermission() {
        MPermission.with(ShoppingLiveRoomsActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }
// 获取请求的权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to MPermission lets it call the methods below that are annotated with
        // BASIC_PERMISSION_REQUEST_CODE.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
//    当用户同意权限之后的回调函数
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {

    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // A denial only informs the user; the list screen keeps working.
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_follow:
                FollowListActivity.start(this);
                break;
            case R.id.action_bar_right_clickable_textview:
                // showType is reloaded because the stored live status may have changed since the
                // toolbar was built.
                initShowType(); // 重新加载直播的类型
                OtherDataModle otherData = ToolsUtils.getOtherData(this); // 获取否已经实名认证（是-显示直播 否- 显示实名认证）
                if (otherData == null) {
                    showToast(getResources().getString(R.string.get_data_fail));
                } else {
                    String isAuth = otherData.getIsAuth();
                    // Only an isAuth of "1" counts as verified. Then showType 1 starts a live
                    // stream, and any other value opens the application screen with that type.
                    if (null != isAuth && "1".equals(isAuth)) {
                        if (showType == 1) {
                            StartLiveActivity.start(this);
                        } else {
                            YxApplyLivingActivity.start(this, showType);
                        }
                    } else {
                        showToast(getResources().getString(R.string.pl_apply_real_name_approve_yet_apply_live));
                    }
                }
                break;
        }
    }
}
