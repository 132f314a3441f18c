/*
 * Streams an HTTP response body into a file under Constant.APK_URL and reports to a Handler from
 * OkHttp's callback thread. A start message goes out before the call is queued. The body is then
 * copied in 8 KB chunks, with a what-4 message posted each time the whole percent changes. On
 * success a final 100 follows if it was not yet sent, and then "1". A failed call, a non-success
 * status or an I/O error sends empty message 100.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.progress;

import android.content.Context;
import android.os.Handler;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to Constant.APK_URL and reports to the handler: what 4 with obj the
 * start_download text, then the percent done ("42.0", arg1 42), then "1" when the file is complete;
 * what 100 when the download fails.
 */
public class DownUtils {

    public static void downApk(OkHttpClient client, String url, final String fileName, final Handler handler, Context context) {
        handler.obtainMessage(4, context.getString(R.string.start_download)).sendToTarget();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(100);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(Constant.APK_URL);
                // Try-with-resources closes the response and its body on every path, including the
                // status throw.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A bad status is routed into the same catch as I/O errors, so the handler
                        // gets 100 and nothing is written to the file.
                        throw new IOException("HTTP " + r.code());
                    }
                    dir.mkdirs();
                    long total = r.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // An unknown (-1) or zero length keeps the value at 0. Multiplying
                            // before dividing keeps whole percents: 8192 of 20000 bytes gives
                            // 819200/20000 = 40.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // The message is posted only when the value changes, so there is about
                            // one per percent rather than one per chunk.
                            if (percent != shown) {
                                shown = percent;
                                handler.obtainMessage(4, percent, 0, String.valueOf((float) percent)).sendToTarget();
                            }
                        }
                    }
                    // This covers an unknown length, where the value stayed at 0, so a finished
                    // download always reports 100 before "1".
                    if (shown != 100) {
                        handler.obtainMessage(4, 100, 0, String.valueOf(100f)).sendToTarget();
                    }
                    handler.obtainMessage(4, "1").sendToTarget();
                } catch (IOException e) {
                    handler.sendEmptyMessage(100);
                }
            }
        });
    }
}
