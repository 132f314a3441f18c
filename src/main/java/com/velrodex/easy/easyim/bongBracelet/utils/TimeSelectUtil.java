/*
 * Shows a bottom dialog with two wheel pickers, start and end, in one of three modes: whole hours
 * on both wheels, five-minute steps on both, or an hour wheel beside a minute wheel.
 * showTimeSelectDialog stores the listener statically, sets the mode on a new instance and builds
 * the dialog, and the mode decides the wheel contents. Each wheel change is decoded by the
 * matching setChanged method into a name string and an integer. Commit passes those four values to
 * the listener at most once; cancel closes without calling it.
 */
package com.velrodex.easy.easyim.bongBracelet.utils;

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

public class TimeSelectUtil implements OnWheelChangedListener, View.OnClickListener {
    //0是小时选择，城市需要改成小时
    private WheelView mStartWheel;
    private WheelView mEndWheel;
    private TextView cancel, commit;
    /**
     * 初始化为24小时
     * 默认为 24小时
     */
    protected String[] mTimeDatas = {"00:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
    /**
     * Parallel to mTimeDatas: the same index gives the hour as a number, so index 13 maps to
     * "13:00" and 13.
     */
    protected int[] mTimeDatasInt = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    //5每5分钟的
    protected String[] mTimeDatas5 = new String[288];
    //小时、分钟
    protected String[] mTimeDatas2h = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Minute labels for mode 2, filled by setTimeData2hm.
     */
    protected String[] mTimeDatas2m = new String[60];
    /**
     * Results sent on commit. They stay "0" and 0 for a wheel that never reports a change, because
     * no starting position is set here.
     */
    protected String mStartTimeName = "0";
    protected int mStartTime = 0;
    protected String mEndTimeName = "0";
    protected int mEndTime = 0;

    Dialog lxDialog;

    private Context mContext;

    /**
     * fullTime is the mode, 0, 1 or 2; any other value leaves both wheels without an adapter.
     */
    public static void showTimeSelectDialog(Context context, IOnTimeSelectListener lis, int fullTime) {
        listener = lis;
        TimeSelectUtil timeSelectUtil = new TimeSelectUtil();
        timeSelectUtil.type = fullTime;
        timeSelectUtil.showTimeDialog(context);
    }


    public interface IOnTimeSelectListener {
        void onTimeSelect(String startName, String endName, int startTime, int endTime);
    }

    private static IOnTimeSelectListener listener;
    private int type = 0; //0全小时；1全5分钟；2全分钟

    /**
     * setUpViews must run before setUpListener and the data setup, which use the wheel fields. The
     * dialog cannot be cancelled, so only the buttons close it.
     */
    private void showTimeDialog(Context context) {
        mContext = context;
        lxDialog = new Dialog(mContext, R.style.CitySelectDialog);
        lxDialog.setCancelable(false);
        lxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lxDialog.setContentView(R.layout.city_select);

        setUpViews();
        setUpListener();
        if (type == 0)
            setTimeData();
        else if (1 == type)
            setTimeData5();
        else if (2 == type)
            setTimeData2hm();

        Window window = lxDialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);

        lxDialog.show();

    }

    private void setUpViews() {
        // The layout's id_province and id_city wheels serve as the start and end wheels.
        mStartWheel = (WheelView) lxDialog.findViewById(R.id.id_province);
        mEndWheel = (WheelView) lxDialog.findViewById(R.id.id_city);

        cancel = (TextView) lxDialog.findViewById(R.id.cancel);
        commit = (TextView) lxDialog.findViewById(R.id.commit);
    }


    private void setUpListener() {
        // 添加change事件
        mStartWheel.addChangingListener(this);
        // 添加change事件
        mEndWheel.addChangingListener(this);

        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    private void setTimeData() {
        mStartWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDatas));

        mEndWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDatas));
        // 设置可见条目数量
        mStartWheel.setVisibleItems(7);
        mEndWheel.setVisibleItems(7);
    }

    private void setTimeData5() {
        // Fills 24 × 12 = 288 labels, with index equal to hour × 12 + step. Index 100 is hour 8,
        // step 4, label "8:20".
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 12; j++) {
                String s = (j * 5) < 10 ? ("0" + (j * 5)) : ("" + (j * 5));
                mTimeDatas5[i * 12 + j] = i + ":" + s;
            }
        }

        mStartWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDatas5));
        mEndWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDatas5));
        // 设置可见条目数量
        mStartWheel.setVisibleItems(7);
        mEndWheel.setVisibleItems(7);
    }

    private void setTimeData2hm() {
        // Minutes are unpadded, "0" to "59", unlike the zero-padded hour labels.
        for (int i = 0; i < 60; i++) {
            mTimeDatas2m[i] = "" + i;
        }

        mStartWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDatas2h));
        mEndWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDatas2m));
        // 设置可见条目数量
        mStartWheel.setVisibleItems(7);
        mEndWheel.setVisibleItems(7);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Dispatches by mode, so each wheel index is decoded against the same array that wheel
        // displays.
        if (type == 0)
            setChanged(wheel);
        else if (1 == type)
            setChanged5(wheel);
        else if (2 == type)
            setChanged2(wheel);
    }

    /**
     * Mode 0: the name is the label and the integer is the hour, both taken at the wheel's index.
     */
    private void setChanged(WheelView wheel) {
        if (wheel == mStartWheel) {
            try {
                int pCurrent = mStartWheel.getCurrentItem();
                mStartTimeName = mTimeDatas[pCurrent];
                mStartTime = mTimeDatasInt[pCurrent];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wheel == mEndWheel) {
            try {
                int pCurrent = mEndWheel.getCurrentItem();
                mEndTimeName = mTimeDatas[pCurrent];
                mEndTime = mTimeDatasInt[pCurrent];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Mode 1: the name keeps only the hour and the integer only the minutes. Index 100 gives name
     * "8" and value 20, so the listener gets hours in the names and minutes in the integers.
     */
    private void setChanged5(WheelView wheel) {
        if (wheel == mStartWheel) {
            try {
                int pCurrent = mStartWheel.getCurrentItem();
                int mNumb = pCurrent % 12;
                mStartTime = mNumb * 5;
                mStartTimeName = "" + (pCurrent / 12);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wheel == mEndWheel) {
            try {
                int pCurrent = mEndWheel.getCurrentItem();
                int mNumb = pCurrent % 12;
                mEndTime = mNumb * 5;
                mEndTimeName = "" + (pCurrent / 12);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Mode 2: the start wheel gives the hour as label and index, and the end wheel gives the
     * minute. Here start and end are the hour and minute of one time; index 37 on the end wheel
     * gives name "37" and value 37.
     */
    private void setChanged2(WheelView wheel) {
        if (wheel == mStartWheel) {
            try {
                int pCurrent = mStartWheel.getCurrentItem();
                mStartTimeName = mTimeDatas2h[pCurrent];
                mStartTime = pCurrent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wheel == mEndWheel) {
            try {
                int pCurrent = mEndWheel.getCurrentItem();
                mEndTimeName = mTimeDatas2m[pCurrent];
                mEndTime = Integer.parseInt(mEndTimeName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The static listener is taken and cleared on either button, so the callback fires at most
        // once per dialog.
        IOnTimeSelectListener lis = listener;
        listener = null;
        switch (v.getId()) {
            case R.id.cancel:
                lxDialog.dismiss();
                break;
            case R.id.commit:
                if (lis != null) {
                    lis.onTimeSelect(mStartTimeName, mEndTimeName, mStartTime, mEndTime);
                }
                lxDialog.dismiss();
                break;
        }

    }
}
