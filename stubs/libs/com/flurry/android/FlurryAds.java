// Stand-in for com.flurry.android.FlurryAds of the old Flurry ads SDK (3.x/4.x), which no registry
// serves and whose ad service is gone: only the members the app calls. No ad is ever available:
// fetchAd reports spaceDidFailToReceiveAd to the listener set at that moment, later on the main
// thread as the SDK's network answer would come, so the screens keep their banner frame empty.
// displayAd and removeAd therefore have no ad to show or take away.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public final class FlurryAds {

	private static FlurryAdListener listener;
	private static boolean testAds;

	private FlurryAds() {
	}

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	public static void enableTestAds(boolean enabled) {
		testAds = enabled;
	}

	public static void fetchAd(Context context, final String adSpace, ViewGroup container, FlurryAdSize size) {
		FlurryAgent.log(Log.DEBUG, "fetchAd " + adSpace + " " + size + (testAds ? " (test ads)" : ""));
		final FlurryAdListener asking = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// A screen that paused meanwhile has dropped its listener and hears nothing.
				if (asking != null && asking == listener) {
					asking.spaceDidFailToReceiveAd(adSpace);
				}
			}
		});
	}

	public static void displayAd(Context context, String adSpace, ViewGroup container) {
		FlurryAgent.log(Log.DEBUG, "displayAd " + adSpace + ": no ad was received");
	}

	public static void removeAd(Context context, String adSpace, ViewGroup container) {
		FlurryAgent.log(Log.DEBUG, "removeAd " + adSpace + ": no ad is shown");
	}
}
