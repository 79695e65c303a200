package com.valdatra.util1;

/**
 * Addresses of the app's web backend, set in this one place. The host is read from the system
 * property "valdatra.host" (the backend stand-in in stubs/ on this machine by default); every call
 * appends "task=...&..." to BaseUrl.
 */
public class Contact {

	public static String Host = System.getProperty("valdatra.host", "http://localhost:8080/");

	public static String BaseUrl = Host + "api.php?";

	public static String Ad_Url = Host + "ads.php";

	public static String News_Url = Host + "news.xml";

	// Google's map search, place details and directions ("https://maps.googleapis.com/maps/api/")
	public static String Maps_Url = Host + "maps/api/";
}
