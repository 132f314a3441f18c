/*
 * Robolectric test of the news list. Three custom messages are pushed from the system account to a
 * reader: two news items and one transfer. The test checks that NewsListActivity, opened for that
 * sender, lists only the two news items in the order they arrived. It then checks that tapping an
 * item starts the help-and-feedback screen with that item's url.
 */
package com.velrodex.easy.easyim.test.explore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.news.activity.NewsListActivity;
import com.velrodex.easy.easyim.session.extension.CustomAttachParser;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static com.velrodex.easy.easyim.test.explore.ExploreIotTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreNewsTest {

    /** The system account's server sends a custom message to the reader. */
    static void fromSystem(String reader, int type, String... keyValues) {
        JSONObject data = new JSONObject();
        // keyValues is read as alternating key and value, so it must have an even length; with an
        // odd length, keyValues[i + 1] throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        // The sender account here must be the same one later passed to NewsListActivity.start,
        // because the list is opened for that account's session.
        MsgService.sendFromServer("sys_00001", "System", reader, false, CustomAttachParser.packData(type, data));
    }

    @Test
    public void newsListShowsTheSystemNewsOnlyAndOpensEachPage() {
        Store.signIn("explore_n1");
        TestApplication.switchTo("explore_n1");
        fromSystem("explore_n1", CustomAttachParser.TYPE_NEWS_ONE, "title", "Rates rise", "url", "/news/1", "createtime", "2024-05-01");
        // The transfer sits between the two news items, so it must be filtered out for the count
        // below to be 2 and not 3.
        fromSystem("explore_n1", CustomAttachParser.TYPE_TRANS_OUT, "transId", "9", "transAmount", "5.00");
        fromSystem("explore_n1", CustomAttachParser.TYPE_NEWS_ONE, "title", "New mall opens", "url", "http://news.example/2", "createtime", "2024-05-02");

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NewsListActivity.start(host, "sys_00001");
        NewsListActivity news = next(host, NewsListActivity.class);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Robolectric gives the RecyclerView no real window, so it is measured and laid out by
        // hand at 480x800; without this no holders are bound and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 1 holds the second news message sent, which shows the list keeps sending order.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("New mall opens", ((TextView) second.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("2024-05-02", ((TextView) second.findViewById(R.id.txt_title_time)).getText().toString());

        second.findViewById(R.id.linear_news_content).performClick();
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(YxHelpAndFeedbackActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("type", -1));
        // The first item's url is a relative path while this one is absolute; the test checks that
        // the absolute one reaches the intent unchanged.
        assertEquals("http://news.example/2", page.getStringExtra("url"));
    }
}
