// Stand-in for the NIM UIKit's picture viewer: shows the picture at extra "file_path"; its action menu offers the QR text found in it, returned as "qr_text".
package com.netease.nim.uikit.session.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.netease.nim.uikit.common.activity.UI;

public class WatchMessagePictureActivity extends UI {
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String RESULT_QR_TEXT = "qr_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        setContentView(image);
    }

    /** The action menu when the picture holds the QR text: choosing it returns the text. */
    public void showWatchPictureAction(final String qrText) {
        new AlertDialog.Builder(this).setItems(new String[]{qrText}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_QR_TEXT, qrText));
                finish();
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The action menu when the picture holds no QR code: nothing to choose but closing. */
    public void showWatchPictureActionOne() {
        new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, null).show();
    }
}
