package com.velrodex.easy.easyim.test.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.nim.uikit.session.activity.WatchMessagePictureActivity;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.team.activity.AdvancedTeamJoinActivity;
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

    private static WatchMessagePictureActivity viewer(String qrText) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            EncodingHandler.create2Code(qrText, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra(WatchMessagePictureActivity.EXTRA_FILE_PATH, picture.getPath());
        return Robolectric.buildActivity(WatchMessagePictureActivity.class, intent).setup().get();
    }

    private static String started(Activity activity) {
        TestApplication.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void friendCodeInAPictureOpensTheProfile() throws Exception {
        Store.signIn("me_scan_bob");
        WatchMessagePictureActivity viewer = viewer("a_me_scan_bob");
        ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0).performLongClick();
        TestApplication.await(() -> ShadowDialog.getLatestDialog() != null);
        ListView offered = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("a_me_scan_bob", offered.getAdapter().getItem(0));
        shadowOf(offered).performItemClick(0);
        assertEquals(UserProfileActivity.class.getName(), started(viewer));
    }

    @Test
    public void teamCodeOpensTheTeam() throws Exception {
        Store.signIn("me_scan_owner");
        String team = Chat.team("me_scan_owner", "Scanners", "alice");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ScanPictureUtil(activity).doSuccess("b_" + team);
        assertEquals(AdvancedTeamJoinActivity.class.getName(), started(activity));
    }

    @Test
    public void ownUnknownTeamAndForeignCodesAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanPictureUtil util = new ScanPictureUtil(activity);
        util.doSuccess("a_alice");
        assertEquals("You cannot add yourself as a friend", ShadowToast.getTextOfLatestToast());
        util.doSuccess("b_t404");
        TestApplication.await(() -> "This group does not exist".equals(ShadowToast.getTextOfLatestToast()));
        util.doSuccess("x_something");
        assertEquals("Could not read the QR code", ShadowToast.getTextOfLatestToast());
    }
}
