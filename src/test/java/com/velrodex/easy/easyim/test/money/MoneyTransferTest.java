/*
 * Tests transfers sent from a one-to-one chat. transfer opens the transfer screen from the chat's
 * "+" menu, types an amount and commits it. The first test hits the per-transfer limit, pays 60
 * out of 100, is refused when the sender tries to confirm their own transfer, and lets the
 * receiver confirm it. The second test repeats the payment under a German default locale, where
 * the decimal separator is a comma.
 */
package com.velrodex.easy.easyim.test.money;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.session.viewholder.MsgViewHolderTransfer;
import com.velrodex.easy.easyim.test.im.Chat;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferDetailsActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferSendActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    /** Opens the transfer screen from the chat's "+" and commits the amount. */
    private static YxTransferSendActivity transfer(MessageActivity chat, String money) {
        Chat.plus(chat, R.string.title_trans);
        YxTransferSendActivity send = Chat.next(YxTransferSendActivity.class);
        ((EditText) send.findViewById(R.id.money)).setText(money);
        send.findViewById(R.id.commit).performClick();
        return send;
    }

    @Test
    public void transferIsSentFromTheChatAndConfirmedByTheReceiverOnly() {
        Store.User alice = Money.user("tr_a1", "100", "123456");
        Store.User bob = Money.user("tr_b1", "0", null);
        alice.friends.add("tr_b1");
        MessageActivity chat = Chat.contact("tr_a1", "tr_b1");
        // 60000 is refused with the limit toast; the balance of 40.00 checked below shows only the
        // later 60 was taken.
        transfer(chat, "60000");
        assertEquals("At most 50000 per transfer", ShadowToast.getTextOfLatestToast());
        YxTransferSendActivity send = transfer(chat, "60");
        Money.pay("123456");
        TestApplication.await(send::isFinishing);
        assertEquals("40.00", alice.money.toPlainString());

        // The sender's session is opened with no unread count; the sender's own details show the
        // waiting state, and confirming there is refused.
        Chat.item(Chat.session("tr_a1", "tr_b1", ""), MsgViewHolderTransfer.class).performClick();
        YxTransferDetailsActivity mine = Chat.next(YxTransferDetailsActivity.class);
        TestApplication.await(() -> "Waiting for the receiver".equals(((TextView) mine.findViewById(R.id.state_title)).getText().toString()));
        mine.findViewById(R.id.affirm_receive).performClick();
        assertEquals("This transfer cannot be received now", ShadowToast.getTextOfLatestToast());

        // The receiver's session is opened expecting one unread message, the transfer, whose item
        // shows the amount with two decimals.
        View item = Chat.item(Chat.session("tr_b1", "tr_a1", "1"), MsgViewHolderTransfer.class);
        assertEquals("￥ 60.00", ((TextView) item.findViewById(R.id.txt_money)).getText().toString());
        item.performClick();
        YxTransferDetailsActivity details = Chat.next(YxTransferDetailsActivity.class);
        View affirm = details.findViewById(R.id.affirm_receive);
        // The confirm button shows only once the details have loaded, hence the wait.
        TestApplication.await(() -> affirm.getVisibility() == View.VISIBLE);
        assertEquals("￥ 60.00", ((TextView) details.findViewById(R.id.money)).getText().toString());
        assertEquals("Confirm receipt", ((TextView) affirm).getText().toString());
        affirm.performClick();
        // Confirming closes the details screen and credits 60.00 to the receiver.
        TestApplication.await(details::isFinishing);
        assertEquals("60.00", bob.money.toPlainString());
    }

    @Test
    public void amountIsSentWithAPointUnderADecimalCommaLocale() {
        // The default locale is shared by the whole JVM, so it is restored in finally even when an
        // assertion fails.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Store.User alice = Money.user("tr_a2", "100", "123456");
            Money.user("tr_b2", "0", null);
            alice.friends.add("tr_b2");
            YxTransferSendActivity send = transfer(Chat.contact("tr_a2", "tr_b2"), "60");
            Money.pay("123456");
            TestApplication.await(send::isFinishing);
            // A debit of exactly 60 shows the amount reached the stub server in a form it read as
            // sixty.
            assertEquals("40.00", alice.money.toPlainString());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
