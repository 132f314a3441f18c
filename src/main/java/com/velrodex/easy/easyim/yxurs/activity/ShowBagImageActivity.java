/*
 * Shows one image loaded from a URL full screen, with an optional delete action. A caller opens it
 * through start, which stores the delete listener in a static field and passes the URL and a
 * show-delete flag as extras. onCreate reads those extras, strips any query string from the URL
 * and hands it to GlideUtils for display. Tapping delete calls the stored listener and closes the
 * screen.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.netease.nim.uikit.common.activity.UI;

public class ShowBagImageActivity extends UI implements View.OnClickListener {
    private ImageView imgBack;
    private ImageView imgContent;
    private TextView txtDelete;
    private TextView txtTitle;

    private String url;
    /**
     * Static so the callback passed to start is still reachable from the instance Android creates
     * later. Each start call replaces it, and the two-argument start sets it to null.
     */
    private static OnDeleteListener listener;

    public static void start(Context context,String url){
        start(context,url,null,false);
    }

    /**
     * Stores l2 before launching, so the listener belongs to the most recent call, not to a
     * particular instance.
     */
    public static void start(Context context,String url,OnDeleteListener l2,boolean showDelete){
        listener=l2;
        Intent intent=new Intent(context, ShowBagImageActivity.class);
        // An instance already in the task is closed and started again with this image, rather than
        // stacked on again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url",url);
        intent.putExtra("deleteShow",showDelete);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_show_bagimage);
        url=getIntent().getStringExtra("url");
        initViews();
        // Without the extra this defaults to false, so the two-argument start never asks for the
        // delete action to be shown.
        boolean deleteShow=getIntent().getBooleanExtra("deleteShow",false);
        if(deleteShow){
            txtDelete.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        imgBack= (ImageView) findView(R.id.img_left_back);
        imgContent= (ImageView) findView(R.id.image_bag);
        txtDelete= (TextView) findView(R.id.txt_delete);
        txtTitle= (TextView) findView(R.id.txt_title);
        imgBack.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        // A null or empty URL skips loading entirely and leaves the image view unchanged.
        if(url!=null&&!"".equals(url)){
            // Everything from the first "?" on is cut before loading, so "a.jpg?w=100" becomes
            // "a.jpg".
            if(url.contains("?")){
                url=url.substring(0,url.indexOf("?"));
            }
            GlideUtils.loadImage(this,url,imgContent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left_back:
                finish();
                break;
            case R.id.txt_delete:
                // With no listener set, tapping delete neither notifies anyone nor closes the
                // screen.
                if(listener!=null){
                    listener.onDelete();
                    finish();
                }
                break;
            default:
                break;

        }
    }

    public interface OnDeleteListener{
        void onDelete();

    }
}
