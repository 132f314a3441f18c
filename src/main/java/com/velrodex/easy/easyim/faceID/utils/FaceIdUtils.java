/*
 * Gets a liveness-detection license over the network and saves JPEG bytes to app storage.
 * netWorkWarranty stores the caller's callback in a static field, fetches the license on a new
 * thread, and then posts message 0 (success) or 1 (failure) to a static Handler. The Handler then
 * calls success or fails on the thread that owns its Looper. saveJPGFile is independent; it
 * records the last file name in jpgFileName.
 */
package com.velrodex.easy.easyim.faceID.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velrodex.easy.easyim.faceID.FaceCallBackLiscen;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.Constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * face++ 活体检测的联网授权及图片保存
 */
public class FaceIdUtils {
    public final static int PAGE_INTO_LIVENESS = 100;
    /**
     * Set by saveJPGFile before the write starts, so it still holds the new name even if that
     * write fails.
     */
    public static String jpgFileName;
    /**
     * Overwritten by each netWorkWarranty call, so overlapping calls report only to the latest
     * callback.
     */
    private static FaceCallBackLiscen mFaceCallBackLiscen;


    public static void netWorkWarranty(final Activity activity, FaceCallBackLiscen faceCallBack) {
        mFaceCallBackLiscen = faceCallBack;
        try {
            // Read on the calling thread; if it throws, the catch below posts a failure instead of
            // starting the thread.
            final String uuid = ConUtil.getUUIDString(activity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Manager manager = new Manager(activity);
                    LivenessLicenseManager licenseManager = new LivenessLicenseManager(activity);
                    manager.registerLicenseManager(licenseManager);
                    // Blocking network work, which is why it runs off the calling thread.
                    manager.takeLicenseFromNetwork(uuid);
                    // 检查是否成功获取授权
                    if (licenseManager.checkCachedLicense() > 0) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    } else {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
            Log.i("-----", "netWorkWarranty: 这个地方异常了啊，看看？");
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     * The callbacks run on that thread, so the class must first be used on a thread that has a
     * Looper, normally the main thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mFaceCallBackLiscen != null) {
                        // Success always passes an empty string, and the failure branch below
                        // always passes 0, so callers learn only which branch was taken.
                        mFaceCallBackLiscen.success("");
                    }
                    break;
                case 1:
                    if (mFaceCallBackLiscen != null) {
                        mFaceCallBackLiscen.fails(0);
                    }
                    break;
            }
        }
    };

    /**
     * 将图片数据保存为 jpg 文件
     *
     * @param mContext
     * @param datas
     * @return 文件路径，失败时返回 null
     */
    public static String saveJPGFile(Context mContext, byte[] datas, String appendFlag) {
        // Null data returns null before storage is touched; an empty array still writes an empty
        // file.
        if (null == datas) {
            return null;
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File mediaStorageDir = mContext.getExternalFilesDir(Constant.cacheImage);
        // Continues only if the directory already exists or was just created.
        if (!(mediaStorageDir.exists() || mediaStorageDir.mkdirs())) {
            return null;
        }
        String path = null;
        try {

            // Current milliseconds, then a random 0–999999 with no padding, then "_" and the flag.
            // For example, 123456 ms, random 42 and flag "a" give "12345642_a.jpg".
            jpgFileName = System.currentTimeMillis() + "" + new Random().nextInt(1000000) + "_" + appendFlag + ".jpg";
            fos = new FileOutputStream(mediaStorageDir + "/" + jpgFileName);
            bos = new BufferedOutputStream(fos);
            bos.write(datas);
            // Set only after the write returns, so any exception leaves path null and the caller
            // gets null.
            path = mediaStorageDir.getAbsolutePath()
                    + "/" + jpgFileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes its bytes and closes fos; the separate fos close
            // covers the case where bos was never created.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
}
