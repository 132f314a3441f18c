/*
 * Drives the loan application screen from filled fields to submission, then reads what the backend
 * recorded for the signed-in user. pick simulates the image picker by answering the grid's started
 * activity with a real JPEG file and waits for the upload to show in the grid. The test fills the
 * text fields, chooses a term (which needs a share amount), chooses collateral, picks one picture
 * into each of two grids and submits. It then checks the first recorded application's name, type
 * codes and picture URL.
 */
package com.velrodex.easy.easyim.test.acu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.ApplyQYZBYYActivity;
import com.velrodex.easy.easyim.yxurs.adapter.ImageRLAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.AcuRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcuApplyTest {

    /** Taps the grid's add cell and hands back a picked picture; waits until its upload is in the grid. */
    static void pick(Activity screen, int grid) throws Exception {
        RecyclerView list = screen.findViewById(grid);
        ImageRLAdapter adapter = (ImageRLAdapter) list.getAdapter();
        // The add cell is the grid's last item. row binds it the way the list would, so its click
        // handler runs without any layout pass.
        AcuStockTest.row(list, adapter.getItemCount() - 1).performClick();
        // The intent is kept so the result below can be matched to this very request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes an actual 40×30 JPEG so the screen finds a readable file at the returned
            // path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The screen reads the chosen file from the "file_path" extra of the result.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("file_path", picked.getPath()));
        // Waits for exactly one image. The grid must be empty beforehand, so a second pick on the
        // same grid would wait for a size that is never reached and time out.
        TestApplication.await(() -> adapter.getData().size() == 1);
    }

    @Test
    public void applicationGoesOutWithTheTermCollateralAndUploadedPicturesAndNeedsTheShareAmount() throws Exception {
        // The user record is kept because its uid is the key under which the backend files the
        // application.
        Store.User me = Store.signIn("acu_apply");
        // Re-runs the application's start-up for this account, so the screen below sends its token
        // and uid.
        TestApplication.switchTo("acu_apply");
        ApplyQYZBYYActivity screen = Robolectric.buildActivity(ApplyQYZBYYActivity.class).setup().get();
        // fields and values are matched by index: the i-th value goes into the i-th field.
        int[] fields = {R.id.et_qiye_name, R.id.et_faren_name, R.id.et_id_card, R.id.et_mobile, R.id.et_qiye_address,
                R.id.et_qiye_detail, R.id.et_apply_money};
        String[] values = {"Harbor Foods", "Li Lei", "110101199003070012", "13800000000", "1 Harbor Road", "Canned fish", "50000"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.et_choose_type).performClick();
        // The term list is filled asynchronously, so the wait lasts until ll_qixian is shown. The
        // row at position 2 is then chosen; the assertion further down shows it reads as 12 months
        // at 5.80%.
        TestApplication.await(() -> screen.findViewById(R.id.ll_qixian).getVisibility() == View.VISIBLE);
        ((ListView) screen.findViewById(R.id.lv_qixian)).performItemClick(null, 2, 2);
        screen.findViewById(R.id.btn_qixian).performClick();
        // A term cannot be confirmed without et_fene. The toast names the missing field and the
        // term is not set.
        assertEquals("Please enter: Share amount", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_fene)).setText("100");
        screen.findViewById(R.id.btn_qixian).performClick();
        // After confirming, et_choose_type shows the term, the rate and the share amount together.
        assertEquals("Term 12 months, rate 5.80%   100", ((EditText) screen.findViewById(R.id.et_choose_type)).getText().toString());
        screen.findViewById(R.id.et_choose_diya).performClick();
        // btn_diya is confirmed with the default choice.
        screen.findViewById(R.id.btn_diya).performClick();
        pick(screen, R.id.rl_img_diya);
        // Each grid gets its own picture, so each pick sees its grid start from empty.
        pick(screen, R.id.rl_img_zhengjian);

        screen.findViewById(R.id.btn_commit).performClick();
        // Submission is asynchronous; the wait ends once the backend holds at least one
        // application for this uid.
        TestApplication.await(() -> AcuRoutes.APPLICATIONS.containsKey(me.uid));
        Map<String, String> sent = AcuRoutes.APPLICATIONS.get(me.uid).get(0);
        // Compares the name with the two type codes the test expects for the term and collateral
        // chosen above.
        assertEquals("Harbor Foods 3 1", sent.get("projectName") + " " + sent.get("projectFeeType") + " " + sent.get("projectHoldType"));
        String picture = new JSONArray(sent.get("projectHoldPic")).getString(0);
        // The first collateral picture must be a URL under the backend's files path. This shows
        // the upload finished before the form was sent.
        assertTrue(picture, picture.startsWith("http://api.example/files/"));
    }
}
