/*
 * Builds and shows a bottom dialog of up to four wheel pickers for one bracelet user setting,
 * chosen by a type code. showSelectDialog stores the listener and context in static fields,
 * creates an instance and fills the wheel arrays in initDatas. initDatas also picks each wheel's
 * starting position by parsing the caller's current value. The dialog then hides every wheel
 * without data. Wheel changes update the selected strings; commit hands all four strings to the
 * listener before the dialog closes, and cancel closes it without a callback.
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

import java.util.Calendar;

public class SelectBongUtil2 implements OnWheelChangedListener, View.OnClickListener {
    //type==0性别；
    //type==1生日；
    //type==2 腰长；
    //type==3 步长；
    //type==4 久坐提醒；
    //type==5 体重；
    private static int type = 0;
    /**
     * Wheels 1 to 4 from the layout; each shows the matching mDataWheel array, or is hidden when
     * that array is null.
     */
    private WheelView mViewWheel_1, mViewWheel_2, mViewWheel_3, mViewWheel_4;
    private TextView cancel, commit;


    /**
     * Each wheel N has three fields: mDataWheel_N lists its entries, selectPos_N is the entry
     * shown first, and mSelectWheel_N is the text sent to the listener on commit. A wheel whose
     * array stays null is hidden, and its text stays "0", which the listener still receives.
     */
    protected String[] mDataWheel_1;
    protected String mSelectWheel_1 = "0";//性别；生日；腰长；步长；久坐提醒；体重；
    protected int selectPos_1 = 0;//性别；生日；腰长；步长；久坐提醒；体重；

    protected String[] mDataWheel_2;
    protected String mSelectWheel_2 = "0";
    protected int selectPos_2 = 0;

    protected String[] mDataWheel_3;
    protected String mSelectWheel_3 = "0";
    protected int selectPos_3 = 0;

    protected String[] mDataWheel_4;
    protected String mSelectWheel_4 = "0";//久坐提醒；
    protected int selectPos_4 = 0;//久坐提醒；
    /**
     * Current value of the setting from the caller, never null here; initDatas parses it to choose
     * the starting positions.
     */
    private String mySelect = "";

    Dialog lxDialog;


    /**
     * The static listener and context must be set before initDatas, which reads string resources
     * through mContext. A null current value becomes "", so no starting position is matched and
     * each wheel opens at its first entry.
     */
    public static void showSelectDialog(Context context, IOnSelectListener lis, int typeInt, String select) {
        listener = lis;
        type = typeInt;
        mContext = context;
        SelectBongUtil2 selectUtil = new SelectBongUtil2();
        selectUtil.setMySelect(select == null ? "" : select);
        selectUtil.initDatas(typeInt);
        selectUtil.showTimeDialog(context);
    }


    public interface IOnSelectListener {
        void onSelect(String str1, String str2, String str3, String str4);
    }

    /**
     * Shared by all instances and replaced on each showSelectDialog call; onClick clears both.
     */
    private static IOnSelectListener listener;
    private static Context mContext;

    private void setMySelect(String myselect) {
        mySelect = myselect;
    }

    /**
     * Fills the wheel arrays for the given type and sets selectPos from mySelect. Any value that
     * fails to parse leaves the position at 0, because each exception is caught and printed.
     */
    private void initDatas(int typeInt) {
        switch (typeInt) {
            case 0://0：性别；
                //0_1性别
                try {
                    // The female text selects position 1; anything else, including "", leaves male
                    // at position 0.
                    if (mContext.getResources().getString(R.string.bong_selecte_w).equals(mySelect)) {
                        selectPos_1 = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDataWheel_1 = new String[2];
                mDataWheel_1[0] = mContext.getResources().getString(R.string.bong_selecte_man);
                mDataWheel_1[1] = mContext.getResources().getString(R.string.bong_selecte_w);
                break;
            case 1://1：生日；
                //1_1生日
                mDataWheel_1 = new String[100];
                // Birth years run from the current year back 99 years, so index i is the current
                // year minus i. A saved year 30 years back opens at index 30.
                long time = System.currentTimeMillis();
                final Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                int year = mCalendar.get(Calendar.YEAR);
                for (int i = 0; i < 100; i++) {
                    mDataWheel_1[i] = "" + (year - i);
                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect) == (year - i)) {
                            selectPos_1 = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //1_2生日
                mDataWheel_2 = new String[1];
                // The second wheel holds a single unit label, so that label is its text on commit.
                mDataWheel_2[0] = mContext.getResources().getString(R.string.bong_selecte_year);
                break;

            case 2://2：腰长；
                //2_1腰长
                mDataWheel_1 = new String[23];
                // Waist values run from 10 to 230 in steps of 10 over 23 entries; "80" matches i =
                // 8 and opens at index 7.
                for (int i = 1; i < 24; i++) {
                    mDataWheel_1[i - 1] = "" + (i * 10);

                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect) == (i * 10)) {
                            selectPos_1 = i - 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //2_2腰长
                mDataWheel_2 = new String[1];
                mDataWheel_2[0] = "CM";
                break;
            case 3://3：步长；
                //3_1步长
                mDataWheel_1 = new String[901];
                // Step lengths run from 100 to 1000 over 901 entries, with index equal to value
                // minus 100; "175" opens at index 75.
                for (int i = 0; i < 901; i++) {
                    mDataWheel_1[i] = "" + (i + 100);
                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect) == (i + 100)) {
                            selectPos_1 = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //3_2步长
                mDataWheel_2 = new String[1];
                mDataWheel_2[0] = mContext.getResources().getString(R.string.bong_selecte_dk);
                break;

            case 4://4：久坐提醒；
                //4_1久坐提醒
                mDataWheel_1 = new String[9];
                // Hours run from 04 to 12 (i + 4), zero-padded below 10. The hour is the part of
                // mySelect before ":", so "09:30" gives index 5.
                for (int i = 0; i < 9; i++) {
                    mDataWheel_1[i] = (i + 4) < 10 ? ("0" + (i + 4)) : ("" + (i + 4));
                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect.substring(0, mySelect.indexOf(":"))) == (i + 4)) {
                            selectPos_1 = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //4_3久坐提醒
                mDataWheel_3 = new String[60];
                // Minutes run from 00 to 59, with index equal to the minute. The part after ":" is
                // parsed, so "09:30" gives index 30.
                for (int i = 0; i < 60; i++) {
                    mDataWheel_3[i] = i < 10 ? ("0" + i) : ("" + i);
                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect.substring(mySelect.indexOf(":") + 1)) == i) {
                            selectPos_3 = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //4_2久坐提醒
                mDataWheel_2 = new String[1];
                // Wheels 2 and 4 carry the unit labels between the hour and minute wheels, so on
                // commit the listener receives hour, hour label, minute and minute label.
                mDataWheel_2[0] = mContext.getResources().getString(R.string.bong_selecte_h);
                //4_4久坐提醒
                mDataWheel_4 = new String[1];
                mDataWheel_4[0] = mContext.getResources().getString(R.string.bong_selecte_m);
                break;
            case 5://5：体重；
                //5_1体重
                mDataWheel_1 = new String[140];
                // Whole kilograms run from 10 to 149, with index equal to value minus 10. "65.5"
                // parses the part before "." and opens at index 55; a value without "." throws and
                // keeps index 0.
                for (int i = 0; i < 140; i++) {
                    mDataWheel_1[i] = "" + (i + 10);
                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect.substring(0, mySelect.indexOf("."))) == (i + 10)) {
                            selectPos_1 = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //5_2体重
                mDataWheel_2 = new String[10];
                // Tenths run from ".0" to ".9", and the digit after "." picks the index. For
                // "65.5" the index is 5, and the listener later receives "65", ".5", "KG", "0".
                for (int i = 0; i < 10; i++) {
                    mDataWheel_2[i] = "." + i;
                    try {
                        if (!"".equals(mySelect) && Integer.parseInt(mySelect.substring(mySelect.indexOf(".") + 1)) == i) {
                            selectPos_2 = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //5_3体重
                mDataWheel_3 = new String[1];
                mDataWheel_3[0] = "KG";
                break;
        }
    }

    /**
     * Order matters: setUpViews binds the wheel fields that setUpListener and setTimeData use. The
     * dialog is not cancelable, so only the two buttons close it.
     */
    private void showTimeDialog(Context context) {
        mContext = context;
        lxDialog = new Dialog(mContext, R.style.CitySelectDialog);
        lxDialog.setCancelable(false);
        lxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lxDialog.setContentView(R.layout.select_bong_myinfo);

        setUpViews();
        setUpListener();
        setTimeData();

        Window window = lxDialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);

        // Stretches the dialog to the full screen width; the gravity above anchors it at the
        // bottom.
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);

        lxDialog.show();

    }

    private void setUpViews() {
        mViewWheel_1 = (WheelView) lxDialog.findViewById(R.id.id_wheel_1);
        mViewWheel_2 = (WheelView) lxDialog.findViewById(R.id.id_wheel_2);
        mViewWheel_3 = (WheelView) lxDialog.findViewById(R.id.id_wheel_3);
        mViewWheel_4 = (WheelView) lxDialog.findViewById(R.id.id_wheel_4);

        cancel = (TextView) lxDialog.findViewById(R.id.cancel);
        commit = (TextView) lxDialog.findViewById(R.id.commit);
    }


    private void setUpListener() {
        // 添加change事件
        mViewWheel_1.addChangingListener(this);
        mViewWheel_2.addChangingListener(this);
        mViewWheel_3.addChangingListener(this);
        mViewWheel_4.addChangingListener(this);

        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    /**
     * For each wheel with data, shows the entry at selectPos and copies it into mSelectWheel, so
     * committing without touching a wheel still returns the shown value. Wheels without data are
     * set to GONE.
     */
    private void setTimeData() {
        if (mDataWheel_1 != null && mDataWheel_1.length > 0) {
            mViewWheel_1.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mDataWheel_1));
            mViewWheel_1.setCurrentItem(selectPos_1);
            mSelectWheel_1 = mDataWheel_1[selectPos_1];
        } else {
            mViewWheel_1.setVisibility(View.GONE);

        }

        if (mDataWheel_2 != null && mDataWheel_2.length > 0) {
            mViewWheel_2.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mDataWheel_2));
            mViewWheel_2.setCurrentItem(selectPos_2);
            mSelectWheel_2 = mDataWheel_2[selectPos_2];

        } else {
            mViewWheel_2.setVisibility(View.GONE);
        }

        if (mDataWheel_3 != null && mDataWheel_3.length > 0) {
            mViewWheel_3.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mDataWheel_3));
            mViewWheel_3.setCurrentItem(selectPos_3);
            mSelectWheel_3 = mDataWheel_3[selectPos_3];

        } else {
            mViewWheel_3.setVisibility(View.GONE);
        }

        if (mDataWheel_4 != null && mDataWheel_4.length > 0) {
            mViewWheel_4.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mDataWheel_4));
            mViewWheel_4.setCurrentItem(selectPos_4);
            mSelectWheel_4 = mDataWheel_4[selectPos_4];

        } else {
            mViewWheel_4.setVisibility(View.GONE);
        }

        // Sets seven visible rows on every wheel, hidden ones included.
        mViewWheel_1.setVisibleItems(7);
        mViewWheel_2.setVisibleItems(7);
        mViewWheel_3.setVisibleItems(7);
        mViewWheel_4.setVisibleItems(7);

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        setChanged(wheel);
    }

    /**
     * The wheel is matched by identity against the four fields, and its current item picks the
     * entry. An out-of-range index is caught and leaves the previous text.
     */
    private void setChanged(WheelView wheel) {
        if (wheel == mViewWheel_1) {
            try {
                int pCurrent = mViewWheel_1.getCurrentItem();
                mSelectWheel_1 = mDataWheel_1[pCurrent];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wheel == mViewWheel_2) {
            try {
                int pCurrent = mViewWheel_2.getCurrentItem();
                mSelectWheel_2 = mDataWheel_2[pCurrent];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wheel == mViewWheel_3) {
            try {
                int pCurrent = mViewWheel_3.getCurrentItem();
                mSelectWheel_3 = mDataWheel_3[pCurrent];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wheel == mViewWheel_4) {
            try {
                int pCurrent = mViewWheel_4.getCurrentItem();
                mSelectWheel_4 = mDataWheel_4[pCurrent];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The static listener and context are taken and cleared first, on either button, so the
        // callback runs at most once and no static field keeps the Context after the dialog
        // closes.
        IOnSelectListener lis = listener;
        listener = null;
        mContext = null;
        switch (v.getId()) {
            case R.id.cancel:
                lxDialog.dismiss();
                break;
            case R.id.commit:
                if (lis != null) {
                    lis.onSelect(mSelectWheel_1, mSelectWheel_2, mSelectWheel_3, mSelectWheel_4);
                }
                lxDialog.dismiss();
                break;
        }

    }
}
