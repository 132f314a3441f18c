/*
 * Settings tab for the signed-in account. It shows the avatar, display name and account id from
 * local caches, rereads them on every onResume, and sends row clicks to the profile, QR code,
 * wallet, collection, privacy, about, help and share screens. Real-name status is read first from
 * locally stored extra data, and the remote user info is fetched when that data is not "1". The
 * version row asks an update service whether an update exists and shows either an update dialog or
 * a no-update dialog. Confirming the update downloads an APK through DownUtils, which reports
 * progress to the handler, while MainActivity.nowProgress records whether a download is already
 * running.
 */
package com.velrodex.easy.easyim.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileSettingActivity;
import com.velrodex.easy.easyim.main.activity.MainActivity;
import com.velrodex.easy.easyim.main.activity.SettingsActivity;
import com.velrodex.easy.easyim.main.activity.YxAboutUsActivity;
import com.velrodex.easy.easyim.yxurs.activity.CollectionActivity;
import com.velrodex.easy.easyim.yxurs.activity.RealNameApproveActivity;
import com.velrodex.easy.easyim.yxurs.activity.ShareAddActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletSelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxQRcodeActivity;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.model.VersionModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.Constant;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.progress.DownUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.progress.SVProgressHUD;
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

import okhttp3.OkHttpClient;

/**
 * 设置
 */
public class YxSettingFragment extends TFragment implements View.OnClickListener {

    private static final String TAG = "YxSettingFragment";
    private HeadImageView headImage;
    private TextView nick;
    private TextView userIdText;

