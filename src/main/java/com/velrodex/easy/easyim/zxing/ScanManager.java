/*
 * Decodes codes from image files with ZXing, one new background thread per call, and hands each
 * outcome to the ScanListener through a main-looper Handler. The constructor turns the mode bits
 * into a POSSIBLE_FORMATS hint plus TRY_HARDER, and every decode shares that hint map. decode
 * reads the file into an RGB luminance source and tries a normal search before a pure-barcode
 * pass.
 */
package com.velrodex.easy.easyim.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads codes from pictures off the main thread and reports to the listener on it. The mode picks
 * the formats: 256 one-dimensional barcodes, 512 QR codes, 768 both.
 */
public class ScanManager {
    private final ScanListener listener;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread started
     * the scan.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScanManager(Activity activity, ScanListener listener, int mode) {
        this.listener = listener;
        List<BarcodeFormat> formats = new ArrayList<>();
        // Bit 256 adds only EAN-13 and Code 128, bit 512 adds QR, and a mode with both bits adds
        // all three.
        if ((mode & 256) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.CODE_128);
        }
        if ((mode & 512) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /** Pictures only: there is no camera preview to open. */
    public void onResume() {
    }

    /** Pictures only: there is no camera preview to close. */
    public void onPause() {
    }

    public void scanningImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                Exception error = null;
                try {
                    result = decode(path);
                } catch (Exception e) {
                    error = e;
                }
                // Copied into final locals so that the posted Runnable can read them.
                final Result found = result;
                final Exception failed = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            listener.scanResult(found, bundle);
                        } else {
                            listener.scanError(failed);
                        }
                    }
                });
            }
        }).start();
    }

    private Result decode(String path) throws NotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for a missing or unreadable file. Throwing NotFoundException
        // lets the caller handle it like a picture with no code.
        if (bitmap == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One ARGB int per pixel: a 1000x800 picture needs 800,000 ints, about 3.2 MB, on top of
        // the bitmap itself.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer thresholds in local blocks, which handles photos with uneven light
        // better than one global threshold.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binary, hints);
        } catch (NotFoundException e) {
            // A saved code picture is the code alone; with its narrow margin the finder misses some codes.
            Map<DecodeHintType, Object> pure = new EnumMap<>(hints);
            // The copy leaves the shared hints unchanged for later scans. The retry reuses the
            // same binary bitmap, and a second NotFoundException propagates to scanningImage.
            pure.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            return new MultiFormatReader().decode(binary, pure);
        }
    }
}
