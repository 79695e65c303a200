package com.valdatra.util1;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check used before every backend call, and the alert shown when there is no connection.
 */
public class ConnectionDetector {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void DisplayConnectionAlert(Context context) {
		new AlertDialog.Builder(context).setTitle("No Internet Connection")
				.setMessage("Please check your network connection and try again.")
				.setPositiveButton("Ok", null).show();
	}
}
