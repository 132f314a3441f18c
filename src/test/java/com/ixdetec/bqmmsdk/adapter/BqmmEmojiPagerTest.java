/*
 * Robolectric tests for EmojiPagerAdapter inside a ViewPager hosted by a FragmentActivity. show
 * switches pages without animation and then drains the main looper, so fragment transactions
 * finish before the checks. pages() maps each added fragment back to its package guid through the
 * face_folder_path argument. This lets the tests check which fragment class each tab_type and
 * default flag produces, that the first page is the same instance after a trip to the last page,
 * and which bundled icon each tab gets.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BqmmEmojiPagerTest {
    private FragmentActivity activity;

    private ViewPager pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pager = new ViewPager(activity);
        // Pager fragments are added to their container by id, so the pager needs an id before the
        // adapter is set.
        pager.setId(0x7f0f0001);
        activity.setContentView(pager);
    }

    private static EmojiPackage pkg(String json) {
        return new Gson().fromJson(json, EmojiPackage.class);
    }

    // The live pages by package guid.
    private Map<String, Fragment> pages() {
        Map<String, Fragment> pages = new HashMap<String, Fragment>();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // A null list, null entries and fragments not currently added are all skipped, so only
        // live pages are counted.
        for (Fragment f : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (f != null && f.isAdded()) {
                pages.put(((EmojiPackage) f.getArguments().getSerializable("face_folder_path")).getGuid(), f);
            }
        }
        return pages;
    }

    private void show(int page) {
        pager.setCurrentItem(page, false);
        shadowOf(getMainLooper()).idle();
    }

    // Does the tab strip's part: a tab view tagged with the id of its icon view.
    private ImageView tabIcon(EmojiPagerAdapter adapter, int position) {
        ImageView icon = new ImageView(activity);
        icon.setId(7);
        FrameLayout tab = new FrameLayout(activity);
        tab.addView(icon);
        tab.setTag(Collections.singletonMap("tabItemImageView", 7));
        adapter.loadTabIcon(position, tab);
        // Icon loading completes on the main looper, so the looper is drained before the drawable
        // is read.
        shadowOf(getMainLooper()).idle();
        return icon;
    }

    private static int iconWidth(ImageView icon) {
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void eachPackageGetsItsPageAndTabIconAndDestroyedPagesAreReused() {
        // The second test passes 2 here with a recommend package and gets no page at all.
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(activity.getSupportFragmentManager(), 1, activity);
        adapter.setPackages(Arrays.asList(
                pkg("{guid:'pack',tab_type:'2',isDefaultPackage:'1'}"),
                pkg("{guid:'rec',tab_type:'0'}"),
                pkg("{guid:'pre',tab_type:'1'}"),
                pkg("{guid:'def',tab_type:'2',isDefaultPackage:'0'}"),
                pkg("{guid:'emo',tab_type:'2',isDefaultPackage:'1',is_emoji:true}")));
        pager.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();
        assertEquals(5, adapter.getCount());
        // Kept so the end of the test can check that returning to page 0 gives back this same
        // object.
        Fragment packagePage = pages().get("pack");
        assertEquals("PackageFragment", packagePage.getClass().getSimpleName());
        assertEquals("RecommendFragment", pages().get("rec").getClass().getSimpleName());
        // With the default offscreen limit of one, page 0 built only pages 0 and 1. Showing page 2
        // builds pages 1 to 3, and showing page 4 builds pages 3 and 4.
        show(2);
        assertEquals("PreloadFragment", pages().get("pre").getClass().getSimpleName());
        assertEquals("DefaultPackageFragment", pages().get("def").getClass().getSimpleName());
        show(4);
        assertEquals("EmojiFragment", pages().get("emo").getClass().getSimpleName());
        show(0);
        assertSame(packagePage, pages().get("pack"));

        // Bundled icons: recommend 60 px, default package 48 px, not downloaded 40 px (placeholder).
        assertEquals(60, iconWidth(tabIcon(adapter, 1)));
        assertEquals(48, iconWidth(tabIcon(adapter, 3)));
        assertEquals(40, iconWidth(tabIcon(adapter, 0)));
        // Position 2 is the preload tab; it gets no bundled icon, so its ImageView is left without
        // a drawable.
        assertNull(tabIcon(adapter, 2).getDrawable());
    }

    @Test
    public void aPagerOfAnotherTypeHasNoPage() {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(activity.getSupportFragmentManager(), 2, activity);
        adapter.setPackages(Arrays.asList(pkg("{guid:'rec',tab_type:'0'}")));
        pager.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();
        // Nothing is added to the fragment manager, even though the adapter holds a package.
        assertEquals(0, pages().size());
    }
}
