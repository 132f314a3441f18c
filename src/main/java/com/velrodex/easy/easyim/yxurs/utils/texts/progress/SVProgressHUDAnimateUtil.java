/*
 * Maps a gravity value to the slide animation resource for showing or hiding a progress HUD, and
 * returns INVALID (-1) for any gravity other than top, bottom or center.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.progress;

import android.view.Gravity;

import com.velrodex.easy.easyim.R;

public class SVProgressHUDAnimateUtil {
    private static final int INVALID = -1;

    /**
     * Gravity is matched exactly, so a combined value such as TOP|CENTER_HORIZONTAL falls to the
     * default case and yields INVALID.
     */
    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.TOP:
                return isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.svslide_in_center : R.anim.svslide_out_center;

            default:
                return INVALID;
        }
    }

}
