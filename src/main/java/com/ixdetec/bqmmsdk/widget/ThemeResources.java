package com.ixdetec.bqmmsdk.widget;

/**
 * Theme values of the SDK's screens by key. The app themes none of them, so every key keeps the
 * default the screen gives.
 */
public class ThemeResources {

    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public static int getColor(String key, int defaultValue) {
        return defaultValue;
    }
}
