/*
 * Routes a page's file-input requests from WebView to an OpenFileChooserCallBack supplied by the
 * screen. Older WebViews call the unannotated openFileChooser with a single-Uri callback, and
 * newer ones call onShowFileChooser with a Uri-array callback. Each call goes to the interface
 * overload with the matching callback type.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.webInterface;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件（input type=file）时交给界面处理
 */
public class ReWebChomeClient extends WebChromeClient {
    private OpenFileChooserCallBack callBack;

    public ReWebChomeClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    // 旧版本 WebView 调用（无 @Override）
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        callBack.openFileChooserCallBack(filePathCallback, fileChooserParams);
        // Returning true tells WebView the request is handled here, which leaves answering
        // filePathCallback to the receiver.
        return true;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
