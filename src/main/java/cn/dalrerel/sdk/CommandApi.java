package cn.dalrerel.sdk;

import java.nio.ByteBuffer;

/**
 * Packets of the sync and summary commands. The sync is answered by a stream of 20-byte words,
 * each led by its kind: WORD_RAW (one minute of activity), WORD_HEART (one heart reading) and
 * WORD_END closing the stream.
 */
public final class CommandApi {
    public static final byte CMD_SYNC = 0x26;
    public static final byte CMD_SUMMARY = 0x27;
    public static final byte WORD_RAW = 0x01;
    public static final byte WORD_HEART = 0x02;
    public static final byte WORD_END = 0x03;

    /** 0x26, start and end in seconds (4 bytes each, big-endian). */
    public static byte[] syncSportDataByTimeRead(long startMillis, long endMillis) {
        return ByteBuffer.allocate(9).put(CMD_SYNC).putInt((int) (startMillis / 1000)).putInt((int) (endMillis / 1000)).array();
    }

    /** 0x27, calories (small calories), steps and distance (4 bytes each, big-endian). */
    public static byte[] encodePostSummery(int cal, int step, int metres) {
        return ByteBuffer.allocate(13).put(CMD_SUMMARY).putInt(cal).putInt(step).putInt(metres).array();
    }
}
