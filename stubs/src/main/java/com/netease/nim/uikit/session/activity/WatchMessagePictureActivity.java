// Stand-in for the NIM UIKit's picture viewer: shows the picture at extra "file_path"; a long press reads it through the
// QR scanner that the app registers, whose action menu offers the QR text found and hands the chosen text back to it.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.common.activity.UI;

public class WatchMessagePictureActivity extends UI {
    public static final String EXTRA_FILE_PATH = "file_path";

    /** The app's QR reader, created with the viewer as its Activity: it scans the picture, answering through showWatchPictureAction(One), and takes the text chosen there. */
    public interface PictureScanner {
        void scanPicture(String picturePath, WatchMessagePictureActivity viewer);

        void doSuccess(String result);
    }

    private static Class<? extends PictureScanner> scannerClass;
    private PictureScanner scanner;

    public static void registerScanner(Class<? extends PictureScanner> type) {
        scannerClass = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        final String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    scanner = scannerClass.getConstructor(Activity.class).newInstance(WatchMessagePictureActivity.this);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + scannerClass, e);
                }
                scanner.scanPicture(path, WatchMessagePictureActivity.this);
                return true;
            }
        });
        setContentView(image);
    }

    /** The action menu when the picture holds the QR text: choosing it hands the text to the scanner. */
    public void showWatchPictureAction(final String qrText) {
        new AlertDialog.Builder(this).setItems(new String[]{qrText}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scanner.doSuccess(qrText);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The action menu when the picture holds no QR code: nothing to choose but closing. */
    public void showWatchPictureActionOne() {
        new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, null).show();
    }
}
