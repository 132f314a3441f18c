/*
 * Shrinks an image file by power-of-two sampling, writes it as an 80-quality JPEG in the app
 * cache, and lets callers delete such cache files later; each failure falls back to the original
 * path.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrodex.easy.easyim.DemoCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与临时文件
 */
public class PictureUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 把图片缩小到最长边不超过 1280 并压成 JPEG，返回临时文件路径；失败时返回原路径
     */
    public static String compressSizeImagewgd(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: a 4000x3000 image tries 1, 2, then
        // 4, giving about 1000x750. An unreadable file leaves outWidth at -1, so the loop is
        // skipped and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = bitmapToFile(bitmap, "compress_" + System.currentTimeMillis() + ".jpg");
        return file == null ? path : file.getAbsolutePath();
    }

    /**
     * 删除压缩时生成的临时文件
     */
    public static void deleteTempFile(String path) {
        File file = new File(path);
        // Only files directly inside the cache directory are deleted, so passing the original path
        // returned on failure leaves the source file in place.
        if (file.getParentFile() != null && file.getParentFile().equals(DemoCache.getContext().getCacheDir())) {
            file.delete();
        }
    }

    /**
     * 把图片以 JPEG 保存到缓存目录，失败时返回 null
     */
    public static File bitmapToFile(Bitmap bitmap, String fileName) {
        File file = new File(DemoCache.getContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
