/*
 * Runs a prize-draw screen: tapping the refresh image starts a spin animation and a loading GIF,
 * then sends a draw request with the user's uid and a paystatus, and a Handler on the main thread
 * shows one of the prize panels. The isAniming flag and the two-second click debounce keep draws
 * from overlapping. startTime and isGoNow hold back the result until about three seconds after the
 * draw began. A failure code of 20022 opens a purchase path: buy dialog, pay-password dialog, a
 * server password check, and then a second draw sent with paystatus "1".
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.PrizeDrawBean;
import com.velrodex.easy.easyim.yxurs.model.YxStatusBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxzbacu.view.GifViewWGD;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class MainGiftDrawActivity extends Activity {

    private TextView txt_shou_result, txt_shou_rule,txt_shou_rule_title;
    private ImageView image_getting, image_back, image_update;
    private RelativeLayout relative_top_result;
    private LinearLayout linear_top_bg;
    /**
     * True from the moment a draw starts until a result, failure or the pay dialog clears it, and
     * every draw path checks it first.
     */
    private boolean isAniming = false;
    private Animation animation;
    private GifViewWGD image_getting_loadding;
    /**
     * Time the current draw began, set before each request; isGoNow measures the three-second
     * minimum display time from here.
     */
    private long startTime = 0;
    private long endTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainGiftDrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_prize_draw_dialog);
        initView();
        setTranslucentStatus();
    }

    /**
     * Both translucent flags are applied only on API 19 (KITKAT) and above, and are added after
     * setContentView has run.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initView() {
        image_getting_loadding = (GifViewWGD) findViewById(R.id.image_getting_loadding);
        linear_top_bg = (LinearLayout) findViewById(R.id.linear_top_bg);
        txt_shou_result = (TextView) findViewById(R.id.txt_shou_result);
        txt_shou_rule = (TextView) findViewById(R.id.txt_shou_rule);
        txt_shou_rule_title = (TextView) findViewById(R.id.txt_shou_rule_title);
        image_getting = (ImageView) findViewById(R.id.image_getting);
        image_back = (ImageView) findViewById(R.id.image_back);

        relative_top_result = (RelativeLayout) findViewById(R.id.relative_top_result);

        image_back.setOnClickListener(clickListener);
        image_update = (ImageView) findViewById(R.id.image_update);
        image_update.setOnClickListener(clickListener);
        // The rotation is loaded once here and reused by every draw, so cancelling it in one path
        // stops the spin that any other path started.
        animation = AnimationUtils.loadAnimation(MainGiftDrawActivity.this, R.anim.rotate_animation_gift);

        //设置view
        txt_shou_rule.setText(getResources().getString(R.string.prize_draw_rule));
        txt_shou_rule_title.setText(getResources().getString(R.string.prize_draw_rule_title));
    }
    /**
     * Time of the last accepted click in milliseconds; 0 means any first click gets through.
     */
    private long clickTime = 0;
    /**
     * Accepts a click only if more than 2000 ms have passed since the last accepted one, and
     * resets the window only on acceptance; with clickTime 10000, a click at 11500 gives 1500 and
     * is rejected, while one at 12500 gives 2500 and is accepted, setting clickTime to 12500.
     */
    private boolean isCanClick() {
        boolean flag = false;
        long time = System.currentTimeMillis();
        long different = time - clickTime;
        // A zero or negative difference (same millisecond, or the clock moving backwards) falls to
        // the else branch and counts as allowed.
        if (different > 0 && different <= 2000) {
            flag = false;
        } else {
            flag = true;
            clickTime = time;
        }
        return flag;
    }

    /**
     * Back closes the screen; update starts a draw only when no draw is running and the debounce
     * allows it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_back:
                    finish();
                    break;
                case R.id.image_update:
                    if (!isAniming) {
                        if(isCanClick()){
                            // Set before the request goes out, so further taps are ignored until
                            // the Handler or the pay flow clears it.
                            isAniming = true;
                            image_update.startAnimation(animation);
                            startTime = System.currentTimeMillis();
                            image_getting_loadding.setVisibility(View.VISIBLE);
                            image_getting_loadding.setMovieResource(R.drawable.earch_gift_loding);
                            image_update.startAnimation(animation);
                            // Hides the previous result and top background so only the loading GIF
                            // shows while the draw is pending.
                            linear_top_bg.setVisibility(View.GONE);
                            relative_top_result.setVisibility(View.GONE);
                            // The button path always sends paystatus "0"; only the path after a
                            // successful password check sends "1".
                            yxGetList("0");
                        }

                    }
                    break;
            }
        }

    };

    /**
     * 获取数据
     */
    private void yxGetList(String paystatus) {
        // With no network, no request is sent; the flag and spin are reset so the user can tap
        // again, and a toast explains why.
        if (!NetworkUtil.isNetAvailable(MainGiftDrawActivity.this)) {
            isAniming = false;
            if (null != animation && null != image_update) {
                animation.cancel();
                image_update.clearAnimation();
            }
            Toast.makeText(MainGiftDrawActivity.this, getResources().getString(com.velrodex.easy.easyim.R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
        } else {
            // Request parameters are the uid from ToolsUtils and the given paystatus, sent to the
            // draw endpoint by AllNetUtils.
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            params.add(new ParamsUtilsBean("paystatus", paystatus));
            new AllNetUtils().getNets("https://app.prizeapp.example/prize/draw", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    //拿到返回的数据，做解析
                    long cha = isGoNow();
                    Log.i("-----", "success: -----时间差---------" + cha);
                    // At 20 ms or less, including negative values once three seconds have passed,
                    // the message is sent at once and no delay is added.
                    if (cha > 20) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = res;
                        // The raw JSON string travels as msg.obj with what 0, so all parsing and
                        // view work happen in the Handler.
                        mHandler.sendMessageDelayed(msg, cha);
                    } else {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = res;
                        mHandler.sendMessage(msg);
                    }

                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    //拿到失败的code，做提示

                    long cha = isGoNow();
                    Log.i("-----", "success: -----时间差---fails------" + cha);
                    // Same timing rule as success, but what 1 carries the failure code, boxed as
                    // an Integer, in msg.obj.
                    if (cha > 20) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = code;
                        mHandler.sendMessageDelayed(msg, cha);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = code;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Records endTime and returns 3000 minus the elapsed time since startTime, so the result is
     * negative once the window is over.
     */
    private long isGoNow() {
        endTime = System.currentTimeMillis();
        return 3000 - (endTime - startTime);
    }

    /**
     * Created without a Looper argument, this Handler binds to the thread that builds the
     * activity, so the delayed results run there and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //加载成功
                    if (!isFinishing()) {
                        animation.cancel();
                        image_update.clearAnimation();
                        image_getting_loadding.setVisibility(View.GONE);
                        // Any parse error, including a non-numeric value that makes parseInt
                        // throw, is caught and logged; no panel is shown, but isAniming is still
                        // cleared below.
                        try {
                            Gson gson = new Gson();
                            PrizeDrawBean mprize = gson.fromJson((String) msg.obj, PrizeDrawBean.class);
                            if (null != mprize) {
                                int value = 0;
                                // A null or empty value counts as 0, which shows the no-prize
                                // panel; a null type is passed as an empty string.
                                if (null != mprize.getValue() && !"".equals(mprize.getValue())) {
                                    value = Integer.parseInt(mprize.getValue());
                                }
                                showPrizeResult(value, mprize.getType() == null ? "" : mprize.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Cleared only while the activity is not finishing, because after finish
                        // no further draws can happen.
                        isAniming = false;
                    }

                    break;
                case 1:
                    //加载失败
                    if (!isFinishing()) {
                        animation.cancel();
                        image_update.clearAnimation();
                        image_getting_loadding.setVisibility(View.GONE);
                        // Code 20022 opens the buy dialog; button 0 goes to the pay-password flow
                        // and button 1 closes the screen. isAniming stays true while the dialog is
                        // up.
                        if ((int) msg.obj == 20022) {
                            YxMyDialogManages.initShowIsBuy(MainGiftDrawActivity.this, new YxMyDialogManages.OnAlertOkSelectId() {
                                @Override
                                public void onOkClick(int whichButton, String content) {
                                    if (whichButton == 0) {
                                        setMoneyDraw();//去支付渲染
                                    } else if (1 == whichButton) {
                                        finish();
                                        isAniming = false;
                                    }
                                }
                            });
                        } else {
                            // Any other failure code shows the no-prize panel and unlocks the
                            // button.
                            showPrizeResult(0, "");
                            isAniming = false;
                        }
                    }

                    break;
            }
        }
    };


    /**
     * Needs a pay password stored in DemoCache; without one the screen shows a toast and closes
     * rather than open the password dialog.
     */
    private void setMoneyDraw() {
        if (!DemoCache.isHavePayPsd()) {
            Toast.makeText(this, getResources().getString(R.string.p_set_pay_pass), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int whichButton, String content) {
                    // Button 0 cancels and closes the screen; button 1 passes the entered text to
                    // provingPayPass for a server check.
                    switch (whichButton) {
                        case 0:
                            Log.i("-----", "onOkClick: 取消了支付密码的输入");
                            finish();
                            break;
                        case 1:
                            Log.i("-----", "onOkClick: 提交支付密码的输入");
                            provingPayPass(content);
                            break;
                    }
                }
            });
            // Cleared right after the dialog is shown, not after it is answered, so the update
            // button works again while the dialog is open.
            isAniming = false;
        }
    }


    /**
     * Checks the entered password with the server and, on status "1", starts a paid draw; with no
     * network it only stops the spin and shows a toast.
     */
    private void provingPayPass(String pass) {
        if (!NetworkUtil.isNetAvailable(MainGiftDrawActivity.this)) {
            if (null != animation && null != image_update) {
                animation.cancel();
                image_update.clearAnimation();
            }
            Toast.makeText(MainGiftDrawActivity.this, getResources().getString(com.velrodex.easy.easyim.R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
        } else {
            List<ParamsUtilsBean> params = new ArrayList<>();
            String uid = ToolsUtils.getPhpUid();
            // A null or empty uid sends no request and only shows a data-fetch failure toast.
            if (null != uid && !"".equals(uid)) {
                params.add(new ParamsUtilsBean("uid", uid));
                params.add(new ParamsUtilsBean("pass", pass));
                new AllNetUtils().getNets("https://app.prizeapp.example/auth/check", params, new YxCallBackJson() {
                    @Override
                    public void success(String res) {
                        super.success(res);
                        //拿到返回的数据，做解析
                        if (!isFinishing()) {
                            try {
                                Gson gson = new Gson();
                                YxStatusBean yxStatusBean = gson.fromJson(res, YxStatusBean.class);
                                if (null != yxStatusBean) {
                                    // Status "0" opens YxNewPsdActivity with 0 and closes this
                                    // screen, "2" shows a failure toast and closes, and any other
                                    // status does nothing.
                                    if ("0".equals(yxStatusBean.getStatus())) {
                                        showToast(getResources().getString(R.string.not_set));
                                        YxNewPsdActivity.start(MainGiftDrawActivity.this, 0);
                                        finish();
                                    } else if ("1".equals(yxStatusBean.getStatus())) {
                                        // Sets up the same loading state as a button tap,
                                        // including a fresh startTime so the three-second minimum
                                        // counts from this paid request.
                                        isAniming = true;
                                        startTime = System.currentTimeMillis();
                                        image_getting_loadding.setVisibility(View.VISIBLE);
                                        image_update.startAnimation(animation);
                                        yxGetList("1");
                                    } else if ("2".equals(yxStatusBean.getStatus())) {
                                        showToast(getResources().getString(R.string.fails));
                                        finish();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void successBean(GetJsonDataBean dataBean) {
                        super.successBean(dataBean);
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        //拿到失败的code，做提示
                        if (!isFinishing()) {
                            // A failed password request shows the no-prize panel; isAniming is
                            // left as it was.
                            showPrizeResult(0, "");
                        }
                    }
                });
            } else {
                showToast(getResources().getString(R.string.get_data_fail));
            }

        }
    }


    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Maps a prize value 0 to 5 to a matching background and text; any other value changes
     * nothing, so the result panel stays hidden after a draw.
     */
    private void showPrizeResult(int value, String type) {
        switch (value) {
            case 0://没有得到奖励 ，继续努力
                relative_top_result.setVisibility(View.VISIBLE);
                relative_top_result.setBackgroundResource(R.drawable.prize_draw_0);
                txt_shou_result.setText(getResources().getString(R.string.prize_get_no));
                break;
            case 1:
                relative_top_result.setVisibility(View.VISIBLE);
                relative_top_result.setBackgroundResource(R.drawable.prize_draw_1);
                // For values 1 to 5 the text is prize_get_yes_1, the count and a suffix picked by
                // type: value 3 with "ACU" gives prize_get_yes_1 + "3" + prize_get_yes_acu; any
                // type other than "GLOBAL" or "ACU" keeps the old text.
                if ("GLOBAL".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "1" + getResources().getString(R.string.prize_get_yes_my));
                } else if ("ACU".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "1" + getResources().getString(R.string.prize_get_yes_acu));
                }
                break;
            case 2:
                relative_top_result.setVisibility(View.VISIBLE);
                relative_top_result.setBackgroundResource(R.drawable.prize_draw_2);
                if ("GLOBAL".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "2" + getResources().getString(R.string.prize_get_yes_my));
                } else if ("ACU".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "2" + getResources().getString(R.string.prize_get_yes_acu));
                }
                break;
            case 3:
                relative_top_result.setVisibility(View.VISIBLE);
                relative_top_result.setBackgroundResource(R.drawable.prize_draw_3);
                if ("GLOBAL".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "3" + getResources().getString(R.string.prize_get_yes_my));
                } else if ("ACU".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "3" + getResources().getString(R.string.prize_get_yes_acu));
                }
                break;
            case 4:
                relative_top_result.setVisibility(View.VISIBLE);
                relative_top_result.setBackgroundResource(R.drawable.prize_draw_4);
                if ("GLOBAL".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "4" + getResources().getString(R.string.prize_get_yes_my));
                } else if ("ACU".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "4" + getResources().getString(R.string.prize_get_yes_acu));
                }
                break;
            case 5:
                relative_top_result.setVisibility(View.VISIBLE);
                relative_top_result.setBackgroundResource(R.drawable.prize_draw_5);
                if ("GLOBAL".equals(type)) {
                    // Unlike the other GLOBAL cases, this one appends a fixed inline suffix
                    // instead of the prize_get_yes_my resource.
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "5次全球漫游机会！");
                } else if ("ACU".equals(type)) {
                    txt_shou_result.setText(getResources().getString(R.string.prize_get_yes_1) + "5" + getResources().getString(R.string.prize_get_yes_acu));
                }
                break;
        }
    }
}
