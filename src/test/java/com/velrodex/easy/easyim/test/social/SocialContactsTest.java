/*
 * Tests the contact list screens against a content provider registered under the
 * com.android.contacts authority, which serves 35 rows from an in-memory SQLite table. setUp
 * registers the provider and opens LinkmenListActivity. open swaps in another screen and re-reads
 * its list, and scrollToEnd moves to the last row so the next page loads. The tests check paging
 * by 30, a search that pages on its own, and tapping a contact to match its phone with the backend
 * or invite it by SMS. They also cover the phone-book screen, which keeps backend matches as
 * LinkmenModel records and shows them again without a uid.
 */
package com.velrodex.easy.easyim.test.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.activity.LinkmenDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.LinkmenListActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxPhoneConstantActivity;
import com.velrodex.easy.easyim.yxurs.model.LinkmenModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialContactsTest {

    /** The device's contacts: 35 phone rows "Contact 00".."Contact 34" with numbers 1390000000 + i. */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes a database in memory, so each provider instance starts from these
            // 35 rows alone.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phone (display_name TEXT, data1 TEXT, contact_id INTEGER, photo_id INTEGER)");
            for (int i = 0; i < 35; i++) {
                // Row i gets the name "Contact %02d", so row 3 is "Contact 03", and the number
                // "13900000" followed by 100 + i, so row 3 has 13900000103; contact_id is i and
                // photo_id is 0.
                db.execSQL("INSERT INTO phone VALUES (?, ?, ?, 0)", new Object[]{String.format("Contact %02d", i), "13900000" + (100 + i), i});
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is not used: every query reads the phone table with the caller's projection,
            // selection, arguments and sort.
            return db.query("phone", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries; getType, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private UI activity;
    private ListView list;

    @Before
    public void setUp() {
        // The provider is registered before the activity is built, since the first page is read as
        // soon as the screen starts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        open(LinkmenListActivity.class);
    }

    private void open(Class<? extends UI> screen) {
        activity = Robolectric.buildActivity(screen).setup().get();
        list = (ListView) activity.findViewById(R.id.rc_constant);
        // Idling the main looper lets the first page reach the list before the test reads it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the last row, as the user does to see the next page. */
    private void scrollToEnd() {
        // Selecting the last index and then running the looper for 100 ms lets the list's scroll
        // handling ask for the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private String name(int row) {
        return ((LinkmenModel) list.getAdapter().getItem(row)).getName();
    }

    @Test
    public void listAndSearchPageThirtyAtATimeEachOnItsOwn() {
        // The first page holds 30 of the 35 rows.
        assertEquals(30, list.getCount());
        scrollToEnd();
        // After the second page, the list has 35 contacts plus one more item, and that item at
        // index 35 is null.
        assertEquals(36, list.getCount());
        assertNull(list.getAdapter().getItem(35));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_find));
        ((EditText) activity.findViewById(R.id.et_linkmen_find)).setText("Contact");
        // Searching "Contact" matches all 35 rows but starts again at one page of 30.
        assertEquals(30, list.getCount());
        scrollToEnd();
        assertEquals(36, list.getCount());
        assertEquals("Contact 34", name(34));

        ((EditText) activity.findViewById(R.id.et_linkmen_find)).setText("Contact 3");
        // "Contact 3" matches Contact 30 to 34, five rows, which with the extra item makes 6.
        assertEquals(6, list.getCount());
        assertEquals("Contact 30", name(0));

        activity.findViewById(R.id.txt_cancel).performClick();
        idle();
        // Cancelling the search brings back the full list with both of its pages.
        assertEquals(36, list.getCount());
        assertEquals("Contact 29", name(29));
    }

    @Test
    public void tapMatchesThePhoneWithTheBackendAndUnregisteredContactsGetAnSmsInvite() {
        // The signed-in stub user's phone is set to row 2's number, so that contact counts as
        // registered.
        Store.signIn("contacts_bob").phone = "13900000102";
        // Only the position and id are passed; the view is null.
        list.performItemClick(null, 2, 2);
        TestApplication.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertTrue(detail.getBooleanExtra("isHave", false));
        LinkmenDetailActivity joined = Robolectric.buildActivity(LinkmenDetailActivity.class, detail).setup().get();
        // A registered contact has isHave set, and its details disable the invite button.
        assertFalse(joined.findViewById(R.id.yaoqing).isEnabled());

        list.performItemClick(null, 3, 3);
        TestApplication.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("13900000103", detail.getStringExtra("number"));
        LinkmenDetailActivity invite = Robolectric.buildActivity(LinkmenDetailActivity.class, detail).setup().get();
        // An unregistered contact's details show its name followed by the not_open text.
        assertEquals("Contact 03" + invite.getString(R.string.not_open), ((TextView) invite.findViewById(R.id.weikai)).getText().toString());
        invite.findViewById(R.id.yaoqing).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Inviting starts an ACTION_SENDTO intent to "smsto:" plus the number, with the invite
        // text as sms_body.
        assertEquals("smsto:13900000103", sms.getDataString());
        assertEquals(invite.getString(R.string.yaoqing_send_message), sms.getStringExtra("sms_body"));

        // With uid "1" saved, the match fails: the tap shows get_data_fail and starts no screen.
        Preferences.saveUserUid("1");
        list.performItemClick(null, 4, 4);
        TestApplication.await(() -> ShadowToast.showedToast(activity.getString(R.string.get_data_fail)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePhoneBookMatchesEachPageWithTheBackendAndShowsTheKeptAnswersWithoutSignIn() {
        // This user's phone is row 1's number, 13900000101.
        Store.signIn("contacts_carol").phone = "13900000101";
        open(YxPhoneConstantActivity.class);
        TestApplication.await(() -> list.getCount() == 30);
        // Each of the first 30 rows is saved as a LinkmenModel record once that page is matched.
        assertEquals(30, LinkmenModel.count(LinkmenModel.class));
        assertTrue(((LinkmenModel) list.getAdapter().getItem(1)).isHave());
        assertFalse(((LinkmenModel) list.getAdapter().getItem(5)).isHave());
        scrollToEnd();
        TestApplication.await(() -> list.getCount() == 36);
        assertEquals("Contact 34", name(34));

        list.performItemClick(null, 1, 1);
        // No wait here: the details start at once, carrying isHave from the kept row.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isHave", false));

        Preferences.saveUserUid("");
        open(YxPhoneConstantActivity.class);
        TestApplication.await(() -> list.getCount() == 30);
        // With the uid cleared, a fresh screen still marks row 1 as registered, so the answer
        // comes from the kept LinkmenModel records.
        assertTrue(((LinkmenModel) list.getAdapter().getItem(1)).isHave());
    }
}
