/*
 * Walks the post screen's picture grid. Tapping the first cell asks for a picture for a result: a
 * cancelled result leaves the grid alone, and a returned file path leads to an upload whose URL
 * becomes the first item. Tapping that picture opens the viewer, whose delete button finishes it
 * and drops the picture from the same adapter. The pick intent is kept and reused for both
 * results, because receiveResult needs the intent the activity started.
 */
package com.velrodex.easy.easyim.test.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxCloudMall.myshop.adapter.ImageRLBaseAdapter;
import com.velrodex.easy.easyim.yxurs.activity.FriendsCircleSendActivity;
import com.velrodex.easy.easyim.yxurs.activity.ShowBagImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialPostTest {

    @Test
    public void aPickedPictureIsUploadedShownAndDeletedAndACancelledPickAddsNothing() throws Exception {
        FriendsCircleSendActivity activity = Robolectric.buildActivity(FriendsCircleSendActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.goods_pic);
        ImageRLBaseAdapter adapter = (ImageRLBaseAdapter) grid.getAdapter();
        // getView builds a fresh view for position 0, so its click can fire without laying the
        // grid out.
        adapter.getView(0, null, grid).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // The grid still holds its single starting cell.
        assertEquals(1, adapter.getCount());

        // A real 40 by 30 JPEG is written to the cache dir, so the picked path points at a
        // readable image.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", picked.getPath()));
        // The upload finishes off the test thread, so the count is awaited; the new picture takes
        // index 0, ahead of the starting cell.
        TestApplication.await(() -> adapter.getCount() == 2);
        String url = adapter.getData().get(0);
        assertTrue(url, url.startsWith("http://api.example/files/"));
        // The last path segment of the URL must be a key in the stub backend's file map.
        assertTrue(Backend.FILES.containsKey(url.substring(url.lastIndexOf('/') + 1)));

        adapter.getView(0, null, grid).performClick();
        ShowBagImageActivity viewer = Robolectric.buildActivity(ShowBagImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.txt_delete).getVisibility());
        viewer.findViewById(R.id.txt_delete).performClick();
        assertTrue(viewer.isFinishing());
        // Deleting in the viewer changes the grid's adapter directly, leaving one cell whose item
        // is null.
        assertEquals(1, adapter.getCount());
        assertNull(adapter.getItem(0));
    }
}
