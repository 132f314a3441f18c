package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.HashMap;
import java.util.Map;

/** The SDK's entry point. */
public class BQMM {
    private static final BQMM instance = new BQMM();

    private final Map<String, Emoji> mQuickEmojis = new HashMap<String, Emoji>();

    public static BQMM getInstance() {
        return instance;
    }

    /** The emojis of the keyboard's quick row, by emoji code. */
    public Map<String, Emoji> getmQuickEmojis() {
        return mQuickEmojis;
    }
}
