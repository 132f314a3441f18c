/*
 * Builds and shows a bottom dialog with two linked wheels, the left listing group names and the
 * right listing the items of the current group, and reports the chosen pair to
 * IOnCitySelectListener on commit. The static helpers only supply the groups; the constructor
 * splits them into mDatas, wires both wheels and shows the dialog at once. Moving the left wheel
 * rebuilds the right wheel's adapter, and both buttons dismiss the dialog.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;

import java.util.Arrays;

/**
 * A bottom dialog with two wheels: a group (province, country or year) and its items (city or
 * month). Each group is one entry "group|item|item...".
 */
public class CitySelectUtil implements OnWheelChangedListener, View.OnClickListener {

    public interface IOnCitySelectListener {
        void onCitySelect(String province, String city);
    }

    /** Domestic provinces and cities. */
    public static void showCitySelectDialog(Activity activity, IOnCitySelectListener listener) {
        // The instance isn't stored; it stays reachable through the click and wheel listeners it
        // registers on the dialog's views.
        new CitySelectUtil(activity, listener, activity.getResources().getStringArray(R.array.city_domestic));
    }

    /** Domestic provinces and cities (the bank card's city). */
    public static void showCitySelectDialog1(Activity activity, IOnCitySelectListener listener) {
        showCitySelectDialog(activity, listener);
    }

    /** Countries and their cities. */
    public static void showOverseasSelectDialog(Activity activity, IOnCitySelectListener listener) {
        new CitySelectUtil(activity, listener, activity.getResources().getStringArray(R.array.city_overseas));
    }

    /** The given year and the two before it, months 1..12; starts on the given year and month. */
    public static void showWalletTimeDialog(Activity activity, IOnCitySelectListener listener, String year, String month) {
        // For a year y the groups are y-2, y-1 and y, and the third (index 2) is selected; month 3
        // selects index 2. Non-numeric year or month strings throw NumberFormatException.
        int y = Integer.parseInt(year);
        String[] groups = new String[3];
        for (int i = 0; i < 3; i++) {
            groups[i] = (y - 2 + i) + "|1|2|3|4|5|6|7|8|9|10|11|12";
        }
        CitySelectUtil util = new CitySelectUtil(activity, listener, groups);
        // Every group holds the same twelve months, so the month adapter built for the first group
        // also fits the year selected here.
        util.mViewProvince.setCurrentItem(2);
        util.mViewCity.setCurrentItem(Integer.parseInt(month) - 1);
    }

    private final Activity mContext;
    private final IOnCitySelectListener listener;
    private final String[][] mDatas;
    private final Dialog lxDialog;
    private final WheelView mViewProvince, mViewCity;

    private CitySelectUtil(Activity context, IOnCitySelectListener listener, String[] groups) {
        mContext = context;
        this.listener = listener;
        mDatas = new String[groups.length][];
        String[] names = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // split takes a regex, so the bar is escaped; index 0 is the group name and the rest
            // are its items, and trailing empty fields are dropped.
            mDatas[i] = groups[i].split("\\|");
            names[i] = mDatas[i][0];
        }
        lxDialog = new Dialog(mContext, R.style.CitySelectDialog);
        lxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lxDialog.setContentView(R.layout.city_select);
        mViewProvince = (WheelView) lxDialog.findViewById(R.id.id_province);
        mViewCity = (WheelView) lxDialog.findViewById(R.id.id_city);
        TextView cancel = (TextView) lxDialog.findViewById(R.id.cancel);
        TextView commit = (TextView) lxDialog.findViewById(R.id.commit);
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(mContext, names));
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewProvince.addChangingListener(this);
        // Must come after the province adapter is set, since it reads the left wheel's current
        // item to pick the group.
        updateCities();

        Window dialogWindow = lxDialog.getWindow();
        // Pins the dialog to the bottom and stretches it to the full screen width in pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(params);
        lxDialog.show();
    }

    private void updateCities() {
        String[] group = mDatas[mViewProvince.getCurrentItem()];
        // Copies the group from index 1 on, so the right wheel leaves out the group name: A|x|y
        // shows x and y.
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, Arrays.copyOfRange(group, 1, group.length)));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateCities();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.commit && listener != null) {
            String[] group = mDatas[mViewProvince.getCurrentItem()];
            // The item index is shifted by one because index 0 of each split group is its name.
            listener.onCitySelect(group[0], group[1 + mViewCity.getCurrentItem()]);
        }
        // Runs for both buttons, so cancel closes the dialog without calling the listener.
        lxDialog.dismiss();
    }
}
