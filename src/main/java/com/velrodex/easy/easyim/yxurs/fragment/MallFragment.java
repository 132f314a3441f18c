/*
 * Hosts two mall pages in a ViewPager and links page changes in both directions. Swipes reach
 * onPageSelected, which passes the new index to a static OnFragmentChangedListener that is set
 * through setListener and shared by all instances. Integer events posted on the default EventBus
 * reach onMoonEvent on the main thread and switch the pager to page 0 or 1. The fragment registers
 * with EventBus once its views and adapter exist and unregisters in onDestroy.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.FragmentPageAdapter;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends TFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = MallFragment.class.getSimpleName();

    /**
     * Because this field is static, it outlives any one fragment and stays set until setListener
     * is called again, possibly with null.
     */
    private static OnFragmentChangedListener listener;
    private ViewPager vpContent;
    private FragmentPageAdapter adapter;
    private List<Fragment> data;

    public static void setListener(OnFragmentChangedListener listener1){
        listener = listener1;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
        initView();
        // Registration comes after bindView and initView, so no event can arrive before vpContent
        // exists and has its adapter.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        initData();
        adapter = new FragmentPageAdapter(getChildFragmentManager(),data);
        vpContent.setAdapter(adapter);
    }

    private void initData() {
        // List order sets the page index: the mass mall is 0 and the art mall is 1, which the
        // event codes rely on.
        data = new ArrayList<>();
        data.add(new MassMallFragment());
        data.add(new YiShuFragment());
    }

    private void bindView() {
        vpContent = (ViewPager) findView(R.id.vp_content);
        vpContent.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With no listener set, page changes are simply not reported.
        if (listener!=null){
            listener.onChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Integer x){
        // Codes other than the two below are ignored and leave the current page as it is.
        switch (x){
            case 192004:
                vpContent.setCurrentItem(0);
                break;
            case 192005:
                vpContent.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public interface OnFragmentChangedListener{
        void onChanged(int position);
    }

}
