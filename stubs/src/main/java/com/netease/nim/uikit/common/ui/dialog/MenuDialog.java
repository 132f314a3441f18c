// Stand-in for the NIM UIKit's menu dialog: a plain AlertDialog list that reports the chosen label.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

public class MenuDialog {
    public interface MenuDialogOnButtonClickListener {
        void onButtonClick(String name);
    }

    private final AlertDialog dialog;

    public MenuDialog(Context context, final List<String> items, final MenuDialogOnButtonClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick(items.get(which));
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
