// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps), which no registry
// serves: a camera move made by CameraUpdateFactory. A null target keeps the current centre; a
// negative zoom keeps the current zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
