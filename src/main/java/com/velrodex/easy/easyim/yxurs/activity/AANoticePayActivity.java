/*
 * Shows the details of one AA split-bill collection carried in a chat message and lets the viewer
 * act on it: the launcher notifies friends or groups, and a participant pays. onCreate builds the
 * toolbar and views, then parseIntent reads the message, the details model and a showType, fills
 * the member grid and header, and sets showType from whether the current account sent the message.
 * The button handler branches on showType: type 0 opens a friend or group picker whose result
 * drives resendAA calls followed by a status query, while types 1 and 2 go through a pay-password
 * dialog, server verification and the pay request. Each server reply is parsed into a details
 * model and passed to judgeStateRefresh, which recomputes showType and redraws the button and
 * grid.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.session.extension.AAAttachment;
import com.velrodex.easy.easyim.yxurs.adapter.AADetailsAdapter;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.AADetailsModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.MenuDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：AA收款详情/付款通知页面
 */
public class AANoticePayActivity extends UI implements View.OnClickListener {

    private static final String TAG = "AANoticePayActivity";

    /**
     * Request codes for the contact picker; onActivityResult uses them to tell friend picks from
     * group picks, which sets noticeType to 0 or 1.
     */
    private static final int CODE_RESULT_SELECT_FRIEND = 1000;
    private static final int CODE_RESULT_SELECT_TEAM = 1001;

    private HeadImageView imgHead;
    private TextView txtTopTitle,txtTopTip,txtAAMoney,txtLaunchTime,txtNoticePayTip;
    private Button btnNoticePay;

    /**
     * Chat message passed in the intent; its attachment supplies the AA id, amounts, time and
     * launcher, so the actions below rely on it being present.
     */
    private IMMessage message;
    private AAAttachment attachment;
    /**显示状态:0,提交者接下来页面;1,被提交者接下来需要付款页面;2,被提交者接下来需要重新付款页面;
     *3,被提交者已收齐所有小伙伴的面对面AA收款页面;4,提交者已过期页面；默认0*/
    private int showType = 0;

    /**
     * Held in a field so its own click listener can dismiss it after any choice, including cancel.
     */
    private MenuDialog dialog;

    private GridView gvDetails;
    private AADetailsAdapter adapter;

    /**
     * Target kind sent to resendAA as a string: 0 when the ids came from the friend picker, 1 from
     * the group picker. It is set just before each doNoticePay call.
     */
    private int noticeType = 0;

