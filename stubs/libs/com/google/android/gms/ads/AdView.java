// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads), which no registry serves here.
// The app only declares a field of this type and never creates or calls one, so the view class
// alone is given, with the constructor a view needs.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}
}
