/*
 * Decodes with ZXing the QR codes shown in image views and compares their text. It checks the
 * personal code screen and both pages of the share/add pager. It also checks that, once storage
 * permission is granted, saving shows the saved toast.
 */
package com.velrodex.easy.easyim.test.me;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.ShareAddActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxQRcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeQrCodeTest {

    /** The text of the QR code an image view shows. */
    static String qrText(ImageView view) throws Exception {
        // Works only when the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // getPixels fills the array row by row with ARGB ints, using stride w, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the luminance into black and white. If no code is found, decode
        // throws and the test fails through throws Exception.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void myQrCodeCarriesMyAccount() throws Exception {
        Activity mine = Robolectric.buildActivity(YxQRcodeActivity.class).setup().get();
        // The personal code holds the signed-in account with "a_" in front.
        assertEquals("a_alice", qrText((ImageView) mine.findViewById(R.id.qr_code)));
    }

    @Test
    public void shareAndAddPagesShowTheirCodesAndTheScreenIsSaved() throws Exception {
        ShareAddActivity activity = Robolectric.buildActivity(ShareAddActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        activity.findViewById(R.id.txt_add).performClick();
        // Tapping the add tab must move the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Relies on the fragment manager listing the pager's fragments in the order they were
        // added: share first, add second.
        Fragment share = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment add = activity.getSupportFragmentManager().getFragments().get(1);
        // The share code's sid parameter is the account name in Base64 with NO_WRAP, so the
        // encoded value has no trailing newline.
        String sid = Base64.encodeToString("alice".getBytes(), Base64.NO_WRAP);
        assertEquals("http://share.example/download/index?sid=" + sid,
                qrText((ImageView) share.getView().findViewById(R.id.img_qr_code)));
        assertEquals("a_alice", qrText((ImageView) add.getView().findViewById(R.id.img_qr_code)));

        // Grants storage permission first, so the save click can write the image instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.txt_save).performClick();
        assertEquals("Saved in the app", ShadowToast.getTextOfLatestToast());
    }
}
