package com.velrodex.easy.easyim.test.money;

import android.app.Dialog;
import android.widget.EditText;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;

import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubserver.Store;

/** Steps the money tests share: backend accounts and the pay-password dialog. */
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
}
