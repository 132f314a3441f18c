/*
 * Tests QR codes read from pictures. The scan helper saves a code bitmap to the cache, opens it in
 * the picture viewer and long-presses it. It then picks the decoded text offered in a dialog and
 * returns the viewer, so callers can see which screen it starts. A friend code ("a_" prefix) must
 * open a profile, and a team code ("b_" plus the team id) scanned by a non-member must open the
 * join screen. The last test calls ScanPictureUtil.doSuccess directly to check the refusal toasts.
 */
package com.velrodex.easy.easyim.test.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.activity.WatchMessagePictureActivity;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.team.activity.AdvancedTeamJoinActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxQRcodeActivity;
import com.velrodex.easy.easyim.test.im.Chat;
import com.velrodex.easy.easyim.yxurs.utils.texts.scan.ScanPictureUtil;
import com.velrodex.easy.easyim.zxing.encode.EncodingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeScanTest {

    /** Opens the code as a picture in the picture viewer, long-presses it and chooses the code it offers. */
    private static WatchMessagePictureActivity scan(Bitmap code, String expected) throws Exception {
        // The same cache file name is used on every call, so each scan overwrites the last
        // picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless and ignores the quality value, so the code's pixels reach the viewer
            // unchanged.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra(WatchMessagePictureActivity.EXTRA_FILE_PATH, picture.getPath());
        WatchMessagePictureActivity viewer = Robolectric.buildActivity(WatchMessagePictureActivity.class, intent).setup().get();
        // Remembers the dialog that was newest before the long press, because getLatestDialog can
        // still return an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0).performLongClick();
        // Waits until a different dialog has become the newest, meaning the one that offers the
        // decoded text.
        TestApplication.await(() -> ShadowDialog.getLatestDialog() != before);
        ListView offered = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first entry the dialog offers must be exactly the decoded text.
        assertEquals(expected, offered.getAdapter().getItem(0));
        shadowOf(offered).performItemClick(0);
        return viewer;
    }

    private static String started(Activity activity) {
        // The activity may start only after later work completes, so this waits until an intent is
        // queued before taking it off the queue.
        TestApplication.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void friendCodeInAPictureOpensTheProfile() throws Exception {
        // Creates the account on the stub backend, so the profile lookup for the scanned code can
        // succeed.
        Store.signIn("me_scan_bob");
        WatchMessagePictureActivity viewer = scan(EncodingHandler.create2Code("a_me_scan_bob", 300), "a_me_scan_bob");
        assertEquals(UserProfileActivity.class.getName(), started(viewer));
    }

    @Test
    public void teamCodeShownInTheTeamChatOpensTheTeamForWhoScansIt() throws Exception {
        // The owner is given a display name, which appears in the team's first system message
        // checked below.
        Store.signIn("me_scan_owner").name = "Ann";
        Store.signIn("me_scan_carl");
        // Chat.team returns the new team's id, which the team code must carry after "b_".
        String team = Chat.team("me_scan_owner", "Scanners", "alice");
        MessageActivity chat = Chat.session("alice", team, "1");
        ViewGroup messages = (ViewGroup) chat.findViewById(android.R.id.list);
        TestApplication.await(() -> messages.getChildCount() > 0);
        assertEquals("Ann: Ann created the team Scanners", ((TextView) messages.getChildAt(0)).getText().toString());
        // Opens the team QR code entry of the chat's plus menu, which must start YxQRcodeActivity.
        Chat.plus(chat, R.string.team_qr_code);
        YxQRcodeActivity code = Chat.next(YxQRcodeActivity.class);
        // Switches the signed-in account before scanning, so the code is read by an account other
        // than the one that showed it.
        TestApplication.switchTo("me_scan_carl");
        WatchMessagePictureActivity viewer = scan(((BitmapDrawable) ((ImageView) code.findViewById(R.id.qr_code))
                .getDrawable()).getBitmap(), "b_" + team);
        assertEquals(AdvancedTeamJoinActivity.class.getName(), started(viewer));
    }

    @Test
    public void ownUnknownTeamAndForeignCodesAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanPictureUtil util = new ScanPictureUtil(activity);
        // Scanning a friend code for the account the test runs as is refused at once with a toast.
        util.doSuccess("a_alice");
        assertEquals("You cannot add yourself as a friend", ShadowToast.getTextOfLatestToast());
        // A team id that does not exist is only known after a backend lookup, so the toast is
        // waited for instead of read at once.
        util.doSuccess("b_t404");
        TestApplication.await(() -> "This group does not exist".equals(ShadowToast.getTextOfLatestToast()));
        // A prefix other than "a_" or "b_" gets the could-not-read toast at once.
        util.doSuccess("x_something");
        assertEquals("Could not read the QR code", ShadowToast.getTextOfLatestToast());
    }
}
