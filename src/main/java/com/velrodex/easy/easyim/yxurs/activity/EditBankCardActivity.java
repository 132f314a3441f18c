/*
 * Shows a list of bank cards passed in by the caller and deletes one only after the user confirms
 * with the payment password. start packs a BankCardVessel into the intent under "data", and
 * initView hands that vessel's list to EditBankCardAdapter. When a delete is tapped, the row index
 * goes into position and the password dialog opens. The typed password is sent to the server for
 * checking. A "1" status then asks the server to delete that card, and on success the adapter
 * drops the row. The progress indicator is shown when the check starts and hidden in each handled
 * branch.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.EditBankCardAdapter;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.BankCardBean;
import com.velrodex.easy.easyim.yxurs.model.BankCardVessel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's delete listener, so the adapter calls onClick with the index of the tapped
 * row.
 */
public class EditBankCardActivity extends UI implements EditBankCardAdapter.OnDeleteClickListener{

    private ListView lvContent;
    private List<BankCardBean> list;
    private EditBankCardAdapter adapter;
    /**
     * Index of the row whose delete was last tapped. doDelete and the success callback read it
     * after the network calls finish, so a new tap made in between changes which row they act on.
     */
    private int position;

    /**
     * The vessel goes in as a Serializable under "data", the same key initView reads it back from.
     */
    public static void start(Context context, BankCardVessel vessel) {
        Intent intent = new Intent(context, EditBankCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",vessel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bank_card);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // Assumes getExtras() is non-null, which holds when the screen is opened through start. If
        // the vessel itself is null, no adapter is set and the list stays empty.
        BankCardVessel data = (BankCardVessel) getIntent().getExtras().getSerializable("data");
        if(data != null){
            list = data.getData();
            adapter = new EditBankCardAdapter(list,this,this);
            lvContent.setAdapter(adapter);
        }
    }

    private void bindView() {
        lvContent = (ListView) findView(R.id.lv_content);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getResources().getString(R.string.bank_card);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(int position) {
        // Stored in a field because the deletion happens later, inside nested network callbacks.
        this.position = position;
        showPayPsdDialog();
    }

    //显示密码对话框
    private void showPayPsdDialog(){
        // With no payment password recorded locally, only a toast is shown and nothing is sent to
        // the server.
        if(!DemoCache.isHavePayPsd()){
            showToast(getResources().getString(R.string.none_set_pay_psd));
        }else {
            YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int whichButton, String string) {
                    // Only button 1 starts verification, with string holding the entered password.
                    // Any other button value does nothing here.
                    switch (whichButton) {
                        case 1:
                            provingPayPass(string);
                            break;
                    }
                }
            });
        }
    }
    //验证支付密码
    private void provingPayPass(String psd) {
        // Every branch below that ends the flow must call hideProgress. The empty-uid branch does
        // so at once.
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        // A null or empty PHP uid stops the flow before any request is made.
        if(uid == null || "".equals(uid)){
            showToast(getResources().getString(R.string.get_data_fail));
            hideProgress();
        }else {
            YxNetUtil.getInstance().verifyPayPsd(uid,psd,this,new YxCallBackJson(){
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // "0" shows the same no-password message as the local check, "1" leads to
                        // deletion, and "2" reports a wrong password. Any other status gets no
                        // toast and no hideProgress call.
                        String status = jsonObject.getString("status");
                        if("0".equals(status)){
                            showToast(getResources().getString(R.string.none_set_pay_psd));
                            hideProgress();
                        }else if("1".equals(status)){
                            // Only a verified password reaches deletion. The progress indicator is
                            // hidden inside doDelete instead of here.
                            doDelete();
                        }else if("2".equals(status)){
                            showToast(getString(R.string.pay_psd_verify_fail));
                            hideProgress();
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not valid JSON or has no "status" key.
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.get_data_fail));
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
        }
    }
    //执行删除
    private void doDelete() {
        // Reads the card id from the adapter at the stored position. The row is removed locally
        // only inside the success callback.
        YxNetUtil.getInstance().deleteBankCark(adapter.getItem(position).getCid(),new YxCallBackJson(){
            @Override
            public void success(String res) {
                super.success(res);
                adapter.refreshRes(position);
            }
        });
        hideProgress();
    }
}
