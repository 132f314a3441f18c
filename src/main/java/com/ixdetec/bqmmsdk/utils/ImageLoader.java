package com.ixdetec.bqmmsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView through Glide, showing a placeholder until it arrives (and
 * when the URL is missing or fails).
 */
public class ImageLoader {
    private final ImageView imageView;

    private Drawable placeholder;

    private ImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ImageLoader with(ImageView imageView) {
        return new ImageLoader(imageView);
    }

    public ImageLoader placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** The placeholder is the app's drawable of that name, none when the app has no such drawable. */
    public ImageLoader placeholderResource(String name) {
        Context context = imageView.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return placeholder(id == 0 ? null : ContextCompat.getDrawable(context, id));
    }

    public void load(String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).into(imageView);
    }
}
