/*
 * Collects a group red-packet order (share count, amount, optional message and packet type),
 * checks its limits as the user types, and sends it after a payment-password check. Every edit to
 * the count or amount field, and every type switch, runs jisuanGSMONEY, which parses both fields
 * into count and inputMoney and enables the send button only when judgeMoneyCount accepts them.
 * Pressing send snapshots the raw field texts into moneyAco, redCount and liuyan, then opens the
 * password dialog. provingPayPass checks the password with the server, and on status "1" calls
 * redPacketSend with those snapshots, so the order of these calls decides what is sent.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.YxStatusBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送群红包界面
 */
public class YxSendRedPacketGroupActivity extends UI {
    private static final String TAG="YxSendRedPacketGroupActivity";
    private ImageView imgRight;
    private EditText red_packet_count;//红包个数
    private EditText edit_sendMoney;//输入金额
    private TextView money_count;//总金额/单个金额
    private TextView explain_message;//红包说明
    private EditText edit_message;//输入留言
    private TextView change_type;//改变红包类型
    private TextView txt_pin;
    private TextView sum_money;//总金额
    private Button send;//塞钱进红包
    private ImageView pre_v_back;//返回键
    private TextView pre_tv_title;//标题
    private TextView text_false_title;//金额超限时的提示


    /**
     * Also decides what the amount field means: in type 1 it is the total to split, in type 2 it
     * is the amount of each share. It is sent to the server as the "type" parameter.
     */
    private int redpType=1;//1代表随机红包 2普通红包

    /**
     * Raw amount text captured at send time and sent as typed, so a leading "." is not padded with
     * "0" here.
     */
    private String moneyAco;//输入的金额
    /**
     * Set only after the count passes validation and reset to 0 otherwise; judgeMoneyCount divides
     * by it and is reached only when it is non-zero.
     */
    private int count=0;//输入的群组红包个数
    private String redCount;//输入的群组红包个数
    /**
     * Parsed amount; a total or a per-share value depending on redpType.
     */
    private double inputMoney=0;
    private double sumMoney=0;


    /**
     * Group id taken from the launching intent and sent as "toid".
     */
    private String destUserId;//群组的id
    private String liuyan;//留言内容

    /**
     * Time of the last accepted send click; rejected clicks leave it unchanged.
     */
    private long clickTime=0;//上次点击时间


    /**
     * Passes the group id under the "destUserId" extra that onCreate reads back.
     */
    public static final void start(Context context, String destUserId) {
        Intent intent = new Intent();
        intent.setClass(context, YxSendRedPacketGroupActivity.class);
        intent.putExtra("destUserId",destUserId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_send_redpackage_group);
        destUserId=getIntent().getStringExtra("destUserId");
        initViews();

        initLogic();
    }




