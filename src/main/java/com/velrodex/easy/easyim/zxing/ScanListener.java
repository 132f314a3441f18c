package com.velrodex.easy.easyim.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/** Hears what a ScanManager read. */
public interface ScanListener {
    void scanResult(Result rawResult, Bundle bundle);

    void scanError(Exception e);
}
