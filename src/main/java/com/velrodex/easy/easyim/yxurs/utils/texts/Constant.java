package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.os.Environment;

/** App-wide paths. */
public class Constant {
    /** The folder the app update is downloaded to. */
    public static String APK_URL = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
}
