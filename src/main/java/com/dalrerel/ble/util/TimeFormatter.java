package com.dalrerel.ble.util;

import com.dalrerel.ble.x.ConvertUtils;

public final class TimeFormatter {
    public static String format(long millis) {
        return ConvertUtils.formatTime(millis);
    }
}
