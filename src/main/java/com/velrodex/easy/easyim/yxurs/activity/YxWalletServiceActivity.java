/*
 * Shows a web page whose URL comes in the "payUrl" intent extra, inside a WebView with JavaScript,
 * zoom and wide viewport enabled. A progress dialog shows the load percentage and closes at 100,
 * and each page title becomes the activity title. The back key steps back through the page history
 * before closing the screen. onCreate must build the dialog and find the WebView before initView
 * uses them.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 在线充值
 */
public class YxWalletServiceActivity extends UI {

    private ProgressDialog mProgressDialog;
    private WebView webview;//代表着webview组件
    private WebSettings webSettings;//webView 的配置
    private int type;
    public static void start(Context context, String mUrl, int type) {
        Intent intent = new Intent(context, YxWalletServiceActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and reuses it
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("payUrl", mUrl);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_recharge_paypal);
        // Defaults to 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        initProgressBar();
        initToolBar();
        bindView();
        initView();//转跳到支付webView
    }

    private void initView() {
        Intent intent = getIntent();
        final String payUrl = intent.getStringExtra("payUrl");
        webview.setInitialScale(100);        // 初始缩放比例 100%
        webview.getSettings().setSupportZoom(true);  // 支持缩放
        webview.getSettings().setBuiltInZoomControls(true);//设置支持手势变化
        webview.getSettings().setUseWideViewPort(true);     //支持 viewport
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置是否支持 javascript
        webSettings.setBlockNetworkImage(false);//允许加载网络图片
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完毕后 允许加载网络图片
                webview.getSettings().setBlockNetworkImage(false);
            }
        });
        /**
         *WebChromeClient:辅助WebView处理JavaScript的对话框,网站图标,网站标题等等
         * */
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Log.d("ANDROID_LAB", "TITLE=" + s);
                // Each received title replaces the activity title, so it follows navigation inside
                // the WebView.
                setTitle(s);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the dialog closes; below 100 the message shows e.g. "45%" and the dialog
                // opens if it is not already showing, but never while the activity is finishing.
                if (newProgress == 100) {
                    if (!isFinishing() && mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.setMessage(newProgress + "%");
                        //页面未关闭时才显示进度框
                        if (!isFinishing()&&!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                }
            }
        });
        // Loads the "payUrl" extra exactly as received.
        webview.loadUrl(payUrl);
    }

    private void initProgressBar() {
        // KitKat and newer use the Holo light dialog theme; older versions use the device default
        // light panel style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mProgressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            mProgressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Panel);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Indeterminate mode, so progress appears only through the percentage message, not as a
        // filled bar.
        mProgressDialog.setIndeterminate(true);
    }

    private void bindView() {
        webview = (WebView) findViewById(R.id.recharge_web_view);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();

        setToolBar(R.id.toolbar, options);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in the page history; only when there is none does the normal
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
