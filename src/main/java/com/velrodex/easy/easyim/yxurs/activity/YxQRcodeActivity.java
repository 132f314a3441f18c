package com.velrodex.easy.easyim.yxurs.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.zxing.encode.EncodingHandler;
import com.google.zxing.WriterException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.io.UnsupportedEncodingException;

/**
 * 个人或群二维码
 */
public class YxQRcodeActivity extends UI{

    private ImageView mQRcode;
    private HeadImageView centerImg;
    private TextView textDetails;
    String qrStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_qrcode);

        initToolBar();
        bindView();
        initUI();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.two_code;
        setToolBar(R.id.toolbar, options);
    }

    private void bindView() {
        mQRcode = (ImageView) findView(R.id.qr_code);
        centerImg = (HeadImageView) findView(R.id.center_img);
        textDetails = (TextView) findView(R.id.text_details);
    }

    private void initUI() {
        int QRtype = getIntent().getIntExtra("type",0);
        qrStr  = getIntent().getStringExtra("qrStr");
        if(qrStr == null || "".equals(qrStr)){
            qrStr = DemoCache.getAccount();
        }
        Bitmap qrCode = null;
        if(QRtype ==0){
            textDetails.setText(R.string.richscan_up_qr_code_add_me_be_friend);
            centerImg.loadBuddyAvatar(DemoCache.getAccount());
            qrCode = create2Code("a_"+qrStr);
        }else {
            textDetails.setText(R.string.richscan_up_qr_code_add_our_group);
            qrCode = create2Code("b_"+qrStr);
        }
        mQRcode.setImageBitmap(qrCode);
    }

    private Bitmap create2Code(String content) {
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.create2Code(content,dpTOpx(260));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bitmap;

    }
    public int dpTOpx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
