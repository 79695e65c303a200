package com.valdatra;

/**
 * Base64 for image uploads: the photo bytes go to the server as one Base64 string, with no line
 * breaks.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
