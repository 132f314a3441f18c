// Stand-in for the SenseTime ID-card scan result (the scanner stand-in never produces one).
package com.sensetime.idcard;

import android.os.Parcelable;

public abstract class IDCard implements Parcelable {
    public abstract String getStrID();

    public abstract String getStrName();
}
