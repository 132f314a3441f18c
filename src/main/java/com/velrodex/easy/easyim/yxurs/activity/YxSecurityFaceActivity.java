/*
 * Security settings screen with two entries: the pay password, which opens the change screen when
 * one exists and the create screen otherwise, and face verification. The face entry first runs
 * FaceIdUtils.netWorkWarranty. If the stored account data marks a face as set, it opens
 * YxFaceSwitchActivity; otherwise it starts LivenessActivity for result 100. A successful liveness
 * result carries a best image, which is written to a JPEG file and uploaded to NOS under a
 * progress dialog and a 30 second timeout, and the returned URL is then posted with the uid to the
 * backend. uploadAvatarFuture, timeoutHandler and outimeTask hold the state of one upload, and
 * onUpdateDone resets them when it ends.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.faceID.FaceCallBackLiscen;
import com.velrodex.easy.easyim.faceID.utils.FaceIdUtils;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.PictureUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.megvii.livenesslib.LivenessActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YxSecurityFaceActivity extends UI implements View.OnClickListener {

    /**
     * In milliseconds: 30 * 1000 = 30000, so outimeTask fires 30 seconds after the upload starts.
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;
    private TextView txtPay;
    private TextView txtFace;

    public static void start(Context context){
        Intent intent = new Intent(context, YxSecurityFaceActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing instance of this screen
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_security_face);
        initToolBar();
        bindView();
        initView();
    }

    private void initView(){

    }


    private void bindView(){
        txtPay =(TextView) findView(R.id.face_set_paypass);
        txtFace =(TextView) findView(R.id.face_look);

        txtPay.setOnClickListener(this);
        txtFace.setOnClickListener(this);
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.set_pay_psd;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.face_set_paypass:
                setPayPse();
                break;
            case R.id.face_look:
                FaceIdUtils.netWorkWarranty(this, new FaceCallBackLiscen(){
                    @Override
                    public void success(String res) {
                        OtherDataModle otherDataModle = ToolsUtils.getOtherData(Preferences.getUserAccount());
                        // Only the string "1" counts as a face being set; a missing record or a
                        // null flag leads to enrolment instead.
                        if(otherDataModle!=null&& otherDataModle.getIsSetFace()!=null &&"1".equals(otherDataModle.getIsSetFace())){
                            YxFaceSwitchActivity.start(YxSecurityFaceActivity.this);
                        }else{
                            try{
                                showToast(getResources().getString(R.string.face_look_no_set));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Request code 100 is the one matched in onActivityResult.
                            startActivityForResult(new Intent(YxSecurityFaceActivity.this, LivenessActivity.class), 100);
                        }
                    }

                    @Override
                    public void fails(int code) {
                        showToast(getResources().getString(R.string.face_look_no_get));
                    }
                });
                break;
        }
    }

    private void setPayPse() {
        if(DemoCache.isHavePayPsd()){
            startActivity(new Intent(this,YxAlterForgetPayPsdActivity.class));
        }else{
            YxNewPsdActivity.start(this,0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled liveness screen are ignored. The result string picks
        // the message: "failed_1" to "failed_4" each have their own text, and anything else shows
        // the generic failure.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if("SUCCESS".equals(result)){
                try{
                    data.getStringExtra("delta");
                    // The best frame as encoded image bytes, decoded to a bitmap and saved as
                    // newFace.jpg. If bitmapToFile returns null, no upload starts and no message
                    // is shown.
                    byte[] imageBestData = data.getByteArrayExtra("imgs");
                    if(imageBestData!=null){
                        Bitmap mBitmap=BitmapFactory.decodeByteArray(imageBestData, 0, imageBestData.length);
                        File mFile= PictureUtil.bitmapToFile(mBitmap,"newFace.jpg");
                        if(mFile!=null){
                            updateAvatar(mFile.getPath());
                        }
                    }else{
                        showToast(getResources().getString(R.string.data_fail_network));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.data_fail_network));
                }
            }  else if ("failed_1".equals(result)) {
                showToast(getResources().getString(R.string.liveness_detection_failed));
            }else  if ("failed_2".equals(result)){
                showToast(getResources().getString(R.string.liveness_detection_failed_timeout));
            }else  if ("failed_3".equals(result)){
                showToast(getResources().getString(R.string.liveness_detection_failed_action_blend));
            }else  if ("failed_4".equals(result)){
                showToast(getResources().getString(R.string.liveness_detection_failed_not_video));
            } else{
                showToast(getResources().getString(R.string.liveness_detection_failed));
            }
        }
    }

    /**
     * Pending NOS upload. It is non-null only from the start in updateAvatar until onUpdateDone,
     * which lets cancelUpload tell whether there is anything to abort.
     */
    AbortableFuture<String> uploadAvatarFuture;
    private void updateAvatar(final String filepath) {
        // Both early exits happen before the dialog and the timeout are set up, so nothing needs
        // cleaning up.
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        final File file = new File(filepath);
        // Cancelling the dialog, including by touching outside it, aborts the upload with the
        // cancel message.
        DialogMaker.showProgressDialog(this, null, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload(R.string.user_info_faceupdate_cancel);
            }
        }).setCanceledOnTouchOutside(true);
        // After 30 seconds the timeout task aborts the upload if it is still pending.
        // onUpdateDone removes the task, so it cannot fire during a later upload.
        timeoutHandler.postDelayed(outimeTask, AVATAR_TIME_OUT);
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {

            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Success needs both the success code and a non-empty URL. The dialog and the
                // timeout stay active through upFace, so the 30 seconds also cover the backend
                // request.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    LogUtil.i("-----", "upload avatar success, url =" + url);
                    //上传人脸图片到后台接口
                    upFace(url);
                } else {
                    Toast.makeText(YxSecurityFaceActivity.this, R.string.faceimage_up_fail, Toast.LENGTH_SHORT).show();
                    onUpdateDone();
                }
            }
        });
    }

    /**
     * Created on the UI thread, so outimeTask runs there and may touch views and toasts.
     */
    private final Handler timeoutHandler = new Handler();

    private Runnable outimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.faceimage_up_fail);
        }
    };

    /**
     * Shared by dialog cancel and the timeout. Once onUpdateDone has cleared the future, the call
     * does nothing, so a late cancel shows no message.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    /**
     * Clearing the future and removing outimeTask together keep a finished upload from being
     * aborted or reported again.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        timeoutHandler.removeCallbacks(outimeTask);
        DialogMaker.dismissProgressDialog();
    }

    /**
     * The bytes parameter receives the NOS URL from updateAvatar and is sent with the uid to the
     * face endpoint. Success shows a toast; on failure this code only closes the dialog.
     */
    private void upFace(String bytes) {
        List<ParamsUtilsBean> params = new ArrayList<>();
        String uid = ToolsUtils.getPhpUid();
        if(uid!=null&&!"".equals(uid)){
            params.add(new ParamsUtilsBean("uid", uid));
            params.add(new ParamsUtilsBean("bytes", bytes));
            new AllNetUtils().getNets("https://app.example/auth/face", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    showToast(getResources().getString(R.string.faceimage_up_success));
                    Log.i("-----", "success: --------------人脸识别上传图片，成功-------------------");
                    onUpdateDone();
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);

                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    onUpdateDone();

                }
            });
        }else{
            showToast(getResources().getString(R.string.get_data_fail));
            // Without a uid the request is not sent, but the upload state is still reset so the
            // dialog closes.
            onUpdateDone();
        }
    }
}