    public static void start(Activity activity){
        Intent intent = new Intent(activity,AANoticePayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the message, the initial display state and the details model as serializable extras;
     * parseIntent reads them back under the same keys.
     */
    public static void start(Activity activity, IMMessage message, int showType, AADetailsModel details){
        Intent intent = new Intent(activity,AANoticePayActivity.class);
        intent.putExtra("message",message);
        intent.putExtra("showType",showType);
        intent.putExtra("model",details);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aanotice_pay);
        initToolBar();
        bindView();
        // Runs last because refreshUI and initUI write into the views and the adapter that
        // bindView created.
        parseIntent();
    }

    private void initView(){
    }

    /**
     * The model is drawn with the showType from the intent before the attachment is examined;
     * afterwards showType is replaced by 0 when the current account sent the message and by 1
     * otherwise, and that value is what onClick branches on.
     */
    private void parseIntent(){
        Intent intent = getIntent();
        message = (IMMessage) intent.getSerializableExtra("message");
        AADetailsModel model = (AADetailsModel) intent.getSerializableExtra("model");
        showType = intent.getIntExtra("showType",0);

        refreshUI(model);

        // The cast expects the message to carry an AAAttachment; a null message leaves attachment
        // null and only a toast is shown.
        if(message != null){attachment = (AAAttachment) message.getAttachment();}
        if(attachment != null){
            Log.e(TAG,"parseIntent:  fromAccount == "+message.getFromAccount()+"   thisAccount == "+DemoCache.getAccount());
            if(message.getFromAccount().equals(DemoCache.getAccount())){
                showType = 0;
            }else {
                showType = 1;
            }

            initUI();//初始化信息
            initView();
        }else {
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    /**
     * Sets the action button's text, background and enabled state for the current showType, then
     * hands the member list to the grid adapter. model must be non-null because its user list is
     * read unconditionally. Types 0 and 1 only change the text; the background and enabled state
     * are left as they are.
     */
    private void refreshUI(AADetailsModel model){
        switch (showType){
//            显示状态:0,提交者接下来页面;1,被提交者接下来需要付款页面;2,被提交者接下来需要重新付款页面;
//            3,被提交者已收齐所有人的面对面AA收款页面;4,提交者已过期页面；默认0
            case 0://通知好友
                btnNoticePay.setText(getResources().getString(R.string.notice_friend));
                break;
            case 1://付款
                btnNoticePay.setText(getResources().getString(R.string.pay_AA));
                break;
            case 2://已付，重新付款
                btnNoticePay.setText(getResources().getString(R.string.repay_aa));
                btnNoticePay.setBackgroundResource(R.drawable.yx_bg_circle_btn_gray);
                break;
            case 3://全部已收齐
                btnNoticePay.setText(getResources().getString(R.string.yet_shouqi));
                btnNoticePay.setBackgroundResource(R.drawable.yx_bg_circle_btn_gray);
                btnNoticePay.setEnabled(false);
                break;
            case 4://已过期
                btnNoticePay.setText(getResources().getString(R.string.yet_guoqi));
                btnNoticePay.setBackgroundResource(R.drawable.yx_bg_circle_btn_gray);
                btnNoticePay.setEnabled(false);
                break;
                default:break;
        }

        List<AADetailsModel.AACollectionUsersBean> users = model.getAACollectionUsers();
        adapter.refreshRes(users);
    }


    /**
     * 初始化信息
     */
    private void initUI(){
        //显示AA发起者昵称
        txtTopTitle.setText(message.getFromNick()+getString(R.string.launch_aa_get_money));
        txtAAMoney.setText(attachment.getAaMoney()+getResources().getString(R.string.yuan));
        txtNoticePayTip.setText(attachment.getAaMsg());

        try {
            // aaTime is treated as whole seconds: appending "000" turns, for example, "12" into
            // 12000 milliseconds for TimeUtil. A non-numeric value, including null (which becomes
            // "null000"), throws inside the try and leaves the time text unset.
            txtLaunchTime.setText(TimeUtil.getMDTime(Long.valueOf(attachment.getAaTime()+"000")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //显示AA发起者头像
        imgHead.loadBuddyAvatar(attachment.getAaFromId());

        // Header summary: participant count, a localized joiner, then the total amount followed by
        // the currency unit.
        txtTopTip.setText(attachment.getAaUserCount()+getString(R.string.ren_gong)+attachment.getAaTotalMoney()+getResources().getString(R.string.yuan));
    }

    private void bindView(){
        imgHead = (HeadImageView) findView(R.id.img_head);
        txtTopTitle = (TextView) findView(R.id.txt_top_title);
        txtTopTip = (TextView) findView(R.id.txt_top_tip);
        txtAAMoney = (TextView) findView(R.id.txt_aa_money);
        txtLaunchTime = (TextView) findView(R.id.txt_launch_time);
        txtNoticePayTip = (TextView) findView(R.id.txt_notice_pay_tip);
        btnNoticePay = (Button) findView(R.id.btn_notice_pay);
        gvDetails = (GridView) findView(R.id.gv_details);
        btnNoticePay.setOnClickListener(this);

        // Starts with no data; refreshUI later supplies the member list through refreshRes.
        adapter = new AADetailsAdapter(this,null);
        gvDetails.setAdapter(adapter);
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.aa_get_money;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View view) {
        // Only types 0, 1 and 2 act; types 3 and 4, whose button refreshUI also disables, match no
        // case and do nothing.
        switch (view.getId()){
            case R.id.btn_notice_pay:
//            显示状态:0,提交者接下来页面;1,被提交者接下来需要付款页面;2,被提交者接下来需要重新付款页面;
//            3,被提交者已收齐所有人的面对面AA收款页面;4,提交者已过期页面；默认0
                switch (showType){
                    case 0://通知好友选择好友或群
                        showNoticeDialog();
                        break;
                    case 1:
                    case 2://付款
                        showPayPsdDialog();
                        break;
                }
                break;
        }
    }

    /**
     * 付款AA
     */
    private void doPayAA(){
        // Runs only after the pay password passed verification, while the progress dialog opened
        // in provingPayPass is still showing; both callbacks close it. The success body is parsed
        // as the updated details model and fed to judgeStateRefresh; a parse failure is only
        // logged and leaves the screen as it was.
        YxNetUtil.getInstance().payAA(attachment.getAaId(), new YxCallBackJson(){

            @Override
            public void success(String res) {
                super.success(res);
                showToast(getResources().getString(R.string.tz_pay_success));
                //重新刷新UI
                try{
                    AADetailsModel model = new Gson().fromJson(res,AADetailsModel.class);
                    if(model != null){
                        judgeStateRefresh(model);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                hideProgress();
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                hideProgress();
            }
        });
    }

    /**
     * 刷新UI
     * @param model
     */
    private void judgeStateRefresh(AADetailsModel model){
        // Later checks override earlier ones: first the participant's payment flag, then expiry,
        // then full collection. For example, a participant with status "1" gets 2, but if
        // AACollectionStatus is "0" the result becomes 4, and if the count check below also holds
        // it ends as 3.
        String userStatus = model.getAACollectionUserStatus();//被提交者状态

        // The launcher (type 0) keeps type 0 here; only participants switch between pay (1) and
        // repay (2) according to their own payment flag.
        if(showType != 0){
//            是否已付款(0未付款 1已付款)
            if(userStatus != null && ("1").equals(userStatus)){
                showType = 2;
            }else {
                showType = 1;
            }
        }

        String status = model.getAACollectionStatus();//是否过期(0是 1否)
        if(status != null && ("0").equals(status)){
            showType = 4;
        }

        //全员是否存款
        List<AADetailsModel.AACollectionUsersBean> users = model.getAACollectionUsers();
        if(users != null && !users.isEmpty()){
            Log.e(TAG,"judgeStateRefresh:  count == "+model.getAACollectionCount()+"  size == "+users.size());
            // Full-collection test: with AACollectionCount 5 and 4 user entries, 5 - 1 = 4 <= 4,
            // so showType becomes 3 and overrides any earlier value, including expiry and type 0.
            if((model.getAACollectionCount()-1) <= users.size()){
                showType = 3;
            }
        }

        refreshUI(model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; the picker returns the chosen account or group ids
        // as the "RESULT_DATA" string list.
        if (resultCode == Activity.RESULT_OK) {
            //多选数据返回
            List<String> selected = data.getStringArrayListExtra("RESULT_DATA");

            if(selected != null && !selected.isEmpty()){
                switch (requestCode) {
                    case CODE_RESULT_SELECT_FRIEND:
                        //选择好友
                        if(!selected.isEmpty()){
                            int size = selected.size();
                            // Each selected id gets its own resendAA request, so n picks produce n
                            // requests and, for every success, a separate status query.
                            for(int i=0;i<size;i++){
                                noticeType = 0;//接口中需要
                                doNoticePay(selected.get(i));
                            }
                        }
                        break;
                    case CODE_RESULT_SELECT_TEAM:
                        //选择群
                        if(!selected.isEmpty()){
                            int size = selected.size();
                            // Same per-id loop as for friends, but each request is flagged as a
                            // group target.
                            for(int i=0;i<size;i++){
                                noticeType = 1;//接口中需要
                                doNoticePay(selected.get(i));
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 再次查询状态
     */
    private void queryState(){
        // Fetches the current details model for this AA id and redraws through judgeStateRefresh;
        // it is called after each successful notice. A null or empty id skips the request and
        // shows a toast instead.
        showProgress();
        if(attachment.getAaId() != null && !("").equals(attachment.getAaId())){
            YxNetUtil.getInstance().queryAAState(attachment.getAaId(), new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        AADetailsModel model = new Gson().fromJson(res,AADetailsModel.class);
                        if(model != null){
                            judgeStateRefresh(model);
                        }else {
                            showToast(getString(R.string.get_data_fail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    hideProgress();
                }
            });
        }else {
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    /**
     * Sends one notice for one account or group id, using the noticeType the caller set; empty ids
     * are skipped. On success the progress dialog stays up, because queryState shows it again and
     * hides it when its own reply arrives.
     */
    private void doNoticePay(String account){
        if(!TextUtils.isEmpty(account)){
            showProgress();
            YxNetUtil.getInstance().resendAA(attachment.getAaId(), String.valueOf(noticeType), account, new YxCallBackJson(){
                @Override
                public void success(String res) {
                    super.success(res);
                    showToast(getString(R.string.notice_success));

                    //再次查询状态
                    queryState();
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    hideProgress();
                }
            });
        }
    }

    /**
     * 选项dialog
     */
    private void showNoticeDialog(){
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.select_friend));
        items.add(getString(R.string.select_team));
        items.add(getString(R.string.cancel));
        // Choices are matched by their displayed strings, so the labels must stay distinct; the
        // cancel entry matches neither branch and only dismisses.
        dialog = new MenuDialog(this, items, new MenuDialog.MenuDialogOnButtonClickListener() {
            @Override
            public void onButtonClick(String name) {
                if(name.equals(AANoticePayActivity.this.getResources().getString(R.string.select_friend))){
                    selectFriend();
                }else if(name.equals(AANoticePayActivity.this.getResources().getString(R.string.select_team))){
                    selectTeam();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPayPsdDialog(){
        // If no pay password is known locally, the dialog is not shown at all.
        if(!DemoCache.isHavePayPsd()){
            showToast(getResources().getString(R.string.none_set_pay_psd));
            return;
        }

        YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
            @Override
            public void onOkClick(int whichButton, String content) {
                // Only button 1 triggers verification of the entered text; any other button value
                // does nothing here.
                switch (whichButton){
                    case 1:
                        //验证支付密码
                        provingPayPass(content);
                        break;
                }
            }
        });
    }

    /**
     * 验证支付密码
     * @param content
     */
    private void provingPayPass(String content){
        // The progress dialog opened here stays up through a successful check and the following
        // payment; every other branch closes it itself.
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();

        if(uid!=null && !("").equals(uid)){
            YxNetUtil.getInstance().verifyPayPsd(uid, content, this, new YxCallBackJson(){
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // The response's "status" decides the path: "0" means no pay password is
                        // set, "1" means the password is correct and payment starts, and "2" or
                        // any other value is shown as a failed check. A missing key throws
                        // JSONException, which is handled as a failure.
                        String status = jsonObject.getString("status");
                        if(("0").equals(status)){//未设置支付密码
                            showToast(getResources().getString(R.string.none_set_pay_psd));
                            hideProgress();
                        }else if(("1").equals(status)){//支付密码正确,发起付款请求
                            doPayAA();
                        }else if(("2").equals(status)){//密码错误
                            showToast(getString(R.string.pay_psd_verify_fail));
                            hideProgress();
                        }else {
                            showToast(getString(R.string.pay_psd_verify_fail));
                            hideProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.pay_psd_verify_fail));
                        hideProgress();
                    }
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    showToast(getResources().getString(R.string.pay_psd_verify_fail));
                    hideProgress();
                }
            });
        }else {
            showToast(getResources().getString(R.string.get_data_fail));
            hideProgress();
        }
    }


    /**
     * 选择好友
     */
    private void selectFriend(){
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = NimUIKit.getContext().getString(R.string.select_forward_user);
        option.type = ContactSelectActivity.ContactSelectType.BUDDY;
        // Multi-select of up to 100 buddies; the result returns to onActivityResult under
        // CODE_RESULT_SELECT_FRIEND.
        option.multi = true;
        option.maxSelectNum = 100;

        NimUIKit.startContactSelect(this, option, CODE_RESULT_SELECT_FRIEND);
    }

    /**
     * 选择群
     */
    private void selectTeam(){
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = NimUIKit.getContext().getString(R.string.select_forward_team);
        option.type = ContactSelectActivity.ContactSelectType.TEAM;
        // Same picker limits as selectFriend, but listing groups and returning under
        // CODE_RESULT_SELECT_TEAM.
        option.multi = true;
        option.maxSelectNum = 100;

        NimUIKit.startContactSelect(this, option, CODE_RESULT_SELECT_TEAM);
    }
}
