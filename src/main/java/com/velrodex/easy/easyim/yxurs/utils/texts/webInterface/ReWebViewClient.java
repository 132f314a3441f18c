package com.velrodex.easy.easyim.yxurs.utils.texts.webInterface;

import android.webkit.WebViewClient;

/**
 * 页面在本 WebView 内打开
 */
public class ReWebViewClient extends WebViewClient {
}
