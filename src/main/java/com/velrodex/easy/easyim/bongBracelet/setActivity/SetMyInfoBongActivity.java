/*
 * Edits the wearer's profile (sex, weight, height, age, and two more fields shown as dl and sleep)
 * and saves it when the toolbar's finish text is tapped. Stored values are loaded from
 * BongPreferences into private string fields and shown in text views. Each row opens a
 * SelectBongUtil2 dialog whose callback updates both the field and its text view. Only the finish
 * tap writes the fields back to preferences, then calls ToolsBong.setBongUser and
 * ToolsBong.setOther, and the screen closes only when setOther's callback reports true.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.utils.SelectBongUtil2;
import com.velrodex.easy.easyim.bongBracelet.utils.ToolsBong;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class SetMyInfoBongActivity extends UI implements View.OnClickListener {

    private TextView txt_sex;
    private TextView txt_eight;
    private TextView txt_hight;
    private TextView txt_age;
    private TextView txt_dl;
    private TextView txt_sleep;
    private LinearLayout linear_sex;
    private LinearLayout linear_eight;
    private LinearLayout linear_hight;
    private LinearLayout linear_age;
    private LinearLayout linear_dl;
    private LinearLayout linear_sleep;

    /**
     * Opens this screen from the given activity with a plain explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetMyInfoBongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_set_my_info);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_2;
        setToolBar(R.id.toolbar, options);
        // The toolbar's right-hand text acts as the save button and shares this activity's onClick
        // with the six rows.
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.bong_right_finish);
        toolbarView.setOnClickListener(this);
    }

    private void initView(){
        linear_sex =(LinearLayout) findView(R.id.linear_sex);
        linear_eight =(LinearLayout) findView(R.id.linear_eight);
        linear_hight =(LinearLayout) findView(R.id.linear_hight);
        linear_age =(LinearLayout) findView(R.id.linear_age);
        linear_dl =(LinearLayout) findView(R.id.linear_dl);
        linear_sleep =(LinearLayout) findView(R.id.linear_sleep);

        txt_sex = (TextView)findView(R.id.txt_sex);
        txt_eight = (TextView)findView(R.id.txt_eight);
        txt_hight = (TextView)findView(R.id.txt_hight);
        txt_age = (TextView)findView(R.id.txt_age);
        txt_dl = (TextView)findView(R.id.txt_dl);
        txt_sleep = (TextView)findView(R.id.txt_sleep);

        linear_sex.setOnClickListener(this);
        linear_eight.setOnClickListener(this);
        linear_hight.setOnClickListener(this);
        linear_age.setOnClickListener(this);
        linear_dl.setOnClickListener(this);
        linear_sleep.setOnClickListener(this);

        // Sex is stored as a code but kept here as display text: "0" maps to the male string, and
        // anything else, null included, maps to the other string.
        sex = "0".equals(BongPreferences.getBongMyinfoSex())?getResources().getString(R.string.bong_selecte_man):getResources().getString(R.string.bong_selecte_w);
        // The other five values are kept exactly as stored and shown as they are, with no parsing
        // or default.
        eight = BongPreferences.getBongMyinfoEight();
        hight = BongPreferences.getBongMyinfoHight();
        age = BongPreferences.getBongMyinfoAge();
        dl = BongPreferences.getBongMyinfoDl();
        sleep = BongPreferences.getBongMyinfoSleep();

        txt_sex.setText(sex);
        txt_eight.setText(eight);
        txt_hight.setText(hight);
        txt_age.setText(age);
        txt_dl.setText(dl);
        txt_sleep.setText(sleep);
    }

    /**
     * Pending values: dialogs change only these fields and the text views, so leaving without
     * tapping finish discards every change.
     */
    private String sex,eight,hight,age,dl,sleep;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_sex:
                // Each row passes its own int to SelectBongUtil2 (0, 5, 2, 1, 3 or 4) together
                // with the text now shown; the callback always gives four wheel strings, and each
                // case uses only the ones it needs.
                SelectBongUtil2.showSelectDialog(this, new SelectBongUtil2.IOnSelectListener() {
                    @Override
                    public void onSelect(String mSelectWheel_1, String mSelectWheel_2, String mSelectWheel_3, String mSelectWheel_4) {
                        txt_sex.setText(mSelectWheel_1);
                        sex = mSelectWheel_1;
                    }
                }, 0,txt_sex.getText().toString());
                break;
            case R.id.action_bar_right_clickable_textview:
                // Turns the display text back into the stored code: "0" when it equals the male
                // string, otherwise "1", matching how it was loaded.
                BongPreferences.saveBongMyinfoSex(getResources().getString(R.string.bong_selecte_man).equals(sex)?"0":"1");
                BongPreferences.saveBongMyinfoEight(eight);
                BongPreferences.saveBongMyinfoHight(hight);
                BongPreferences.saveBongMyinfoAge(age);
                BongPreferences.saveBongMyinfoDl(dl);
                BongPreferences.saveBongMyinfoSleep(sleep);
                // Preferences are all written before the two ToolsBong calls, which receive only
                // the activity.
                ToolsBong.setBongUser(this);
                ToolsBong.setOther(this,new ToolsBong.OnAlertOk() {
                    @Override
                    public void onOkClick(boolean isFinish) {
                    // When the callback reports false the screen stays open, but the values are
                    // already saved to preferences.
                    if (isFinish) {
                        finish();
                    }
                    }
                });
                break;
            case R.id.linear_eight:
                SelectBongUtil2.showSelectDialog(this, new SelectBongUtil2.IOnSelectListener() {
                    @Override
                    public void onSelect(String mSelectWheel_1, String mSelectWheel_2, String mSelectWheel_3, String mSelectWheel_4) {
                        // Weight joins the first two wheels with no separator, e.g. "60" and "5"
                        // give "605".
                        eight = mSelectWheel_1+mSelectWheel_2;
                        txt_eight.setText(eight);
                    }
                }, 5,txt_eight.getText().toString());
                break;
            case R.id.linear_hight:
                SelectBongUtil2.showSelectDialog(this, new SelectBongUtil2.IOnSelectListener() {
                    @Override
                    public void onSelect(String mSelectWheel_1, String mSelectWheel_2, String mSelectWheel_3, String mSelectWheel_4) {
                        // Height, age and dl each take only the first wheel; the other three
                        // strings are ignored.
                        hight = mSelectWheel_1;
                        txt_hight.setText(hight);
                    }
                }, 2,txt_hight.getText().toString());
                break;
            case R.id.linear_age:
                SelectBongUtil2.showSelectDialog(this, new SelectBongUtil2.IOnSelectListener() {
                    @Override
                    public void onSelect(String mSelectWheel_1, String mSelectWheel_2, String mSelectWheel_3, String mSelectWheel_4) {
                        age = mSelectWheel_1;
                        txt_age.setText(age);
                    }
                }, 1,txt_age.getText().toString());
                break;
            case R.id.linear_dl:
                SelectBongUtil2.showSelectDialog(this, new SelectBongUtil2.IOnSelectListener() {
                    @Override
                    public void onSelect(String mSelectWheel_1, String mSelectWheel_2, String mSelectWheel_3, String mSelectWheel_4) {
                        dl = mSelectWheel_1;
                        txt_dl.setText(dl);
                    }
                }, 3,txt_dl.getText().toString());
                break;
            case R.id.linear_sleep:
                SelectBongUtil2.showSelectDialog(this, new SelectBongUtil2.IOnSelectListener() {
                    @Override
                    public void onSelect(String mSelectWheel_1, String mSelectWheel_2, String mSelectWheel_3, String mSelectWheel_4) {
                        // Sleep joins the first and third wheels with a colon and skips the second
                        // and fourth, e.g. "22" and "30" give "22:30".
                        sleep = mSelectWheel_1+":"+mSelectWheel_3;
                        txt_sleep.setText(sleep);
                    }
                }, 4,txt_sleep.getText().toString());
                break;
            default:
                break;
        }
    }
}
