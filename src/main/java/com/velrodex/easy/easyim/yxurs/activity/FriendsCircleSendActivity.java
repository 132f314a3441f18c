/*
 * Compose screen for a friends-circle post, built around an image grid and an address row. Tapping
 * an image in the grid opens a preview that can delete it. Tapping a position past the loaded
 * images opens the picker, which crops to 720x720. The picked file comes back through
 * onActivityResult, is compressed, and upload() sends it to the NOS service. On success the
 * returned URL is appended to the grid adapter. The address row opens AMapMyAddressActivity.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxCloudMall.myshop.adapter.ImageRLBaseAdapter;
import com.velrodex.easy.easyim.yxCloudMall.view.MyGridView;
import com.velrodex.easy.easyim.yxurs.utils.texts.PictureUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.util.List;

/**
 * com.velrodex.easy.easyim.yxurs.activity
 *发朋友圈页面
 */
public class FriendsCircleSendActivity extends UI implements View.OnClickListener {
    private MyGridView goods_pic;
    private LinearLayout linear_address_send;/**<地址*/

    private ImageRLBaseAdapter imgGoodsAdapter;
    /**
     * One request code is used end to end. It goes to the picker, comes back in onActivityResult,
     * and is passed into upload(), whose callback switches on it to decide which adapter gets the
     * URL.
     */
    private final int SELECT_GOODS_IMAG = 100;

    public static void start(Activity activity) {/**<启动*/

        Intent intent = new Intent(activity, FriendsCircleSendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setToolBar and findView below look up ids in this inflated layout, so this call has to
        // come first.
        setContentView(R.layout.yx_activity_friend_circle);

        initToolBar();

        initView();
    }

    private void initToolBar() {/**<初始化Toolbar*/

        ToolBarOptions options = new ToolBarOptions();

        options.titleId = R.string.app_name;

        setToolBar(R.id.toolbar, options);
    }

    private void initView() {

        goods_pic = (MyGridView) findView(R.id.goods_pic);
        linear_address_send = (LinearLayout) findView(R.id.linear_address_send);
        linear_address_send.setOnClickListener(this);

        // The adapter starts with null data. A position below getData().size() is an existing
        // image and opens its preview. Any position at or beyond the size starts a new pick
        // instead.
        imgGoodsAdapter = new ImageRLBaseAdapter(null, this, new ImageRLBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                List<String> data = imgGoodsAdapter.getData();
                if (data.size() > position) {
                    ShowBagImageActivity.start(FriendsCircleSendActivity.this, data.get(position), new ShowBagImageActivity.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            // The delete uses the position captured when the item was clicked, not
                            // a position looked up again when the delete happens.
                            imgGoodsAdapter.deleteRes(position);
                        }
                    }, true);
                } else {
                    selectUpPictureType(SELECT_GOODS_IMAG);
                }
            }
        });
        goods_pic.setAdapter(imgGoodsAdapter);
    }

    private void selectUpPictureType(int requestCode) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.select_picture;
        // Only one image can be picked, and crop is on, so every upload is at most one 720x720
        // image.
        option.crop = true;
        option.multiSelect = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(FriendsCircleSendActivity.this, requestCode, option);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case SELECT_GOODS_IMAG:
                    // The picker returns the chosen image's path under the "file_path" extra.
                    path = data.getStringExtra("file_path");
                    // The compressed copy is what gets uploaded. upload() does nothing if this
                    // path is empty or null.
                    String s = PictureUtil.compressSizeImagewgd(path);
                    upload(s, requestCode);
                    break;
            }
        }
    }

    /**
     * Holds only the most recent upload future. Each upload replaces the previous reference.
     */
    private AbortableFuture<String> uploadAvatarFuture;

    private void upload(final String path, final int codeType) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // 上传到云信服务器
            DialogMaker.showProgressDialog(this, null, false);
            uploadAvatarFuture =
                    NIMClient.getService(NosService.class).upload(file, "image/jpeg");
            uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String url, Throwable exception) {
                    // Success needs both code 200 and a non-empty URL. Only then is the compressed
                    // temp file deleted and the URL added. Any other result shows a failure toast
                    // and leaves the temp file in place.
                    if (code == 200 && !TextUtils.isEmpty(url)) {
                        PictureUtil.deleteTempFile(path);
                        switch (codeType){
                            case SELECT_GOODS_IMAG:
                                imgGoodsAdapter.addRes(url);
                                break;
                            default:
                                break;
                        }
                    } else {
                        showToast(getResources().getString(R.string.get_data_fail));
                    }
                    // Dismissing here, after both branches, means the dialog closes on success and
                    // on failure alike.
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The address row is the only view registered with this listener. Other ids fall through
        // with no effect.
        switch (v.getId()){
            case R.id.linear_address_send:
                AMapMyAddressActivity.start(FriendsCircleSendActivity.this);
                break;
        }
    }
}
