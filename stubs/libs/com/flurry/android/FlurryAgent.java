// Stand-in for com.flurry.android.FlurryAgent of the old Flurry analytics/ads SDK (3.x/4.x), which no
// registry serves and whose service is gone: only the members the app calls. It keeps the log
// settings and counts the open sessions, as the SDK does between onStartSession and onEndSession;
// nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	static final String TAG = "FlurryAgent";

	private static boolean logEnabled;
	private static int logLevel = Log.WARN;
	private static int sessions;

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void onStartSession(Context context, String apiKey) {
		sessions++;
		log(Log.DEBUG, "onStartSession " + context + " key " + apiKey + ", open sessions " + sessions);
	}

	public static void onStartSession(Context context) {
		sessions++;
		log(Log.DEBUG, "onStartSession " + context + ", open sessions " + sessions);
	}

	public static void onEndSession(Context context) {
		if (sessions > 0) {
			sessions--;
		}
		log(Log.DEBUG, "onEndSession " + context + ", open sessions " + sessions);
	}

	static void log(int level, String message) {
		if (logEnabled && level >= logLevel) {
			Log.println(level, TAG, message);
		}
	}
}
