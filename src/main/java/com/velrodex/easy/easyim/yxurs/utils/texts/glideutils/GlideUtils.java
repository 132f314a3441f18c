/*
 * Static helpers that load a URL into an ImageView with Glide, either as given or centre-cropped
 * and drawn as a circle.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.glideutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 网络图片加载
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadCircleImage(Context context, String url, final ImageView imageView) {
        // Loading as a bitmap lets the overridden setResource receive the Bitmap and wrap it,
        // instead of Glide setting it on the view directly.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                // setCircular rounds the corners to half the shorter side, which gives a circle
                // rather than rounded corners.
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }
}
