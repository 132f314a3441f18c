/*
 * Drives the global roaming screens against the stub server. The roam screen's Go picks a city and
 * opens the results screen, whose list starts with a city row followed by nearby users. Pulling up
 * pages in more users, and once the daily searches are used up, a purchase screen is paid with the
 * pay password. Tests share server state through Store users and EarthRoutes roamers, and places
 * set by a test are cleared after it. The app's timers only advance when run idles the main
 * looper, so every wait on the UI goes through run.
 */
package com.velrodex.easy.easyim.test.earth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.yxurs.activity.BuyQQMYActivity;
import com.velrodex.easy.easyim.yxurs.activity.QQMYFlyActivity;
import com.velrodex.easy.easyim.yxurs.activity.QuanQiuManYouActivity;
import com.velrodex.easy.easyim.yxurs.activity.QuanQiuSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.EarthRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarthRoamingTest {

    /**
     * The only cities Go may pick, checked against the city extra of the results intent.
     */
    static final String[] CITIES = {"Paris", "London", "Tokyo", "Sydney", "Cairo"};

    @After
    public void forgetPlaces() {
        // Every stored user loses their place, so users placed by one test never turn up in
        // another test's search.
        for (Store.User u : Store.all()) {
            EarthRoutes.roamer(u).place = null;
        }
    }

    /** Runs the app's timers (the roam takes about two seconds) until the condition holds. */
    static void run(BooleanSupplier condition) {
        TestApplication.await(() -> {
            // Each poll moves the main looper's clock 100 ms forward, so a two-second timer runs
            // out after about twenty polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Presses Go and waits for the screen it opens. */
    static Intent go(Activity roam) {
        // A single ACTION_DOWN at the view's origin is all that is sent to the Go image.
        roam.findViewById(R.id.img_go).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // peek leaves the intent queued; getNext on the following line takes it off.
        run(() -> shadowOf(roam).peekNextStartedActivity() != null);
        return shadowOf(roam).getNextStartedActivity();
    }

    static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so reading it does not depend
        // on what the list has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void goRoamsToARandomCityAndListsWhoIsNearIt() {
        TestApplication.switchTo("72001");
        ActivityController<QuanQiuManYouActivity> controller = Robolectric.buildActivity(QuanQiuManYouActivity.class).setup();
        QuanQiuManYouActivity roam = controller.get();
        // no one has a place yet: the results open all the same, empty
        Intent results = go(roam);
        assertEquals(QuanQiuSearchActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(Arrays.asList(CITIES).contains(results.getStringExtra("city")));
        // With nobody placed, the intent has no model extra at all.
        assertEquals(null, results.getExtras().get("model"));

        Store.User bob = Store.signIn("72002");
        bob.gender = 1;
        // Only bob has a place, so he is the one user the second search can list; his gender 1
        // goes with the sex icon checked below.
        EarthRoutes.roamer(bob).place = new double[]{48.8566, 2.3522};
        // Takes the roam screen through a full stop and restart before the second Go.
        controller.pause().stop().restart().resume();
        results = go(roam);
        QuanQiuSearchActivity search = Robolectric.buildActivity(QuanQiuSearchActivity.class, results).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv_content);
        assertEquals(results.getStringExtra("city"), ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Row 0 is the city heading checked above, row 1 is bob, and nothing follows.
        assertEquals(2, list.getCount());
        assertEquals("72002", row(list, 1, R.id.txt_name));
        // Distance text is a number followed by m or km, e.g. "0.0m" or "1.11km".
        assertTrue(row(list, 1, R.id.txt_distance).matches("[0-9.]+k?m"));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.img_sex).getVisibility());

        // Position and id 1 both point at bob's row, just past the heading.
        list.performItemClick(null, 1, 1);
        run(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("72002", profile.getStringExtra("account"));
    }

    @Test
    public void flyingToMyOwnPlaceFindsMeThereButNotWithLocationOff() {
        TestApplication.switchTo("72011");
        // A last known GPS fix; the wait that follows holds until the server has stored a place
        // for 72011.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.5, 116.25));
        QuanQiuManYouActivity roam = Robolectric.buildActivity(QuanQiuManYouActivity.class).setup().get();
        run(() -> EarthRoutes.roamer(Store.byAccount("72011")).place != null);

        // With both GPS and network off, Fly shows the location-off dialog and starts no screen.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(roam).clickMenuItem(R.id.menu_fly);
        assertEquals(roam.getString(R.string.location_service_not_open),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(roam).getNextStartedActivity());

        // Turning GPS back on is enough for Fly to open the place list.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(roam).clickMenuItem(R.id.menu_fly);
        QQMYFlyActivity fly = Robolectric.buildActivity(QQMYFlyActivity.class, shadowOf(roam).getNextStartedActivity()).setup().get();
        ListView places = (ListView) fly.findViewById(R.id.lv_content);
        // The first row is my own place, as the city extra checked below shows.
        places.performItemClick(null, 0, 0);
        assertTrue(fly.isFinishing());
        // the roam starts by itself, from the place chosen
        run(() -> shadowOf(roam).peekNextStartedActivity() != null);
        Intent results = shadowOf(roam).getNextStartedActivity();
        assertEquals(roam.getString(R.string.qqmy_my_place), results.getStringExtra("city"));
        // The latitude travels as text, exactly as the fix gave it.
        assertEquals("40.5", results.getStringExtra("lat"));
        QuanQiuSearchActivity search = Robolectric.buildActivity(QuanQiuSearchActivity.class, results).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv_content);
        assertEquals("72011", row(list, 1, R.id.txt_name));
        // Searching from my own stored point puts me at zero distance.
        assertEquals("0.0m", row(list, 1, R.id.txt_distance));
        list.performItemClick(null, 1, 1);
        assertEquals(search.getString(R.string.add_friend_self_tip), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the results screen for a place by its own start method. */
    static QuanQiuSearchActivity results(String lat, String lng, String city) {
        Activity host = Robolectric.setupActivity(Activity.class);
        QuanQiuSearchActivity.start(host, lat, lng, city, null);
        // The bare host only records the start; its intent is replayed into a new controller.
        return Robolectric.buildActivity(QuanQiuSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Drags the results up past their end, as the user does to load more. */
    static void pullUp(QuanQiuSearchActivity search) {
        View pull = search.findViewById(R.id.pl_content);
        // Gives the pull view a 480 by 5000 size so the touches at y 600 and y 100 land inside it.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 5000);
        long now = SystemClock.uptimeMillis();
        // Down at y 600 and up at y 100, 50 ms later: a 500-pixel upward drag with no move events
        // between.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theResultsPageInNearestFirstUntilAllAreShown() {
        TestApplication.switchTo("72021");
        // Eleven users, accounts 720310 to 720320, placed north of the search point in steps of
        // 0.01 degree of latitude.
        for (int i = 0; i < 11; i++) {
            EarthRoutes.roamer(Store.signIn("7203" + (10 + i))).place = new double[]{30.0444 + i * 0.01, 31.2357};
        }
        QuanQiuSearchActivity search = results("30.0444", "31.2357", "Cairo");
        ListView list = (ListView) search.findViewById(R.id.lv_content);
        pullUp(search);
        // The first page holds ten users plus the city row, 11 rows.
        run(() -> list.getCount() == 11);
        assertEquals("720310", row(list, 1, R.id.txt_name));
        assertEquals("0.0m", row(list, 1, R.id.txt_distance));
        // The first user sits on the search point; the next is 0.01 degree north, about 1.11 km.
        assertEquals("1.11km", row(list, 2, R.id.txt_distance));
        pullUp(search);
        // The second pull adds the eleventh user, 720320, as row 11.
        run(() -> list.getCount() == 12);
        assertEquals("720320", row(list, 11, R.id.txt_name));
        // A third pull finds nothing new: a toast says everyone is shown and the count stays 12.
        pullUp(search);
        assertEquals(search.getString(R.string.aleard_show_all_user), ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getCount());
    }

    static void pay(BuyQQMYActivity buy, String password) {
        buy.findViewById(R.id.btn_pay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInputView)).setText(password);
        dialog.findViewById(R.id.pay_commit).performClick();
    }

    @Test
    public void withNoSearchesLeftTheResultsOfferSearchesToBuyWithThePayPassword() {
        Store.User me = Store.signIn("72041");
        me.money = new BigDecimal("20");
        me.payPass = "123456";
        // Today's free searches are used up, so the next pull-up opens the buy screen instead of
        // loading.
        EarthRoutes.roamer(me).usedToday = EarthRoutes.FREE_PER_DAY;
        EarthRoutes.roamer(me).place = new double[]{-33.8688, 151.2093};
        TestApplication.switchTo("72041");
        QuanQiuSearchActivity search = results("-33.8688", "151.2093", "Sydney");
        ListView list = (ListView) search.findViewById(R.id.lv_content);
        pullUp(search);
        run(() -> shadowOf(search).peekNextStartedActivity() != null);
        BuyQQMYActivity buy = Robolectric.buildActivity(BuyQQMYActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) buy.findViewById(R.id.rl_content);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 480 by 800 creates the six row
        // views read below.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(6, rows.getChildCount());
        // The first package is selected by default.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        // Checking row 2 leaves it the only checked row, as the loop shows after a fresh layout.
        rows.getChildAt(2).findViewById(R.id.cb_select).performClick();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 2, ((CheckBox) rows.getChildAt(i).findViewById(R.id.cb_select)).isChecked());
        }

        pay(buy, "000000");
        run(() -> buy.getString(R.string.pay_psd_verify_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password leaves the balance at 20.
        assertEquals(0, new BigDecimal("20").compareTo(me.money));
        pay(buy, "123456");
        run(buy::isFinishing);
        assertEquals(buy.getString(R.string.tz_pay_success), ShadowToast.getTextOfLatestToast());
        // The third package cost 18 of the 20 and added 50 + 10 searches.
        assertEquals(0, new BigDecimal("2").compareTo(me.money));
        assertEquals(50 + 10, EarthRoutes.roamer(me).bought);

        // The pull now loads: me is the only placed user, so the list is the city row plus me, and
        // one bought search is spent, 60 down to 59.
        pullUp(search);
        run(() -> list.getCount() == 2);
        assertEquals(59, EarthRoutes.roamer(me).bought);
    }
}
