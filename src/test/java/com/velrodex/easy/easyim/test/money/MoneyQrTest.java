/*
 * Follows a receive-money QR code end to end. The receiver opens the code screen and tries an
 * amount over the limit. The code image is saved as a PNG and sent through a chat as a picture.
 * The payer long-presses that picture in the viewer and reaches the scan-pay screen from the
 * dialog. scan decodes whatever bitmap the code view holds with ZXing, so the test compares what
 * the screen actually encodes. The payer first enters a wrong password, then the right one, after
 * which both balances are checked and the receiver's code must change to a new ReceiveQR_ value.
 */
package com.velrodex.easy.easyim.test.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.media.picker.PickImageActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.activity.WatchMessagePictureActivity;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.test.im.Chat;
import com.velrodex.easy.easyim.yxurs.activity.YxGetMoneyActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxGetPayMoneyActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxScanPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyQrTest {

    /** The text of the QR code the screen shows, which stands alone in its view ("" while it shows none). */
    private static String scan(ImageView code) {
        try {
            Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
            // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
            // which is the layout RGBLuminanceSource takes.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // PURE_BARCODE tells ZXing the image holds only the code, which matches a view that
            // shows nothing else.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            // A missing drawable, a drawable that is not a BitmapDrawable or an image with no
            // readable code all end here, so callers can poll until a code appears.
            return "";
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void codeSentAsAPictureIsScannedAndPaidAndThePayersProgressReachesTheReceiver() throws Exception {
        Store.User rita = Money.user("qr_r1", "0", null);
        Store.User paul = Money.user("qr_p1", "30", "123456");
        TestApplication.switchTo("qr_r1");
        YxGetPayMoneyActivity entry = Robolectric.buildActivity(YxGetPayMoneyActivity.class).setup().get();
        entry.findViewById(R.id.get_money_ll).performClick();
        YxGetMoneyActivity receive = Chat.next(YxGetMoneyActivity.class);
        ImageView code = (ImageView) receive.findViewById(R.id.img_two_code);
        // The code is drawn after the screen starts, so wait until it decodes to a ReceiveQR_
        // value; that first value is kept to compare against later.
        TestApplication.await(() -> scan(code).startsWith("ReceiveQR_"));
        String scanned = scan(code);
        receive.findViewById(R.id.txt_set_money).performClick();
        Dialog dialog = Money.dialogWith(R.id.et_money);
        ((EditText) dialog.findViewById(R.id.et_money)).setText("60000");
        dialog.findViewById(R.id.txt_confirm).performClick();
        // 60000 is over the per-payment limit: the toast names 50000 and the amount line stays
        // empty.
        assertEquals("At most 50000 per payment", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(receive, R.id.txt_money));

        // the receiver sends the code to the payer as a picture; the payer scans it in the picture viewer
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // PNG is lossless (the quality of 100 is ignored for it), so the picture that travels
        // through the chat still decodes to the same text.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        rita.friends.add("qr_p1");
        MessageActivity chat = Chat.contact("qr_r1", "qr_p1");
        Chat.plus(chat, R.string.select_picture);
        // peek leaves the pick intent queued for Chat.next, while this copy is needed to hand the
        // result back to the chat.
        Intent pickIntent = shadowOf(chat).peekNextStartedActivity();
        PickImageActivity pick = Chat.next(PickImageActivity.class);
        // The picker starts an activity of its own, which is answered with the saved PNG's file
        // Uri; the picker's result is then delivered to the chat under the original pick intent.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(chat).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        // The payer's session with the receiver is opened expecting one unread message, the
        // picture.
        ViewGroup messages = (ViewGroup) Chat.session("qr_p1", "qr_r1", "1").findViewById(android.R.id.list);
        TestApplication.await(() -> messages.getChildCount() == 1);
        messages.getChildAt(0).performClick();
        WatchMessagePictureActivity viewer = Chat.next(WatchMessagePictureActivity.class);
        ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0).performLongClick();
        // The long press must open an AlertDialog whose first item is the same text decoded from
        // the receiver's screen; clicking that item opens the scan-pay screen.
        TestApplication.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && scanned.equals(
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0)));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        YxScanPayActivity pay = Chat.next(YxScanPayActivity.class);
        ((EditText) pay.findViewById(R.id.et_money)).setText("12.5");
        // Typing an amount on the payer's side must already switch the receiver's hint to
        // "Paying…", before anything is confirmed.
        TestApplication.await(() -> "Paying…".equals(text(receive, R.id.txt_hint)));

        // The first attempt uses a wrong password and must fail with its toast; the second, with
        // the right password, completes.
        pay.findViewById(R.id.btn_affirm).performClick();
        Money.pay("000000");
        TestApplication.await(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.btn_affirm).performClick();
        Money.pay("123456");
        TestApplication.await(() -> "Payment received".equals(text(receive, R.id.txt_hint)));
        // 30 - 12.5 leaves 17.50 for the payer, and 0 + 12.5 gives 12.50 to the receiver, both at
        // scale 2.
        assertEquals("17.50", paul.money.toPlainString());
        assertEquals("12.50", rita.money.toPlainString());
        // After the payment, the receiver's screen shows a fresh ReceiveQR_ code that differs from
        // the one just paid.
        TestApplication.await(() -> scan(code).startsWith("ReceiveQR_") && !scanned.equals(scan(code)));
    }
}
