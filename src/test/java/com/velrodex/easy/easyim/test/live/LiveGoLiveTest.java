/*
 * Robolectric tests of going live. They cover StartLiveActivity's form checks and its hand-off to
 * ChooseLiveTypeActivity, an anchor creating a room through the stub backend, pushing to it and
 * ending it, and a non-anchor being refused. They also cover YxChooseLiveTypeActivity, which asks
 * for the room name in a dialog. Rooms are found in the stub's list by creator, so each test uses
 * its own account. Here next reads the intent started by a given activity, while Chat.next waits
 * on the application.
 */
package com.velrodex.easy.easyim.test.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.living.activity.ChooseLiveTypeActivity;
import com.velrodex.easy.easyim.living.activity.YxChooseLiveTypeActivity;
import com.velrodex.easy.easyim.living.activity.YxLiveActivity;
import com.velrodex.easy.easyim.yxurs.activity.StartLiveActivity;
import com.netease.neliveplayer.LiveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;
import stubserver.Rooms;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveGoLiveTest {

    /** The screen the activity started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started intent off the queue; if nothing was started the intent is null, and
        // the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in as a fresh account with the given anchor status. */
    static Store.User signIn(String account, String liveStatus) {
        // isAuth is set to "1" every time, so callers differ only in liveStatus.
        Store.User u = Store.signIn(account);
        u.ext.put("isAuth", "1");
        u.ext.put("liveStatus", liveStatus);
        TestApplication.switchTo(account);
        return u;
    }

    static Rooms.Room roomOf(String account) {
        // Returns the first room whose creator is the account, or null if none was made;
        // userWhoIsNoAnchorCannotGoLive relies on that null.
        for (Rooms.Room room : Rooms.all()) {
            if (room.creator.equals(account)) {
                return room;
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void startFormChecksNameChargeAndPasswordThenOpensTheTypeChoice() {
        StartLiveActivity form = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        form.findViewById(R.id.btn_start_live).performClick();
        // With an empty form the first failure is the name, before price or password are looked
        // at.
        assertEquals("Enter the live name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_live_name, "Evening show");
        // Choosing the charge option makes the price required, so "0" is rejected.
        form.findViewById(R.id.rb_charge).performClick();
        type(form, R.id.et_charge_price, "0");
        form.findViewById(R.id.btn_start_live).performClick();
        assertEquals("The price must be greater than 0", ShadowToast.getTextOfLatestToast());
        // "." is not a number; only the toast count is checked, so any message for input that
        // cannot be parsed passes.
        type(form, R.id.et_charge_price, ".");
        form.findViewById(R.id.btn_start_live).performClick();
        // Three toasts so far: empty name, zero price and the one for ".".
        assertEquals(3, ShadowToast.shownToastCount());
        type(form, R.id.et_charge_price, "5");
        // Ticking cb_psd turns on the password check; "abc" has 3 characters, below the minimum of
        // 6.
        form.findViewById(R.id.cb_psd).performClick();
        type(form, R.id.et_psd, "abc");
        form.findViewById(R.id.btn_start_live).performClick();
        assertEquals("The password must have 6 to 18 characters", ShadowToast.getTextOfLatestToast());
        // "secret1" has 7 characters, inside 6 to 18, so the form starts the next screen.
        type(form, R.id.et_psd, "secret1");
        form.findViewById(R.id.btn_start_live).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ChooseLiveTypeActivity.class.getName(), intent.getComponent().getClassName());
        // is_free is "0" because the charge option was chosen; all four extras travel as strings.
        assertEquals("Evening show|0|5|secret1", intent.getStringExtra("live_name") + "|" + intent.getStringExtra("is_free")
                + "|" + intent.getStringExtra("price") + "|" + intent.getStringExtra("psd"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void anchorGoesLiveThenEndsTheLive() {
        signIn("live_g1", "1");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are name, is_free, price and password, the same four extras the first test
        // reads.
        ChooseLiveTypeActivity.start(opener, "Cooking", "0", "5", "secret1");
        ChooseLiveTypeActivity choose = next(opener, ChooseLiveTypeActivity.class);
        choose.findViewById(R.id.video_live_layout).performClick();
        // Room creation goes through the backend asynchronously, and choose finishes only after it
        // succeeds.
        TestApplication.await(choose::isFinishing);
        Rooms.Room room = roomOf("live_g1");
        assertEquals("Entering live room " + room.roomid, ShadowToast.getTextOfLatestToast());
        // The room record holds the chosen video type and the four values passed to start.
        assertEquals("VIDEO|0|5|secret1", room.liveType + "|" + room.isfree + "|" + room.pprice + "|" + room.pass);
        assertFalse(Backend.PLAIN.contains("/live/create"));
        YxLiveActivity live = next(choose, YxLiveActivity.class);
        LiveView view = (LiveView) live.findViewById(R.id.live_view);
        // The LiveView pushes to the broadcast url the backend gave the room, and is already
        // PUSHING right after setup.
        assertEquals(room.broadcasturl, view.getUrl());
        assertEquals(LiveView.PUSHING, view.getState());
        assertTrue(room.live);

        live.findViewById(R.id.btn_stop_live).performClick();
        TestApplication.await(live::isFinishing);
        // Stopping clears room.live on the same Rooms.Room object read earlier.
        assertFalse(room.live);

        // The same name again: the AV room exists (417), and the anchor enters it.
        ChooseLiveTypeActivity.start(opener, "Cooking", "1", "0", "");
        // The second round reuses the room object found earlier, so its fields show the update
        // made by this start.
        choose = next(opener, ChooseLiveTypeActivity.class);
        choose.findViewById(R.id.audio_live_layout).performClick();
        TestApplication.await(choose::isFinishing);
        live = next(choose, YxLiveActivity.class);
        // Choosing the audio layout gives a LiveView that is not video.
        assertFalse(((LiveView) live.findViewById(R.id.live_view)).isVideo());
        assertTrue(room.live);
        // isfree comes from the second start's "1", recorded on the room that already existed.
        assertEquals(1, room.isfree);
    }

    @Test
    public void userWhoIsNoAnchorCannotGoLive() {
        signIn("live_g2", "0");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseLiveTypeActivity.start(opener, "Talk", "1", "0", "");
        ChooseLiveTypeActivity choose = next(opener, ChooseLiveTypeActivity.class);
        choose.findViewById(R.id.video_live_layout).performClick();
        // The backend refuses liveStatus "0", and the toast carries its error code.
        TestApplication.await(() -> "Request failed (error 6001)".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertNull(roomOf("live_g2"));
    }

    @Test
    public void nameDialogVariantRejectsAnEmptyNameAndGoesLiveWithTheAvatar() {
        Store.User u = signIn("live_g3", "1");
        // This avatar must become the room's picture, as the last assertion checks.
        u.avatar = "http://app.example/files/g3.png";
        // The account is switched again after the avatar is set, so the profile the app holds
        // includes it.
        TestApplication.switchTo("live_g3");
        YxChooseLiveTypeActivity choose = Robolectric.buildActivity(YxChooseLiveTypeActivity.class).setup().get();
        choose.findViewById(R.id.audio_live_layout).performClick();
        // The dialog is fetched again after each tap, because each tap opens a new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.create).performClick();
        // Creating with an empty name only shows a toast; the second tap opens a fresh dialog.
        assertEquals("The live room name must not be empty", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.audio_live_layout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.live_name)).setText("Music");
        dialog.findViewById(R.id.create).performClick();
        TestApplication.await(choose::isFinishing);
        YxLiveActivity live = next(choose, YxLiveActivity.class);
        // The live screen's title comes from the name typed into the dialog.
        assertEquals("Music", live.getTitle().toString());
        // roomOf is called twice, and both calls return the same first room created by live_g3.
        assertEquals("AUDIO|" + u.avatar, roomOf("live_g3").liveType + "|" + roomOf("live_g3").pic);
    }
}
