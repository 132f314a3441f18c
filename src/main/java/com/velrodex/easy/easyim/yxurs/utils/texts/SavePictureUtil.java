package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves what the screen shows as a PNG picture. */
public class SavePictureUtil {

    /**
     * Saves a shot of the activity's screen to the phone's pictures (returns the file's path), or,
     * when the phone's storage can't be written, to the app's own files (returns "APP"); returns ""
     * when neither works.
     */
    public static String saveShotScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String name = "shot_" + System.currentTimeMillis() + ".png";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
            if (save(bitmap, file)) {
                return file.getPath();
            }
        }
        return save(bitmap, new File(activity.getFilesDir(), name)) ? "APP" : "";
    }

    private static boolean save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
