// Stand-in for zhy okhttputils: the callback shape every call site overrides.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(Call call, String response);
}
