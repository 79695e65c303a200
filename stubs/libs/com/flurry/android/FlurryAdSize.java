// Stand-in for com.flurry.android.FlurryAdSize of the old Flurry ads SDK (3.x/4.x), which no registry
// serves: only the size the app asks for.
package com.flurry.android;

public enum FlurryAdSize {
	BANNER_BOTTOM
}
