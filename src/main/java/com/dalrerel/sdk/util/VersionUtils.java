/*
 * Parses a "major.minor" version out of a hex string and holds a fixed GMT+08:00 time zone.
 */
package com.dalrerel.sdk.util;

import java.util.TimeZone;

public final class VersionUtils {

	// Reads the major and minor version bytes from hex characters 12..16.
	public static String parseVersion(String data) {
		int versionInt1 = 0;
		int versionInt2 = 0;
		try {
			String s1 = data.substring(12, 14);
			String s2 = data.substring(14, 16);
			versionInt1 = Integer.parseInt(s1, 16);
			versionInt2 = Integer.parseInt(s2, 16);
			// Characters "010A" at 12..16 give 1 and 10, so the result is "1.10"; any parse or
			// index failure returns "0.0".
			return versionInt1 + "." + versionInt2;
		} catch (Exception e) {
			e.printStackTrace();
			return "0.0";
		}

	}

	public static final TimeZone chinaTimeZone = TimeZone
			.getTimeZone("GMT+08:00");

}
