/*
 * Shows the current account's QR code and avatar. After the activity is created it looks up the
 * views and encodes "a_" followed by the DemoCache account into a square bitmap sized from 260 dp.
 * It then loads that account's avatar into the head view. An encoding failure leaves the image
 * empty but does not stop the screen.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.zxing.encode.EncodingHandler;
import com.google.zxing.WriterException;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.io.UnsupportedEncodingException;

public class AddFragment extends TFragment {

    private ImageView imgQRCode;
    private HeadImageView imgHead;
    private TextView txtTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindView must run first, because initView writes into the fields it fills, and those
        // views exist only after onCreateView has inflated the layout.
        bindView();
        initView();
    }

    private void initView() {
        try {
            Bitmap qrCode = create2Code("a_" + DemoCache.getAccount());
            imgQRCode.setImageBitmap(qrCode);
            imgHead.loadBuddyAvatar(DemoCache.getAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {
        imgQRCode = (ImageView) findView(R.id.img_qr_code);
        imgHead = (HeadImageView) findView(R.id.img_head);
        txtTip = (TextView) findView(R.id.txt_tip);
    }

    private Bitmap create2Code(String content) {
        Bitmap qrCode = null;
        // The result stays null when encoding fails, and setImageBitmap(null) then shows an empty
        // image.
        try {
            qrCode = EncodingHandler.create2Code(content, dpTOpx(260.0F));
        } catch (WriterException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    /**
     * dp转像素
     */
    public int dpTOpx(float dpValue) {
        // Positive input is rounded to the nearest pixel. At density 2.0, 260 dp gives 520.5,
        // which the cast turns into 520.
        final float densityValue = getResources().getDisplayMetrics().density;
        return (int) (dpValue * densityValue + 0.5F);
    }
}
