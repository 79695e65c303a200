// Stand-in for com.flurry.android.FlurryAdType of the old Flurry ads SDK (3.x/4.x), which no registry
// serves. The app only names the type in FlurryAdListener.shouldDisplayAd, which this stand-in never
// calls since it never has an ad, so no constant is needed.
package com.flurry.android;

public enum FlurryAdType {
}
