/*
 * Builds a byte packet by formatting a fixed hex prefix, two one-byte fields and two four-byte
 * fields into hex, then converting it through HexUtils.
 */
package com.dalrerel.sdk.util;

import com.dalrerel.ble.util.HexUtils;

import java.util.Locale;

public final class PacketBuilder {

	public static byte[] buildPacket(final int eventId, final int eventType,
			final int timestamp, final int param1
	) {
		return HexUtils.hexStringToBytes(String.format(
				Locale.ENGLISH,
				"2900000015%02X%02X%08X%08X", eventId, eventType, timestamp,
				param1));
	}
}
