package com.velrodex.easy.easyim.test.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.netease.nim.uikit.session.viewholder.MsgItemFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the money tests share: backend accounts, the pay-password dialog, chat items and the screens they open. */
final class Money {
    private Money() {
    }

    /** A backend user with this balance and pay password (null: none set). */
    static Store.User user(String account, String money, String payPass) {
        Store.User u = Store.signIn(account);
        u.money = new BigDecimal(money);
        u.payPass = payPass;
        return u;
    }

    /** Enters the password in the open pay-password dialog and commits it. */
    static void pay(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInputView)).setText(password);
        dialog.findViewById(R.id.pay_commit).performClick();
    }

    /** Waits for a dialog holding the view id, as the newest dialog shown. */
    static Dialog dialogWith(int id) {
        TestApplication.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The newest message of the signed-in account's session that carries this kind of attachment. */
    static IMMessage newest(String session, SessionTypeEnum type, Class<?> attachment) {
        List<IMMessage> got = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(session, type, 0),
                QueryDirectionEnum.QUERY_OLD, 20, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                for (IMMessage message : messages) {
                    if (attachment.isInstance(message.getAttachment())) {
                        got.add(message);
                    }
                }
            }
        });
        TestApplication.await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** A plain screen to host chat items and start others from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The message's chat item, as the chat list binds it. */
    static View item(IMMessage message) {
        return MsgItemFactory.createAndBind(host(), message);
    }

    /** Waits for the next screen the app starts, checks its class and brings it up. */
    static <T extends Activity> T next(Class<T> screen) {
        TestApplication.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
