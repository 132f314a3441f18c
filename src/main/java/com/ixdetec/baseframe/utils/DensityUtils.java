package com.ixdetec.baseframe.utils;

import android.content.res.Resources;

public class DensityUtils {

    /** Converts dp to pixels with the screen density. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