    private void initViews() {
        imgRight = findView(R.id.right);
        red_packet_count = findView(R.id.red_packet_count);
        edit_sendMoney = findView(R.id.edit_sendMoney);
        explain_message = findView(R.id.explain_message);
        edit_message = findView(R.id.edit_message);
        change_type = findView(R.id.change_type);
        sum_money = findView(R.id.sum_money);
        send = findView(R.id.send);
        // Stays disabled until jisuanGSMONEY finds a valid count and amount.
        send.setEnabled(false);
        pre_v_back = findView(R.id.pre_v_back);
        pre_tv_title = findView(R.id.pre_tv_title);
        money_count=findView(R.id.money_count);
        txt_pin=findView(R.id.txt_pin);
        text_false_title=findView(R.id.text_false_title);

        imgRight.setOnClickListener(clickListener);
        change_type.setOnClickListener(clickListener);
        pre_v_back.setOnClickListener(clickListener);
        pre_tv_title.setOnClickListener(clickListener);
        send.setOnClickListener(clickListener);

        imgRight.setImageResource(R.drawable.send_redpacket_right);
        imgRight.setVisibility(View.VISIBLE);
        pre_tv_title.setText(getString(R.string.send_redpacket));

        ToolsUtils.setLimit(edit_sendMoney);

    }
    /**
     * Rejects a click that lands within 2000 ms after the last accepted one, so a double tap
     * cannot open two password dialogs. If the clock reads at or before clickTime, the difference
     * is not positive and the click is accepted.
     */
    private boolean isCanClick(){
        long currentTime=System.currentTimeMillis();
        if(currentTime-clickTime>0&&currentTime-clickTime<=2000){
            return  false;
        }else{
            clickTime=currentTime;
            return  true;
        }
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right:
                    YxHelpAndFeedbackActivity.start(YxSendRedPacketGroupActivity.this, 1);
                    break;
                case R.id.send:
                    // Field texts are read only after the throttle passes, so the values later
                    // sent are the ones present at this accepted click.
                    if(isCanClick()){
                        moneyAco=edit_sendMoney.getText().toString();
                        redCount =red_packet_count.getText().toString();
                        liuyan =edit_message.getText().toString();
                        // Emoji are rejected before the length check; an empty message is then
                        // replaced with the default text from resources.
                        if(ToolsUtils.isEmoji(liuyan)){
                            showToast(getString(R.string.not_input_emoji));
                            return;
                        }
                        if(liuyan!=null&&!"".equals(liuyan)){
                            if(liuyan.length()>20){
                                showToast(getResources().getString(R.string.liu_yan_20));
                                return;
                            }
                        }else{
                            liuyan=getString(R.string.redpacket_liuyan);
                        }
                        // Without a locally recorded payment password the dialog never opens, so
                        // no network call is made.
                        if(!DemoCache.isHavePayPsd()){
                            showToast(getResources().getString(R.string.p_set_pay_pass));
                            return;
                        }
                        YxMyDialogManages.initShowPayDialog(YxSendRedPacketGroupActivity.this, new YxMyDialogManages.OnAlertOkSelectId() {
                            @Override
                            public void onOkClick(int type,String data) {
                                switch (type){
                                    // Type 0 means the dialog was dismissed; only type 1 carries
                                    // the entered password in data.
                                    case 0:
                                        Log.i("-----", "onOkClick: 取消了支付密码的输入");
                                        break;
                                    case 1:
                                        Log.i("-----", "onOkClick: 提交支付密码的输入");
                                        provingPayPass(data);
                                        break;
                                }
                            }
                        });
                    }
                    break;
                // Switching the type changes whether the amount field is a total or a per-share
                // value, so the labels change and the totals are recomputed at once. For example,
                // 10 with 5 shares is valid as random (2 each), but as normal it becomes a 50
                // total.
                case R.id.change_type:
                    if(1==redpType){
                        redpType=2;
                        explain_message.setText(getResources().getString(R.string.explain_red_packet_normal));
                        change_type.setText(getResources().getString(R.string.change_to_common_red_package));
                        money_count.setText(getResources().getString(R.string.single_money));
                        txt_pin.setVisibility(View.GONE);
                    }else{
                        redpType=1;
                        explain_message.setText(getResources().getString(R.string.explain_red_packet_random));
                        change_type.setText(getResources().getString(R.string.alter_to_normal_red_package));
                        money_count.setText(getResources().getString(R.string.total_money));
                        txt_pin.setVisibility(View.VISIBLE);
                    }

                    jisuanGSMONEY();

                    break;
                case R.id.pre_v_back:
                    // Each field may hold focus, so the keyboard is hidden for all three before
                    // the screen closes.
                    if(red_packet_count!=null){
                        ToolsUtils.hideKeyJP(YxSendRedPacketGroupActivity.this,red_packet_count);
                    }
                    if(edit_sendMoney!=null){
                        ToolsUtils.hideKeyJP(YxSendRedPacketGroupActivity.this,edit_sendMoney);
                    }
                    if(edit_message!=null){
                        ToolsUtils.hideKeyJP(YxSendRedPacketGroupActivity.this,edit_message);
                    }

                    finish();
                    break;
                case R.id.pre_tv_title:
                    break;
                default:
                    break;
            }
        }
    };




    //金额
    private void jisuanGSMONEY(){
        // Order of checks: blank or zero input resets everything; a count over 100 shows the count
        // warning; then the per-type limits are checked in judgeMoneyCount. Each failing path
        // disables the send button.
        String countNNN=red_packet_count.getText().toString().trim();
        String moneyNNN=edit_sendMoney.getText().toString().trim();
        // Five or more digits in the count fail at once; from four digits the count warning is
        // also shown. The || chain stops before parsing, so an empty count string is never parsed.
        if(countNNN==null||countNNN.toString().length()>=6||"".equals(countNNN.toString())||0==Long.parseLong(countNNN.toString())
                ||moneyNNN==null||"".equals(moneyNNN.toString())){
            count=0;
            inputMoney=0;
            if(countNNN!=null&&countNNN.toString().length()>=4){
                text_false_title.setText(getResources().getString(R.string.seng_money_false_title_num));
                text_false_title.setVisibility(View.VISIBLE);
            }else{
                text_false_title.setVisibility(View.GONE);
            }
            sum_money.setText("￥ 0.00");
            send.setBackgroundResource(R.drawable.rp_bg_circle_btn);
            send.setEnabled(false);
            return;
        }
        // Lets an amount typed as ".5" parse as 0.5.
        if(moneyNNN.toString().startsWith(".")){
            inputMoney=Double.parseDouble("0"+moneyNNN.toString());
        }else{
            inputMoney=Double.parseDouble(moneyNNN.toString());
        }
        // The count is at most 5 digits here, so it fits an int. For example, "150" shows the
        // count warning and keeps count from its previous value.
        if(Integer.parseInt(countNNN.toString())>100){
            sum_money.setText("￥ 0.00");
            text_false_title.setText(getResources().getString(R.string.seng_money_false_title_num));
            text_false_title.setVisibility(View.VISIBLE);
            send.setBackgroundResource(R.drawable.rp_bg_circle_btn);
            send.setEnabled(false);
            return;
        }else{
            count=Integer.parseInt(countNNN.toString());
        }
        // An amount of exactly 0, such as "0.00", disables sending without any warning.
        if(0.0==inputMoney||count==0){
            text_false_title.setVisibility(View.GONE);
            sum_money.setText("￥ 0.00");
            send.setBackgroundResource(R.drawable.rp_bg_circle_btn);
            send.setEnabled(false);
        }else{
            if(judgeMoneyCount()){
                send.setBackgroundResource(R.drawable.rp_bg_circle_btn_y);
                send.setEnabled(true);
            }else{
                send.setBackgroundResource(R.drawable.rp_bg_circle_btn);
                send.setEnabled(false);
            }
        }
    }



    /**
     * Both fields feed the same recomputation after every edit, so the button state always
     * reflects the current text of both.
     */
    private void initLogic() {
        red_packet_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                jisuanGSMONEY();
            }
        });
        edit_sendMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                jisuanGSMONEY();
            }
        });

    }

    /**
     * Returns true only when the order is within limits, and in that case writes the total to
     * sum_money. Every failing branch shows a warning and returns false.
     */
    private boolean judgeMoneyCount(){
        if(1==redpType){
            // For random packets the amount is already the total, so the 20000 cap is checked on
            // it directly.
            if(inputMoney>20000){
                text_false_title.setText(getResources().getString(R.string.seng_money_false_title));
                text_false_title.setVisibility(View.VISIBLE);
            }else{
                // Each share must average between 0.01 and 200; for example, 1000 over 4 shares
                // gives 250, which is refused.
                double moneyOne=inputMoney/count;
                if(moneyOne>=0.01&&moneyOne<=200){
                    // Shown through the double's own text form, so 10 appears as "￥ 10.0".
                    sum_money.setText("￥ "+inputMoney);
                    text_false_title.setVisibility(View.GONE);
                    return true;
                }else{
                    text_false_title.setText(getResources().getString(R.string.seng_money_false_title_o));
                    text_false_title.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // For normal packets the total is the per-share amount times the count; for example,
            // 1.5 × 3 = 4.5.
            double money=inputMoney*count;
            if(money>20000){
                text_false_title.setText(getResources().getString(R.string.seng_money_false_title));
                text_false_title.setVisibility(View.VISIBLE);
            }else{
                if(inputMoney>=0.01&&inputMoney<=200){
                    // "###.##" keeps at most two decimals and drops trailing zeros, so 4.5 is
                    // shown as "4.5" and 5.0 as "5".
                    DecimalFormat df = new DecimalFormat("###.##");
                    String info= df.format(money);
                    sum_money.setText("￥ "+info);
                    text_false_title.setVisibility(View.GONE);
                    return true;
                }else{
                    text_false_title.setText(getResources().getString(R.string.seng_money_false_title_o));
                    text_false_title.setVisibility(View.VISIBLE);
                }

            }
        }
        return false;
    }

    //支付密码的验证
    private void provingPayPass(String data){
        // Walks up the parent chain so the progress dialog is attached to the top-level activity
        // when this one is embedded.
        Activity context=YxSendRedPacketGroupActivity.this;
        while (context.getParent() != null) {
            context = context.getParent();
        }
        // The dialog can be cancelled with back but not by touching outside it; cancelling does
        // nothing more.
        DialogMaker.showProgressDialog(context, null, getString(R.string.sendding), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> plist=new ArrayList<>();
        String yxuid=ToolsUtils.getPhpUid();
        // Without a user id the dialog is closed and no request is made.
        if(yxuid==null||"".equals(yxuid)){
            showToast(getResources().getString(R.string.get_data_fail));
            DialogMaker.dismissProgressDialog();
            return;
        }
        plist.add(new ParamsUtilsBean("uid",yxuid));
        plist.add(new ParamsUtilsBean("pass",data));
        new AllNetUtils().getNets("https://app.example/auth/check", plist, new YxCallBackJson() {
            @Override
            public void success(String str) {
                super.success(str);
                try {
                    Gson gson = new Gson();
                    YxStatusBean status = gson.fromJson(str, YxStatusBean.class);
                    if(status!=null){
                        // Only status "1" moves on to sending; "0" and "2" show a message and
                        // close the progress dialog.
                        if("0".equals(status.getStatus())){//0:未设置支付密码 1验证通过 2密码错误
                            showToast(getResources().getString(R.string.not_set));
                            DialogMaker.dismissProgressDialog();
                        }else if("1".equals(status.getStatus())){
                            // Sends the values captured at the send click, not the current field
                            // contents; redpType is sent as "1" or "2".
                            redPacketSend(destUserId,moneyAco,liuyan==null?"":liuyan,redCount,""+redpType);
                        }else if("2".equals(status.getStatus())){
                            showToast(getResources().getString(R.string.fails));
                            DialogMaker.dismissProgressDialog();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void successBean(GetJsonDataBean GETdata) {
                super.successBean(GETdata);
            }


            @Override
            public void fails(int code) {
                super.fails(code);
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    //发送红包
    private void redPacketSend(String toidFOO,String amountFOO,String contentFOO,String numberFOO,String typeFOO){
        // Same top-level host lookup as in provingPayPass, so this dialog appears over the same
        // window.
        Activity context=YxSendRedPacketGroupActivity.this;
        while (context.getParent() != null) {
            context = context.getParent();
        }
        DialogMaker.showProgressDialog(context, null, getString(R.string.sendding), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> plist=new ArrayList<>();
        String yxuidF=ToolsUtils.getPhpUid();
        if(yxuidF==null||"".equals(yxuidF)){
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        plist.add(new ParamsUtilsBean("uid",yxuidF));
        plist.add(new ParamsUtilsBean("toid",toidFOO));
        plist.add(new ParamsUtilsBean("amount",amountFOO));
        plist.add(new ParamsUtilsBean("number",numberFOO));
        plist.add(new ParamsUtilsBean("type",typeFOO));
        // Every send from this screen uses user type "1"; amount, number and type are the strings
        // captured at the send click.
        plist.add(new ParamsUtilsBean("usertype","1"));
        plist.add(new ParamsUtilsBean("content",contentFOO));
        new AllNetUtils().getNets("http://app.example/user/redpacketsend", plist, new YxCallBackJson() {
            @Override
            public void success(String str) {
                super.success(str);
                Toast.makeText(YxSendRedPacketGroupActivity.this,getResources().getString(R.string.send_success),Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
                finish();
            }

            @Override
            public void successBean(GetJsonDataBean GETdata) {
                super.successBean(GETdata);
            }


            @Override
            public void fails(int code) {
                super.fails(code);
                DialogMaker.dismissProgressDialog();
            }
        });

    }
}
