/*
 * Builds and shows the module's dialogs and reports the user's choice to the caller through a
 * Handler message or an OnAlertOkSelectId callback. Each Show method inflates a layout, wires its
 * buttons, sizes and places the window, shows the dialog and returns it so the caller can dismiss
 * it later. The confirm dialog takes two steps: initShowIsSystem stores the context and listener
 * in static fields, and ShowIsSystem then reads them. Its buttons read the listener at click time,
 * so they use whichever listener was stored last. The screen helpers and ShowIsSystem cast the
 * context to Activity, so those paths need an Activity context.
 */
package com.velrodex.easy.easyim.yxzbacu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxzbacu.view.GifViewWGD;

public class ZBACUDialogManager {

    /**
     * Set by initShowIsSystem and read by ShowIsSystem; the other Show methods take their own
     * context parameter, which shadows this field.
     */
    private static Context mContext;
    /**
     * Read when a confirm-dialog button is clicked, not when the dialog is built.
     */
    private static OnAlertOkSelectId mOnAlertOkSelectId;
    /**
     * Holds the last text taken from the amount field when the start button was clicked.
     */
    private static String price;

    /**
     * Shows an amount-entry dialog. A valid amount goes to mHandler as message what 101 with the
     * entered text as obj, and the dialog then closes. Invalid input only shows a toast and leaves
     * the dialog open.
     */
    public static Dialog ShowYuanBaoDialog(final Context mContext, final Handler mHandler) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyleInput);
        View view = LayoutInflater.from(mContext).inflate(R.layout.yy_dialog_yuanbao, null);
        dialog.setContentView(view);
        final EditText edit_yuanbao_price=(EditText)view.findViewById(R.id.edit_yuanbao_price);

        TextView yuanbao_start_wajueji=(TextView)view.findViewById(R.id.yuanbao_start_wajueji);
        yuanbao_start_wajueji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price=edit_yuanbao_price.getText().toString();
                OtherDataModle data = ToolsUtils.getOtherData(mContext);
                // The balance is read again on every click, so the check compares against the
                // stored money value at the moment of the tap.
                double mySum = Double.parseDouble(data.getMoney());  //账户余额
                double inputSum;
                try {
                    // Non-numeric text becomes 0 so it falls into the enter-amount branch below
                    // instead of throwing.
                    inputSum = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    inputSum = 0;
                }
                // Empty, zero, negative or non-numeric input shows the enter-amount toast. With a
                // balance of 50, entering 60 shows the error toast, while entering 50 is sent.
                if(price==null || "".equals(price) || (inputSum<=0)){
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.p_input_wj_money), Toast.LENGTH_SHORT).show();
                }else if(inputSum>mySum){
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.error_code_955348), Toast.LENGTH_SHORT).show();
                }else{
                    Message msg=new Message();
                    msg.what=101;
                    msg.obj=price;
                    // The amount is sent as the raw entered text, not the parsed double, so "50.0"
                    // arrives as "50.0".
                    mHandler.sendMessage(msg);
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            }
        });

        // 设置窗口属性
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The dialog spans the full display width in pixels, as returned by getScreenWidth.
        lp.width = getScreenWidth(mContext);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
        dialog.setCancelable(false);
        // Tapping outside closes the dialog without sending any handler message.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * Shows the animated GIF from R.drawable.wajueji in a GifViewWGD with no buttons. It closes
     * when the caller dismisses the returned Dialog or the user taps outside.
     */
    public static Dialog ShowGifDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.yy_dialog_gif_show, null);
        dialog.setContentView(view);
        GifViewWGD gifViewWGD=(GifViewWGD)view.findViewById(R.id.gifview_wajueji);
        gifViewWGD.setMovieResource(R.drawable.wajueji);
        // 设置窗口属性
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(mContext);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * Offers three choices at the bottom of the screen. Each choice dismisses the dialog, then
     * sends an empty message to mHandler: 0 for person, 1 for team and 2 for clean.
     */
    public static Dialog ShowCollectionDialog(final Context mContext, final Handler mHandler) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.yy_dialog_collection, null);
        dialog.setContentView(view);
        TextView txt_person=(TextView)view.findViewById(R.id.txt_person);
        TextView txt_team=(TextView)view.findViewById(R.id.txt_team);
        TextView txt_clean=(TextView)view.findViewById(R.id.txt_clean);

        txt_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mHandler.sendEmptyMessage(0);
            }
        });
        txt_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mHandler.sendEmptyMessage(1);
            }
        });
        txt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mHandler.sendEmptyMessage(2);
            }
        });

        // 设置窗口属性
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(mContext);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * In ShowIsSystem, Id is 0 for the OK button and 1 for the cancel button, and msg is always
     * empty.
     */
    public interface OnAlertOkSelectId {
        void onOkClick(int Id, String msg);
    }

    /**
     * Stores the context and listener in the static fields before building, because ShowIsSystem
     * takes only the message text.
     */
    public static Dialog initShowIsSystem(Context context,String text,
                                          OnAlertOkSelectId onAlertOkImage) {
        mContext=context;
        mOnAlertOkSelectId = onAlertOkImage;
        return ShowIsSystem(text);
    }

    private static Dialog ShowIsSystem(String messageText) {

        final Dialog dlg = new Dialog(mContext,
                R.style.MMThem_DataSheet);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_prize_draw_isbuy, null);
        // The minimum width is five sixths of the display width, multiplied before the integer
        // division: 1080 px gives 5400 / 6 = 900 px.
        final int cFullFillWidth = 5 * ((Activity) mContext)
                .getWindowManager().getDefaultDisplay().getWidth() / 6;
        layout.setMinimumWidth(cFullFillWidth);

        // Back press does not cancel the dialog; only the two buttons close it, and each calls the
        // listener before dismissing.
        dlg.setCancelable(false);

        TextView message = (TextView) layout
                .findViewById(R.id.txt_tip_message);
        message.setText(messageText);

        TextView clean = (TextView) layout
                .findViewById(R.id.clean_btn_draw);
        clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mOnAlertOkSelectId.onOkClick(1, "");
                dlg.dismiss();
            }
        });

        TextView ok = (TextView) layout.findViewById(R.id.ok_btn_draw);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mOnAlertOkSelectId.onOkClick(0,"");
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        // The centred, zero-offset attributes are applied before the content view is set.
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
        // If show throws, the exception is printed and swallowed, and the Dialog is still
        // returned.
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    /**
     * Casts the context to Activity, so any other Context type throws ClassCastException; returns
     * the current display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Same Activity cast as getScreenWidth; returns the display height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 根据手机分辨率从dp的单位转成为px
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 rounds positive values to the nearest pixel: 16 dp at density 2.0 gives 32.5
        // and truncates to 32, while 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


}
