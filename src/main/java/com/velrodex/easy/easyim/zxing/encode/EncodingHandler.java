/*
 * Builds a square black-and-white QR code bitmap of the given pixel size from a string, encoded as
 * UTF-8 with a quiet zone one module wide.
 */
package com.velrodex.easy.easyim.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class EncodingHandler {

    public static Bitmap create2Code(String content, int size) throws WriterException, UnsupportedEncodingException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The margin is counted in modules. 1 leaves a thin white border instead of the usual four
        // modules, so more of the bitmap goes to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(new String(content.getBytes("UTF-8"), "UTF-8"), BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Set cells become opaque black and clear cells opaque white, row by row. Point
                // (x, y) lands at y*size+x, so with size 200 the point (3, 2) is index 403.
                pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
