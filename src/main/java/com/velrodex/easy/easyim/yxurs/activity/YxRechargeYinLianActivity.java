/*
 * Shows a payment page in a Tencent X5 WebView under the app toolbar and closes itself once the
 * page heads for the return URL. start puts the URL and an int type into the Intent. onCreate
 * reads type before the toolbar is built, and binds the WebView before initView configures and
 * loads it. onPageStarted and shouldOverrideUrlLoading both watch for the return scheme, post
 * 192003 on the default EventBus and finish. The Chrome client mirrors the page title onto the
 * activity and the load progress onto a progress bar.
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
import android.view.View;
import android.widget.ProgressBar;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class YxRechargeYinLianActivity extends UI{

    private WebView webview;
    private ProgressDialog mProgressDialog;
    private WebSettings webSettings;
    private int type;
    private ProgressBar webview_progress;

    public static void start(Context context, String payUrl , int type) {
        Intent intent = new Intent(context, YxRechargeYinLianActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, activities above an existing instance in the task are
        // cleared and that instance is reused rather than a second one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("payUrl", payUrl);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_recharge_paypal);
        // A missing extra gives 0. This must be read before initToolBar, whose switch uses it.
        type = getIntent().getIntExtra("type", 0);
        initProgressBar();
        initToolBar();
        // bindView has to come before initView, which calls methods on webview straight away.
        bindView();
        initView();
    }

    private void initView() {
        final String payUrl = getIntent().getStringExtra("payUrl");
        webview_progress = (ProgressBar) findViewById(R.id.webview_progress);
        webview.setInitialScale(100);
        webview.getSettings().setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webview.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webview.getSettings().setUseWideViewPort(true); //扩大比例的缩放

        webSettings = webview.getSettings();
        //设置适应Html5 一定要设置为true
        webSettings.setJavaScriptEnabled(true);
        // Network images are unblocked here and again in onPageFinished, so pages show images
        // whenever they load.
        webSettings.setBlockNetworkImage(false);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                Log.i("-----", "onPageStarted: ----------靠，浪费一分钱----------"+url);
                // Matching uses contains, so the return scheme triggers anywhere in the string,
                // query included. In this branch the superclass callback is skipped and the page
                // is closed instead.
                if (url.contains("mobileyx://userpay/netpayreturn")) {
                    EventBus.getDefault().post(192003);
                    finish();
                }else {
                    super.onPageStarted(webView, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the field webview rather than the view argument; there is only one WebView
                // here, so they are the same.
                webview.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i("-----", "shouldOverrideUrlLoading: ----------靠，浪费一分钱----------"+url);
                // Here too the return URL posts 192003 and closes the page. Every other URL
                // is loaded in this same WebView, and returning true keeps the system from
                // handling it.
                if (url.contains("mobileyx://userpay/netpayreturn")) {
                    EventBus.getDefault().post(192003);
                    finish();
                }else {
                    webView.loadUrl(url);//在当前的webview中跳转到新的url
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                setTitle(title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Exactly 100 hides the bar. Any other value, 0 included, shows it with that
                // value, so 40 sets the bar to 40. The null checks cover a layout without
                // webview_progress.
                if(newProgress == 100){
                    if(webview_progress != null){
                        webview_progress.setVisibility(View.GONE);
                    }
                }else{
                    if(webview_progress != null){
                        webview_progress.setProgress(newProgress);
                        webview_progress.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        webview.loadUrl(payUrl);
    }




    /**
     * Builds an indeterminate dialog that a touch outside cannot dismiss. The theme depends on the
     * API level: KitKat (19) and later get the Holo light theme, older devices the device-default
     * light panel.
     */
    private void initProgressBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mProgressDialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
        } else {
            mProgressDialog = new ProgressDialog(this,android.R.style.Theme_DeviceDefault_Light_Panel);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
    }

    private void bindView() {
        webview = (WebView) findViewById(R.id.recharge_web_view);
    }

    private void initToolBar() {
        final ToolBarOptions options = new ToolBarOptions();
        // All three listed cases pick the same null_title string. Any other type leaves titleId at
        // whatever ToolBarOptions starts with.
        switch (type){
            case 0:
                options.titleId = R.string.null_title;
                break;
            case 1:
                options.titleId = R.string.null_title;
                break;
            case 2:
                options.titleId = R.string.null_title;
                break;
            default:
                break;
        }
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, Back closes the whole activity rather than stepping back a
        // page. With no history it falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& webview.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
