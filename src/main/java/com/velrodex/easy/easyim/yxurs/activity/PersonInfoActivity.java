/*
 * Shows the signed-in user's profile and opens an editor for each field. onCreate binds the views,
 * reads the account from DemoCache, then loads the user record from the local cache or, on a cache
 * miss, from the remote service before filling the avatar, nickname, gender and signature.
 * Clicking a row starts YxAlterActivity or YxSelectSexActivity for a result, or opens a city
 * dialog picked by locale. Returned values and city picks update only the on-screen text and the
 * plain string fields.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.CitySelectUtil;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Locale;

public class PersonInfoActivity extends UI implements View.OnClickListener ,CitySelectUtil.IOnCitySelectListener {
    private static final String TAG = "PersonInfoActivity";
    /**
     * onActivityResult tells the editor screens apart only by these request codes, so each code
     * must stay distinct.
     */
    private static final int REQUEST_SEX = 1000;//性别的返回码
    private static final int REQUEST_NICK = 1001;//昵称的返回码
    private static final int REQUEST_SIGN = 1002;//签名的返回码
    private static final int HEAD_IMG_URL = 1005;//头像url的返回码
    private static final int UPDATE_UI = 1006;
    LinearLayout linearNick,linearHead,linearCity,linearSign,linearSex;
    TextView nickName,sex,city,sign;
    HeadImageView headImg;
    /**
     * nickStr, sexStr and signStr hold the last values returned from the editors, and province and
     * cityStr hold the last city pick.
     */
    String nickStr,sexStr,signStr,province,cityStr,headImgStr,userId;

    private String account;
    private NimUserInfo userInfo;
    private File headImgFile;
    private boolean headImgChanged = false;
    private String photoFileUrl;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        initToolBar();
        bindView();
        initView();
        // Must run after bindView and initView, because the lookup needs account to be set and
        // updateUI writes into the bound views.
        getUserInfo();
    }

    /*初始化View*/
    private void initView(){
        account = DemoCache.getAccount();
    }

    /*获取云信用户信息*/
    private void getUserInfo(){
        // A null result means the record is not in the local cache yet.
        userInfo = NimUserInfoCache.getInstance()
                .getUserInfo(account);
        if (userInfo == null) {
            // The remote fetch is asynchronous. Only onSuccess fills the views. A failure or
            // exception just shows a toast, and the views keep their layout defaults.
            NimUserInfoCache
                    .getInstance()
                    .getUserInfoFromRemote(account,
                            new RequestCallback<NimUserInfo>() {
                                @Override
                                public void onSuccess(NimUserInfo nimUserInfo) {
                                    userInfo = nimUserInfo;
                                    updateUI();
                                }

                                @Override
                                public void onFailed(int i) {
                                    Toast.makeText(PersonInfoActivity.this,
                                            "getUserInfoFromRemote failed:"
                                                    + i, Toast.LENGTH_SHORT)
                                            .show();
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    Toast.makeText(PersonInfoActivity.this,"getUserInfoFromRemote exception:"
                                            + throwable, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
        } else {
            // On a cache hit the views are filled right away, inside onCreate.
            updateUI();
        }

    }
    /*更新UI*/
    private void updateUI() {
        // Reads the account again from DemoCache, the same source initView uses, and hides the
        // field of the same name.
        String account = DemoCache.getAccount();
        headImg.loadBuddyAvatar(account);
        nickName.setText(userInfo.getName());
        // A null gender leaves the sex text untouched. Any non-null value other than MALE or
        // FEMALE shows the "other" string.
        if(userInfo.getGenderEnum()!=null){
            if(userInfo.getGenderEnum()== GenderEnum.MALE){
                sex.setText(R.string.male);
            }else if(userInfo.getGenderEnum()== GenderEnum.FEMALE){
                sex.setText(R.string.female);
            }else {
                sex.setText(R.string.other);
            }
        }
        // A null signature keeps whatever text the view already had.
        if(userInfo.getSignature()!=null){
            sign.setText(userInfo.getSignature());
        }

    }

    /*View绑定*/
    private void bindView(){
        linearNick = (LinearLayout) findView(R.id.linear_nick);
        linearHead = (LinearLayout) findView(R.id.linear_head);
        linearCity = (LinearLayout) findView(R.id.linear_city);
        linearSign = (LinearLayout) findView(R.id.linear_sign);
        linearSex = (LinearLayout) findView(R.id.linear_sex);
        nickName = (TextView) findView(R.id.nick);
        sex = (TextView) findView(R.id.sex);
        city = (TextView) findView(R.id.city);
        sign = (TextView) findView(R.id.sign);
        headImg = (HeadImageView) findView(R.id.head_img);
        linearCity.setOnClickListener(this);
        linearHead.setOnClickListener(this);
        linearNick.setOnClickListener(this);
        linearSign.setOnClickListener(this);
        linearSex.setOnClickListener(this);
    }
    /*初始化标题栏*/
    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.ACU;
        setToolBar(R.id.toolbar, options);
        // The right-hand toolbar text also sends clicks to onClick. Its id has no case there, so
        // it falls to default and does nothing.
        TextView right_button = (TextView) findView(R.id.action_bar_right_clickable_textview);
        right_button.setText(R.string.details);
        right_button.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the nickname and signature rows use this intent. Both open the same editor with a
        // different title and hint, and the request code tells the returned "resultStr" apart.
        Intent intent = new Intent(PersonInfoActivity.this,YxAlterActivity.class);
        switch(v.getId()){
            case R.id.linear_nick:
                intent.putExtra("title",getResources().getString(R.string.alter_nick));
                intent.putExtra("hint",getResources().getString(R.string.please_input_nick));
                startActivityForResult(intent,REQUEST_NICK);
                break;
            case R.id.linear_sex:
                Intent intent1 = new Intent(PersonInfoActivity.this,YxSelectSexActivity.class);
                // Passes the displayed label, such as the localized male string, rather than a
                // GenderEnum value.
                intent1.putExtra("sex",sex.getText().toString());
                startActivityForResult(intent1,REQUEST_SEX);
                break;
            case R.id.linear_city:
                // A Chinese-language device gets the domestic city dialog, and any other language
                // gets the overseas one. Both report back through onCitySelect on this activity.
                if (isZh()) {
                    CitySelectUtil.showCitySelectDialog(PersonInfoActivity.this, PersonInfoActivity.this);
                } else {
                    CitySelectUtil.showOverseasSelectDialog(PersonInfoActivity.this, PersonInfoActivity.this);
                }
                break;
            case R.id.linear_sign:
                intent.putExtra("title",getResources().getString(R.string.alter_sign));
                intent.putExtra("hint",getResources().getString(R.string.please_input_sign));
                startActivityForResult(intent,REQUEST_SIGN);
                break;
            default:
            break;
        }
    }

    // 城市选择回调
    @Override
    public void onCitySelect(String category, String chooseValue) {
        province = category;
        cityStr = chooseValue;
        // For example, category "X" and value "Y" show as "X Y".
        city.setText(province + " " + cityStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If an editor closes without RESULT_OK, the views stay as they were.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_SEX:
                    // The gender selector returns its value under "sex", while the text editor
                    // uses "resultStr".
                    sexStr = data.getStringExtra("sex");
                    sex.setText(sexStr);
                    break;
                case REQUEST_NICK:
                    nickStr = data.getStringExtra("resultStr");
                    nickName.setText(nickStr);
                    break;
                case REQUEST_SIGN:
                    signStr = data.getStringExtra("resultStr");
                    sign.setText(signStr);
                    break;
                default:
            }
        }
    }

    /*判断语言*/
    private boolean isZh() {
        // getLanguage gives the lowercase language code, which is "zh" for both simplified and
        // traditional Chinese locales, so either one selects the domestic dialog.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
}
