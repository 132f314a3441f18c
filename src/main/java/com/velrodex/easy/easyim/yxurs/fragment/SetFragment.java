/*
 * Shows the signed-in user's avatar and nickname, wallet and order shortcuts, and a grid of
 * settings entries, and sends each tap to a screen, a notice dialog or a longer flow.
 * onActivityCreated binds the views and builds the grid list, and onResume refreshes the header
 * every time the fragment comes back. Grid taps are matched by comparing the tapped item's title
 * with string resources, so initData and onItemClick must use the same strings. The update flow
 * runs getVersion, then showUpdateDialog, then doUpdateApp, whose download reports back through
 * the handler, which checks the file and opens the installer; download progress is shared through
 * MainActivity.nowProgress. Real-name status is read from the local cache first and fetched from
 * the server unless the cache already shows approval.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.contact.activity.UserProfileSettingActivity;
import com.velrodex.easy.easyim.main.activity.MainActivity;
import com.velrodex.easy.easyim.main.activity.SettingsActivity;
import com.velrodex.easy.easyim.main.activity.YxAboutUsActivity;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.activity.CollectionActivity;
import com.velrodex.easy.easyim.yxurs.activity.MallWebActivity;
import com.velrodex.easy.easyim.yxurs.activity.RealNameApproveActivity;
import com.velrodex.easy.easyim.yxurs.activity.ShareAddActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxACUWalletActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletSelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTraceBackActivity;
import com.velrodex.easy.easyim.yxurs.adapter.TitleImgAdapter;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.velrodex.easy.easyim.yxurs.model.VersionModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.Constant;
import com.velrodex.easy.easyim.yxurs.utils.texts.MassMallUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.progress.DownUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.progress.SVProgressHUD;
import com.velrodex.easy.easyim.yxzbacu.MyZbACUListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * One listener for both kinds of tap: grid items arrive in onItemClick, and the header, the
 * shortcuts and the update dialog's buttons arrive in onClick, which switches on the view id.
 */
