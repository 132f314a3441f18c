/*
 * Base callback whose hooks are overridden as needed. The defaults only log, and a failure code of
 * exactly 98 also shows a short network-failure toast through the cached application context.
 */
package com.velrodex.easy.easyim.yxurs.nets;

import android.util.Log;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;

/**
 * 回调接口
 */

public abstract class YxCallBackJson {

    private static final String TAG = "YxCallBackJson";

    public void success(String json) {
        Log.e(TAG, "success =================: " + json);
    }

    public void successBean(GetJsonDataBean dataBean) {
    }

    public void fails(int code) {
        Log.e(TAG, "fails: 网络请求失败 code === " + code);
        if (code == 98) {
            Toast.makeText(DemoCache.getContext(), R.string.net_visit_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
