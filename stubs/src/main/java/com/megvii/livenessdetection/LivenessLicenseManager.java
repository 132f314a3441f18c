// Stand-in for the Megvii liveness licence cache: holds no licence, because the licence server stand-in refuses.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    private long expiry;

    public LivenessLicenseManager(Context context) {
    }

    /** The licence's remaining time; 0 when there is none. */
    public long checkCachedLicense() {
        return expiry;
    }

    public void refused() {
        expiry = 0;
    }
}
