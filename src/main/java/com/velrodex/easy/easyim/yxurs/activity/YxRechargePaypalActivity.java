/*
 * Hosts a com.tencent.smtt WebView that loads the "payUrl" extra and lets the page request
 * payments through a JavaScript bridge. The int "type" extra picks the toolbar title and whether
 * page titles replace it (2 and 3). It also picks which stored cookies are set for the URL before
 * loading: 2 and 3 share a set and 3 adds four more. The page sends JSON to the bridge's
 * postMessage. Once that parses into MallJSModel, the user enters a pay password, the server
 * verifies it, shopPay runs, and the WebView then loads the model's callback URL.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.MallJSModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class YxRechargePaypalActivity extends UI {
    private WebView webview;
    private WebSettings webSettings;
    private ProgressDialog mProgressDialog;
    private ProgressBar webview_progress;
    private static final String TAG = YxRechargePaypalActivity.class.getSimpleName();

    /**
     * Defaults to 0 when the extra is absent, as when YxRechargeActivity starts this screen with
     * only "payUrl".
     */
    private int type;

    /**
     * CLEAR_TOP with SINGLE_TOP clears any activities above an existing instance and reuses that
     * instance rather than stacking a second one.
     */
    public static void start(Context ctx,String url,int type){
        final Intent intent = new Intent(ctx,YxRechargePaypalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("payUrl",url);
        intent.putExtra("type",type);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_recharge_paypal);
        // Read first because initToolBar and initView both branch on it.
        type = getIntent().getIntExtra("type",0);
        initProgressBar();
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        String payUrl = getIntent().getStringExtra("payUrl");
        webview_progress = (ProgressBar) findViewById(R.id.webview_progress);
        // Starts the page at 100% scale, with pinch zoom and a wide viewport enabled below.
        webview.setInitialScale(100);
        webview.getSettings().setSupportZoom(true);//设置是否支持zoom
        webview.getSettings().setBuiltInZoomControls(true);//设置是否支持缩放
        webview.getSettings().setUseWideViewPort(true);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        // Exposes WebMallJS to page scripts as the global Mobileyxpay. postMessage is its only
        // @JavascriptInterface method, so it is the only one pages can call.
        webview.addJavascriptInterface(new WebMallJS(this),"Mobileyxpay");
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Log.e(TAG, "onPageStarted:  加载的URL ==   "+s );
                // Matching is exact string equality, so these shop pages close the activity only
                // when loaded without a query or another path suffix.
                if (s.equals("http://shop.recharge.example/mobile/index.php")
                        || s.equals("http://shop.recharge.example/index.php")
                        || s.equals("http://shop.recharge.example/mobile/")){
                    finish();
                }
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Re-enables network images once the page has finished loading.
                webview.getSettings().setBlockNetworkImage(false);
            }
            // Keeps every navigation inside this WebView instead of an external browser; returning
            // true reports the load as handled here.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // Only types 2 and 3 show the page title; type 3 sets no titleId in initToolBar,
                // so its title comes only from the page.
                if (2 == type || 3 == type){
                    YxRechargePaypalActivity.this.setTitle(title);
                }
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it with the current percentage.
                if (newProgress == 100) {
                    if (webview_progress!=null)
                        webview_progress.setVisibility(View.GONE);
                } else {
                    if (webview_progress!=null){
                        webview_progress.setProgress(newProgress);
                        webview_progress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A null payUrl leaves the WebView blank and sets no cookies.
        if (payUrl != null){
            setCookie(payUrl);
            webview.loadUrl(payUrl);
        }
    }

    /**
     * 注入相关的cookie
     */
    private void setCookie(String payUrl) {
        // Each stored preference string is set whole as a cookie for payUrl. synCookies skips null
        // values, so a missing preference adds nothing.
        if(2 == type || 3 == type){
            synCookies(this, payUrl,Preferences.getString("cookie_id"));
            synCookies(this, payUrl,Preferences.getString("cookie_name"));
            synCookies(this, payUrl,Preferences.getString("cookie_pass"));
            synCookies(this, payUrl,Preferences.getString("ecs_id"));

        }
        if (3 == type){
            synCookies(this, payUrl,Preferences.getString("shopstatus"));
            synCookies(this, payUrl,Preferences.getString("supplier_id"));
            synCookies(this, payUrl,Preferences.getString("supplier_pass"));
            synCookies(this, payUrl,Preferences.getString("supplier_user_id"));
        }
    }

    private void initProgressBar() {
        // From KitKat on, the holo light dialog theme is used; older versions get the device
        // default light panel style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        } else {
            mProgressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Panel);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
    }

    private void bindView() {
        webview = (WebView) findViewById(R.id.recharge_web_view);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        // Type 3 and any value not listed leave titleId unset in the options.
        switch (type){
            case 0:
                options.titleId = R.string.recharge;
                break;
            case 1:
                options.titleId = R.string.regist_xieyi;
                break;
            case 2:
                options.titleId = R.string.null_title;
                break;
            case 3:
                break;
        }
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only with no history left does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebMallJS {
        private Context mContext;
        WebMallJS(Context ctx){
            mContext = ctx;
        }
        @JavascriptInterface
        public void postMessage(String str){
            try{
                final MallJSModel payModel = new Gson().fromJson(str,MallJSModel.class);
                if (payModel != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPayPsdDialog(payModel);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(mContext,R.string.get_data_fail,Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showPayPsdDialog(final MallJSModel payModel) {
        // A payment from the page needs a stored pay password; without one only a toast is shown.
        if (!DemoCache.isHavePayPsd()){  //判断是否设置了支付密码
            showToast(getResources().getString(R.string.none_set_pay_psd));
        }else{
            YxMyDialogManages.initShowPayDialog(YxRechargePaypalActivity.this,
                    new YxMyDialogManages.OnAlertOkSelectId() {
                        @Override
                        public void onOkClick(int whichID, String str_tostring) {
                            // Only whichID 1 passes the entered text on as the password; other ids
                            // do nothing.
                            switch (whichID) {
                                case 1:
                                    provingPayPass(str_tostring,payModel);
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Shows progress, then asks the server to verify the password for the getPhpUid user. Status
     * "0" means no password is set, "1" means verified and "2" means failed. Progress stays up
     * into postNetData on "1" and is hidden on "0", "2", a JSON error or a failed call.
     */
    private void provingPayPass(final String pwdStr, final MallJSModel payModel) {
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        // A null or empty uid stops here with get_data_fail before any request.
        if (uid != null && !"".equals(uid)) {
            YxNetUtil.getInstance().verifyPayPsd(uid, pwdStr,
                    YxRechargePaypalActivity.this, new YxCallBackJson() {
                        @Override
                        public void success(String json_result) {
                            super.success(json_result);
                            JSONObject reginfo;
                            try {
                                reginfo = new JSONObject(json_result);
                                String status = reginfo.getString("status");
                                if ("0".equals(status)) {   //0  未设置支付密码、1 设置了，且验证成功、2 验证失败
                                    showToast(getResources().getString(R.string.none_set_pay_psd));
                                    hideProgress();
                                } else if ("1".equals(status)) {
                                    postNetData(payModel);
                                } else if ("2".equals(status)) {
                                    showToast(getString(R.string.pay_psd_verify_fail));
                                    hideProgress();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideProgress();
                                showToast(getResources().getString(R.string.pay_psd_verify_fail));
                            }
                        }

                        @Override
                        public void fails(int failed_error_code) {
                            super.fails(failed_error_code);
                            hideProgress();
                            showToast(getResources().getString(R.string.pay_psd_verify_fail));
                        }
                    });
        } else {
            hideProgress();
            showToast(getResources().getString(R.string.get_data_fail));
        }

    }

    /**
     * Hides the progress left showing by provingPayPass. Both outcomes load call_back_url, so the
     * page moves on whether or not shopPay succeeded.
     */
    public void postNetData(final MallJSModel payModel){
        YxNetUtil.getInstance().shopPay(payModel, new YxCallBackJson() {
            @Override
            public void success(String json_result) {
                super.success(json_result);
                hideProgress();
                webview.loadUrl(payModel.getCall_back_url());
            }
            @Override
            public void fails(int failed_error_code) {
                super.fails(failed_error_code);
                hideProgress();
                webview.loadUrl(payModel.getCall_back_url());
            }
        });
    }

    /**
     * 同步一下cookie
     */
    public void synCookies(Context context, String url, String cookies) {
        // CookieSyncManager.createInstance runs before CookieSyncManager.getInstance is used. sync
        // then writes the cookie to storage, which is why initView calls setCookie before loadUrl.
        if (cookies != null) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookies);
            Log.e(TAG, "synCookies: 这里设置的cookie == "+url );
            CookieSyncManager.getInstance().sync();
        }
    }

}
