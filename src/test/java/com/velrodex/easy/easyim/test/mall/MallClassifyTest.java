/*
 * Robolectric tests of the mall category screens that run without waiting on the stub server. They
 * cover the category list with its paged content and goods tiles, the sort header of the exact
 * category list, and the title `MallMoreActivity` picks for each show type.
 */
package com.velrodex.easy.easyim.test.mall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.MallClassifyActivity;
import com.velrodex.easy.easyim.yxurs.activity.MallMoreActivity;
import com.velrodex.easy.easyim.yxurs.activity.MassMallExactClassifyActivity;
import com.velrodex.easy.easyim.yxurs.adapter.MallClassifyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallClassifyTest {

    @Test
    public void aCategoryShowsItsPageAndATileOpensTheGoodsList() {
        // The side list and the pager both hold seven entries, one pager page per category.
        MallClassifyActivity act = Robolectric.buildActivity(MallClassifyActivity.class).setup().get();
        ListView lv = (ListView) act.findViewById(R.id.lv_content);
        ViewPager vp = (ViewPager) act.findViewById(R.id.vp_content);
        MallClassifyAdapter adapter = (MallClassifyAdapter) lv.getAdapter();
        assertEquals(7, adapter.getCount());
        assertEquals(7, vp.getAdapter().getCount());

        // Clicking row 2 moves the pager to page 2 and moves the `select` flag in the adapter data
        // from row 0 to row 2. The looper is idled because the page change is posted.
        lv.performItemClick(null, 2, 2);
        shadowOf(act.getMainLooper()).idle();
        assertEquals(2, vp.getCurrentItem());
        assertTrue(adapter.getData().get(2).isSelect());
        assertFalse(adapter.getData().get(0).isSelect());

        // The first fragment in the manager holds the expandable list. Child view 0 is the group
        // header and child view 1 holds that group's tile grid.
        ExpandableListView elv = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.elv_content);
        // the groups stay open: a tap on a group does not collapse it
        elv.performItemClick(elv.getChildAt(0), 0, 0);
        assertTrue(elv.isGroupExpanded(0));
        GridView tiles = elv.getChildAt(1).findViewById(R.id.gv_content);
        assertEquals(6, tiles.getAdapter().getCount());
        // Tapping any tile, here index 3 of 6, opens the exact category goods list.
        tiles.performItemClick(null, 3, 3);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MassMallExactClassifyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exactClassifySortsByNewestThenPriceUpAndDown() {
        MassMallExactClassifyActivity act = Robolectric.buildActivity(MassMallExactClassifyActivity.class).setup().get();
        TextView newest = (TextView) act.findViewById(R.id.txt_newest_putaway);
        View price = act.findViewById(R.id.rl_price_high_low);
        int blue = act.getColor(R.color.blue_big);
        // "Newest" is selected and blue on open. The first price click selects price ascending
        // with the blue up arrow, a second click switches to the blue down arrow, and "newest" can
        // be selected again.
        assertEquals(blue, newest.getCurrentTextColor());
        price.performClick();
        assertEquals(blue, ((TextView) act.findViewById(R.id.txt_top)).getCurrentTextColor());
        assertEquals(R.mipmap.img_blue_up, shadowOf(((ImageView) act.findViewById(R.id.img_up)).getDrawable()).getCreatedFromResId());
        price.performClick();
        assertEquals(R.mipmap.img_blue_down, shadowOf(((ImageView) act.findViewById(R.id.img_down)).getDrawable()).getCreatedFromResId());
        newest.performClick();
        assertEquals(blue, newest.getCurrentTextColor());
    }

    @Test
    public void moreListTitleFollowsItsTypeAndAnUnknownTypeShowsHotGoods() {
        // Show type 2 uses the bargain goods title. An unrecognised type such as 9 falls back to
        // the hot goods title.
        MallMoreActivity sold = Robolectric.buildActivity(MallMoreActivity.class,
                new Intent().putExtra(MallMoreActivity.EXTRA_SHOW_TYPE, 2)).setup().get();
        assertEquals(sold.getString(R.string.yet_bargain_commodity), sold.getTitle().toString());
        MallMoreActivity unknown = Robolectric.buildActivity(MallMoreActivity.class,
                new Intent().putExtra(MallMoreActivity.EXTRA_SHOW_TYPE, 9)).setup().get();
        assertEquals(unknown.getString(R.string.hot_commodity), unknown.getTitle().toString());
    }
}
