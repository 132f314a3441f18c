/*
 * Robolectric tests of the explore tab's tiles. Each tile is clicked in a host activity, and the
 * class of the next started activity is compared with the expected screen. A tile not yet
 * available must show a "Coming soon" dialog and start nothing. The prize-draw icon must ignore a
 * second tap inside its two-second window. Two layouts are covered: explore_fragment set straight
 * into a FragmentActivity, and EarthListFragment added to one.
 */
package com.velrodex.easy.easyim.test.explore;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.ShowDataBongActivity;
import com.velrodex.easy.easyim.elife.activity.HealthMedicalActivity;
import com.velrodex.easy.easyim.elife.activity.LifeServiceActivity;
import com.velrodex.easy.easyim.yxurs.activity.MainGiftDrawActivity;
import com.velrodex.easy.easyim.yxurs.activity.MallActivity;
import com.velrodex.easy.easyim.yxurs.activity.QuanQiuManYouActivity;
import com.velrodex.easy.easyim.yxurs.activity.WuLianWangActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxChatRoomsActivity;
import com.velrodex.easy.easyim.yxurs.fragment.EarthListFragment;
import com.velrodex.easy.easyim.yxzbacu.ZbACUListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {

    /**
     * getNextStartedActivity removes the intent it returns, so calls can run tile after tile
     * without seeing earlier launches; a click that starts nothing gives a null intent, and
     * getComponent then throws a NullPointerException.
     */
    static void opens(Activity host, int tile, Class<?> screen) {
        host.findViewById(tile).performClick();
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    static String dialogMessage() {
        // Reads the standard android.R.id.message view of the most recent dialog, so it works only
        // for dialogs whose text sits in that view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The prize-draw icon swings and opens the draw; a second tap within two seconds is dropped. */
    static void drawIsThrottled(Activity host) throws InterruptedException {
        // The rotate animation must already be attached as soon as the layout is shown, before any
        // tap.
        assertTrue(host.findViewById(R.id.earth_gift_start).getAnimation() instanceof RotateAnimation);
        opens(host, R.id.earth_gift_start, MainGiftDrawActivity.class);
        // Five milliseconds is far inside the two-second window, so the second tap must start
        // nothing.
        Thread.sleep(5);
        host.findViewById(R.id.earth_gift_start).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void exploreTabTilesOpenTheirScreens() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(R.layout.explore_fragment);
        opens(host, R.id.linear_mall, MallActivity.class);
        opens(host, R.id.linear_earth_my, QuanQiuManYouActivity.class);
        opens(host, R.id.linear_live, YxChatRoomsActivity.class);
        opens(host, R.id.linear_financial, ZbACUListActivity.class);
        opens(host, R.id.linear_life, LifeServiceActivity.class);
        opens(host, R.id.linear_health, HealthMedicalActivity.class);
        opens(host, R.id.linear_hand, ShowDataBongActivity.class);
        opens(host, R.id.linear_wlw, WuLianWangActivity.class);
        // linear_friend is the one tile in this layout that shows a dialog instead of starting a
        // screen.
        host.findViewById(R.id.linear_friend).performClick();
        assertEquals("Coming soon", dialogMessage());
        assertNull(shadowOf(host).getNextStartedActivity());
        drawIsThrottled(host);
        // Sleeping just past two seconds lets the draw open again, which shows the throttle lapses
        // instead of blocking for good.
        Thread.sleep(2001);
        opens(host, R.id.earth_gift_start, MainGiftDrawActivity.class);
    }

    @Test
    public void olderEarthListOpensItsScreens() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the first
        // findViewById below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EarthListFragment()).commitNow();
        opens(host, R.id.rl_meet, YxChatRoomsActivity.class);
        opens(host, R.id.rl_global, QuanQiuManYouActivity.class);
        opens(host, R.id.rl_smart, WuLianWangActivity.class);
        // In the older layout rl_an_fang plays the part that linear_friend plays in the newer one.
        host.findViewById(R.id.rl_an_fang).performClick();
        assertEquals("Coming soon", dialogMessage());
        assertNull(shadowOf(host).getNextStartedActivity());
        drawIsThrottled(host);
    }
}
