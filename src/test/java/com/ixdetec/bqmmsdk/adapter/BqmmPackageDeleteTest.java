/*
 * Robolectric test of PackageDeleteAdapter against process-wide state: the EmojiPackageStore
 * package list, BQMM's quick-emoji map and local broadcasts with action notification_package. It
 * checks the layout first: a header row, then one row per package, with a divider on every row but
 * the last. It then clicks a delete button and checks several effects. A progress dialog shows
 * until the looper runs, the package leaves the list, only its quick emojis are dropped, one
 * removal broadcast carries its guid and object, and the rows are rebuilt.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BqmmPackageDeleteTest {

    private static EmojiPackage pkg(String json) {
        return new Gson().fromJson(json, EmojiPackage.class);
    }

    private static PackageDeleteAdapter.ViewHolder row(ListView list, int position) {
        return (PackageDeleteAdapter.ViewHolder) list.getChildAt(position).getTag();
    }

    @Test
    public void deleteRemovesThePackageAndItsQuickEmojisAndTellsTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<EmojiPackage> packages = EmojiPackageStore.getInstance().getPackages();
        // The store and the quick map are shared singletons, so they are emptied first to keep
        // data left by other tests out.
        packages.clear();
        EmojiPackage cats = pkg("{guid:'cats',name:'Cats',emojis:[{emoCode:'cat1'},{emoCode:'cat2'}]}");
        EmojiPackage dogs = pkg("{guid:'dogs',name:'Dogs',emojis:[{emoCode:'dog1'}]}");
        packages.add(cats);
        packages.add(dogs);
        Map<String, Emoji> quick = BQMM.getInstance().getmQuickEmojis();
        quick.clear();
        quick.put("cat1", cats.getEmojis().get(0)); // cat2 was never a quick emoji
        quick.put("dog1", dogs.getEmojis().get(0));
        final List<Intent> sent = new ArrayList<Intent>();
        // Registered before the adapter exists, so the removal broadcast cannot be missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("notification_package"));

        ListView list = new ListView(activity);
        activity.setContentView(list);
        PackageDeleteAdapter adapter = new PackageDeleteAdapter(packages, activity);
        list.setAdapter(adapter);
        // Draining the looper lets the ListView lay out its rows before their views and sizes are
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("My emoji packages", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Cats", row(list, 1).nameView.getText().toString());
        // Dividers sit at the bottom of a row, and the last row has none.
        View divider = row(list, 1).divider;
        assertEquals(View.VISIBLE, divider.getVisibility());
        // A positive top, with a bottom equal to the row's height, places the divider at the row's
        // lower edge.
        assertTrue(divider.getTop() > 0);
        assertEquals(list.getChildAt(1).getHeight(), divider.getBottom());
        assertEquals(View.GONE, row(list, 2).divider.getVisibility());

        row(list, 1).deleteButton.performClick();
        // The dialog is up right after the click and closes only once queued main-thread work has
        // run, so the deletion completes on the looper.
        assertTrue(adapter.progressDialog.isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(adapter.progressDialog.isShowing());
        assertEquals(Collections.singletonList(dogs), packages);
        // cat1 leaves with its package and dog1 stays; cat2 was never in the map, so it needed no
        // removal.
        assertEquals(Collections.singleton("dog1"), quick.keySet());
        assertEquals(1, sent.size());
        assertEquals("packagechange_action_remove", sent.get(0).getStringExtra("packagechange_action"));
        assertEquals("cats", sent.get(0).getStringExtra("packagechange_content"));
        // The broadcast carries the very package object removed from the list, not a copy.
        assertSame(cats, sent.get(0).getSerializableExtra("packagechange_package"));
        // Only the header and the Dogs row remain, which shows the adapter rebuilt its rows from
        // the shortened list.
        assertEquals(2, list.getChildCount());
        assertEquals("Dogs", row(list, 1).nameView.getText().toString());
    }
}
