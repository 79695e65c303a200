// Part of the stand-in for Google Play services maps (see GoogleMap): the plain view that
// SupportMapFragment holds instead of a drawn map. It lists the camera, the open info window, one
// tappable row per marker and one line per route; it draws no map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

final class MapSurface extends ScrollView {

	private final LinearLayout rows;

	MapSurface(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	void show(final GoogleMap map) {
		rows.removeAllViews();
		rows.addView(row("Map centre " + map.cameraTarget.latitude + ", " + map.cameraTarget.longitude
				+ ", zoom " + map.cameraZoom + (map.myLocationEnabled ? ", my location on" : "")));
		if (map.infoWindowMarker != null) {
			View window = map.infoWindowView;
			if (window == null) {
				String snippet = map.infoWindowMarker.getSnippet();
				window = row(map.infoWindowMarker.getTitle() + (snippet == null ? "" : "\n" + snippet));
			}
			if (window.getParent() != null) {
				((ViewGroup) window.getParent()).removeView(window);
			}
			FrameLayout frame = new FrameLayout(getContext());
			frame.setBackgroundColor(Color.WHITE);
			// Unlike the real map, which draws the adapter's view as a still image, this adds the
			// view itself, so a click listener set on it runs and takes the tap instead of the
			// frame's info window click.
			frame.addView(window);
			frame.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					map.infoWindowTapped();
				}
			});
			rows.addView(frame);
		}
		for (final Marker marker : map.markers) {
			TextView row = row("\u25BC " + (marker.getTitle() == null ? "Marker" : marker.getTitle()));
			row.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					map.markerTapped(marker);
				}
			});
			rows.addView(row);
		}
		for (List<LatLng> line : map.polylines) {
			rows.addView(row("Route of " + line.size() + " points"));
		}
	}

	private TextView row(String text) {
		TextView row = new TextView(getContext());
		row.setText(text);
		row.setTextColor(Color.DKGRAY);
		row.setPadding(16, 12, 16, 12);
		return row;
	}
}
