// Stand-in for com.google.android.gms.maps.model.PolylineOptions (Google Play services maps), which no
// registry serves: only the setters the app calls, each returning this options object. Width and
// colour are kept as given; the map keeps a copy of the points when the line is added.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<LatLng>();
	private float width = 10.0f;
	private int color = 0xff000000;

	public PolylineOptions addAll(Iterable<LatLng> more) {
		for (LatLng point : more) {
			points.add(point);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}
}
