// Stand-in helper of the NIM SDK stand-in: posts to the replacement backend on a worker thread and settles a future from its reply envelope.
package com.netease.nimlib.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BackendCall {
    public interface Reply<T> {
        /** Turns the reply's data.info into the future's result (runs on the worker thread). */
        T convert(Object info) throws JSONException;
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    public static <T> NimFuture<T> post(final String url, final RequestBody body, final Reply<T> reply) {
        final NimFuture<T> future = new NimFuture<>();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.success(reply.convert(postBlocking(url, body)));
                } catch (BackendError e) {
                    future.fail(e.code);
                } catch (IOException e) {
                    future.fail(ResponseCode.RES_ETIMEOUT);
                } catch (JSONException e) {
                    future.error(e);
                }
            }
        });
        return future;
    }

    /** The reply's data.info (null if absent); a code other than "0" throws BackendError. */
    public static Object postBlocking(String url, RequestBody body) throws IOException, JSONException {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            JSONObject envelope = new JSONObject(response.body().string());
            String code = envelope.optString("code");
            if (!"0".equals(code)) {
                int number;
                try {
                    number = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    number = ResponseCode.RES_EXCEPTION;
                }
                throw new BackendError(number);
            }
            JSONObject data = envelope.optJSONObject("data");
            return data == null ? null : data.opt("info");
        }
    }

    static class BackendError extends IOException {
        final int code;

        BackendError(int code) {
            super("backend code " + code);
            this.code = code;
        }
    }
}
