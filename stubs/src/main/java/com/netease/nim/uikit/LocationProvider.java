// Stand-in for the NIM UIKit's location provider; the app only uses its callback type.
package com.netease.nim.uikit;

public class LocationProvider {
    public interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }
}
