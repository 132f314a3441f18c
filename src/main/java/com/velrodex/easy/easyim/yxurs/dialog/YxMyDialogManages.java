/*
 * Builds, shows and returns six kinds of modal dialog: a red packet opener, a purchase
 * confirmation, a weekday picker, an animated three-step guide, a payment password prompt and a
 * real-name confirmation. Each public init method first stores the context, and for most dialogs
 * the callback, in static fields. It then calls a private builder that reads those fields,
 * inflates a layout, sets a minimum width as a fraction of the display width, wires the buttons to
 * the callback, centres the window, shows it and returns the Dialog. The context must be an
 * Activity, because every builder casts it to one to read the display size. Click handlers read
 * the static listener and view fields at click time, so they act on whatever the latest init call
 * of that kind stored.
 */
package com.velrodex.easy.easyim.yxurs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.PasswordEditText;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static-only helper: the private constructor below stops instances, so all state lives in the
 * static fields and each dialog's views and listeners are reached through them or through captured
 * locals.
 */
public class YxMyDialogManages {

    private YxMyDialogManages() {

    }

    /**
     * Overwritten by every init method before its builder runs. It is used for layout inflation
     * and the display size, and by the pay dialog's Toast at click time.
     */
    private static Context mContext;

    /**
     * These three listener fields are read inside click handlers rather than captured. A second
     * init call of the same kind therefore redirects the buttons of any dialog still open to the
     * newer listener.
     */
    private static OnAlertOkImage mOnAlertOkImage;
    private static OnAlertOkSelectId mOnAlertOkSelectId;
    private static OnAlertOkSelectIdList mOnAlertOkSelectIdList;

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /**
     * The meaning of the int type depends on the dialog. In the purchase and real-name dialogs,
     * cancel sends 1 and ok sends 0, both with an empty string. In the pay dialog, cancel sends 0
     * with an empty string and commit sends 1 with the typed password.
     */
    public interface OnAlertOkSelectId {
        void onOkClick(int type, String str);
    }

    public interface OnAlertOkSelectIdList {
        /**
         * The argument order is day7 first and then day1 to day6. This matches the dayon list,
         * whose index 0 drives checkbox_7.
         */
        void onOkClick(int type, boolean day7, boolean day1, boolean day2, boolean day3, boolean day4, boolean day5, boolean day6);
    }

    public interface OnAlertOkImage {
        /**
         * Receives the tapped open image view itself rather than a result code. The dialog is not
         * dismissed on that tap, so the caller decides what happens next.
         */
        void onOkImageClick(ImageView img);
    }

    //*************************************	红包开启		***********************************
    public static Dialog initShowRedPacket(Context context, String uid, String name, String headUrl, String beizhu, String type, OnAlertOkImage onAlertOkImage) {
        // Both static fields must be set before the builder is called, because the builder and its
        // click handler read them, not parameters.
        mContext = context;
        mOnAlertOkImage = onAlertOkImage;
        return ShowRedPacket(uid, name, headUrl, beizhu, type);
    }

    /**
     * The minimum size is computed by multiplying before dividing with integer arithmetic. For
     * example, a 1080 by 1920 display gives 1080*5/6 = 900 wide and 1920*9/14 = 17280/14 = 1234
     * high, with the fraction dropped.
     */
    private static Dialog ShowRedPacket(String uid, String name, String headUrl, String beizhu, String type) {
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_red_packet_kai, null);

        int cFullFillWidth = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth() * 5 / 6;
        int cFullFillHeight = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getHeight() * 9 / 14;
        layout.setMinimumWidth(cFullFillWidth);
        layout.setMinimumHeight(cFullFillHeight);

