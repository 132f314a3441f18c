/*
 * Drives the gift-draw screen under Robolectric for a user set up with a balance of 10 and a pay
 * password. The first tap of the day shows a result with no payment. The second tap raises a
 * confirm dialog, which must be confirmed and paid before the loading image and then the result
 * appear. runClock advances the paused main looper so the screen's delayed result can show, and
 * the last check reads the user's log in the stub store.
 */
package com.velrodex.easy.easyim.test.money;

import android.os.Looper;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.MainGiftDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyDrawTest {

    /** Lets the screen's clock run (the result shows 3 s after the tap) until done. */
    private static void runClock(BooleanSupplier done) {
        // Each run of this lambda moves the main looper on by 500 ms, so the 3 s delay takes at
        // least six runs before done can hold.
        TestApplication.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    private static MainGiftDrawActivity tapDraw() {
        // Each tap builds a fresh activity, so whether a draw is free can only come from state
        // kept outside the screen object.
        MainGiftDrawActivity screen = Robolectric.buildActivity(MainGiftDrawActivity.class).setup().get();
        screen.findViewById(R.id.image_update).performClick();
        return screen;
    }

    @Test
    public void freeDrawOnceADayThenAPaidOne() {
        Store.User u = Money.user("draw_a1", "10", "123456");
        TestApplication.switchTo("draw_a1");
        MainGiftDrawActivity free = tapDraw();
        // The free draw ends once its result panel is visible; no dialog or payment is involved.
        runClock(() -> free.findViewById(R.id.relative_top_result).getVisibility() == View.VISIBLE);

        MainGiftDrawActivity paid = tapDraw();
        // The second draw must open the paid confirm dialog, so the wait ends once the latest
        // dialog holds the ok_btn_draw button.
        runClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_draw) != null);
        // Until the payment is confirmed, the loading image stays hidden.
        assertEquals(View.GONE, paid.findViewById(R.id.image_getting_loadding).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_draw).performClick();
        // The password matches the one given to Money.user above; after it, the loading image must
        // show before the result panel.
        Money.pay("123456");
        TestApplication.await(() -> paid.findViewById(R.id.image_getting_loadding).getVisibility() == View.VISIBLE);
        runClock(() -> paid.findViewById(R.id.relative_top_result).getVisibility() == View.VISIBLE);
        // The paid draw must leave a log entry with amount "1.00" and moneyDirect equal to 0, an
        // Integer after autoboxing.
        assertTrue(u.log.stream().anyMatch(e -> "1.00".equals(e.get("amount")) && e.get("moneyDirect").equals(0)));
    }
}
