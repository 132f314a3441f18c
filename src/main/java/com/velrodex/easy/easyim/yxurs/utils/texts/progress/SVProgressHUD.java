/*
 * Keeps a single overlay in static fields, inflated for a context and reused while calls pass that
 * same context. showWithProgress sets the text, makes a tap anywhere on the overlay dismiss it
 * and, if it is not attached, adds it to the activity's content view with an entrance animation.
 * getProgressBar and setText reach the same views, so progress can be updated while it shows;
 * dismiss detaches it.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.progress;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;

/** A progress box laid over the screen of one activity, with a bar and a text. */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        /** The screen behind is darkened; a tap on it closes the box. */
        BlackCancel
    }

    private static View hud;
    private static ProgressBar progressBar;
    private static TextView text;

    private static void make(Context context) {
        // The same context reuses the cached views, so updates land on the overlay already
        // showing; any other context inflates new ones.
        if (hud != null && hud.getContext() == context) {
            return;
        }
        hud = LayoutInflater.from(context).inflate(R.layout.layout_svprogresshud, null);
        progressBar = (ProgressBar) hud.findViewById(R.id.svprogress_bar);
        text = (TextView) hud.findViewById(R.id.svprogress_text);
    }

    public static void showWithProgress(final Context context, String string, SVProgressHUDMaskType maskType) {
        make(context);
        text.setText(string);
        hud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(context);
            }
        });
        // A second show while attached only changes the text, and it avoids addView failing for a
        // view that already has a parent.
        if (hud.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(hud);
            // The animation runs on the inner box, not on the whole overlay.
            hud.findViewById(R.id.svprogress_box).startAnimation(AnimationUtils.loadAnimation(context,
                    SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, true)));
        }
    }

    public static ProgressBar getProgressBar(Context context) {
        make(context);
        return progressBar;
    }

    public static void setText(Context context, String string) {
        make(context);
        text.setText(string);
    }

    /**
     * This does nothing if nothing was inflated or the overlay is already detached. The views stay
     * cached for the next show.
     */
    public static void dismiss(Context context) {
        if (hud != null && hud.getParent() != null) {
            ((ViewGroup) hud.getParent()).removeView(hud);
        }
    }
}
