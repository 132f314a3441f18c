/*
 * Hosts a MallFragment under a toolbar with two tab labels. A tap on a label posts an integer
 * event on the default EventBus. The fragment reports the active tab back through a listener set
 * with a static MallFragment method, and that listener recolours the labels. onCreate finds the
 * views first, then sets the listener, which uses them, and only then adds the fragment.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.fragment.MallFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import org.greenrobot.eventbus.EventBus;

public class MallActivity extends UI {

    private TextView txtDZ;
    private TextView txtYS;
    private ImageView imgMore;

    /**
     * Holds the last tab index, 0 or 1, reported through onChanged.
     */
    private int flagMore = 0;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity , MallActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_mall);

        findView();
        setMallFragmentListener();
        showMainFragment();
    }

    /**
     * 显示Fragment
     */
    private void showMainFragment() {
        // 主页面
        MallFragment fragment = new MallFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in the fragment_mall container, so only a single
        // MallFragment is shown there.
        transaction.replace(R.id.fragment_mall, fragment);
        transaction.commit();
    }

    private void findView() {
        ToolBarOptions options = new ToolBarOptions();
        setToolBar(R.id.toolbar , options);

        txtDZ = (TextView) findView(R.id.txt_dazhong);
        txtYS = (TextView) findView(R.id.txt_yishu);
        imgMore = (ImageView) findView(R.id.img_right_more);

        txtDZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is a bare Integer; whatever subscribes on the default EventBus for
                // Integer events gets 192004 for this label and 192005 for the other.
                EventBus.getDefault().post(192004);
            }
        });
        txtYS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(192005);
            }
        });

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button shows only the waiting dialog with the reminder and waiting-tip
                // strings.
                showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.waiting_tip));
            }
        });
    }

    private void setMallFragmentListener() {
        MallFragment.setListener(new MallFragment.OnFragmentChangedListener() {
            @Override
            public void onChanged(int flag) {
                // Flag 0 marks the txt_dazhong label as active with the accent colour and white
                // background and dims the other; flag 1 does the reverse; any other flag is
                // ignored and flagMore keeps its old value.
                switch (flag) {
                    case 0:
                        flagMore = flag;
                        txtYS.setTextColor(getResources().getColor(R.color.white_normal));
                        txtYS.setBackgroundResource(R.drawable.smart_home_qingjing);
                        txtDZ.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtDZ.setBackgroundResource(R.drawable.smart_home_shebei_white);
                        break;
                    case 1:
                        flagMore = flag;
                        txtDZ.setTextColor(getResources().getColor(R.color.white_normal));
                        txtDZ.setBackgroundResource(R.drawable.smart_home_shebei);
                        txtYS.setTextColor(getResources().getColor(R.color.colorAccent));
                        txtYS.setBackgroundResource(R.drawable.smart_home_qingjing_white);
                        break;
                }
            }
        });
    }
}
