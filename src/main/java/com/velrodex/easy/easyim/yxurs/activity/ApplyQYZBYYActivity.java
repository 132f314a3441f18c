/*
 * Collects an enterprise application form, two option pickers and two groups of uploaded images,
 * then submits them in one request. The form and each picker panel swap visibility: opening a
 * picker hides svContent, confirming copies the selected item's mid and title into diyaType or
 * lixiType and the matching edit text, and back restores the last confirmed choice. Images flow
 * from the picker to onActivityResult to upload, whose returned URL is added to the adapter chosen
 * by the request code. doCommit reads both URL lists and the two type ids and sends them with the
 * text fields.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.ApplyQYZBYYAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.ImageRLAdapter;
import com.velrodex.easy.easyim.yxurs.model.ApplyQYZBYYModel;
import com.velrodex.easy.easyim.yxurs.model.DiYaModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.PictureUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class ApplyQYZBYYActivity
 * @des 申请企业周边运营acu
 */

public class ApplyQYZBYYActivity extends UI implements  View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "ApplyQYZBYYActivity";
    // ============================ 事件定义=============================
    private static final int SELECT_DI_YA = 1000;
    private static final int SELECT_ZHENG_MING = 1001;
    //============================控件定义============================
    private EditText etQiyeName, etFarenName, etIdCard, etMobile, etQiyeAddress,
            etQiyeDetail, etApplyMoney, etChoosetype, etChooseDiya, etFene;
    private ScrollView svContent;// 大滚动
    private LinearLayout llQixian, llDiya; // 期限选择，抵押物详情
    private RecyclerView rlImgDiya, rlImgZhengjian, rlCeshi; // 抵押物图片 证件图片
    private Button btnDiya, btnQixian; // 抵押物提交和起息 提交
    private Button btnCommit; // 提交
    /**
     * Holds the most recent upload future; each new upload replaces it.
     */
    private AbortableFuture<String> uploadAvatarFuture;

    private ListView lvDiya;
    private ListView lvQixian;
    private List<DiYaModel> diyaData;
    private List<DiYaModel> lixiData;

    //==============================prix====================================
    private int lixiType = 0; //利息类型
    /**
     * Both type ids stay 0 until their picker is confirmed; doCommit treats 0 as not chosen, and
     * the mortgage mids run 1 to 4, so 0 never names a real mortgage option.
     */
    private int diyaType = 0; // 抵押物类型
    /**
     * diyaStr and lixiStr are overwritten only when a selected item is found on confirmation.
     */
    private String diyaStr = " ";
    private String lixiStr = " ";
    /**
     * Holds the etFene value from the last period confirmation; back from the period panel writes
     * it into etFene again.
     */
    private String intrestStockStr = " ";
    private ApplyQYZBYYAdapter diyaAdapter;
    private ApplyQYZBYYAdapter lixiAdapter;
    private ImageRLAdapter imgDYAdapter; // 抵押物图片类型
    private ImageRLAdapter imgZJAdapter; // 证件图片类型

    // ================================General Method===============================
    // 跳转到 ApplyQYZBYYActivity
    public static void start(Activity context) {
        Intent intent = new Intent(context, ApplyQYZBYYActivity.class);
        context.startActivity(intent);
    }

    //================================onCreate part===============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_qyzbyy);
        initToolBars();
        // bindView must run before initView, which sets layout managers and adapters on the
        // RecyclerViews that bindView finds.
        bindView();
        initDiyaData();
        initView();

    }

    private void  initView(){
        // Each image grid has four columns and scrolls vertically.
        rlImgDiya.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rlImgZhengjian.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rlCeshi.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

        //*******查看大图片**********//
        imgDYAdapter = new ImageRLAdapter(null, this, new ImageRLAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                List<String> urlList = imgDYAdapter.getData();
                // A position inside the URL list opens that image full size with a delete callback
                // that removes the entry; a position at or past the list size (e.g. position 2
                // with two URLs) is the add slot and opens the picker for mortgage images.
                if (urlList.size() > position) {
                    ShowBagImageActivity.start(ApplyQYZBYYActivity.this, urlList.get(position), new ShowBagImageActivity.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            imgDYAdapter.deleteRes(position);
                        }
                    }, true);
                } else {
                    selectUpPictureType(SELECT_DI_YA);
                }
            }
        });
        rlImgDiya.setAdapter(imgDYAdapter);

        // Same behaviour for the certificate images, with the picker routed through
        // SELECT_ZHENG_MING.
        imgZJAdapter = new ImageRLAdapter(null, this, new ImageRLAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                List<String> urlList = imgZJAdapter.getData();
                if (urlList.size() > position) {
                    ShowBagImageActivity.start(ApplyQYZBYYActivity.this, urlList.get(position), new ShowBagImageActivity.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            imgZJAdapter.deleteRes(position);
                        }
                    }, true);
                } else {
                    selectUpPictureType(SELECT_ZHENG_MING);
                }

            }
        });
        rlImgZhengjian.setAdapter(imgZJAdapter);
        // rlCeshi gets the same adapter instance as rlImgZhengjian, so both grids show and edit
        // one certificate URL list.
        rlCeshi.setAdapter(imgZJAdapter);
    }

    private void selectUpPictureType(int type) {
        // Picks a single image cropped to 720 by 720; the type is passed as the request code so
        // onActivityResult can route the result.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_head_image;
        option.crop = true;
        option.multiSelect = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(ApplyQYZBYYActivity.this, type, option);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks return without changing any data.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_DI_YA:
                // The picked path comes from the "file_path" extra and is compressed; the
                // compressed path is uploaded with the request code kept as the routing type.
                String filePath = data.getStringExtra("file_path");
                String compressPath = PictureUtil.compressSizeImagewgd(filePath);
                upload(compressPath, requestCode);
                break;
            case SELECT_ZHENG_MING:
                String filePathZM = data.getStringExtra("file_path");
                String compressPathZM = PictureUtil.compressSizeImagewgd(filePathZM);
                upload(compressPathZM, requestCode);
                break;

            default:
                break;
        }
    }

    //****************************上传图片**********************************
    /**
     * 上传图片到云信
     */
    private void upload(final String path, final int codeType) {
        // An empty compressed path is dropped silently, with no dialog, toast or upload.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // The progress dialog cannot be cancelled by the user and is dismissed in the callback
            // on both success and failure.
            DialogMaker.showProgressDialog(this,null,false);
            // Uploads through the NIM NosService with a fixed image/jpeg type; the callback
            // receives a result code and the stored URL.
            uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
            uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String url, Throwable exception) {

                    // Only code 200 with a non-empty URL counts as success; the compressed
                    // temporary file is deleted only then, and any other result shows a toast.
                    if (code == 200 && !TextUtils.isEmpty(url)) {//上传成功
                        //删除临时文件
                        PictureUtil.deleteTempFile(path);

                        // A codeType other than the two request codes adds the URL to neither
                        // adapter.
                        switch (codeType) {

                            case SELECT_DI_YA:
                                imgDYAdapter.addRes(url);
                                break;
                            case SELECT_ZHENG_MING:
                                imgZJAdapter.addRes(url);
                                break;
                        }

                    } else {
                        showToast(getResources().getString(R.string.get_data_fail));
                    }
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }


    //================================event listener===============================


    /**
     * 初始化控件
     */
    private void bindView() {
        // ---------------------LinearLayout--------------------
        llDiya = (LinearLayout) findView(R.id.ll_diya); // 抵押
        llQixian = (LinearLayout) findView(R.id.ll_qixian); // 期限

        //----------------------ListView------------------------
        lvDiya = (ListView) findView(R.id.lv_diya);
        lvQixian = (ListView) findView(R.id.lv_qixian);
        // -----------------------Buttons-----------------------

        btnDiya = (Button) findView(R.id.btn_diya); // 抵押提交
        btnQixian = (Button) findView(R.id.btn_qixian); //  期限提交
        btnCommit = (Button) findView(R.id.btn_commit); // 提交

        // ---------------------EditText------------------------

        etQiyeName = (EditText) findView(R.id.et_qiye_name);
        etFarenName = (EditText) findView(R.id.et_faren_name);
        etIdCard = (EditText) findView(R.id.et_id_card);
        etMobile = (EditText) findView(R.id.et_mobile);
        etQiyeAddress = (EditText) findView(R.id.et_qiye_address);
        etQiyeDetail = (EditText) findView(R.id.et_qiye_detail);
        etApplyMoney = (EditText) findView(R.id.et_apply_money);
        etChoosetype = (EditText) findView(R.id.et_choose_type);
        etChooseDiya = (EditText) findView(R.id.et_choose_diya);
        etFene = (EditText) findView(R.id.et_fene);
        //----------------------ScrollView--------------------------

        svContent = (ScrollView) findView(R.id.sv_content); // 大滚动视图

        //----------------------RecyclerView------------------------

        rlImgDiya = (RecyclerView) findView(R.id.rl_img_diya);
        rlImgZhengjian = (RecyclerView) findView(R.id.rl_img_zhengjian);
        rlCeshi = (RecyclerView) findView(R.id.rl_ceshi);

        //===============================注册事件=================================

        btnDiya.setOnClickListener(this);
        // The buttons, the two choice fields and both lists all report to this activity, which
        // dispatches on view id in onClick and onItemClick.
        btnQixian.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        etChoosetype.setOnClickListener(this);
        etChooseDiya.setOnClickListener(this);
        lvDiya.setOnItemClickListener(this);
        lvQixian.setOnItemClickListener(this);

        ToolsUtils.setLimit(etApplyMoney);

    }






    //=====================impoerient method===================
    @Override
    public void onClick(View v) {
        // Tapping a choice field opens its picker panel, the panel buttons confirm back to the
        // form, and btn_commit validates and submits.
        switch (v.getId()) {
            case R.id.et_choose_type:
                jumpType();
                break;
            case R.id.et_choose_diya:
                jumpDiya();
                break;


            case R.id.btn_commit:
                doCommit();
                break;
            case R.id.btn_diya:
                doDiyaBack();
                break;
            case R.id.btn_qixian:
                doLixiBack();
                break;
        }
    }

    private void jumpType(){
        // The progress indicator is hidden on success, on a parse error and in fails.
        showProgress();
        // The period list is fetched on every open but parsed only until one parse succeeds;
        // later opens reuse lixiData, so a confirmed choice survives.
        YxNetUtil.getInstance().applyQYZBYYList(new YxCallBackJson(){
            @Override
            public void success(String res) {
                super.success(res);
                try {
                    if (lixiData == null) {
                        lixiData = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(res);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ApplyQYZBYYModel model = new Gson().fromJson(object.toString(), ApplyQYZBYYModel.class);
                                // The first entry starts selected, so confirming without a tap
                                // takes it.
                                if (i == 0) {
                                    model.setSelect(true);
                                }
                                // Months are the default unit and are also used for any dType
                                // other than 0, 1 or 2.
                                String dateType = getResources().getString(R.string.ge_yue);
                                switch (model.getDType()) {

                                    case 0:
                                        dateType = getResources().getString(R.string.tian);
                                        break;
                                    case 1:
                                        dateType = getResources().getString(R.string.ge_yue);
                                        break;
                                    case 2:
                                        dateType = getResources().getString(R.string.nian);
                                        break;
                                }
                                // Example: dVal 3, dType 1 and fRate 4.5 give the qixian string,
                                // "3", the ge_yue string, the lilv string and "4.5%" joined in
                                // that order.
                                String title = getString(R.string.qixian) + model.getDVal()
                                        + dateType + getResources().getString(R.string.lilv) + model.getFRate() + "%";
                                DiYaModel diYaModel = new DiYaModel(title, model.isSelect());
                                // The fid becomes the item's mid, which doLixiBack copies into
                                // lixiType for doCommit to send.
                                diYaModel.setMid(model.getFid());
                                diYaModel.setdType(model.getDType());
                                lixiData.add(diYaModel);
                            }
                        } else {
                            showToast(R.string.get_data_fail);
                        }
                    }

                    // A new adapter is built on every open over the same lixiData list, so
                    // selection flags set in the panel carry over between opens.
                    lixiAdapter = new ApplyQYZBYYAdapter(lixiData, ApplyQYZBYYActivity.this);
                    lvQixian.setAdapter(lixiAdapter);
                    svContent.setVisibility(View.GONE);
                    llQixian.setVisibility(View.VISIBLE);
                    setTitle(getString(R.string.choose_lixi_pay_type));

                    showKeyboard(false);

                    hideProgress();

                } catch (Exception e) {
                    // Any parse error leaves the panel closed, shows a toast and drops the list,
                    // so the next open parses again.
                    lixiData = null;
                    showToast(R.string.get_data_fail);
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void fails(int code) {
                // A failed request only hides the progress indicator; the panel stays closed and
                // no toast is shown.
                super.fails(code);
                hideProgress();
            }
        });


    }
    private void jumpDiya(){

        // The mortgage adapter is created once over diyaData and reused, so later opens show the
        // current selection flags.
        if (diyaAdapter == null){
            diyaAdapter = new ApplyQYZBYYAdapter(diyaData,this);
            lvDiya.setAdapter(diyaAdapter);
        }

        svContent.setVisibility(View.GONE);
        llDiya.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.choose_daikuan_diya));
        showKeyboard(false);
    }
    private void doLixiBack(){
        // Confirmation is refused while etFene is empty; the panel stays open and the toast
        // appends the field's hint to the qing string.
        if (etFene.length() <= 0){
            showToast(getString(R.string.qing) + etFene.getHint());
            return;
        }
        llQixian.setVisibility(View.GONE);
        svContent.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.apply)+"QYZBACU");

        // 将期限的选择信息
        List<DiYaModel> data = lixiAdapter.getData();
        // If several items were selected the last one would win, but onItemClick keeps only one
        // selected; if none is, lixiStr and lixiType keep their previous values.
        for (int i =0;i<data.size();i++){
            DiYaModel model = data.get(i);
            if (model != null && model.isSelect()){
                lixiStr = model.getTitle();
                lixiType = model.getMid();
            }
        }
        intrestStockStr = etFene.getText().toString().trim();
        // Example: a title T and an etFene value of 10 produce T followed by three spaces and 10.
        etChoosetype.setText(lixiStr + "   " + intrestStockStr);
    }
    private void doDiyaBack(){
        llDiya.setVisibility(View.GONE);
        svContent.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.apply)+"QYZBACU");
        // 将抵押物的选择信息 填入
        List<DiYaModel> data = diyaAdapter.getData();
        // Because initDiyaData preselects the first option, confirming without a tap sets diyaType
        // to 1.
        for (int i =0;i<data.size();i++){
            DiYaModel model = data.get(i);
            if (model.isSelect()){
                diyaType = model.getMid();
                diyaStr = model.getTitle();
            }
        }
        etChooseDiya.setText(diyaStr);
    }
    private void doCommit(){

        // Checks run in field order and stop at the first failure, whose toast appends that
        // field's hint to the pl_input string.
        if (etQiyeName.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etQiyeName.getHint());
            return;
        }if (etFarenName.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etFarenName.getHint());
            return;
        }if (etIdCard.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etIdCard.getHint());
            return;
        }if (etMobile.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etMobile.getHint());
            return;
        }if (etQiyeAddress.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etQiyeAddress.getHint());
            return;
        }if (etQiyeDetail.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etQiyeDetail.getHint());
            return;
        }if (etApplyMoney.length() <= 0){
            showToast(getResources().getString(R.string.pl_input) + etApplyMoney.getHint());
            return;
        }if (lixiType == 0){
            showToast(getResources().getString(R.string.pl_input) + etChoosetype.getHint());
            return;
        }if (diyaType == 0){
            showToast(getResources().getString(R.string.pl_input) + etChooseDiya.getHint());
            return;
        }

        List<String> dyData = imgDYAdapter.getData();
        // At least one mortgage image and one certificate image must be uploaded.
        if (dyData.size() <= 0){
            showToast(getResources().getString(R.string.upload_dy_tip));
            return;
        }
        List<String> zjData = imgZJAdapter.getData();
        if (zjData.size() <= 0){
            showToast(getResources().getString(R.string.upload_zj_tip));
            return;
        }

        // Both URL lists are sent as JSON array strings, e.g. ["u1","u2"].
        JSONArray zjArr = new JSONArray();
        for (int i =0 ; i<zjData.size();i++) {
            zjArr.put(zjData.get(i));
        }

        JSONArray dyArr = new JSONArray();
        for (int i =0;i<dyData.size();i++) {
            dyArr.put(dyData.get(i));
        }

        String companyName = etQiyeName.getText().toString().trim();
        String companyDetail = etQiyeDetail.getText().toString().trim();
        String companyAddress = etQiyeAddress.getText().toString().trim();
        String corporationName = etFarenName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        String phoneNum = etMobile.getText().toString().trim();
        String applyMoney = etApplyMoney.getText().toString().trim();
        // The type ids are sent as decimal strings; both callbacks only call super, so this
        // activity does not react to the result.
        YxNetUtil.getInstance().applyZBYY(companyName, corporationName, idCard, phoneNum, companyAddress, companyDetail, applyMoney,
                String.valueOf(lixiType), String.valueOf(diyaType), dyArr.toString(), zjArr.toString(), new YxCallBackJson(){
                    @Override
                    public void success(String res) {
                        super.success(res);
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                    }
                });


    }
    //****************************ToolbarOPtions**********************
    private void initToolBars() {
        ToolBarOptions options = new ToolBarOptions();
        // The same title is set again whenever a picker panel is closed.
        options.titleString = getString(R.string.apply)+"QYZBACU";
        setToolBar(R.id.toolbar, options);
    }
    private void initDiyaData() {
        // Four fixed options with mids 1 to 4; setMid returns the model so it can be chained, and
        // the first option starts selected.
        diyaData = new ArrayList<>();
        diyaData.add(new DiYaModel(getString(R.string.chanquan), true).setMid(1));
        diyaData.add(new DiYaModel(getString(R.string.wuquan), false).setMid(2));
        diyaData.add(new DiYaModel(getString(R.string.guquan), false).setMid(3));
        diyaData.add(new DiYaModel(getString(R.string.zhaiquan), false).setMid(4));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while either picker panel is visible discards unconfirmed taps, returns to the form
        // and consumes the event; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (llDiya.getVisibility() == View.VISIBLE || llQixian.getVisibility() == View.VISIBLE)) {
            // 放弃本次操作
            if (llDiya.getVisibility() == View.VISIBLE) {
                // 抵押物
                int size = diyaData.size();
                for (int i = 0; i < size; i++) {
                    DiYaModel model = diyaData.get(i);

                    // The selection is reset to the confirmed diyaType; if nothing was confirmed
                    // yet (diyaType 0), every option ends unselected, including the preselected
                    // first one.
                    if (model.getMid() == diyaType) {
                        model.setSelect(true);
                    } else {
                        model.setSelect(false);
                    }
                }
                diyaAdapter.notifyDataSetChanged();

            } else if (llQixian.getVisibility() == View.VISIBLE) {

                int size = lixiData.size();
                for (int i = 0; i < size; i++) {
                    DiYaModel model = lixiData.get(i);

                    // Restores the period selection and etFene to the last confirmed values; with
                    // lixiType 0 every period ends unselected and etFene is left as it is.
                    if (model.getMid() == lixiType) {
                        model.setSelect(true);
                        etFene.setText(intrestStockStr);
                    } else {
                        model.setSelect(false);
                    }
                }
                lixiAdapter.notifyDataSetChanged();
            }
            llDiya.setVisibility(View.GONE);
            llQixian.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            setTitle(getResources().getString(R.string.apply)+"QYZBACU");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.lv_diya:
                // Single choice: the tapped row is selected and every other row is cleared, e.g.
                // tapping row 2 of 4 leaves only row 2 selected.
                diyaData.get(position).setSelect(true);
                int size = diyaData.size();
                for (int y = 0 ; y < size ;y++){
                    if (position == y) continue;
                    diyaData.get(y).setSelect(false);
                }
                diyaAdapter.notifyDataSetChanged();
                break;
            case R.id.lv_qixian:
                lixiData.get(position).setSelect(true);
                int size2 = lixiData.size();
                for (int y = 0 ; y < size2 ;y++){
                    if (position == y) continue;
                    lixiData.get(y).setSelect(false);
                }
                lixiAdapter.notifyDataSetChanged();
                break;
        }
    }
}
