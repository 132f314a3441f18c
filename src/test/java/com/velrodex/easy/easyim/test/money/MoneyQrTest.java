package com.velrodex.easy.easyim.test.money;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.yxurs.activity.YxGetMoneyActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxGetPayMoneyActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxScanPayActivity;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyQrTest {

    /** The text of the QR code the screen shows ("" while it shows none). */
    private static String scan(ImageView code) {
        try {
            Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return "";
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedCodeIsPaidAndThePayersProgressReachesTheReceiver() {
        Store.User rita = Money.user("qr_r1", "0", null);
        Store.User paul = Money.user("qr_p1", "30", "123456");
        TestApplication.switchTo("qr_r1");
        YxGetPayMoneyActivity entry = Robolectric.buildActivity(YxGetPayMoneyActivity.class).setup().get();
        entry.findViewById(R.id.get_money_ll).performClick();
        YxGetMoneyActivity receive = Money.next(YxGetMoneyActivity.class);
        ImageView code = (ImageView) receive.findViewById(R.id.img_two_code);
        TestApplication.await(() -> scan(code).startsWith("ReceiveQR_"));
        String scanned = scan(code);
        receive.findViewById(R.id.txt_set_money).performClick();
        Dialog dialog = Money.dialogWith(R.id.et_money);
        ((EditText) dialog.findViewById(R.id.et_money)).setText("60000");
        dialog.findViewById(R.id.txt_confirm).performClick();
        assertEquals("At most 50000 per payment", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(receive, R.id.txt_money));

        // the payer scans it: the code's reply goes to the pay screen, as the scanner hands it on
        TestApplication.switchTo("qr_p1");
        List<String> reply = new ArrayList<>();
        YxNetUtil.getInstance().getScanData(ToolsUtils.getPhpUid(), scanned.substring(10), entry, new YxCallBackJson() {
            @Override
            public void success(String res) {
                reply.add(res);
            }
        });
        TestApplication.await(() -> !reply.isEmpty());
        YxScanPayActivity pay = Robolectric.buildActivity(YxScanPayActivity.class, new Intent().putExtra("resultStr", reply.get(0))).setup().get();
        ((EditText) pay.findViewById(R.id.et_money)).setText("12.5");
        TestApplication.await(() -> "Paying…".equals(text(receive, R.id.txt_hint)));

        pay.findViewById(R.id.btn_affirm).performClick();
        Money.pay("000000");
        TestApplication.await(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.btn_affirm).performClick();
        Money.pay("123456");
        TestApplication.await(() -> "Payment received".equals(text(receive, R.id.txt_hint)));
        assertEquals("17.50", paul.money.toPlainString());
        assertEquals("12.50", rita.money.toPlainString());
        TestApplication.await(() -> scan(code).startsWith("ReceiveQR_") && !scanned.equals(scan(code)));
    }
}
