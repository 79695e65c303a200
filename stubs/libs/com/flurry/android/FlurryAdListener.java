// Stand-in for com.flurry.android.FlurryAdListener of the old Flurry ads SDK (3.x/4.x), which no
// registry serves: the callbacks the app's screens implement. Each takes the ad space name.
package com.flurry.android;

public interface FlurryAdListener {

	void onAdClicked(String adSpace);

	void onAdClosed(String adSpace);

	void onAdOpened(String adSpace);

	void onApplicationExit(String adSpace);

	void onRenderFailed(String adSpace);

	void onRendered(String adSpace);

	void onVideoCompleted(String adSpace);

	boolean shouldDisplayAd(String adSpace, FlurryAdType type);

	void spaceDidFailToReceiveAd(String adSpace);

	void spaceDidReceiveAd(String adSpace);
}
