// Stand-in for the SenseTime bank-card scan result (the scanner stand-in never produces one).
package com.sensetime.bankcard;

import android.os.Parcelable;

public abstract class BankCard implements Parcelable {
    public abstract String getNumber();

    public abstract String getBankName();

    public abstract String getCardType();
}
