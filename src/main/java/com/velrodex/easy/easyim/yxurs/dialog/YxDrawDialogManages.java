/*
 * Builds and shows a dialog that cannot be cancelled, centred and at least five sixths of the
 * screen width. Tapping its image starts or stops a rotation. The back key dismisses it. A static
 * context, stored by initPrizeDrawDialog, is also used by getVersion. getVersion sends a version
 * check for the current uid and stops the image's animation when the server answers.
 */
package com.velrodex.easy.easyim.yxurs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

public class YxDrawDialogManages {
    /**
     * Only initPrizeDrawDialog sets this, so it must run before getVersion. It keeps the last
     * Context passed, which must be an Activity because the dialog's width comes from its window
     * manager.
     */
    private static Context mContext;
    private static OnAlertOkSelectId mOnAlertOkSelectId;
    private static OnAlertOkImage mOnAlertOkImage;
    private YxDrawDialogManages() {
    }


    /**
     * Stores the context, then returns a dialog that is already showing.
     */
    public static Dialog initPrizeDrawDialog(final Context context, final OnAlertOkSelectId clickListener) {
        mContext = context;
        return  showPrizeDrawDialog(clickListener);
    }

    /**
     * Static, so all dialogs share it. It is reset for each new dialog, so the first tap on a new
     * dialog always starts the rotation.
     */
    private static boolean isAniming = false;

    private static Dialog showPrizeDrawDialog(final OnAlertOkSelectId clickListener) {
        isAniming = false;
        final Dialog dlg = new Dialog(mContext, R.style.MMThem_DataSheet);
        // Because the dialog cannot be cancelled, the back key does not close it by default. The
        // key listener below dismisses it instead, on the first press only and not on key repeats.
        dlg.setCancelable(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 处理按键事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // 摧毁
                    if (dlg != null && dlg.isShowing()) {
                        dlg.dismiss();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still runs.
                return false;
            }
        });
        //填充 对话框的布局
        LinearLayout layout = (LinearLayout) ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.yx_prize_draw_dialog, null);

        // 1 方块的宽度
        int cFullFillWidth = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth();
        // For example, a 1080-pixel-wide display gives a minimum layout width of 1080 * 5 / 6 =
        // 900.
        cFullFillWidth = cFullFillWidth * 5 / 6;

        layout.setMinimumWidth(cFullFillWidth);
        final ImageView image_update = (ImageView) layout.findViewById(R.id.image_update);
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);

        image_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag. Odd taps start the rotation, and even taps cancel it
                // and remove it from the view.
                isAniming = !isAniming;
                if(isAniming){
                    image_update.startAnimation(animation);
                }else{
                    animation.cancel();
                    image_update.clearAnimation();
                }
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Zero offsets with centre gravity put the dialog in the middle of the screen.
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        //将布局设置给Dialog
        dlg.setContentView(layout);
        dlg.show();//显示对话框
        return dlg;

    }

    /**
     * Sends the fixed version string with the stored uid. Whether the request succeeds or fails,
     * the image's animation is cleared, but only while the dialog is still showing. A null or
     * empty uid shows a failure toast instead.
     */
    public static void  getVersion(final ImageView mImageView , final Dialog dlg) {
        try {
            String myVersion ="1.1";
            String uid = ToolsUtils.getPhpUid();
            if (uid != null && !"".equals(uid)) {
                YxNetUtil.getInstance().verifyVersion(uid, myVersion, mContext, new YxCallBackJson() {

                    @Override
                    public void success(String res) {
                        super.success(res);
                        Log.i("-----", "success: ---------我的天001------------");
                        if(dlg != null && dlg.isShowing()){
                            mImageView.clearAnimation();
                        }
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        Log.i("-----", "success: ---------我的天002------------");
                        if(dlg != null && dlg.isShowing()){
                            mImageView.clearAnimation();
                        }
                    }

                });
            } else {
                // Uses the stored mContext, so initPrizeDrawDialog must have been called first.
                Toast.makeText(mContext, mContext.getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception is printed and then swallowed, so the caller gets no sign that the
            // check never ran.
            e.printStackTrace();
        }

    }

    /**
     * A click callback that takes a position and the data string that goes with it.
     */
    public static interface OnAlertOkSelectId{
        public void onOkClick(int position, String data);
    }
    public static interface OnAlertOkImage{
        public void onOkImageClick(ImageView image_update);
    }
    public static interface OnAlertSelectId {// 选择
        public void onClick(int which);
    }
}
