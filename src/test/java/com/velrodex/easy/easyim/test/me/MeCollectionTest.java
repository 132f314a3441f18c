/*
 * Robolectric tests of the saved-messages screen and the goods favourites screen. Saved rows are
 * written straight into the COLLECTION_BEAN table, then CollectionActivity is opened and its list
 * is laid out by hand so the rows can be read. A long press on a row must remove it from both the
 * table and the adapter. The second test only checks that the goods screen opens with its title
 * and no items.
 */
package com.velrodex.easy.easyim.test.me;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orm.SugarRecord;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.CollectionActivity;
import com.velrodex.easy.easyim.yxurs.activity.GoogsCollectionActivity;
import com.velrodex.easy.easyim.yxzbacu.model.CollectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeCollectionTest {

    /**
     * Inserts a saved-message row with raw SQL, so the activity finds it as if it had been saved
     * from a chat. The message type is stored as its numeric value turned into a string, and the
     * saving user is always the same fixed account.
     */
    private static void keep(String uuid, MsgTypeEnum type, String text) {
        SugarRecord.executeQuery("INSERT INTO COLLECTION_BEAN (OBJID, SAVEMSGTYPE, MSGTEXT, SAVEUSER) VALUES (?, ?, ?, ?)",
                uuid, String.valueOf(type.getValue()), text, "alice");
    }

    /**
     * Assumes every row view is itself a TextView. getChildAt only sees views that exist after
     * layout, so call it only after measure and layout.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void keptMessagesShowAndALongPressDeletesOne() {
        IMMessage sent = MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "see you at 8");
        // One saved row points at a message that is really in the local history. The other points
        // at a uuid that matches no message, and both must still be listed.
        NIMClient.getService(MsgService.class).sendMessage(sent, false);
        keep(sent.getUuid(), MsgTypeEnum.text, "see you at 8");
        keep("cleared-uuid", MsgTypeEnum.text, "an old note");

        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row inserted last comes first, so the list shows rows in reverse order of insertion.
        assertEquals("an old note", row(list, 0));
        assertEquals("see you at 8", row(list, 1));

        list.getChildAt(0).performLongClick();
        // Runs the work still queued on the main looper, so whatever the long press posted has
        // finished before the table is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SugarRecord.count(CollectionBean.class));
        // Lays the list out again so its children are rebuilt after the removal; otherwise the old
        // views would still be read.
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("see you at 8", row(list, 0));
    }

    @Test
    public void goodsFavouritesOpenEmpty() {
        GoogsCollectionActivity activity = Robolectric.buildActivity(GoogsCollectionActivity.class).setup().get();
        assertEquals("Delivery addresses", activity.getTitle().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
    }
}
