package cn.dalrerel.sdk.pm;

import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBCurve;

public final class LogUtil {
    public static String formatCurve(DBCurve curve) {
        return curve.toString();
    }

    public static String formatBongBlock(DBBongBlock block) {
        return block.toString();
    }
}
