// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps), which no registry
// serves: only the members the app calls. No map is drawn. The camera, the my-location setting, the
// markers and the lines are kept in memory and listed by the fragment's plain MapSurface view, where
// tapping a marker's row acts as a marker tap on the real map: the marker click listener runs, and
// unless it returns true the camera centres on the marker and its info window opens (the adapter's
// getInfoWindow, else getInfoContents, else title and snippet). Tapping the info window calls the
// info window click listener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	LatLng cameraTarget = new LatLng(0, 0);
	float cameraZoom = 2;
	boolean myLocationEnabled;
	final List<Marker> markers = new ArrayList<Marker>();
	final List<List<LatLng>> polylines = new ArrayList<List<LatLng>>();
	Marker infoWindowMarker;
	View infoWindowView;

	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private MapSurface surface;

	GoogleMap() {
	}

	void attach(MapSurface surface) {
		this.surface = surface;
		changed();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		changed();
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (update.zoom >= 0) {
			cameraZoom = update.zoom;
		}
		changed();
	}

	// Without a renderer there is nothing to animate: the camera lands at once.
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		changed();
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options.getPoints());
		changed();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	void markerTapped(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		cameraTarget = marker.getPosition();
		// The window is built once, when it opens, as the real map does.
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (window == null && marker.getTitle() == null) {
			// The default window shows the title; a marker without one opens no window.
			infoWindowMarker = null;
		} else {
			infoWindowMarker = marker;
		}
		infoWindowView = window;
		changed();
	}

	void infoWindowTapped() {
		if (infoWindowMarker != null && infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
		}
	}

	private void changed() {
		if (surface != null) {
			surface.show(this);
		}
	}
}
