/*
 * Supplies a mall category screen with seven category entries and seven pages. It also links a
 * ViewPager to a ListView, so that paging highlights the matching row and tapping a row changes
 * the page. The two lists are parallel by index, so entry i belongs to page i. The listener casts
 * the ListView's adapter to MallClassifyAdapter, so that adapter has to be set before the listener
 * fires.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.MallClassifyAdapter;
import com.velrodex.easy.easyim.yxurs.fragment.MallClassifyFragment;
import com.velrodex.easy.easyim.yxurs.model.MallClassifyModel;

import java.util.ArrayList;
import java.util.List;

public class MallClassifyUtil {

    private Activity activity;

    private MallClassifyUtil() {
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and each
     * call returns a new one.
     */
    public static MallClassifyUtil initUtil(Activity activity) {
        MallClassifyUtil util = new MallClassifyUtil();
        util.activity = activity;
        return util;
    }

    /**
     * Only the first entry starts selected, which matches the ViewPager's initial page 0. The
     * seven entries must stay equal in number to the seven fragments, since onPageSelected indexes
     * this list by page position.
     */
    public List<MallClassifyModel> getTitleImgData() {
        List<MallClassifyModel> data = new ArrayList<>();
        data.add(new MallClassifyModel("潮流服饰", R.mipmap.img_shebei_1, true));
        data.add(new MallClassifyModel("鞋包配饰", R.mipmap.img_shebei_2, false));
        data.add(new MallClassifyModel("个人化妆", R.mipmap.img_shebei_3, false));
        data.add(new MallClassifyModel("手机数码", R.mipmap.img_shebei_4, false));
        data.add(new MallClassifyModel("母婴玩具", R.mipmap.img_shebei_5, false));
        data.add(new MallClassifyModel("电脑办公", R.mipmap.img_shebei_6, false));
        data.add(new MallClassifyModel("汽车用品", R.mipmap.img_shebei_7, false));
        return data;
    }

    /**
     * Each page gets its own fragment instance rather than one shared object.
     */
    public List<Fragment> getFragmentData() {
        List<Fragment> data = new ArrayList<>();
        data.add(new MallClassifyFragment());
        data.add(new MallClassifyFragment());
        data.add(new MallClassifyFragment());
        data.add(new MallClassifyFragment());
        data.add(new MallClassifyFragment());
        data.add(new MallClassifyFragment());
        data.add(new MallClassifyFragment());
        return data;
    }

    public void setViewPagerListViewSelectListener(final ViewPager vp, final ListView lv) {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is read again on every page change, so the highlight always follows
                // whichever MallClassifyAdapter is current.
                MallClassifyAdapter adapter = (MallClassifyAdapter) lv.getAdapter();
                List<MallClassifyModel> data = adapter.getData();
                int size = data.size();
                // Clears every flag instead of remembering the previous page. For example, moving
                // from page 2 to page 5 clears entry 2 and then sets entry 5.
                for (int i = 0; i < size; i++) {
                    if (data.get(i).isSelect()) {
                        data.get(i).setSelect(false);
                    }
                }
                data.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener changes only the page. setCurrentItem then triggers onPageSelected,
                // which moves the highlight, so this handler never touches the flags itself.
                vp.setCurrentItem(i);
            }
        });
    }


}
