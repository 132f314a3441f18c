package com.velrodex.easy.easyim.test.im;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.main.activity.MainActivity;
import com.velrodex.easy.easyim.main.model.MainTab;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes through the chats: MainActivity's Chats and Contacts tabs, the chat screen, its "+" actions and items. */
public final class Chat {
    private Chat() {
    }

    /** Signs in as the account and opens MainActivity. */
    public static ActivityController<MainActivity> main(String account) {
        TestApplication.switchTo(account);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The Chats tab's row of the session (the peer's account or the team id), once it is listed. */
    public static int row(MainActivity main, String sessionId) {
        ListView list = (ListView) main.findViewById(R.id.session_list_view);
        int[] row = {-1};
        TestApplication.await(() -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (((RecentContact) adapter.getItem(i)).getContactId().equals(sessionId)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        return row[0];
    }

    /** A text of the Chats tab's row, as the list shows it. */
    public static String rowText(MainActivity main, int row, int id) {
        ListView list = (ListView) main.findViewById(R.id.session_list_view);
        View view = list.getAdapter().getView(row, null, list);
        return view.findViewById(id).getVisibility() == View.VISIBLE ? ((TextView) view.findViewById(id)).getText().toString() : "";
    }

    /** Signs in as the account and opens the session from its Chats tab, checking its unread count. */
    public static MessageActivity session(String account, String sessionId, String unread) {
        MainActivity main = main(account).get();
        int row = row(main, sessionId);
        assertEquals(unread, rowText(main, row, R.id.session_unread));
        shadowOf((ListView) main.findViewById(R.id.session_list_view)).performItemClick(row);
        return next(MessageActivity.class);
    }

    /** Signs in as the account and opens the chat with the friend from its Contacts tab. */
    public static MessageActivity contact(String account, String friend) {
        MainActivity main = main(account).get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(MainTab.CONTACT.tabIndex).select();
        ListView list = (ListView) main.findViewById(R.id.contacts_list_view);
        TestApplication.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (friend.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        return next(MessageActivity.class);
    }

    /** Chooses the "+" action with this title. */
    public static void plus(MessageActivity chat, int title) {
        chat.findViewById(android.R.id.button1).performClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (chat.getString(title).equals(actions.getAdapter().getItem(i))) {
                shadowOf(actions).performItemClick(i);
            }
        }
    }

    /** The chat's newest item shown by this message view holder, once there is one. */
    public static View item(MessageActivity chat, Class<?> holder) {
        ViewGroup messages = (ViewGroup) chat.findViewById(android.R.id.list);
        View[] found = {null};
        TestApplication.await(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (holder.isInstance(messages.getChildAt(i).getTag())) {
                    found[0] = messages.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Makes a team on the backend, as the app's server does through the IM server API; answers its id. */
    public static String team(String owner, String name, String members) throws Exception {
        Request request = new Request.Builder().url("http://api.example/nim/team/create").post(new FormBody.Builder()
                .add("owner", owner).add("name", name).add("members", members).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data").getJSONObject("info").getString("tid");
        }
    }

    /** Waits for the next screen the app starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> screen) {
        TestApplication.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
