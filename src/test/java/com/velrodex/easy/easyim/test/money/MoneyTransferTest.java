package com.velrodex.easy.easyim.test.money;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.session.extension.TransOutAttachment;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferDetailsActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    private static YxTransferSendActivity sendScreen(String to, String money) {
        YxTransferSendActivity send = Robolectric.buildActivity(YxTransferSendActivity.class,
                new Intent().putExtra("destUserId", to)).setup().get();
        ((EditText) send.findViewById(R.id.money)).setText(money);
        send.findViewById(R.id.commit).performClick();
        return send;
    }

    @Test
    public void transferIsSentAndConfirmedByTheReceiverOnly() {
        Store.User alice = Money.user("tr_a1", "100", "123456");
        Store.User bob = Money.user("tr_b1", "0", null);
        TestApplication.switchTo("tr_a1");
        sendScreen("tr_b1", "60000");
        assertEquals("At most 50000 per transfer", ShadowToast.getTextOfLatestToast());
        YxTransferSendActivity send = sendScreen("tr_b1", "60");
        Money.pay("123456");
        TestApplication.await(send::isFinishing);
        assertEquals("40.00", alice.money.toPlainString());

        IMMessage message = Money.newest("tr_b1", SessionTypeEnum.P2P, TransOutAttachment.class);
        YxTransferDetailsActivity.start(Money.host(), message);
        YxTransferDetailsActivity mine = Money.next(YxTransferDetailsActivity.class);
        TestApplication.await(() -> "Waiting for the receiver".equals(((TextView) mine.findViewById(R.id.state_title)).getText().toString()));
        mine.findViewById(R.id.affirm_receive).performClick();
        assertEquals("This transfer cannot be received now", ShadowToast.getTextOfLatestToast());

        TestApplication.switchTo("tr_b1");
        YxTransferDetailsActivity.start(Money.host(), Money.newest("tr_a1", SessionTypeEnum.P2P, TransOutAttachment.class));
        YxTransferDetailsActivity details = Money.next(YxTransferDetailsActivity.class);
        View affirm = details.findViewById(R.id.affirm_receive);
        TestApplication.await(() -> affirm.getVisibility() == View.VISIBLE);
        assertEquals("￥ 60.00", ((TextView) details.findViewById(R.id.money)).getText().toString());
        affirm.performClick();
        TestApplication.await(details::isFinishing);
        assertEquals("60.00", bob.money.toPlainString());
    }
}
