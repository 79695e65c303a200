package com.valdatra;

/**
 * Turns spaces into %20, e.g. "a b.jpg" becomes "a%20b.jpg"; null input throws NullPointerException.
 */
public class UrlEncoder {

	public static String UrlEncode(String urldata)
	{
		return urldata.replaceAll("\\/", "/").replace(" ", "%20");
	}
}
