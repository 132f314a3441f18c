/*
 * Shows a bank payment page in the platform WebView and closes when a URL containing
 * "yidongyunxinwallet", in any letter case, starts loading. Each URL is first offered to
 * CMBKeyboardFunc.HandleUrlCall. The WebView client callbacks read kbFunc, so initView creates it
 * before it installs them. A wallet URL posts 192003 on the default EventBus and finishes,
 * whatever the keyboard helper returned. start, the toolbar, the Chrome client for title and
 * progress, and the Back key work as in the UnionPay screen, except that type 0 shows the recharge
 * title.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cmb.pb.util.CMBKeyboardFunc;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import org.greenrobot.eventbus.EventBus;

public class YxRechargeZHActivity extends UI{

    private WebView webview;
    private WebSettings webSettings;
    private int type;
    private ProgressBar webview_progress;
    /**
     * Stays null until initView runs. Both URL callbacks check for null before calling it.
     */
    private CMBKeyboardFunc kbFunc = null;

    public static void start(Context context, String payUrl , int type) {
        Intent intent = new Intent(context, YxRechargeZHActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("payUrl", payUrl);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which must contain the toolbar, recharge_web_view and
        // webview_progress ids looked up below.
        setContentView(R.layout.activity_yx_recharge_zhaohang);
        type = getIntent().getIntExtra("type", 0);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        final String payUrl = getIntent().getStringExtra("payUrl");

        kbFunc = new CMBKeyboardFunc(this);//初始化招行键盘类，放在webClient初始化之前

        webview_progress = (ProgressBar) findViewById(R.id.webview_progress);
        webview.setInitialScale(100);
        webview.getSettings().setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webview.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webview.getSettings().setUseWideViewPort(true); //扩大比例的缩放

        webSettings = webview.getSettings();
        //设置适应Html5 一定要设置为true
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                Log.i("-----", "onPageStarted: ----------靠，浪费一分钱----------"+url);
                if((kbFunc != null && !kbFunc.HandleUrlCall(webView,url)) ){
                    // The lowercase conversion makes "YIDONGYUNXINWALLET" match too.
                    if(url.toLowerCase().contains("yidongyunxinwallet")){
                        Log.i("-----", "onPageStarted: --------002-------"+url);
                        EventBus.getDefault().post(192003);
                        finish();
                    }
                    Log.i("-----", "onPageStarted: --------001-------"+url);
                }else if(url.toLowerCase().contains("yidongyunxinwallet")){
                    Log.i("-----", "onPageStarted: --------002-------"+url);
                    EventBus.getDefault().post(192003);
                    finish();
                }else{
                    Log.i("-----", "onPageStarted: --------003-------"+url);
                    super.onPageStarted(webView, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webview.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i("-----", "onPageStarted: --------004-------"+url);
                // HandleUrlCall is also called in onPageStarted, so one URL can reach the helper
                // twice. If the helper returns false, non-wallet URLs go to the platform default,
                // which lets the WebView load them itself.
                if((kbFunc != null && !kbFunc.HandleUrlCall(webView,url)) ){
                    if(url.toLowerCase().contains("yidongyunxinwallet")){
                        EventBus.getDefault().post(192003);
                        finish();
                        return true;
                    }else{
                        Log.i("-----", "onPageStarted: --------005-------"+url);
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                }else {
                    if(url.toLowerCase().contains("yidongyunxinwallet")){
                        Log.i("-----", "onPageStarted: --------006-------"+url);
                        EventBus.getDefault().post(192003);
                        finish();
                        return true;
                    }else{
                        // When the helper returned true or kbFunc is null, a non-wallet URL
                        // returns true, so this WebView does not load it.
                        Log.i("-----", "onPageStarted: --------007-------"+url);
                        return true;
                    }
                }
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
                // Exactly 100 hides the bar. Any other value, say 35, sets the bar to 35 and shows
                // it.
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



    private void bindView() {
        webview = (WebView) findViewById(R.id.recharge_web_view);
    }

    private void initToolBar() {
        final ToolBarOptions options = new ToolBarOptions();
        switch (type){
            case 0:
                // Only type 0 gets the recharge title here. Types 1 and 2 get null_title, and any
                // other value leaves the ToolBarOptions default.
                options.titleId = R.string.recharge;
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
        // When there is page history, Back finishes the activity instead of going back a page.
        // Without history the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& webview.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
