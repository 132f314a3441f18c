/*
 * Opens the place picker from the post screen and feeds it GPS fixes through Robolectric's
 * location shadow, then checks the address list and the toast that reports the nearby-place reply.
 * fix builds each Location, locationManager reaches the shadowed service, and openFromPost builds
 * the picker from the intent the post screen starts, so the picker sees what the post screen
 * passes. Location updates are delivered on the main looper, so each simulated fix is followed by
 * idling that looper before the list is read.
 */
package com.velrodex.easy.easyim.test.social;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.AMapMyAddressActivity;
import com.velrodex.easy.easyim.yxurs.activity.FriendsCircleSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialPlacesTest {

    /**
     * Sets both wall time and elapsed realtime from the same millisecond value; elapsed realtime
     * is in nanoseconds, so 1000 ms becomes 1,000,000,000 ns.
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000L);
        return location;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Opens the place picker from the post screen's address row. */
    private static AMapMyAddressActivity openFromPost() {
        FriendsCircleSendActivity post = Robolectric.buildActivity(FriendsCircleSendActivity.class).setup().get();
        post.findViewById(R.id.linear_address_send).performClick();
        return Robolectric.buildActivity(AMapMyAddressActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aLiveFixListsTheAddressesWithinAKilometreAndAZeroFixIsIgnored() {
        AMapMyAddressActivity activity = openFromPost();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_recycler);
        // A fix at latitude 0 and longitude 0 must leave the list empty.
        shadowOf(locationManager()).simulateLocation(fix(0, 0, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // A later fix with non-zero coordinates fills the list with two addresses.
        shadowOf(locationManager()).simulateLocation(fix(39.9087, 116.3975, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Laying the list out creates its rows, so the first child can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The first row's text is the address parts joined with no separator.
        assertEquals("BeijingBeijingDongcheng1 East AvenueCentral Square",
                ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aCachedFixAsksThePlacePickerForNearbyBuildings() {
        // The last known location is set before the picker opens, so it is already there when the
        // screen starts instead of arriving as an update.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9087, 116.3975, 1000));
        AMapMyAddressActivity activity = openFromPost();
        // The reply is shown as a toast, and the test waits until one appears.
        TestApplication.await(() -> ShadowToast.getTextOfLatestToast() != null);
        String reply = ShadowToast.getTextOfLatestToast();
        // The assertion message is the full reply, so a failure shows what came back.
        assertTrue(reply, reply.contains("Tower One") && reply.contains("No. 2 Middle School") && reply.contains("Garden Estate"));
        assertFalse(reply.contains("Central Square"));
        // The latest dialog must be closed once the reply is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cached fix fills the list through the POI search, as a live fix does.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
    }
}