    private LinearLayout privacy;
    private LinearLayout version;
    private LinearLayout aboutOur;
    private ImageView twoDimensionCode;
    private LinearLayout realNameApprove;
    private LinearLayout linearNick;
    private LinearLayout llHelpFeedback;
    private LinearLayout myWallet;
    private LinearLayout my_collection;
    private LinearLayout llShareToFriend;
    /**
     * Created only in showUpdateDialog when an update is available. The update_cancel and
     * update_commit views live in that dialog, so those cases in onClick only run after this field
     * has been set.
     */
    private AlertDialog updateDialog;
    /**
     * Set to true on any successful verifyVersion response and to false on failure.
     * showUpdateDialog uses it to choose between the update layout and the no-update layout.
     */
    private boolean needUpdate = false;
    /**
     * Version text from the update response, shown after the "new version" prefix in the update
     * dialog.
     */
    private String versionStr = "";
    /**
     * Download address from the update response. doUpdateApp will not start a download while it is
     * null or empty.
     */
    private String updateUrl;
    private String headImgStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yx_fragment_set, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first because initView fills the views that bindView looks up.
        bindView();
        initView();
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        nick = findView(R.id.nick);
        userIdText = findView(R.id.user_id);
        headImage = findView(R.id.head_image);
        twoDimensionCode = findView(R.id.two_dimension_code);
        privacy = findView(R.id.privacy);
        version = findView(R.id.version);
        aboutOur = findView(R.id.about_our);
        realNameApprove = findView(R.id.real_name_approve);
        linearNick = findView(R.id.linear_nick);
        llHelpFeedback = findView(R.id.ll_help_and_feedback);
        myWallet = findView(R.id.my_wallet);
        my_collection = findView(R.id.my_collection);
        llShareToFriend = findView(R.id.ll_share_to_friend);
        privacy.setOnClickListener(this);
        version.setOnClickListener(this);
        aboutOur.setOnClickListener(this);
        realNameApprove.setOnClickListener(this);
        linearNick.setOnClickListener(this);
        llHelpFeedback.setOnClickListener(this);
        myWallet.setOnClickListener(this);
        twoDimensionCode.setOnClickListener(this);
        headImage.setOnClickListener(this);
        my_collection.setOnClickListener(this);
        llShareToFriend.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        initUI();
    }

    /**
     * 初始化资料
     */
    private void initUI() {
        // All three header views are keyed on the same DemoCache account.
        headImage.loadBuddyAvatar(DemoCache.getAccount());
        nick.setText(NimUserInfoCache.getInstance().getUserDisplayName(DemoCache.getAccount()));
        userIdText.setText(String.format("帐号:%s", DemoCache.getAccount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_nick:
            case R.id.head_image:
                UserProfileSettingActivity.start(getActivity(), DemoCache.getAccount());
                break;

            case R.id.version: //版本更新
                // A value of 0 means no download is running (the failure case also resets it to
                // 0), and 100 is treated as finished, so only then is a new version check made.
                // Any other value means a download is in progress, and the progress HUD is shown
                // again instead; for example, 42.0 shows the plan text followed by "42.0%".
                if (MainActivity.nowProgress == 0 || MainActivity.nowProgress == 100) {
                    getVersion();
                } else {
                    SVProgressHUD.showWithProgress(getContext(), getActivity().getString(R.string.plan) + MainActivity.nowProgress + "%", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
                }
                break;

            // 取消更新app
            case R.id.update_cancel:
                updateDialog.dismiss();
                break;
            // 确定更新app
            case R.id.update_commit:
                // The dialog is closed before the download starts, so the progress HUD is not
                // hidden behind it.
                updateDialog.dismiss();
                doUpdateApp();
                break;
            // 我的二维码
            case R.id.two_dimension_code:
                Intent intentQR = new Intent(getContext(), YxQRcodeActivity.class);
                startActivity(intentQR);
                break;

            case R.id.real_name_approve:
                //简单判断本地
                boolean approveBoolean = true;
                OtherDataModle otherData = ToolsUtils.getOtherData(DemoCache.getAccount());
                if (otherData != null) {
                    String isAuth = otherData.getIsAuth();
                    if (isAuth != null && !"".equals(isAuth)) {
                        if ("1".equals(isAuth)) { //已经认证
                            approveBoolean = false;
                            String msg = getResources().getString(R.string.yet_real_name_approve_success);
                            showApproveDialog(msg);
                        }
                    }
                }
                if (approveBoolean) {
                    setRealName();
                }
                break;

            case R.id.my_wallet: //我的钱包
                Intent intent = new Intent(getActivity(), YxMyWalletSelectActivity.class);
                startActivity(intent);
                break;

            case R.id.my_collection: //我的收藏
                CollectionActivity.start(getActivity(), NimUIKit.getAccount(), 0);
                break;

            case R.id.privacy: //隐私设置
                Intent intent2 = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent2);
                break;

            case R.id.about_our: //关于我们
                Intent aboutUs = new Intent(getActivity(), YxAboutUsActivity.class);
                startActivity(aboutUs);
                break;

            case R.id.ll_help_and_feedback:
                YxHelpAndFeedbackActivity.start(getActivity(), 0);
                break;

            case R.id.ll_share_to_friend:
                ShareAddActivity.start(getActivity());
                break;
        }
    }

    /**
     * 设置实名认证
     */
    private void setRealName() {
        // The progress dialog is dismissed at the start of each of the three callbacks below.
        DialogMaker.showProgressDialog(getActivity(), "");
        String account = DemoCache.getAccount();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                DialogMaker.dismissProgressDialog();

                // The status is read from freshly fetched user info: "0" opens the approval
                // screen, "1" means already approved, "2" means the review is pending, and any
                // other non-empty value gets a third message. A null or empty status, or no extra
                // data at all, shows the get_data_fail toast.
                OtherDataModle otherData = ToolsUtils.getOtherDataNew(param);
                if (otherData != null) {
                    String isAuth = otherData.getIsAuth();
                    if (isAuth != null && !"".equals(isAuth)) {
                        if ("0".equals(isAuth)) { // 没有
                            RealNameApproveActivity.start(getActivity());

                        } else if ("1".equals(isAuth)) {
                            String msg = getResources().getString(R.string.yet_real_name_approve_success);
                            showApproveDialog(msg);

                        } else if ("2".equals(isAuth)) {
                            String msg = getResources().getString(R.string.approveing_pl_wait);
                            showApproveDialog(msg);

                        } else {
                            String msg = getResources().getString(R.string.approveing_pl_getno);
                            showApproveDialog(msg);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int code) {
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

    /**
     * The positive button has a null listener, so pressing it only closes the dialog.
     */
    private void showApproveDialog(String msg) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.reminder))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok), null)
                .create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is filled again from the caches each time the fragment resumes, so name or
        // avatar changes made on other screens show up on return.
        initUI();
    }

    /**
     * 更新app步骤
     */
    private void doUpdateApp() {
        // A null or empty download address, for example after a failed check, shows update_fail
        // instead of starting a download.
        if (updateUrl != null && !"".equals(updateUrl)) {
            // The HUD starts at "0%". The handler's case 4 then updates it as progress messages
            // arrive.
            SVProgressHUD.showWithProgress(getContext(), getActivity().getString(R.string.plan) + "0%", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            // The file name comes from R.string.yx. The handler rebuilds the same path under
            // Constant.APK_URL to install the file, so the two names must match.
            DownUtils.downApk(mOkHttpClient, updateUrl, getContext().getString(R.string.yx), handler, getContext());
        } else {
            Toast.makeText(getActivity(), getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取版本更新状态
     */
    private void getVersion() {
        DialogMaker.showProgressDialog(getActivity(), null, false);
        try {
            String versionName = getVersionName();
            // A request is only sent when there is a non-empty uid. Otherwise the progress dialog
            // is closed and a get_data_fail toast is shown.
            String uid = ToolsUtils.getPhpUid();
            if (uid != null && !"".equals(uid)) {
                YxNetUtil.getInstance().verifyVersion(uid, versionName, getContext(), new YxCallBackJson() {
                    @Override
                    public void success(String res) {
                        super.success(res);
                        DialogMaker.dismissProgressDialog();
                        // The flag is set before parsing. If the JSON cannot be parsed or gives a
                        // null model, no dialog is shown and the stack trace is printed.
                        needUpdate = true;
                        try {
                            VersionModel model = new Gson().fromJson(res, VersionModel.class);
                            if (model != null) {
                                updateUrl = model.getUrl();
                                versionStr = model.getVersions();
                                showUpdateDialog();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        DialogMaker.dismissProgressDialog();
                        NimApplication.getInstance().showToastOne(R.string.error_code_8004);
                        needUpdate = false;
                        // After a failed check the error toast is followed by the no-update
                        // dialog, because needUpdate was just set to false.
                        showUpdateDialog();
                    }
                });
            } else {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(getContext(), getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出版本dialog
     */
    private void showUpdateDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (needUpdate) {
            View layout = inflater.inflate(R.layout.dialog_version_updata, null);

            TextView updateCancel = layout.findViewById(R.id.update_cancel);
            TextView updateCommit = layout.findViewById(R.id.update_commit);
            TextView versionTextView = layout.findViewById(R.id.version);
            // The message is the new-version prefix, then versionStr, then a line break and the
            // update tip.
            versionTextView.setText(getResources().getString(R.string.have_usable_new_vsesion_V) + versionStr + "\n" + getString(R.string.update_tip));

            // Both buttons send clicks back to this fragment's onClick, where update_cancel and
            // update_commit are handled.
            updateCancel.setOnClickListener(this);
            updateCommit.setOnClickListener(this);
            updateDialog = new AlertDialog.Builder(getActivity())
                    .setView(layout)
                    .create();
            // The dialog cannot be cancelled, so only its two buttons close it.
            updateDialog.setCancelable(false);
            try {
                updateDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The width is set after show and is 80% of the display width; for example, a 1080 px
            // wide display gives 864.
            WindowManager.LayoutParams attributes = updateDialog.getWindow().getAttributes();
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
            updateDialog.getWindow().setAttributes(attributes);
        } else {
            View layout = inflater.inflate(R.layout.dialog_version_update_no, null);
            // The no-update notice uses a plain Dialog styled with DialogStyle and has no click
            // handling of its own.
            Dialog dialog1 = new Dialog(getActivity(), R.style.DialogStyle);
            dialog1.setContentView(layout);
            dialog1.show();
        }
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * 更新app的handler
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 4:
                        // Progress messages are dropped when the fragment has no context, for
                        // example after it has been detached.
                        if (getContext() == null) {
                            break;
                        }
                        // On completion the HUD is hidden, its bar is reset to 0, and the saved
                        // APK at Constant.APK_URL is opened with ACTION_VIEW and the
                        // package-archive MIME type. FLAG_ACTIVITY_NEW_TASK is added to that
                        // intent.
                        if (msg.obj.equals("1")) {
                            SVProgressHUD.dismiss(getContext());
                            SVProgressHUD.getProgressBar(getContext()).setProgress(0);
                            File file = new File(Constant.APK_URL, getContext().getString(R.string.yx));
                            if (file != null) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                startActivity(intent);
                            }
                        } else {
                            // The bar takes arg1. The text in obj is parsed as a float percentage
                            // unless it equals the start_download string; for example, "37.5" sets
                            // nowProgress to 37.5 and the label reads plan plus "37.5%".
                            SVProgressHUD.getProgressBar(getContext()).setProgress(msg.arg1);
                            String s = msg.obj == null ? "" : msg.obj.toString();
                            if (!getResources().getString(R.string.start_download).equals(s)) {
                                MainActivity.nowProgress = Float.parseFloat(msg.obj == null ? "" : msg.obj.toString());
                                Log.e(TAG, "handleMessage:  zheli xianshi 的是   ==  下载的进度 " + msg.obj.toString());
                                SVProgressHUD.setText(getContext(), getContext().getString(R.string.plan) + MainActivity.nowProgress + "%");
                            }
                        }
                        break;

                    case 100:
                        try {
                            SVProgressHUD.dismiss(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The reset lets the version row start a new check after a failed
                        // download.
                        MainActivity.nowProgress = 0;
                        // The toast uses the context cached in DemoCache rather than the
                        // fragment's own context.
                        Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    };
}
