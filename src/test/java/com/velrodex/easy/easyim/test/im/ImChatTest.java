/*
 * End-to-end test of the Chats tab. A second account starts an AA collection through the stub
 * backend, and the message is followed into chat_b1's session row, its unread count, the tab badge
 * and the chat screen. The test then checks that, once the chat has been opened and MainActivity
 * is paused and resumed, the row's unread count and the badge are both cleared. Chat's helpers do
 * the waiting and the hand-off between screens.
 */
package com.velrodex.easy.easyim.test.im;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.main.activity.MainActivity;
import com.velrodex.easy.easyim.main.model.MainTab;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderAA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    @Test
    public void chatsTabAndBadgeFollowArrivingMessagesAndOpeningTheChatReadsThem() throws Exception {
        Store.User alice = Store.signIn("chat_a1");
        alice.name = "Alice Chat";
        // MainActivity is open as the receiver before the message is sent, so the row and badge
        // must update live.
        ActivityController<MainActivity> controller = Chat.main("chat_b1");
        MainActivity main = controller.get();
        TextView badge = (TextView) ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(MainTab.RECENT_CONTACTS.tabIndex)
                .getCustomView().findViewById(R.id.tab_badge);
        // The badge starts hidden because chat_b1 has nothing unread yet.
        assertEquals(View.GONE, badge.getVisibility());

        // alice's phone starts an AA collection in their chat, through the backend
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder().url("http://api.example/collection/send")
                .post(new FormBody.Builder().add("uid", alice.uid).add("amount", "20").add("count", "2").add("ope", "0")
                        .add("toid", "chat_b1").add("content", "Lunch").build()).build()).execute()) {
            // On the receiving side the P2P session id is the sender's account, so the row is
            // looked up by chat_a1.
            int row = Chat.row(main, "chat_a1");
            // The name is awaited, not asserted at once, because the sender's profile can arrive
            // after the row appears.
            TestApplication.await(() -> "Alice Chat".equals(Chat.rowText(main, row, R.id.session_name)));
            assertEquals("1", Chat.rowText(main, row, R.id.session_unread));
            assertEquals("[AA collection]", Chat.rowText(main, row, R.id.session_digest));
            assertEquals("1", badge.getText().toString());

            shadowOf((ListView) main.findViewById(R.id.session_list_view)).performItemClick(row);
            MessageActivity chat = Chat.next(MessageActivity.class);
            assertEquals("Alice Chat", chat.getTitle().toString());
            Chat.item(chat, MsgViewHolderAA.class);
            // The pause and resume cycle is what the unread check waits on; rowText returns ""
            // once the unread view is no longer VISIBLE.
            controller.pause().resume();
            TestApplication.await(() -> "".equals(Chat.rowText(main, row, R.id.session_unread)));
            assertEquals(View.GONE, badge.getVisibility());
        }
    }
}
