/*
 * Two Robolectric tests of the cloud mall. One follows a click path from the discover fragment to
 * the shop manager and on to its order list, feeding each started intent into the next activity.
 * The other checks how `AllArtGoodsListAdapter` counts its header and rows.
 */
package com.velrodex.easy.easyim.test.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.artmall.adapter.AllArtGoodsListAdapter;
import com.velrodex.easy.easyim.main.fragment.YxFindFragment;
import com.velrodex.easy.easyim.yxCloudMall.YxShopManagerActivity;
import com.velrodex.easy.easyim.yxCloudMall.order.YxOrderAllList;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallCloudTest {

    @Test
    public void discoverPageOpensTheShopAndItsOrderListWithFiveRows() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YxFindFragment find = new YxFindFragment();
        // `commitNow` attaches the fragment right away, so its view exists for the click on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        find.getView().findViewById(R.id.ll_da_zhong_zhi_neng_mall).performClick();
        // The shop screen is built from the intent the host started, the same way a real click
        // would launch it.
        YxShopManagerActivity shop = Robolectric.buildActivity(YxShopManagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shop.findViewById(R.id.txt_my_order).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(YxOrderAllList.class.getName(), next.getComponent().getClassName());
        YxOrderAllList orders = Robolectric.buildActivity(YxOrderAllList.class, next).setup().get();
        // The order list opens on the "all" tab with five rows.
        assertTrue(((RadioButton) orders.findViewById(R.id.radio_all)).isChecked());
        assertEquals(5, ((RecyclerView) orders.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void artGoodsListHasItsHeaderAndOneRowPerGoods() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AllArtGoodsListAdapter adapter = new AllArtGoodsListAdapter(act);
        View header = new View(act);
        // The header is always one item. With no data the count is 1, and after two beans it is 1
        // + 2 = 3.
        adapter.setmHeaderView(header);
        assertEquals(1, adapter.getItemCount());
        adapter.refresh(Arrays.asList(new YxRedPacketUserBean(), new YxRedPacketUserBean()));
        assertEquals(3, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(act);
        // The view type at position 0 hands back the header view itself. Position 2 yields an
        // inflated row that contains a nick name field.
        assertEquals(header, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        AllArtGoodsListAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        assertTrue(row.mView.findViewById(R.id.nick_name) != null);
    }
}
