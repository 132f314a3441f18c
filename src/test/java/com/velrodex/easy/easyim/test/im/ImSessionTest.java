/*
 * Tests that custom attachments survive a round trip through the message store. Each JSON is
 * parsed by CustomAttachParser, sent as a P2P custom message by the signed-in account, read back
 * with queryMessageListEx and serialised again. A second test binds red-packet tip messages
 * through MsgItemFactory and checks which party is named and which is called "you". send and
 * history are used as a pair, and history blocks until its callback delivers the list.
 */
package com.velrodex.easy.easyim.test.im;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.viewholder.MsgItemFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.session.extension.CustomAttachParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImSessionTest {

    /** Sends a custom message carrying the attachment parsed from json, as the signed-in account. */
    private static void send(String peer, String json) {
        // Going through CustomAttachParser means any field the parser drops is also missing from
        // the later toJson, and the round-trip test catches that.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(peer, SessionTypeEnum.P2P,
                new CustomAttachParser().parse(json)), false);
    }

    /** The session with peer as the signed-in account reads it back from the store, oldest first. */
    private static List<IMMessage> history(String peer) {
        List<List<IMMessage>> got = new ArrayList<>();
        // The query is anchored on an empty message with time 0 and capped at 20, so a session
        // holding more than 20 messages would not come back whole.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(peer, SessionTypeEnum.P2P, 0),
                QueryDirectionEnum.QUERY_OLD, 20, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                got.add(messages);
            }
        });
        // Waits for the callback; afterwards got holds exactly one list, and a null list would
        // fail in the caller.
        TestApplication.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void attachmentsComeBackFromTheStoreWithEveryField() {
        // There is one JSON for each attachment type, 1 to 5, and every value inside data is a
        // string, so equality holds only if the read-back attachment also writes them as strings.
        String[] sent = {
                "{\"type\":1,\"data\":{\"redPacketId\":\"rp1\",\"redPacketMsg\":\"Good luck\",\"redPacketType\":\"2\",\"redPacketFromId\":\"alice\"}}",
                "{\"type\":2,\"data\":{\"toid\":\"bob\",\"fromid\":\"alice\",\"sender\":\"Alice\",\"reciver\":\"Bob\"}}",
                "{\"type\":3,\"data\":{\"transId\":\"t1\",\"transMsg\":\"Rent\",\"transAmount\":\"12.50\",\"transType\":\"1\"}}",
                "{\"type\":4,\"data\":{\"aaId\":\"aa1\",\"aaMsg\":\"Dinner\",\"aaFromId\":\"alice\",\"aaMoney\":\"10.00\","
                        + "\"aaTotalMoney\":\"30.00\",\"aaUserCount\":\"3\",\"aaTime\":\"1500000000\"}}",
                "{\"type\":5,\"data\":{\"title\":\"News\",\"url\":\"http://app.example/n/1\",\"createtime\":\"2017-06-01\",\"icon\":\"http://app.example/i.png\"}}"};
        for (String json : sent) {
            send("imatt_bob", json);
        }
        List<IMMessage> read = history("imatt_bob");
        // All five messages must come back, none merged or dropped.
        assertEquals(sent.length, read.size());
        for (int i = 0; i < sent.length; i++) {
            // Parsed JSON objects are compared instead of strings, so key order and spacing don't
            // matter; only keys and values must match.
            assertEquals(JSON.parseObject(sent[i]), JSON.parseObject(read.get(i).getAttachment().toJson(true)));
        }
    }

    @Test
    public void redPacketTipNamesGrabberAndOwner() {
        // Bob's nickname is set before his profile is fetched, so the cache holds "Bob Tip" when
        // the tips are bound.
        Store.signIn("imtip_bob").name = "Bob Tip";
        List<NimUserInfo> fetched = new ArrayList<>();
        NimUserInfoCache.getInstance().getUserInfoFromRemote("imtip_bob", new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo user, Throwable exception) {
                fetched.add(user);
            }
        });
        TestApplication.await(() -> !fetched.isEmpty());
        // alice grabbed imtip_bob's packet; imtip_carol (no profile cached) grabbed alice's.
        send("imtip_bob", "{\"type\":2,\"data\":{\"toid\":\"imtip_bob\",\"fromid\":\"alice\",\"sender\":\"Alice\",\"reciver\":\"Bob\"}}");
        // Carol has no cached profile, so her name in the expected text matches the attachment's
        // sender field.
        send("imtip_bob", "{\"type\":2,\"data\":{\"toid\":\"alice\",\"fromid\":\"imtip_carol\",\"sender\":\"Carol\",\"reciver\":\"Alice\"}}");
        List<IMMessage> read = history("imtip_bob");
        // The owner imtip_bob is named by his cached nickname "Bob Tip", not by the attachment's
        // "Bob", while alice is shown as "You".
        assertEquals("You grabbed Bob Tip's red packet", tipText(read.get(0)));
        assertEquals("Carol grabbed your red packet", tipText(read.get(1)));
    }

    private static String tipText(IMMessage message) {
        // createAndBind inflates and binds the holder's view outside any list; only its tip_name
        // text is read.
        TextView tip = MsgItemFactory.createAndBind(RuntimeEnvironment.getApplication(), message).findViewById(R.id.tip_name);
        return tip.getText().toString();
    }
}
