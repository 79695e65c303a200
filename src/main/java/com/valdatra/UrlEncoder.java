package com.valdatra;

/**
 * Turns spaces into '+', e.g. "a b.jpg" becomes "a+b.jpg"; null input throws NullPointerException.
 */
public class UrlEncoder {

	public static String UrlEncode(String urldata)
	{
		String urlstring = urldata;
		String newthree = urlstring.replace(' ', '+').replaceAll("\\/", "/").replace(" ", "%20");
		
		return newthree;
	}
}
