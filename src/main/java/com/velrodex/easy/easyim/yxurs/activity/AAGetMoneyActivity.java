/*
 * Collects a total amount, a number of people and an optional note, shows each person's share
 * rounded up to the cent, and submits the request through YxNetUtil.launchAA. Two text watchers
 * cap the amount at 5000, turn zero into 1, cap the count at 50 and reject counts below 2, then
 * call showMoneyTip. After bindView disables the launch button, only showMoneyTip turns it on
 * again, and only when both fields are valid. The target account and aaType come from intent
 * extras read in parseIntent.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.math.BigDecimal;

/**
 * AA转发收款
 */
public class AAGetMoneyActivity extends UI
    implements
    View.OnClickListener

{
  private static final String TAG = "AAGetMoneyActivity";

  /**
   * Intent extra keys written by start and read back by parseIntent; both sides must use the same
   * strings.
   */
  private static final String
      EXTRA_ACCOUNT = "extra_account",
      EXTRA_AA_TYPE = "extra_aa_type";
  /**
   * Starts as "1", but parseIntent overwrites it with the extra, which is null when the launching
   * intent did not carry it.
   */
  private String aaType = "1";

  private String account;

  private HeadImageView imgHead;
  private EditText
      etUserCount,
      etMoneyCount,
      etTip;
  private Button btnLaunchAA;
  private TextView
      txtGetMoneyTip,
      txtMoneyTip;

  /**
   * Convenience entry that launches with aaType "1".
   */
  public static void start(Activity activity, String account) {
    start(activity, account, "1");
  }

  public static void start(Activity activity, String account, String aaType) {
    Intent intent = new Intent(activity, AAGetMoneyActivity.class);
    intent.putExtra(EXTRA_ACCOUNT, account);
    intent.putExtra(EXTRA_AA_TYPE, aaType);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aaget_money);

    initToolBar();
    bindView();
    // Runs after bindView and before any button press can happen, so account and aaType are set
    // before launchAA reads them.
    parseIntent();
    initView();
  }

  private void parseIntent() {
    account = getIntent().getStringExtra(EXTRA_ACCOUNT);
    aaType = getIntent().getStringExtra(EXTRA_AA_TYPE);
  }

  private void initView() {
    // Loads the avatar for DemoCache.getAccount(), not for the account extra.
    imgHead.loadBuddyAvatar(DemoCache.getAccount());
  }

  private void bindView() {
    imgHead = findView(R.id.img_head);
    etUserCount = findView(R.id.et_user_count);
    etMoneyCount = findView(R.id.et_money_count);
    etTip = findView(R.id.et_tip);
    btnLaunchAA = findView(R.id.btn_launch_aa);
    txtGetMoneyTip = findView(R.id.txt_get_money_tip);
    txtMoneyTip = findView(R.id.txt_money_tip);

    // The button stays disabled at half opacity until showMoneyTip receives a valid count and
    // amount.
    btnLaunchAA.setEnabled(false);
    btnLaunchAA.setAlpha(0.5f);
    btnLaunchAA.setOnClickListener(this);

    //限制输入的有效性部分;
    ToolsUtils.setLimit(etMoneyCount);

    etMoneyCount.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() == 0) {
          showMoneyTip();
        } else {
          // Prefixing "0" lets input that starts with a decimal point parse, e.g. ".5" becomes
          // "0.5", while "0" or "0.00" parse to zero.
          Double aDouble = Double.valueOf("0" + charSequence.toString());
          if (aDouble > 5000) {
            // setText fires this watcher again with "5000", so the tip is computed in that nested
            // call and once more here. The caret is placed after the four digits.
            etMoneyCount.setText("5000");
            etMoneyCount.setSelection(4);
            aDouble = 5000d;
            showToast(getString(R.string.top_money_wei_5000));
          } else if (aDouble == 0) {
            // Zero is replaced by 1, while amounts between 0 and 1, such as 0.5, pass unchanged.
            etMoneyCount.setText("1");
            etMoneyCount.setSelection(1);
            aDouble = 1d;
            showToast(getString(R.string.bottom_money_wei_1));
          }

          String userCount = etUserCount.getText().toString().trim();
          // The tip only appears once both fields have text, so money without a count changes
          // nothing.
          if (userCount.length() > 0) {
            Integer userIng = Integer.valueOf(userCount);
            if (userIng >= 2) {
              showMoneyTip(userCount, aDouble.toString(), true);
            } else {
              // A count below 2 hides the tip and disables the button even though the amount
              // itself is valid.
              showToast(getString(R.string.total_user_bottom_2));
              showMoneyTip();
            }
          }
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });

    etUserCount.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        if (charSequence.length() == 0) {
          showMoneyTip();
        } else {
          Integer integer = Integer.valueOf(charSequence.toString());
          // Counts above 50 are rewritten to "50", which re-enters this watcher; the outer call
          // then continues with 50.
          if (integer > 50) {
            etUserCount.setText("50");
            etUserCount.setSelection(2);
            showToast(getString(R.string.total_user_top_50));
            integer = 50;
          } else if (integer < 2) {
            showToast(getString(R.string.total_user_bottom_2));
            showMoneyTip();
            return;
          }
          String moneyCount = etMoneyCount.getText().toString().trim();
          if (moneyCount.length() > 0) {
            // Passes the amount text as it stands after the money watcher's own clamping.
            showMoneyTip(integer.toString(), moneyCount, true);
          }
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });
  }

  private void showMoneyTip() {
    showMoneyTip(null, null, false);
  }

  /**
   * With isShow false the other arguments are ignored and both tips are hidden. With true,
   * userCount must parse as an integer and moneyCount as a double.
   */
  private void showMoneyTip(String userCount, String moneyCount, boolean isShow) {
    if (!isShow) {
      txtGetMoneyTip.setVisibility(View.INVISIBLE);
      txtMoneyTip.setVisibility(View.INVISIBLE);
      btnLaunchAA.setEnabled(false);
      btnLaunchAA.setAlpha(0.5f);
    } else {
      Integer userNum = Integer.valueOf(userCount);
      Double aDouble = Double.valueOf(moneyCount);
      // Example: an amount of 10 among 3 people gives 3.3333…, which rounds half up to 3.33. For
      // 20 among 3, 6.6666… rounds to 6.67.
      double meiMoney = aDouble / userNum;
      //小数点两位并 向大
      BigDecimal bigDecimal = getLimitTwo(meiMoney);
      Double valueOf = Double.valueOf(bigDecimal.toString());
      // A cent is added only when the exact share exceeds the rounded one, so the share always
      // rounds up: 3.3333… becomes 3.34, while 6.67 stays as it is. Shares times people then cover
      // the total, e.g. 3.34 × 3 = 10.02.
      if (meiMoney - valueOf > 0d) {
        valueOf += 0.01d;
      }
      // The count shown is userNum - 1, e.g. 3 people gives 2 others.
      txtGetMoneyTip.setText(getResources().getString(R.string.to_others) + (userNum - 1) + getResources().getString(R.string.people_each_person_receives));
      // Rounding again removes float error from the 0.01 addition, since 3.33 + 0.01 as a double
      // may not be exactly 3.34.
      txtMoneyTip.setText(getLimitTwo(valueOf) + getResources().getString(R.string.yuan));

      txtMoneyTip.setVisibility(View.VISIBLE);
      txtGetMoneyTip.setVisibility(View.VISIBLE);
      btnLaunchAA.setEnabled(true);
      btnLaunchAA.setAlpha(1f);
    }
  }

  //保留小数点两位, 四舍五入
  public BigDecimal getLimitTwo(Double mm) {
    // new BigDecimal(double) takes the double's exact binary value, so rounding applies to that
    // value rather than to its decimal text. A null argument fails when it is unboxed.
    BigDecimal b = new BigDecimal(mm);
    return b.setScale(2, BigDecimal.ROUND_HALF_UP);
  }

  private void initToolBar() {
    ToolBarOptions options = new ToolBarOptions();
    options.titleId = R.string.aa_get_money;
    setToolBar(R.id.toolbar, options);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_launch_aa:
        launchAA();

        break;
    }
  }

  /**
   * The progress indicator is shown before the inputs are read and hidden in both callbacks. On
   * failure the screen stays open with the entered values.
   */
  private void launchAA() {
    showProgress(null);
    String totalMoney = etMoneyCount.getText().toString().trim();
    String userCount = etUserCount.getText().toString().trim();
    String content = etTip.getText().toString().trim();
    // An empty note falls back to the aa_tip string, so the request always carries content.
    if ((TextUtils.isEmpty(content)) || "".equals(content)) {
      content = getResources().getString(R.string.aa_tip);
    }
    // Sends the field text as it stands, already clamped by the watchers, together with aaType and
    // account from the intent.
    YxNetUtil.getInstance().launchAA(totalMoney, userCount, aaType, account, content, new YxCallBackJson() {
      @Override public void success(String res) {
        super.success(res);
        hideProgress();
        showToast(getString(R.string.launch_success));
        // The keyboard is hidden before finish so it does not remain over the previous screen.
        showKeyboard(false);
        finish();
      }

      @Override public void fails(int code) {
        super.fails(code);
        hideProgress();
      }
    });
  }

  /**
   * Hides the keyboard whenever this screen goes to the background.
   */
  @Override protected void onPause() {
    super.onPause();
    showKeyboard(false);
  }
}
