/*
 * Shows the products of one exact category as a list with two sort headers, newest and price.
 * flagImg holds the sort state. onClick changes it and initUI repaints both header texts and the
 * two price arrows from it, so every change to flagImg is followed by initUI. Item taps show a
 * toast with the position, and both refresh directions stop the loading indicator at once.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

/*
    商城分类的精确分类，点击精确分类后展示的
 */
public class MassMallExactClassifyActivity extends UI implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private TextView txtNewestPutaway, txtPriceHighLow;
    private ImageView imgUp, imgLow;
    private PullToRefreshLayout plContent;
    private ListView lvContent;
    private RelativeLayout rlPriceHighLow;

    /**
     * There are three states: 0 means newest is selected and both arrows are black, 1 means price
     * is selected with the up arrow blue, and 2 means price is selected with the down arrow blue.
     */
    private int flagImg = 0;    // 0--默认数字上黑色，点击默认事件加1 ； 1--数字蓝色上，点击默认事件加1 ； 2--数字蓝色下，点击默认事件减1

    //M--启动本界面
    public static void start(Context context) {
        context.startActivity(new Intent(context, MassMallExactClassifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_mall_exact_classify);

        initToolBar();

        bindView();

        initView();

    }

    private void initView() {
        // Paints the headers for the starting state 0.
        initUI();
    }

    private void initUI() {
        // Any value other than 0, 1 or 2 leaves colors and images as they are.
        switch (flagImg) {
            case 0:
                txtNewestPutaway.setTextColor(getColor(R.color.blue_big));
                txtPriceHighLow.setTextColor(getColor(R.color.black_normal));
                imgUp.setImageResource(R.mipmap.img_black_up);
                imgLow.setImageResource(R.mipmap.img_black_down);
                break;
            case 1:
                txtNewestPutaway.setTextColor(getColor(R.color.black_normal));
                txtPriceHighLow.setTextColor(getColor(R.color.blue_big));
                imgUp.setImageResource(R.mipmap.img_blue_up);
                imgLow.setImageResource(R.mipmap.img_black_down);
                break;
            case 2:
                txtNewestPutaway.setTextColor(getColor(R.color.black_normal));
                txtPriceHighLow.setTextColor(getColor(R.color.blue_big));
                imgUp.setImageResource(R.mipmap.img_black_up);
                imgLow.setImageResource(R.mipmap.img_blue_down);
                break;
        }
    }

    private void bindView() {
        txtNewestPutaway = (TextView) findView(R.id.txt_newest_putaway);
        // The price header text has id txt_top, but the click listener is on rl_price_high_low,
        // not on this text.
        txtPriceHighLow = (TextView) findView(R.id.txt_top);
        rlPriceHighLow = (RelativeLayout) findView(R.id.rl_price_high_low);
        imgUp = (ImageView) findView(R.id.img_up);
        imgLow = (ImageView) findView(R.id.img_down);
        lvContent = (ListView) findView(R.id.lv_content);
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);

        lvContent.setOnItemClickListener(this);
        txtNewestPutaway.setOnClickListener(this);
        rlPriceHighLow.setOnClickListener(this);

        plContent.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showToast("你点击了条目 " + position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_newest_putaway:
                // Tapping newest goes back to state 0 whatever the price direction was.
                flagImg = 0;
                initUI();
                break;
            case R.id.rl_price_high_low:
                // From 0 the first price tap picks up (1), and later taps switch between 1 and 2.
                // Taps from state 0 therefore go 1, 2, 1, 2 and return to 0 only through the
                // newest header.
                if (flagImg == 0) {
                    flagImg = 1;
                } else if (flagImg == 1) {
                    flagImg = 2;
                } else if (flagImg == 2) {
                    flagImg = 1;
                }
                initUI();
                break;
        }
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.wulianwang;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onPullDownToRefresh() {
        // Ends the indicator right away; nothing is reloaded.
        plContent.stopLoading();
    }

    @Override
    public void onPullUpToRefresh() {
        plContent.stopLoading();
    }
}
