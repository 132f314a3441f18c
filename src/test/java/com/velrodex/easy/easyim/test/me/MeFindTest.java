/*
 * Hosts the discover fragment in a bare AppCompatActivity and clicks its entries one by one. The
 * mall and friend-circle entries must start their activities, and the nearby-people entry must
 * show a notice dialog instead. A separate test checks the version text on the about screen.
 */
package com.velrodex.easy.easyim.test.me;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.activity.YxAboutUsActivity;
import com.velrodex.easy.easyim.main.fragment.YxFindFragment;
import com.velrodex.easy.easyim.yxCloudMall.YxShopManagerActivity;
import com.velrodex.easy.easyim.yxurs.activity.FriendCircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFindTest {

    @Test
    public void discoverEntriesOpenTheirScreensOrTellWhatIsComing() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YxFindFragment find = new YxFindFragment();
        // commitNow attaches the fragment synchronously, so getView() is not null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();

        find.getView().findViewById(R.id.ll_da_zhong_zhi_neng_mall).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each assertion
        // only sees the screen started by the click just before it.
        assertEquals(YxShopManagerActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        find.getView().findViewById(R.id.ll_friend_circle).performClick();
        assertEquals(FriendCircleActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        find.getView().findViewById(R.id.ll_near_person).performClick();
        // This entry starts no activity. The newest dialog is cast to AlertDialog, and its
        // standard message view holds the notice text.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("People nearby is coming soon", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        YxAboutUsActivity about = Robolectric.buildActivity(YxAboutUsActivity.class).setup().get();
        assertEquals("EasyIM V1.0", ((TextView) about.findViewById(R.id.current_version)).getText().toString());
    }
}
