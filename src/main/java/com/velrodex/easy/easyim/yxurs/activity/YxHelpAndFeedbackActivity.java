/*
 * Shows a web page inside the app, chosen by a type index and an optional URL. The type selects
 * the toolbar title from TITLES. When no URL is given, it also selects a default path from PAGES,
 * which is appended to HOST. A URL that does not start with http is treated as a path on HOST.
 * JavaScript is enabled, and a plain WebViewClient keeps link navigation inside the view.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.velrodex.easy.easyim.R;

/**
 * 应用内网页：帮助与反馈(0)、红包说明(1)、资讯(2)、钱包明细(3)、安防说明(4)、资产详情(5)、物流追溯(6)。
 * 没有给出地址时打开该类型的帮助页；不带主机名的地址在服务器上打开。
 */
public class YxHelpAndFeedbackActivity extends UI {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_URL = "url";
    private static final String HOST = "http://api.example";
    /**
     * PAGES and TITLES are indexed by the same type, so both need an entry for every type. A type
     * outside 0 to 6 throws ArrayIndexOutOfBoundsException in onCreate.
     */
    private static final String[] PAGES = {"/help/index", "/help/redpacket", "", "", "/help/anfang", "", ""};
    private static final int[] TITLES = {R.string.help_and_feedback, R.string.red_packet_help, R.string.news_detail,
            R.string.details, R.string.an_fang_help, R.string.details, R.string.trace_back};

    public static void start(Context context, int type) {
        start(context, type, null);
    }

    public static void start(Context context, int type, String url) {
        Intent intent = new Intent(context, YxHelpAndFeedbackActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_help_feedback);
        // A missing type extra defaults to 0.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = TITLES[type];
        setToolBar(R.id.toolbar, options);

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            url = HOST + PAGES[type];
        } else if (!url.startsWith("http")) {
            url = HOST + url;
        }
        WebView webView = findView(R.id.web_help);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
