// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps), which
// no registry serves: names a marker's image, either a drawable resource or a default pin of a hue.
// Nothing draws it here; it is kept on the marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
