package com.ixdetec.bqmmsdk.assets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ixdetec.baseframe.utils.DensityUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables the SDK ships with: images under assets/, and shapes drawn in code.
 */
public class AssetDrawables {

    /** Loads an image from assets/, or returns null when it cannot be read. */
    public static Drawable load(String assetFile, Context context) {
        try {
            InputStream in = context.getAssets().open(assetFile);
            try {
                return Drawable.createFromStream(in, assetFile);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** A new white rounded box with a border in the delete button's text colour. */
    public static Drawable deleteButtonBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(DensityUtils.dip2px(1), 0xffE98182);
        drawable.setCornerRadius(DensityUtils.dip2px(4));
        return drawable;
    }
}
