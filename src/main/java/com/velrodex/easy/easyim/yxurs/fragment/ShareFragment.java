/*
 * Builds a share screen that shows a QR code and the current account's avatar. After the layout is
 * inflated, onActivityCreated binds the three views and then fills them, so initView can rely on
 * the fields being set. The QR text is a fixed share address whose sid parameter is the account
 * encoded in Base64. EncodingHandler renders it at 260 dp converted to pixels.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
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

/**
 * 二维码分享
 */

public class ShareFragment extends TFragment{
    private ImageView imgQRCode;
    private HeadImageView imgHead;
    private TextView txtTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindView();
        initView();
    }

    /**
     * Sets the tip first, so it shows even when there is no account. With a null account, neither
     * the QR code nor the avatar is set. Any exception in the block is only printed, and the views
     * stay as they were.
     */
    private void initView(){
        txtTip.setText(R.string.share_qr_tip);
        try{
            String account = DemoCache.getAccount();
            if (account != null){
                // NO_WRAP keeps line breaks out of the sid text.
                String app = new String(android.util.Base64.encode(account.getBytes(),
                        Base64.NO_WRAP));
                String text = "http://share.example/download/index?sid="+app;
                Bitmap bitmap = create2Code(text);
                imgQRCode.setImageBitmap(bitmap);
                imgHead.loadBuddyAvatar(account);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindView(){
        imgQRCode = (ImageView) findView(R.id.img_qr_code);
        imgHead = (HeadImageView) findView(R.id.img_head);
        txtTip = (TextView) findView(R.id.txt_tip);
    }

    /**
     * Returns null when encoding throws, and initView passes that null straight to setImageBitmap.
     */
    private Bitmap create2Code(String content){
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

    /**
     * Rounds dp to the nearest pixel by adding 0.5 before the int cast truncates. At density 2.0,
     * 260 gives 520.5 and so 520 px; at density 1.5 it gives 390.5 and so 390 px.
     */
    public int dpTOpx(float value){
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
