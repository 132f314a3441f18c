// Stand-in for the Megvii licence manager: its licence server always refuses, so no licence is ever cached.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {
    private LivenessLicenseManager licenseManager;

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    /** Asks the licence server for a licence for this device; the stand-in server refuses every request. */
    public void takeLicenseFromNetwork(String uuid) {
        if (licenseManager != null) {
            licenseManager.refused();
        }
    }
}
