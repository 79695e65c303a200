// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps), which no registry
// serves: a marker added to the map, made from a copy of its MarkerOptions. Only the getters the app
// calls are public; the map reads the position to centre on a tapped marker.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		if (options.position == null) {
			throw new IllegalArgumentException("no position in marker options");
		}
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
