package cn.dalrerel.sdk.protocol.parser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.db.DBRawData;

/**
 * Raw word (one minute): kind, timestamp in seconds (4 bytes), quiet, alert, move, walk, run,
 * swim, flags (bit 0 worn, bit 1 charging), steps (2 bytes), amplitude (2 bytes). Heart word:
 * kind, timestamp (4 bytes), heart rate. Multi-byte fields are big-endian and unsigned.
 */
public final class RawDataParser {
    static final int RAW_LENGTH = 16;
    static final int HEART_LENGTH = 6;

    /** One row per raw word, with the heart rate of the same minute merged in. */
    public static List<DBRawData> parse(List<byte[]> rawWords, List<byte[]> heartWords) {
        Map<Long, Integer> hearts = new HashMap<>();
        for (DBHeart h : parseHeart(heartWords)) {
            hearts.put(h.getTimestamp() / 60 * 60, (int) h.getHeart());
        }
        List<DBRawData> rows = new ArrayList<>();
        for (byte[] w : rawWords) {
            if (w.length < RAW_LENGTH) {
                continue;
            }
            ByteBuffer b = ByteBuffer.wrap(w, 1, RAW_LENGTH - 1);
            long ts = b.getInt() & 0xFFFFFFFFL;
            int quiet = b.get() & 0xFF, alert = b.get() & 0xFF, move = b.get() & 0xFF, walk = b.get() & 0xFF,
                    run = b.get() & 0xFF, swim = b.get() & 0xFF, flags = b.get() & 0xFF;
            int steps = b.getShort() & 0xFFFF, amp = b.getShort() & 0xFFFF;
            rows.add(new DBRawData(ts, quiet, alert, move, walk, run, swim, flags & 1, (flags >> 1) & 1, steps, amp,
                    hearts.get(ts / 60 * 60)));
        }
        return rows;
    }

    public static List<DBHeart> parseHeart(List<byte[]> heartWords) {
        List<DBHeart> out = new ArrayList<>();
        for (byte[] w : heartWords) {
            if (w.length >= HEART_LENGTH) {
                ByteBuffer b = ByteBuffer.wrap(w, 1, HEART_LENGTH - 1);
                out.add(new DBHeart(null, b.getInt() & 0xFFFFFFFFL, (short) (b.get() & 0xFF), false));
            }
        }
        return out;
    }
}