        TextView clean = (TextView) layout.findViewById(R.id.clean);
        clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close text only dismisses the dialog and reports nothing to the listener.
                dlg.dismiss();
            }
        });
        HeadImageView user_head = (HeadImageView) layout.findViewById(R.id.user_head);
        // If the user info provider knows the uid, its avatar is loaded by uid. Otherwise the
        // given headUrl is loaded unless it equals the empty string. A null headUrl is not caught
        // by this equals check and is passed on to doLoadImage.
        if (NimUIKit.getUserInfoProvider().getUserInfo(uid) != null) {
            user_head.loadBuddyAvatar(uid);
        } else {
            if (!"".equals(headUrl)) {
                user_head.doLoadImage(true, uid, headUrl);
            }
        }
        TextView user_name = (TextView) layout.findViewById(R.id.user_name);
        user_name.setText(name);
        TextView red_type = (TextView) layout.findViewById(R.id.red_type);
        // Types "1" and "2" both set the same string resource. A null type or any other value
        // leaves whatever text the layout defines.
        if (type != null) {
            if ("1".equals(type)) {
                red_type.setText(R.string.send_a_red_package);
            } else if ("2".equals(type)) {
                red_type.setText(R.string.send_a_red_package);
            }
        }
        TextView red_beizhu = (TextView) layout.findViewById(R.id.red_beizhu);
        red_beizhu.setText(beizhu);

        final ImageView red_open = (ImageView) layout.findViewById(R.id.red_open);
        red_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up from the static field at the moment of the tap.
                mOnAlertOkImage.onOkImageClick(red_open);
            }
        });
        // Zero offsets with CENTER gravity place the window in the middle of the screen. The
        // attributes are pushed through onWindowAttributesChanged before the content view is set.
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);

        dlg.setContentView(layout);
        // If show throws, the exception is only printed, and the Dialog is still returned even
        // though it is not on screen.
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    //*************************************	是否购买		***********************************
    public static Dialog initShowIsBuy(Context context, OnAlertOkSelectId onAlertOkImage) {
        mContext = context;
        mOnAlertOkSelectId = onAlertOkImage;
        return ShowIsBuy();
    }

    /**
     * Same construction as the red packet dialog, but with width only and setCancelable(false).
     * The back key cannot close it, so the user must tap one of the two buttons, and each of those
     * reports to the listener and then dismisses.
     */
    private static Dialog ShowIsBuy() {
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_prize_draw_isbuy, null);
        int cFullFillWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
        layout.setMinimumWidth(cFullFillWidth);
        dlg.setCancelable(false);

        TextView clean = (TextView) layout.findViewById(R.id.clean_btn_draw);
        clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnAlertOkSelectId.onOkClick(1, "");
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) layout.findViewById(R.id.ok_btn_draw);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnAlertOkSelectId.onOkClick(0, "");
                dlg.dismiss();
            }
        });
        // 为确认对话框设置内容
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    //*************************************	日期选择   界面		***********************************
    public static Dialog initShowEventDate(Context context, List<Boolean> dayon, OnAlertOkSelectIdList onAlertOkSelectIdList) {
        mContext = context;
        mOnAlertOkSelectIdList = onAlertOkSelectIdList;
        return ShowEventDate(dayon);
    }

    /**
     * Shared between ShowEventDate and its ok handler. Each call of ShowEventDate reassigns all
     * seven, so only the most recently built picker's boxes are read.
     */
    private static CheckBox checkbox_1, checkbox_2, checkbox_3, checkbox_4, checkbox_5, checkbox_6, checkbox_7;

    /**
     * dayon needs at least seven non-null entries. Index 0 maps to checkbox_7 and indexes 1 to 6
     * map to checkbox_1 to checkbox_6. Fewer entries throw IndexOutOfBoundsException, and a null
     * entry throws NullPointerException when it is unboxed.
     */
    private static Dialog ShowEventDate(final List<Boolean> dayon) {
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_bong_event_date, null);
        int cFullFillWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 6 / 7;
        layout.setMinimumWidth(cFullFillWidth);
        dlg.setCancelable(false);
        checkbox_7 = (CheckBox) layout.findViewById(R.id.checkbox_7);
        checkbox_1 = (CheckBox) layout.findViewById(R.id.checkbox_1);
        checkbox_2 = (CheckBox) layout.findViewById(R.id.checkbox_2);
        checkbox_3 = (CheckBox) layout.findViewById(R.id.checkbox_3);
        checkbox_4 = (CheckBox) layout.findViewById(R.id.checkbox_4);
        checkbox_5 = (CheckBox) layout.findViewById(R.id.checkbox_5);
        checkbox_6 = (CheckBox) layout.findViewById(R.id.checkbox_6);
        // Only true values are applied. A false entry leaves the checkbox in the state the layout
        // gives it.
        if (dayon.get(0)) {
            checkbox_7.setChecked(true);
        }
        if (dayon.get(1)) {
            checkbox_1.setChecked(true);
        }
        if (dayon.get(2)) {
            checkbox_2.setChecked(true);
        }
        if (dayon.get(3)) {
            checkbox_3.setChecked(true);
        }
        if (dayon.get(4)) {
            checkbox_4.setChecked(true);
        }
        if (dayon.get(5)) {
            checkbox_5.setChecked(true);
        }
        if (dayon.get(6)) {
            checkbox_6.setChecked(true);
        }
        //周日
        RelativeLayout relative_7 = (RelativeLayout) layout.findViewById(R.id.relative_7);
        //周一
        RelativeLayout relative_1 = (RelativeLayout) layout.findViewById(R.id.relative_1);
        //周二
        RelativeLayout relative_2 = (RelativeLayout) layout.findViewById(R.id.relative_2);
        //周三
        RelativeLayout relative_3 = (RelativeLayout) layout.findViewById(R.id.relative_3);
        //周四
        RelativeLayout relative_4 = (RelativeLayout) layout.findViewById(R.id.relative_4);
        //周五
        RelativeLayout relative_5 = (RelativeLayout) layout.findViewById(R.id.relative_5);
        //周六
        RelativeLayout relative_6 = (RelativeLayout) layout.findViewById(R.id.relative_6);

        // One shared listener toggles the checkbox that belongs to the tapped row, picked by the
        // row's view id. For example, tapping relative_3 while checkbox_3 is checked unchecks it,
        // and tapping it again checks it.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.relative_7:
                        checkbox_7.setChecked(checkbox_7.isChecked() ? false : true);
                        break;
                    case R.id.relative_1:
                        checkbox_1.setChecked(checkbox_1.isChecked() ? false : true);
                        break;
                    case R.id.relative_2:
                        checkbox_2.setChecked(checkbox_2.isChecked() ? false : true);
                        break;
                    case R.id.relative_3:
                        checkbox_3.setChecked(checkbox_3.isChecked() ? false : true);
                        break;
                    case R.id.relative_4:
                        checkbox_4.setChecked(checkbox_4.isChecked() ? false : true);
                        break;
                    case R.id.relative_5:
                        checkbox_5.setChecked(checkbox_5.isChecked() ? false : true);
                        break;
                    case R.id.relative_6:
                        checkbox_6.setChecked(checkbox_6.isChecked() ? false : true);
                        break;
                }
            }
        };
        // The listener is attached to the rows, so a tap anywhere on a row toggles its checkbox.
        relative_7.setOnClickListener(onClickListener);
        relative_1.setOnClickListener(onClickListener);
        relative_2.setOnClickListener(onClickListener);
        relative_3.setOnClickListener(onClickListener);
        relative_4.setOnClickListener(onClickListener);
        relative_5.setOnClickListener(onClickListener);
        relative_6.setOnClickListener(onClickListener);

        TextView clean = (TextView) layout.findViewById(R.id.clean);
        clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports type 0 with the days as they were before the dialog opened.
                mOnAlertOkSelectIdList.onOkClick(0, dayon.get(0), dayon.get(1), dayon.get(2), dayon.get(3), dayon.get(4), dayon.get(5), dayon.get(6));
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) layout.findViewById(R.id.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sends type 1 with the live checkbox states, in the same day7-first order
                // as the cancel path.
                mOnAlertOkSelectIdList.onOkClick(1,
                        checkbox_7.isChecked(),
                        checkbox_1.isChecked(),
                        checkbox_2.isChecked(),
                        checkbox_3.isChecked(),
                        checkbox_4.isChecked(),
                        checkbox_5.isChecked(),
                        checkbox_6.isChecked());
                dlg.dismiss();
            }
        });
        // 为确认对话框设置内容
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);

        dlg.setContentView(layout);
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }
    //***************   *******************  动画   ***********************
    private static LinearLayout linear_user_L1, linear_user_L2, linear_user_L3;
    private static ImageView image_user_1, image_user_4, image_user_2, image_user_3;
    private static AnimationDrawable loadingAni_1, loadingAni_2, loadingAni_3;

    private static TextView txt_btm_1, txt_btm_2, txt_btm_3;

    public static Dialog initShowUserBong(Context context) {
        mContext = context;
        return ShowUserBong();
    }

    /**
     * Three frame animations are started at once. The first bottom text hides L1 and itself and
     * shows L2 and L3. The second text restores L1 and the first text and hides L2 and L3. The
     * third text dismisses the dialog. No callback is involved.
     */
    private static Dialog ShowUserBong() {
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_bong_user, null);
        int cFullFillWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 6 / 7;
        layout.setMinimumWidth(cFullFillWidth);
        dlg.setCancelable(false);

        // The listener is created before the static view fields are assigned below. It works
        // because it reads them only when clicked, and its null checks skip any view the layout
        // lacks.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.txt_btm_1:
                        if (linear_user_L1 != null)
                            linear_user_L1.setVisibility(View.GONE);
                        if (linear_user_L2 != null)
                            linear_user_L2.setVisibility(View.VISIBLE);
                        if (txt_btm_1 != null)
                            txt_btm_1.setVisibility(View.GONE);
                        if (linear_user_L3 != null)
                            linear_user_L3.setVisibility(View.VISIBLE);
                        break;
                    case R.id.txt_btm_2:
                        if (linear_user_L1 != null)
                            linear_user_L1.setVisibility(View.VISIBLE);
                        if (linear_user_L2 != null)
                            linear_user_L2.setVisibility(View.GONE);
                        if (txt_btm_1 != null)
                            txt_btm_1.setVisibility(View.VISIBLE);
                        if (linear_user_L3 != null)
                            linear_user_L3.setVisibility(View.GONE);
                        break;
                    case R.id.txt_btm_3://关闭

                        dlg.dismiss();
                        break;
                }
            }
        };
        image_user_1 = (ImageView) layout.findViewById(R.id.image_user_1);
        image_user_2 = (ImageView) layout.findViewById(R.id.image_user_2);
        image_user_3 = (ImageView) layout.findViewById(R.id.image_user_3);
        image_user_4 = (ImageView) layout.findViewById(R.id.image_user_4);
        // Each cast needs the drawable resource to be an AnimationDrawable. Otherwise a
        // ClassCastException is thrown here, before the dialog is shown.
        image_user_1.setImageResource(R.drawable.anim_userbong_1);
        loadingAni_1 = (AnimationDrawable) image_user_1.getDrawable();
        loadingAni_1.start();
        image_user_2.setImageResource(R.drawable.anim_userbong_2);
        loadingAni_2 = (AnimationDrawable) image_user_2.getDrawable();
        loadingAni_2.start();
        image_user_3.setImageResource(R.drawable.anim_userbong_3);
        loadingAni_3 = (AnimationDrawable) image_user_3.getDrawable();
        loadingAni_3.start();
        linear_user_L1 = (LinearLayout) layout.findViewById(R.id.linear_user_L1);
        linear_user_L2 = (LinearLayout) layout.findViewById(R.id.linear_user_L2);
        linear_user_L3 = (LinearLayout) layout.findViewById(R.id.linear_user_L3);
        txt_btm_1 = (TextView) layout.findViewById(R.id.txt_btm_1);
        txt_btm_2 = (TextView) layout.findViewById(R.id.txt_btm_2);
        txt_btm_3 = (TextView) layout.findViewById(R.id.txt_btm_3);
        // The listener is attached only after all the static view fields are filled, so the first
        // click already sees this dialog's views.
        txt_btm_1.setOnClickListener(onClickListener);
        txt_btm_2.setOnClickListener(onClickListener);
        txt_btm_3.setOnClickListener(onClickListener);
        // 为确认对话框设置内容
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    //********************  输入支付密码  ********************
    public static Dialog initShowPayDialog(Context context, OnAlertOkSelectId clickListener) {
        // Unlike the other init methods, this one does not store the listener in a static field.
        // It is passed down and captured by the button handlers.
        mContext = context;
        return showPayDialog(clickListener);
    }

    private static Dialog showPayDialog(final OnAlertOkSelectId clickListener) {
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.yx_transfer_account_dialog, null);
        int cFullFillWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
        layout.setMinimumWidth(cFullFillWidth);
        TextView pay_cancel = (TextView) layout.findViewById(R.id.pay_cancel);
        TextView pay_commit = (TextView) layout.findViewById(R.id.pay_commit);
        final PasswordEditText payPSD = (PasswordEditText) layout.findViewById(R.id.passwordInputView);
        // The builder uses LayoutInflater.from and keeps the dialog cancelable by default, so the
        // back key can close it without any callback.
        payPSD.setSpacingWidth(0);
        // This is called before the dialog is shown. popupKeyboard waits 200 ms before asking for
        // the keyboard, so the request runs after this method has gone on to call show.
        popupKeyboard(payPSD);
        pay_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onOkClick(0, "");
                dlg.dismiss();
            }
        });
        pay_commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a prompt toast and keeps the dialog open. Any non-empty
                // text is sent with type 1, and then the dialog closes.
                String paypass = payPSD.getText().toString();
                if (paypass != null && !"".equals(paypass)) {
                    clickListener.onOkClick(1, paypass);
                    dlg.dismiss();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.p_input_pay_pass), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Besides printing the exception, a toast tells the user the input dialog failed to
            // appear. The Dialog is still returned.
            Toast.makeText(mContext, "密码输入框显示失败，请提交反馈，谢谢合作！", Toast.LENGTH_SHORT).show();
        }
        return dlg;
    }

    //********************  是否已实名认证  ********************
    public static Dialog initShowIsRealName(Context context, OnAlertOkSelectId onAlertOkImage, String realName, String isCard) {
        mContext = context;
        mOnAlertOkSelectId = onAlertOkImage;
        return ShowIsRealName(realName, isCard);
    }

    /**
     * Nulls for the name and card text are replaced by empty strings before they are shown. The
     * buttons use the same codes as the purchase dialog: clean sends 1 and ok sends 0.
     */
    private static Dialog ShowIsRealName(String realName, String isCard) {
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_real_name_iscommit, null);
        int cFullFillWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
        layout.setMinimumWidth(cFullFillWidth);
        dlg.setCancelable(false);

        TextView txt_realName = (TextView) layout.findViewById(R.id.txt_realName);
        TextView txt_idCard = (TextView) layout.findViewById(R.id.txt_idCard);
        // Only the local parameters are reassigned, so the caller's values are untouched.
        realName = realName == null ? "" : realName;
        isCard = isCard == null ? "" : isCard;
        txt_realName.setText(realName);
        txt_idCard.setText(isCard);

        TextView clean = (TextView) layout.findViewById(R.id.clean_btn_draw);
        clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnAlertOkSelectId.onOkClick(1, "");
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) layout.findViewById(R.id.ok_btn_draw);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnAlertOkSelectId.onOkClick(0, "");
                dlg.dismiss();
            }
        });
        // 为确认对话框设置内容
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    /**
     * Uses a one-shot Timer whose task cancels the timer first, so its background thread ends
     * after this single run. The task then asks the input method service to show the keyboard for
     * the given field. Any exception from creating or scheduling the timer is printed and ignored.
     */
    private static void popupKeyboard(final PasswordEditText editText) {
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
