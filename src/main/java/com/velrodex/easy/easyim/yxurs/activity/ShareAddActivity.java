/*
 * Hosts two swipeable pages: a share page at index 0 and an add page at index 1. The user can
 * switch between them by swiping or by tapping the two header tabs. bindView must run before
 * initData and initView, because initView gives the fragment list built by initData to an adapter
 * and attaches it to the pager that bindView located. The save button shows only while the share
 * page is selected. It first makes sure external storage write permission is held, then saves a
 * screenshot and reports the outcome in a toast.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.FragmentPageAdapter;
import com.velrodex.easy.easyim.yxurs.fragment.AddFragment;
import com.velrodex.easy.easyim.yxurs.fragment.ShareFragment;
import com.velrodex.easy.easyim.yxurs.utils.texts.SavePictureUtil;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

//分享页面和加粉的页面
public class ShareAddActivity extends UI implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private static final String TAG = ShareAddActivity.class.getSimpleName();
    private ImageView imgBack;
    private TextView txtAdd;
    private TextView txtShare;
    private TextView txtSave;
    private ViewPager vpContent;
    private List<Fragment> data;
    private FragmentPageAdapter adapter;
    /**
     * Links the permission request made in verifyPermission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int CODE_REQUEST_PERMISSION = 1000;
    //开启方法
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareAddActivity.class));
    }
//生命周期类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_friend);
        bindView();
        initData();
        initView();
    }
    //初始化view
    private void initView() {
        adapter = new FragmentPageAdapter(getSupportFragmentManager(), data);
        vpContent.setAdapter(adapter);
    }
  //初始化数据
    private void initData() {
        // List order fixes the page indexes: ShareFragment is page 0 and AddFragment is page 1,
        // which both the tab clicks and onPageSelected rely on.
        data = new ArrayList<>();
        data.add(new ShareFragment());
        data.add(new AddFragment());
    }
//ui点击事件类
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_back:
                finish();
                break;
            case R.id.txt_share:
                vpContent.setCurrentItem(0);
                break;
            case R.id.txt_add:
                vpContent.setCurrentItem(1);
                break;
            case R.id.txt_save:
                // If permission is already held, saving happens at once; otherwise saveBitmap runs
                // later from onRequestPermissionsResult once the user grants it.
                verifyPermission();
                break;
            default:
                break;
        }
    }
    //当用户请求权限之后的回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_REQUEST_PERMISSION:
                // An empty result array, as when the request is interrupted, counts as a denial,
                // so only an explicit grant of the single requested permission goes on to save.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast(R.string.privilege_failed);
                } else {
                    saveBitmap();
                }
                break;
        }
    }

    //保存截屏图片
    public void saveBitmap() {
        // The returned string encodes the outcome: null or empty means the save failed, the
        // literal "APP" means it was stored inside the app, and any other value is taken as a file
        // on the phone.
        String notes = SavePictureUtil.saveShotScreen(this);
        Log.e(TAG, "saveBitmap:  保存图片返回的内容   ==  " + notes);
        if (!TextUtils.isEmpty(notes)) {  // 如果地址不为空
            if (notes.equals("APP")) {  // 如果是保存到APP中
                showToast(getString(R.string.save_to_App_success));
            } else { // 存放在文件中
               showToast(getString(R.string.save_to_phone_success));
            }
        } else {
            showToast(R.string.save_fail_pl_try);
        }
    }
//绑定view
    private void bindView() {
        imgBack = (ImageView) findView(R.id.img_left_back);
        txtAdd = (TextView) findView(R.id.txt_add);
        txtShare = (TextView) findView(R.id.txt_share);
        txtSave = (TextView) findView(R.id.txt_save);
        vpContent = (ViewPager) findView(R.id.vp_content);

        imgBack.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        // Listening for page changes keeps the tab styling in step when the user swipes instead of
        // tapping.
        vpContent.addOnPageChangeListener(this);
    }
//请求权限
    private void verifyPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked and requested, and the answer returns under
        // CODE_REQUEST_PERMISSION.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    CODE_REQUEST_PERMISSION);
        } else {
            saveBitmap();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs both for swipes and for the setCurrentItem calls made by the tabs. The selected tab
        // gets accent text on a white background, the other tab gets white text on its plain
        // background, and the save button stays only on the share page. Any index other than 0 or
        // 1 leaves the styles untouched.
        switch (position){
            case 0:
                txtAdd.setTextColor(getResources().getColor(R.color.white_normal));
                txtAdd.setBackgroundResource(R.drawable.smart_home_qingjing);
                txtShare.setTextColor(getResources().getColor(R.color.colorAccent));
                txtShare.setBackgroundResource(R.drawable.smart_home_shebei_white);
                txtSave.setVisibility(View.VISIBLE);
                break;
            case 1:
                txtShare.setTextColor(getResources().getColor(R.color.white_normal));
                txtShare.setBackgroundResource(R.drawable.smart_home_shebei);
                txtAdd.setTextColor(getResources().getColor(R.color.colorAccent));
                txtAdd.setBackgroundResource(R.drawable.smart_home_qingjing_white);
                txtSave.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
