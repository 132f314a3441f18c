/*
 * Decodes a barcode or QR code from an image file and routes the decoded text to an action.
 * scanPicture builds a ScanManager with this object as its listener and asks it to decode the
 * file, and it records the picture viewer that the callbacks report to. scanResult passes the
 * decoded text, or the viewer's fallback action, to that viewer, and scanError also calls the
 * fallback. doSuccess sends a decoded string to one of three actions. Receive-payment codes go to
 * the backend and then to the pay screen, and http or https links open through an ACTION_VIEW
 * intent. Strings that start with a or b look up a user or a team through the IM SDK before
 * opening the profile or join screen.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.scan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.team.activity.AdvancedTeamJoinActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxScanPayActivity;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.zxing.ScanListener;
import com.velrodex.easy.easyim.zxing.ScanManager;
import com.google.zxing.Result;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.session.activity.WatchMessagePictureActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 图片的扫描 统一控件
 */

public class ScanPictureUtil implements ScanListener, WatchMessagePictureActivity.PictureScanner {

    private static final String TAG = "ScanPictureUtil";
    /**
     * Created on the first scan and reused for every later scan by this instance.
     */
    private ScanManager scanManager;
    /**
     * Used for starting screens and for the toasts and dialogs that the lookups show.
     */
    private Activity activity;
    /**
     * The viewer that the scan callbacks report to; each call to scanPicture replaces it.
     */
    private WatchMessagePictureActivity watchMessagePictureActivity;
    private ProgressDialog progressDialog;


    public ScanPictureUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 扫描图片，调用此方法扫描图片 并处理结果
     *
     * @param picturePath                图片路劲
     * @param watchMessagePictureActivity 查看图片界面
     */
    public void scanPicture(String picturePath, WatchMessagePictureActivity watchMessagePictureActivity) {
        // A null or empty path skips decoding and shows the viewer's fallback action at once.
        if (picturePath != null && !"".equals(picturePath)) {
            if (scanManager == null) {
                //构造方法  第二个参数为回调接口，第三个参数为 扫描结果识别规则
                scanManager = new ScanManager(activity, this, 512);
                // onResume runs only when the manager is first built; later calls reuse the same
                // manager without calling it again.
                scanManager.onResume();
            }
            scanManager.scanningImage(picturePath);
            Log.e(TAG, "scanPicture:  扫描的图片地址 == " + picturePath);
        } else {//图片地址为空
            Log.e(TAG, "scanPicture:  扫描内容 path 为空");
            watchMessagePictureActivity.showWatchPictureActionOne();
        }
        // Set after decoding has been requested, and read by scanResult and scanError when they
        // report back.
        this.watchMessagePictureActivity = watchMessagePictureActivity;
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        // Empty or null decoded text is treated like a failed scan and shows the fallback action.
        String text = rawResult.getText();//扫描内容
        if (text != null && !"".equals(text)) {
            watchMessagePictureActivity.showWatchPictureAction(text);
        } else {
            Log.e(TAG, "scanResult:  扫描返回内容 text 为空");
            watchMessagePictureActivity.showWatchPictureActionOne();
        }
    }

    @Override
    public void scanError(Exception e) {
        Log.e(TAG, "scanError: 扫描失败 == " + e.getMessage());
        watchMessagePictureActivity.showWatchPictureActionOne();
        // Pauses the shared manager; the next scanPicture call reuses it because the field is
        // still set.
        scanManager.onPause();
    }


    /**
     * 处理扫描到的结果，
     */
    public void doSuccess(String result) {
        if (result.length() > 10) {
            if (result.substring(0, 9).equals("ReceiveQR")) {//        解析收钱二维码
                doPay(result.substring(10));
                return;
            }else if (result.substring(0,7).equals("http://")||result.substring(0,8).equals("https://")){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(result);
                intent.setData(content_url);
                activity.startActivity(intent);
                return;
            }
        }

        // Strings shorter than 3 characters cannot hold a prefix, a separator and an id, so they
        // fail here.
        if (result.length() < 3) {
            Toast.makeText(DemoCache.getContext(), R.string.scan_get_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The first character picks the lookup type: "b" means a team and "a" means a user. Any
        // other first character shows the failure toast.
        String head = result.substring(0, 1);
        boolean isTeam;
        if (head.equals("b")) {
            isTeam = true;
        } else if (head.equals("a")) {
            isTeam = false;
        } else {
            Toast.makeText(DemoCache.getContext(), R.string.scan_get_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        // The id starts at index 2, skipping the separator. For example, "a:12345" looks up user
        // "12345", and "b:678" looks up team "678".
        String id = result.substring(2);
        if (isTeam) {
            queryTeamById(id);
        } else {
            query(id);
        }
    }

    /**
     * 调后台查询支付结果，并跳转层本地页面
     *
     * @param payResult
     */
    private void doPay(String payResult){
        // A missing or empty uid stops the payment lookup before any request is sent.
        String uid = ToolsUtils.getPhpUid();
        if (uid==null||"".equals(uid)){
            Toast.makeText(activity,activity.getResources().getString(R.string.get_data_fail),Toast.LENGTH_SHORT).show();
            return;
        }
        // On success, the raw response string is handed to YxScanPayActivity as the "resultStr"
        // extra. On failure, the callback only defers to the base class.
        YxNetUtil.getInstance().getScanData(uid, payResult, activity, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                Intent intent = new Intent(activity,YxScanPayActivity.class);
                intent.putExtra("resultStr",res);
                activity.startActivity(intent);
            }

            @Override
            public void fails(int code) {
                super.fails(code);
            }
        });
    }

    // query
    private void query(String account) {
        // Scanning your own account shows a tip instead of opening the profile.
        if (account.equals(DemoCache.getAccount())) {
            Toast.makeText(activity, R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // When verifyNet returns false, nothing more happens here.
        if (!YxNetUtil.getInstance().verifyNet(activity)){
            return;
        }
        // The user info is fetched from the server rather than the local cache. A null result
        // means the account does not exist and produces a one-button dialog; otherwise the profile
        // screen opens for the scanned account.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                if (param == null) {
                    EasyAlertDialogHelper.showOneButtonDiolag(activity, R.string.user_not_exsit,
                            R.string.user_tips, R.string.ok, false, null);
                } else {
                    UserProfileActivity.start(activity, account);
                }
            }

            @Override
            public void onFailed(int code) {
                // 408: 请求超时
                if (code == 408) {
                    Toast.makeText(activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.apply_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "query: onException", exception);
                Toast.makeText(activity, R.string.apply_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter is a team id. It is searched on the IM server, and a successful search opens
     * the join screen.
     */
    private void queryTeamById(String account) {
        if (!YxNetUtil.getInstance().verifyNet(activity)){
            return;
        }
        NIMClient.getService(TeamService.class).searchTeam(account).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                updateTeamInfo(param);
            }

            @Override
            public void onFailed(int code) {
                // 803: 群不存在
                if (code == 803) {
                    Toast.makeText(activity, R.string.team_number_not_exist, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.apply_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "queryTeamById: onException", exception);
                Toast.makeText(activity, R.string.apply_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only opens the join screen, using the id from the Team returned by the search.
     */
    private void updateTeamInfo(Team data) {
        AdvancedTeamJoinActivity.start(activity, data.getId());
    }


}
