/*
 * Starts MainActivity under Robolectric inside the test application, then prints the signed-in
 * account, the toolbar title and, for each tab in turn, the tab's own texts and the texts of the
 * whole content view. Each tab is selected before its texts are read, so every "screen" line
 * reflects the screen with that tab chosen.
 */
package com.velrodex.easy.easyim;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.easy.easyim.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts NimApplication and MainActivity under Robolectric, signed in as
 * -Daccount, with the replacement backend running, and prints what each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so the views read below
        // exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("signed in as: " + DemoCache.getAccount());
        System.out.println("title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            TestApplication.await(() -> true);
            System.out.println("tab " + i + " (selected): " + texts(tabs.getTabAt(i).getCustomView()));
            StringBuilder screen = new StringBuilder();
            // Collects from the activity's content root rather than the tab view, so the printed
            // screen includes whatever the selected tab brought up.
            collect(activity.findViewById(android.R.id.content), screen);
            System.out.println("  screen: " + screen);
        }
    }

    /**
     * Gathers the texts of one view and its descendants into a string, in the " [text]" form that
     * collect writes.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The texts of the visible views, in layout order. */
    private static void collect(View view, StringBuilder out) {
        // Returning here skips the whole subtree, so texts inside a hidden container never print
        // even if their own views are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so a visible layout holding TextViews "Chats" and "" yields
        // " [Chats]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