public class SetFragment extends TFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = SetFragment.class.getSimpleName();

    // view
    private TitleImgAdapter adapter;
    /**
     * Backing list for the grid; onItemClick reads titles from it by position, so it must stay the
     * same list the adapter was given.
     */
    private List<TitleImgModel> data;
    private ScrollGridView gvContent;

    // head
    private LinearLayout llACU, llZBACU, llMingxi, llZhuisu, llMyWallet; // acu钱包相关
    private LinearLayout llDaiZhifu, llDaiFahuo, llDaiShouhuo, llJiaoyiWancheng, llMyDingdan; // 我的订单相关
    private HeadImageView imgHead;
    private ImageView imgQRCode;
    private TextView txtId, txtNick;

    //update
    private AlertDialog updateDialog;
    /**
     * Download address taken from the version response; when it is null or empty, doUpdateApp
     * shows the failure toast instead of downloading.
     */
    private String updateUrl;
    /**
     * Set by the getVersion callbacks and read by showUpdateDialog to choose between the update
     * prompt and the no-update dialog.
     */
    private boolean needUpdate = false;
    /**
     * Version text from the server response, placed after the have_usable_new_vsesion_V prefix in
     * the update prompt.
     */
    private String versionStr = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_set, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindView must run first, because initView sets the adapter on gvContent, which is only
        // found in bindView.
        bindView();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed here rather than once at creation, so a nickname or avatar
        // changed on the profile screen shows when the user returns.
        initUI();
    }

    private void initView() {
        initData();
        // The adapter is given the same list that onItemClick later indexes, so positions in the
        // grid and in data match.
        adapter = new TitleImgAdapter(data, getContext(), R.layout.item_set);
        gvContent.setAdapter(adapter);
    }

    private void initData() {
        // Eight entries; their order fixes grid positions, e.g. position 4 is the system settings
        // item and position 6 is the update check.
        data = new ArrayList<>();
        data.add(new TitleImgModel(getResources().getString(R.string.fragment_set_true_name), R.mipmap.img_set_shimingrenzheng));
        data.add(new TitleImgModel(getResources().getString(R.string.my_message_collection), R.mipmap.set_img_shoucang)); // 消息收藏
        data.add(new TitleImgModel(getResources().getString(R.string.my_dian_pu), R.mipmap.img_set_dianpu));
        data.add(new TitleImgModel(getResources().getString(R.string.shouhuodizhi), R.mipmap.img_set_dizhi));
        data.add(new TitleImgModel(getResources().getString(R.string.fragment_set_system), R.mipmap.img_set_set));
        data.add(new TitleImgModel(getResources().getString(R.string.fragment_set_about_us), R.mipmap.img_set_guanyuwomen));
        data.add(new TitleImgModel(getResources().getString(R.string.fragment_set_update), R.mipmap.img_set_gengxin));
        data.add(new TitleImgModel(getResources().getString(R.string.help_feedback), R.mipmap.img_set_bangzhu));
    }

    private void bindView() {
        gvContent = (ScrollGridView) findView(R.id.gv_content);
        llACU = (LinearLayout) findView(R.id.ll_acu);
        llZBACU = (LinearLayout) findView(R.id.ll_zbacu);
        llMingxi = (LinearLayout) findView(R.id.ll_mingxi);
        llZhuisu = (LinearLayout) findView(R.id.ll_zhuisu);
        llMyWallet = (LinearLayout) findView(R.id.ll_my_wallet);
        llDaiZhifu = (LinearLayout) findView(R.id.ll_daizhifu);
        llDaiFahuo = (LinearLayout) findView(R.id.ll_daifahuo);
        llDaiShouhuo = (LinearLayout) findView(R.id.ll_daishouhuo);
        llJiaoyiWancheng = (LinearLayout) findView(R.id.ll_jiaoyiwancheng);
        llMyDingdan = (LinearLayout) findView(R.id.ll_my_dingdan);
        imgHead = (HeadImageView) findView(R.id.img_head);
        imgQRCode = (ImageView) findView(R.id.img_qr_code);
        txtId = (TextView) findView(R.id.txt_user_id);
        txtNick = (TextView) findView(R.id.txt_nick);

        // Every clickable header view and shortcut uses this fragment as its listener; onClick
        // tells them apart by id.
        gvContent.setOnItemClickListener(this);
        llACU.setOnClickListener(this);
        llZBACU.setOnClickListener(this);
        llMingxi.setOnClickListener(this);
        llZhuisu.setOnClickListener(this);
        llMyWallet.setOnClickListener(this);
        llDaiZhifu.setOnClickListener(this);
        llDaiFahuo.setOnClickListener(this);
        llDaiShouhuo.setOnClickListener(this);
        llJiaoyiWancheng.setOnClickListener(this);
        llMyDingdan.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        imgQRCode.setOnClickListener(this);
        txtNick.setOnClickListener(this);
    }

    private void initUI() {
        // Both values are looked up by the account held in DemoCache, so the header always shows
        // the current login.
        imgHead.loadBuddyAvatar(DemoCache.getAccount());
        txtNick.setText(NimUserInfoCache.getInstance().getUserDisplayName(DemoCache.getAccount()));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The branch is chosen by title text, not position: tapping position 4 yields the
        // fragment_set_system title, which matches the settings branch and opens SettingsActivity.
        String itemTitle = data.get(position).getTitle();
        if (itemTitle != null) {
            if (getResources().getString(R.string.fragment_set_true_name).equals(itemTitle)) {
                jumpRealNameApprove();
            } else if (getResources().getString(R.string.my_message_collection).equals(itemTitle)) { // 消息收藏
                CollectionActivity.start(getActivity(), NimUIKit.getAccount(),0);
            } else if (getResources().getString(R.string.my_dian_pu).equals(itemTitle)) { // 我的店铺
                showWaitingDialog();
            } else if (getResources().getString(R.string.shouhuodizhi).equals(itemTitle)) { // 收货地址
                // 跳转到进行中页面
                showWaitingDialog();
            } else if (getResources().getString(R.string.shangpin_shoucang).equals(itemTitle)) { // 商品收藏
                // 跳转到进行中页面
                showWaitingDialog();

            } else if (getResources().getString(R.string.fragment_set_system).equals(itemTitle)) { // 设置
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            } else if (getResources().getString(R.string.fragment_set_about_us).equals(itemTitle)) { // 关于我们
                Intent intent = new Intent(getActivity(), YxAboutUsActivity.class);
                startActivity(intent);
            } else if (getResources().getString(R.string.fragment_set_update).equals(itemTitle)) { // 版本更新
                // A value strictly between 0 and 100 means a download is running; e.g. 42 reopens
                // the progress HUD at 42% rather than starting a second version check. Both 0 and
                // 100 count as idle.
                if ((MainActivity.nowProgress != 0 && MainActivity.nowProgress != 100)) {
                    SVProgressHUD.showWithProgress(getContext(), getActivity().getString(R.string.plan) + MainActivity.nowProgress + "%", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
                } else {
                    // No download in progress, so ask the server whether a newer version exists.
                    getVersion(); // 验证版本
                }
            } else if (getResources().getString(R.string.help_feedback).equals(itemTitle)) { // 帮助与反馈
                YxHelpAndFeedbackActivity.start(getActivity(),0);
            }  else {
                // Any title that matches no branch gets the generic waiting notice.
                showWaitingDialog();
            }
        }
    }

    // 当前未被调用
    private void enterShop() {
        DialogMaker.showProgressDialog(getContext(), null);
        String shopStatus = Preferences.getString("shopstatus");// 0 为没有开通商铺 ，1 为有商铺
        Log.e(TAG, "onItemClick: 这里是获取的 商铺状态值   ===    " + shopStatus);
        // 根据商铺状态，跳转对应页面
        if ("ECSCP[shopstatus]=0".equals(shopStatus)) { // 没有开通商铺
            DialogMaker.dismissProgressDialog();
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.reminder)
                    .setMessage(getString(R.string.no_shop_tio))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MallWebActivity.start(getContext(), "http://shop.example/mobile/apply.php?act=info", 2);
                        }
                    }).create();
            // Showing a dialog can throw if the activity's window is gone; the exception is
            // printed and the dialog is skipped.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("ECSCP[shopstatus]=1".equals(shopStatus)) {// 有商铺
            DialogMaker.dismissProgressDialog();
            YxRechargePaypalActivity.start(getContext(), "http://shop.example/mobile/supplier/index.php", 3);
        } else { // 未知状态
            // The progress dialog shown at the top stays open until one of these callbacks
            // dismisses it.
            MassMallUtil.getInstance().loginMall(Preferences.getUserToken(), Preferences.getString("pass"), new MassMallUtil.ICookieBack() {
                @Override
                public void success() {
                    DialogMaker.dismissProgressDialog();
                    enterShop();
                }

                @Override
                public void fail() {
                    DialogMaker.dismissProgressDialog();
                    Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * 跳转到实名认证页面
     */
    private void jumpRealNameApprove() {

        // 先使用本地缓存的数据判断
        OtherDataModle modle = ToolsUtils.getOtherData(DemoCache.getAccount());
        // Only a cached value of 1 is accepted without a network call; a missing model, an empty
        // value or any other value goes to setRealName for a fresh server read.
        if (modle != null) {
            String isAuth = modle.getIsAuth();
            if (isAuth == null || "".equals(isAuth)) { // 数据解析错误或失败
                setRealName();
            } else { // 解析成功
                if ("1".equals(isAuth)) { // 实名认证成功
                    String msg = getResources().getString(R.string.yet_real_name_approve_success);
                    showApproveDialog(msg);
                } else {
                    setRealName();
                }
            }
        } else {// 查询服务器数据
            setRealName();
        }
    }

    /**
     * The update_cancel and update_commit ids exist only in the update prompt's layout, and
     * showUpdateDialog registers this fragment as their listener, so updateDialog has been created
     * before those cases can run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_cancel: // 取消
                // Cancel only closes the prompt; updateUrl keeps its value until the next version
                // check.
                updateDialog.dismiss();
                break;
            case R.id.update_commit: // 更新
                updateDialog.dismiss();
                doUpdateApp(); // 执行更新
                break;
            // The avatar and the nickname fall through to the same case, so both open the profile
            // settings screen.
            case R.id.img_head: // 个人信息
            case R.id.txt_nick:
                UserProfileSettingActivity.start(getActivity(), DemoCache.getAccount());
                break;
            case R.id.img_qr_code: // 跳转添加
                ShareAddActivity.start(getActivity());
                break;
            case R.id.ll_acu: // 我的钱包ACU
                Intent intent = new Intent(getActivity(), YxACUWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zbacu: // 直播ACU币
                MyZbACUListActivity.start(getActivity());
                break;
            case R.id.ll_mingxi: // ACU明细
                Intent intent1 = new Intent(getActivity(), YxMyWalletDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_zhuisu:// 追溯中心
                YxTraceBackActivity.start(getContext());
                break;
            case R.id.ll_my_wallet: // 我的钱包
                Intent intent2 = new Intent(getActivity(), YxMyWalletSelectActivity.class);
                startActivity(intent2);
                break;
            // The five order shortcuts all show the same waiting notice.
            case R.id.ll_daizhifu: // 待支付
                showWaitingDialog();
                break;
            case R.id.ll_daifahuo: // 待发货
                showWaitingDialog();
                break;
            case R.id.ll_daishouhuo: // 待收货
                showWaitingDialog();
                break;
            case R.id.ll_jiaoyiwancheng: // 交易完成
                showWaitingDialog();
                break;
            case R.id.ll_my_dingdan: // 我的订单
                showWaitingDialog();
                break;
        }
    }


    private void setRealName() {
        // Shows a progress dialog, loads the user's info from the server, and maps the auth value
        // from it: 0 opens the application screen, 1 and 2 show a notice, and any other value,
        // e.g. 3, shows the approveing_pl_getno notice.
        DialogMaker.showProgressDialog(getActivity(), "");
        String account = DemoCache.getAccount();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {

            @Override
            public void onSuccess(NimUserInfo param) {
                DialogMaker.dismissProgressDialog();
                // The server user info is parsed into the same model the cached path uses, so both
                // paths read isAuth the same way.
                OtherDataModle modle = ToolsUtils.getOtherDataNew(param);
                if (modle != null) {
                    String isAuth = modle.getIsAuth();
                    // A null or empty value is treated as a parse failure and only shows a toast,
                    // with no dialog.
                    if (isAuth == null || "".equals(isAuth)) {
                        // 解析失败或未知原因导致
                        Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                    } else {
                        if ("0".equals(isAuth)) { // 从未申请
                            RealNameApproveActivity.start(getActivity());
                        } else if ("1".equals(isAuth)) { // 用户身份已通过
                            String msg = getResources().getString(R.string.yet_real_name_approve_success);
                            showApproveDialog(msg);
                        } else if ("2".equals(isAuth)) { // 用户已提交申请(平台审核中)
                            String msg = getResources().getString(R.string.approveing_pl_wait);
                            showApproveDialog(msg);
                        }else{ // 其余值为未申请
                            String msg = getResources().getString(R.string.approveing_pl_getno);
                            showApproveDialog(msg);
                        }
                    }
                } else {
                    // 解析失败或未知原因导致
                    Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception both close the progress dialog and show the same error
                // toast.
                DialogMaker.dismissProgressDialog();
                Toast.makeText(getActivity(), getResources().getString(R.string.error_code_955344), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(getActivity(), getResources().getString(R.string.error_code_955344), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void doUpdateApp() {
        // The HUD is opened at 0% before the download starts, and the handler then updates it as
        // progress messages arrive.
        if (updateUrl == null || "".equals(updateUrl)) {
            Toast.makeText(getActivity(), getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
        } else {
            SVProgressHUD.showWithProgress(getContext(), getActivity().getString(R.string.plan) + "0%", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            // A new OkHttpClient is built for each download. The file is saved under the name in
            // R.string.yx, which the handler uses again to find the finished APK, so the two must
            // match.
            DownUtils.downApk(mOkHttpClient, updateUrl, getContext().getString(R.string.yx), handler,getContext());
        }
    }

    private void getVersion() {
        // The progress dialog is closed in each callback and in the missing-uid branch below.
        DialogMaker.showProgressDialog(getActivity(), null, false);
        try {
            String versionName = getVersionName();
            String uid = ToolsUtils.getPhpUid();
            // Without a uid no request is sent; the user only sees the failure toast.
            if (uid == null || "".equals(uid)) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(getContext(), getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
            } else {
                YxNetUtil.getInstance().verifyVersion(uid, versionName, getContext(), new YxCallBackJson() {

                    @Override
                    public void success(String msg) {
                        super.success(msg);
                        DialogMaker.dismissProgressDialog();
                        // Any successful reply is taken to mean an update exists; if the JSON
                        // cannot be parsed, the exception is printed, no dialog appears, and
                        // needUpdate stays true.
                        needUpdate = true;
                        try {
                            Gson gson = new Gson();
                            // The reply is parsed into VersionModel, whose url and versions fields
                            // feed the prompt and the download.
                            VersionModel model = gson.fromJson(msg, VersionModel.class);
                            if (model != null) {
                                updateUrl = model.getUrl(); // 更新链接
                                versionStr = model.getVersions(); // 版本号
                                showUpdateDialog();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fails(int errorCode) {
                        super.fails(errorCode);
                        DialogMaker.dismissProgressDialog();
                        NimApplication.getInstance().showToastOne(R.string.error_code_8004);
                        // A failed check shows an error toast and also the no-update dialog.
                        needUpdate = false;
                        showUpdateDialog();
                    }
                });
            }
        } catch (Exception e) {
            // getVersionName can throw if the package lookup fails; the exception is printed here
            // and no request is sent.
            e.printStackTrace();
        }

    }


    /**
     * 更新
     */
    private void showUpdateDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // needUpdate chooses between two layouts: the update prompt with cancel and update
        // buttons, or a plain dialog saying no update is needed.
        if (needUpdate) { // 需要更新
            View layout = inflater.inflate(R.layout.dialog_version_updata, null);
            TextView updateCancel = (TextView) layout.findViewById(R.id.update_cancel);
            TextView updateCommit = (TextView) layout.findViewById(R.id.update_commit);
            TextView versionTextView = (TextView) layout.findViewById(R.id.version);
            versionTextView.setText(getResources().getString(R.string.have_usable_new_vsesion_V) + versionStr + "\n" + getString(R.string.update_tip));
            updateCancel.setOnClickListener(this);
            updateCommit.setOnClickListener(this);
            updateDialog = new AlertDialog.Builder(getActivity()).setView(layout).create();
            // Not cancelable, so the back key and outside taps do not close it; only the two
            // buttons, which reach onClick, do.
            updateDialog.setCancelable(false);
            try {
                updateDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The width is set after show because the dialog's window attributes are only applied
            // once it is showing; on a 1080-pixel-wide display the dialog becomes 864 pixels wide.
            WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            params.width = (int) (display.getWidth() * 0.8);
            updateDialog.getWindow().setAttributes(params);
        } else {
            View layout = inflater.inflate(R.layout.dialog_version_update_no, null);
            // This dialog sets no click listeners here, so anything it does is left to its layout
            // and the DialogStyle theme.
            Dialog alertDialog = new Dialog(getActivity(), R.style.DialogStyle);
            alertDialog.setContentView(layout);
            alertDialog.show();
        }
    }

    /**
     * 获取APP版本名
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getActivity().getPackageManager();
        // Flags 0 are enough, since only versionName is read; this is the string sent to the
        // server in getVersion.
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * 实名认证
     */
    private void showApproveDialog(String msg) {
        // Used for every real-name notice, with one OK button that only closes the dialog. A show
        // failure is caught, like the other dialogs here.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.reminder))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok), null)
                .create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private boolean isSignedLikeThisApp(File apkfile) {
        // Returns false when the APK cannot be read, has no signatures, has a package name
        // different from this app's, or when any lookup throws, so in each of those cases the
        // installer is not opened.
        try {
            PackageManager pm = getContext().getPackageManager();
            String packageName = getContext().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            // Signatures are compared as sets, so order does not matter; an APK with the right
            // package name but one differing signature produces unequal sets and returns false.
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 等待框
     */
    private void showWaitingDialog() {
        // Shows the wait dialog with the reminder title and the wulianwang_tip text; the
        // unfinished menu items and the order shortcuts all end here.
        showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.wulianwang_tip));
    }


    /**
     * 处理下载进度与结果
     */
    private Handler handler = new Handler() {
        // Receives download reports from DownUtils: what 4 carries progress text, or "1" when the
        // file is complete, and what 100 means the download failed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 4:
                    // After the fragment is detached its context is null, so progress and
                    // completion messages are ignored.
                    if (getContext() == null) {
                        break;
                    }

                    // The text "1" marks completion; any other text is progress, with the bar
                    // value in arg1.
                    if (!msg.obj.equals("1")) {
                        SVProgressHUD.getProgressBar(getContext()).setProgress(msg.arg1);
                        String info = msg.obj == null ? "" : msg.obj.toString();
                        // The start_download text only moves the bar; any other text is parsed as
                        // a percentage, e.g. "37" sets nowProgress to 37.0 and the HUD label to
                        // the plan prefix plus 37.0%.
                        if (!getActivity().getResources().getString(R.string.start_download).equals(info)) {
                            MainActivity.nowProgress = Float.parseFloat(msg.obj == null ? "" : msg.obj.toString());
                            SVProgressHUD.setText(getContext(), getContext().getString(R.string.plan) + MainActivity.nowProgress + "%");
                        }
                    } else {
                        //success
                        SVProgressHUD.dismiss(getContext());
                        // The bar is reset to 0 so the next download starts from empty.
                        SVProgressHUD.getProgressBar(getContext()).setProgress(0);
                        File apkfile = new File(Constant.APK_URL, getContext().getString(R.string.yx));
                        // If the downloaded file fails the package and signature check, only the
                        // failure toast is shown and the installer is never launched.
                        if (!isSignedLikeThisApp(apkfile)) {
                            Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent intent = new Intent();
                        // NEW_TASK lets the installer start as its own task, separate from this
                        // activity's stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        // A file URI with the APK MIME type sends the downloaded file to the
                        // system package installer.
                        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                        startActivity(intent);

                    }
                    break;
                case 100:
                    try {
                        // A failed dismiss is caught so the progress reset and the toast below
                        // still run.
                        SVProgressHUD.dismiss(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resetting to 0 marks the download as idle, so the next tap on the update
                    // item runs getVersion again instead of showing the old progress.
                    MainActivity.nowProgress = 0;
                    // The application context from DemoCache is used because this message can
                    // arrive after the fragment has lost its own.
                    Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
