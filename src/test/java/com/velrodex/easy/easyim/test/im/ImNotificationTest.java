/*
 * Tests three notification paths through the NIM SDK as the test application sets it up. The first
 * is a custom notification sent by one account and reaching another account's observer. The second
 * is the text ChatRoomNotificationHelper builds for member-in and close events. The third is the
 * friend-request texts and session name MessageHelper gives once the requester's profile is
 * cached.
 */
package com.velrodex.easy.easyim.test.im;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.chatroom.helper.ChatRoomNotificationHelper;
import com.velrodex.easy.easyim.main.helper.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImNotificationTest {

    @Test
    public void customNotificationReachesTheOtherAccountsObserver() {
        // The observer is registered while signed in as the receiver, and only then does the test
        // switch to the sender; the registration must outlive that switch for got to fill.
        TestApplication.switchTo("imcn_bob");
        List<CustomNotification> got = new ArrayList<>();
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(got::add, true);
        TestApplication.switchTo("alice");
        CustomNotification notification = new CustomNotification();
        notification.setSessionId("imcn_bob");
        notification.setSessionType(SessionTypeEnum.P2P);
        // The content is an opaque string and is compared verbatim, so neither side parses it as
        // JSON here.
        notification.setContent("{\"money\":\"5.00\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        // Delivery is asynchronous, so the test waits for at least one notification before reading
        // got.get(0).
        TestApplication.await(() -> !got.isEmpty());
        assertEquals("alice", got.get(0).getFromAccount());
        assertEquals("{\"money\":\"5.00\"}", got.get(0).getContent());
    }

    @Test
    public void chatRoomNotificationNamesTargetsAndYou() {
        // The targets are imcr_ann and alice; the expected text names Ann by her nickname and
        // refers to alice only as "you".
        ChatRoomNotificationAttachment in = new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn,
                Arrays.asList("imcr_ann", "alice"), Arrays.asList("Ann", "Alice"));
        assertEquals("Welcome Ann, you entered the live room", ChatRoomNotificationHelper.getNotificationText(in));
        // For a close event, none of the targets' names appear in the expected text.
        ChatRoomNotificationAttachment closed = new ChatRoomNotificationAttachment(NotificationType.ChatRoomClose,
                Arrays.asList("alice"), Arrays.asList("Alice"));
        assertEquals("The live room was closed", ChatRoomNotificationHelper.getNotificationText(closed));
    }

    @Test
    public void friendRequestTextStatusAndSessionName() {
        // The name is set on the stub record before the profile fetch, so the fetch returns "Dan".
        Store.signIn("immh_dan").name = "Dan";
        List<NimUserInfo> fetched = new ArrayList<>();
        NimUserInfoCache.getInstance().getUserInfoFromRemote("immh_dan", new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo user, Throwable exception) {
                fetched.add(user);
            }
        });
        // getName is asserted only after the fetch callback has fired, so NimUserInfoCache holds
        // Dan's profile by then.
        TestApplication.await(() -> !fetched.isEmpty());
        assertEquals("Dan", MessageHelper.getName("immh_dan", SessionTypeEnum.P2P));

        SystemMessage request = new SystemMessage();
        request.setType(SystemMessageType.AddFriend);
        request.setFromAccount("immh_dan");
        request.setContent("Hi");
        // The attach object carries the received-request event; with it, the message counts as
        // needing a decision, as asserted two lines on.
        request.setAttachObject(new AddFriendNotify("immh_dan", AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST));
        // The full-width colon between the prompt and the request text is part of the expected
        // string.
        assertEquals("Asks to add you as a friend：Hi", MessageHelper.getVerifyNotificationText(request));
        assertTrue(MessageHelper.isVerifyMessageNeedDeal(request));
        // Once the status is passed, the text for the decision reads "Agreed".
        request.setStatus(SystemMessageStatus.passed);
        assertEquals("Agreed", MessageHelper.getVerifyNotificationDealResult(request));
    }
}
