package com.valdatra.util;

import android.content.Context;

import com.valdatra.util1.ConnectionDetector;

/**
 * The network check and the "no internet" alert of the social screens, in the form they use: the
 * state comes back as the text "true" or "false". Both rest on util1.ConnectionDetector.
 */
public class CommonUtils {

	public static String getConnectivityStatusString(Context context) {
		return String.valueOf(ConnectionDetector.isNetworkAvailable(context));
	}

	public static void openInternetDialog(Context context) {
		ConnectionDetector.DisplayConnectionAlert(context);
	}
}
