/*
 * Shows a bottom-anchored, full-width dialog that cannot be cancelled and holds a wheel of bank
 * names, then reports the chosen name and its index at most once. showBankSelectDialog stores the
 * listener and names in static fields, and a new instance builds the dialog. It looks up the
 * views, attaches listeners and fills the wheel, in that order, before sizing and showing the
 * window. A confirm click passes the wheel's current item to the listener, and cancel only closes
 * the dialog.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.ArrayWheelAdapter;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.OnWheelChangedListener;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.WheelView;

public class BankSelectUtils implements OnWheelChangedListener, View.OnClickListener {

    //接口回调
    private static IOnBankSelectListener listener;

    public interface IOnBankSelectListener {
        void onBankSelect(String bank, int index);
    }

    /**
     * 显示方法
     */
    public static void showBankSelectDialog(Context context, IOnBankSelectListener result, String[] list) {
        // Both values are static and shared across instances, so a later call replaces them for
        // any dialog still open.
        listener = result;
        mBankNames = list;
        BankSelectUtils selectUtils = new BankSelectUtils();
        selectUtils.showBankListDialog(context);
    }

    private Context mContext;
    Dialog lxDialog;
    private WheelView mViewBank;
    private TextView cancel, commit;

    /**
     * Must hold the names before setUpData runs, because the wheel adapter reads them there.
     */
    public static String[] mBankNames;

    public void showBankListDialog(Context context) {
        mContext = context;
        lxDialog = new Dialog(mContext, R.style.CitySelectDialog);
        lxDialog.setCancelable(false);// 点击取消不可用
        lxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lxDialog.setContentView(R.layout.bank_select);

        // setUpViews must run first, because the listener and data steps use the views it finds.
        setUpViews();
        setUpListener();
        setUpData();
        Window dialogWindow = lxDialog.getWindow();
        assert dialogWindow != null;
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        windowManager.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Sets the window width to the full screen width in pixels, taken from the default
        // display's metrics.
        params.width = d.widthPixels;// 宽度为屏幕宽度
        dialogWindow.setAttributes(params);
        lxDialog.show();

    }

    private void setUpViews() {
        mViewBank = (WheelView) lxDialog.findViewById(R.id.id_province);
        cancel = (TextView) lxDialog.findViewById(R.id.cancel);
        commit = (TextView) lxDialog.findViewById(R.id.commit);
    }

    private void setUpListener() {
        // 添加change事件
        mViewBank.addChangingListener(this);
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    private void setUpData() {
        mViewBank.setViewAdapter(new ArrayWheelAdapter<>(mContext, mBankNames));
        // 设置可见条目数量
        mViewBank.setVisibleItems(7);

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onClick(View view) {
        // The listener is taken and cleared before the switch, so it fires at most once and is
        // dropped even when the user cancels.
        IOnBankSelectListener lis = listener;
        listener = null;
        switch (view.getId()) {
            case R.id.commit:
                if (lis != null) {
                    int index = mViewBank.getCurrentItem();
                    // The wheel's index is used directly to read mBankNames. For names {A, B, C}
                    // with the wheel on its second item, the listener receives B and 1.
                    lis.onBankSelect(mBankNames[index], index);
                }
                lxDialog.dismiss();
                break;
            case R.id.cancel:
                lxDialog.dismiss();
                break;
        }
    }
}
