/*
 * Builds MainActivity and checks its tab bar against the MainTab entries, each of which supplies a
 * tab index, a title string, a container id and a fragment class. Selecting a tab must show only
 * its own container, holding a fragment of that class with a created view. The badge test sets
 * unread counts through onUnreadNumChanged and reads the badge views in each tab's custom view.
 */
package com.velrodex.easy.easyim.test.start;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.activity.MainActivity;
import com.velrodex.easy.easyim.main.fragment.MainTabFragment;
import com.velrodex.easy.easyim.main.model.MainTab;
import com.velrodex.easy.easyim.main.reminder.ReminderId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    @Test
    public void eachTabShowsItsFragmentInItsOwnContainer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // The recent-contacts list exists right after setup, before any tab has been selected.
        assertNotNull(activity.findViewById(MainTab.RECENT_CONTACTS.fragmentId).findViewById(R.id.session_list_view));
        for (MainTab tab : MainTab.values()) {
            // Tabs are looked up by each entry's tabIndex, so an entry whose index is past the tab
            // count fails here on null.
            tabs.getTabAt(tab.tabIndex).select();
            assertEquals(activity.getString(tab.resId),
                    ((TextView) tabs.getTabAt(tab.tabIndex).getCustomView().findViewById(R.id.tab_title)).getText().toString());
            View container = activity.findViewById(tab.fragmentId);
            assertEquals(View.VISIBLE, container.getVisibility());
            MainTabFragment fragment = (MainTabFragment) activity.getSupportFragmentManager().findFragmentById(tab.fragmentId);
            assertTrue(tab.clazz.isInstance(fragment));
            assertNotNull(fragment.getView());
            // Every other entry's container must be GONE while this tab is selected.
            for (MainTab other : MainTab.values()) {
                if (other != tab) {
                    assertEquals(View.GONE, activity.findViewById(other.fragmentId).getVisibility());
                }
            }
        }
        // After every tab has been selected, the contacts container holds its list view.
        assertNotNull(activity.findViewById(MainTab.CONTACT.fragmentId).findViewById(R.id.contacts_list_view));
    }

    @Test
    public void badgesFollowReminderIdsNotTabIndexesAndAreCapped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // A count of 150 is shown as "99", the cap.
        activity.onUnreadNumChanged(ReminderId.SETTING, 150);
        TextView settingBadge = (TextView) tabs.getTabAt(MainTab.SETTING.tabIndex).getCustomView().findViewById(R.id.tab_badge);
        // The EARTH tab's badge is read to check that the setting count lands only on the setting
        // tab.
        TextView exploreBadge = (TextView) tabs.getTabAt(MainTab.EARTH.tabIndex).getCustomView().findViewById(R.id.tab_badge);
        assertEquals(View.VISIBLE, settingBadge.getVisibility());
        assertEquals("99", settingBadge.getText().toString());
        assertEquals(View.GONE, exploreBadge.getVisibility());
        // A count of zero hides the badge again.
        activity.onUnreadNumChanged(ReminderId.SETTING, 0);
        assertEquals(View.GONE, settingBadge.getVisibility());
    }
}
