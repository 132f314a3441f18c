/*
 * Robolectric tests of the mall home, whose pager holds the mass mall and the art mall, run
 * against the stub `Backend`. `openMall` launches the mall the way `MallActivity.start` does,
 * waits until no OkHttp call is running and idles the main looper so every reply reaches the
 * views. It then fills the `act` and `pages` fields that `page` and `opened` read. `opened`
 * consumes the next started intent, so each tap is checked once.
 */
package com.velrodex.easy.easyim.test.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.activity.MallActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.adapter.FragmentPageAdapter;
import com.velrodex.easy.easyim.yxurs.fragment.MassMallFragment;
import com.velrodex.easy.easyim.yxurs.fragment.YiShuFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {
    /**
     * Both fields are set by `openMall`, which every test calls first.
     */
    private MallActivity act;
    private ViewPager pages;

    /** Opens the mall as the explore tile does and waits until both mall pages have their replies. */
    private void openMall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MallActivity.start(host);
        act = Robolectric.buildActivity(MallActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The mall fragment's root view is the pager itself.
        pages = (ViewPager) act.getSupportFragmentManager().findFragmentById(R.id.fragment_mall).getView();
        // An empty dispatcher only means the replies have arrived. Their callbacks are posted to
        // the main thread, so the looper must also be idled before the views are read.
        TestApplication.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(act.getMainLooper()).idle();
    }

    private View page(int i) {
        // Returns the view of the fragment the adapter gives for page `i`. The tests rely on this
        // being the fragment that is on screen.
        return ((FragmentPageAdapter) pages.getAdapter()).getItem(i).getView();
    }

    /** The shop page a tap opened: its URL, as a type 2 (mall cookies) page. */
    private String opened() {
        // Every shop link opens the pay web screen with type 2. The page URL travels in the
        // "payUrl" extra.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(YxRechargePaypalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        return next.getStringExtra("payUrl");
    }

    @Test
    public void labelsSwitchBetweenTheMassAndTheArtMall() {
        openMall();
        // Page 0 is the mass mall and page 1 the art mall. Clicking the art label selects page 1
        // and tints the label with the accent colour.
        Fragment first = ((FragmentPageAdapter) pages.getAdapter()).getItem(0);
        assertTrue(first instanceof MassMallFragment);
        assertTrue(((FragmentPageAdapter) pages.getAdapter()).getItem(1) instanceof YiShuFragment);
        TextView art = (TextView) act.findViewById(R.id.txt_yishu);
        art.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(act.getResources().getColor(R.color.colorAccent), art.getCurrentTextColor());
        // Posting 192003 on the default EventBus must leave the pager where it is.
        EventBus.getDefault().post(192003);
        assertEquals(1, pages.getCurrentItem());
        act.findViewById(R.id.txt_dazhong).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void massMallShowsItsRowsPagesTheRecommendedGoodsAndOpensTheirPages() {
        openMall();
        View mass = page(0);
        ViewPager banner = (ViewPager) mass.findViewById(R.id.vp_top_img);
        // The banner holds five images. A tap at (10, 10) opens the page of goods id 1.
        assertEquals(5, banner.getAdapter().getCount());
        assertFalse(Backend.PLAIN.contains("/mobile/apipart.php"));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("http://shop.mall.example/mobile/goods.php?id=1", opened());
        GridView icons = (GridView) mass.findViewById(R.id.gv_content);
        // There are 11 shortcut icons. The hot goods pager has four pages with its dots shown,
        // while new arrivals have one page and no dots.
        assertEquals(11, icons.getAdapter().getCount());
        // 4 hot goods: two pages of three, looped (plus a copy at each end), with two dots
        assertEquals(4, ((ViewPager) mass.findViewById(R.id.vp_hot_product)).getAdapter().getCount());
        assertEquals(View.VISIBLE, mass.findViewById(R.id.rv_point_hot).getVisibility());
        assertEquals(1, ((ViewPager) mass.findViewById(R.id.vp_new_arrival)).getAdapter().getCount());
        assertEquals(View.GONE, mass.findViewById(R.id.rv_point_new).getVisibility());

        GridView best = (GridView) mass.findViewById(R.id.gv_product);
        // The best goods grid shows 10 items. Its first item, shortcut icon 5 and brand image 8
        // each open their own shop page.
        assertEquals(10, best.getAdapter().getCount());
        best.performItemClick(null, 0, 0);
        assertEquals("http://shop.mall.example/mobile/goods.php?id=1", opened());
        icons.performItemClick(null, 5, 5);
        assertEquals("https://shop.mall.example/mobile/flow.php", opened());
        mass.findViewById(R.id.img_brand_8).performClick();
        assertEquals("https://shop.mall.example/mobile/brand.php?id=9", opened());

        MassMallFragment fragment = (MassMallFragment) ((FragmentPageAdapter) pages.getAdapter()).getItem(0);
        // One pull up loads 3 more items, taking the grid from 10 to 13. A second pull after the
        // waits and idle leaves 13, so an empty page adds nothing.
        fragment.onPullUpToRefresh();
        TestApplication.await(() -> best.getAdapter().getCount() == 13);
        fragment.onPullUpToRefresh();
        TestApplication.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(act.getMainLooper()).idle();
        assertEquals(13, best.getAdapter().getCount());
    }

    @Test
    public void artMallShowsItsGridsAndOpensGoodsAndMorePages() {
        openMall();
        View art = page(1);
        assertEquals(2, ((GridView) art.findViewById(R.id.gv_remen)).getAdapter().getCount());
        assertFalse(Backend.PLAIN.contains("/mobile/apipart.php"));
        GridView newest = (GridView) art.findViewById(R.id.gv_zuixin);
        assertEquals(3, newest.getAdapter().getCount());
        assertEquals(2, ((GridView) art.findViewById(R.id.gv_yichengjiao)).getAdapter().getCount());
        newest.performItemClick(null, 0, 0);
        assertEquals("http://shop.example/mobile/goods.php?id=16", opened());
        art.findViewById(R.id.txt_yichengjiao_more).performClick();
        assertEquals("http://shop.example/mobile/search.php?intro=traded&category=369", opened());
    }

    @Test
    public void aStaleTokenLeavesBothMallsEmpty() {
        // The stale token makes both mall requests fail. One failure toast shows, and neither grid
        // gets an adapter.
        Preferences.saveUserToken("token-stale");
        openMall();
        assertEquals(act.getString(R.string.get_data_fail), ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) page(1).findViewById(R.id.gv_remen)).getAdapter());
        assertNull(((GridView) page(0).findViewById(R.id.gv_product)).getAdapter());
        ((MassMallFragment) ((FragmentPageAdapter) pages.getAdapter()).getItem(0)).onPullUpToRefresh();
        // A pull up with no data adds a second toast instead of loading anything.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
