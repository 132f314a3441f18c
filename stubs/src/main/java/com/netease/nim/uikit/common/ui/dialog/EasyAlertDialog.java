// Stand-in for the NIM UIKit's two-button alert: a plain AlertDialog whose buttons call the given View listeners (colour and size arguments are ignored).
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class EasyAlertDialog {
    private final AlertDialog dialog;
    private View.OnClickListener positive;
    private View.OnClickListener negative;

    public EasyAlertDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void addPositiveButton(String text, int color, float size, View.OnClickListener listener) {
        positive = listener;
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void addNegativeButton(String text, int color, float size, View.OnClickListener listener) {
        negative = listener;
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void show() {
        dialog.show();
        // set after show, so that a click reaches the listener and the dialog stays until it dismisses it
        if (positive != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positive);
        }
        if (negative != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negative);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
