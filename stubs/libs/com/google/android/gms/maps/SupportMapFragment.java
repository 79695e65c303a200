// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps), which no
// registry serves: a support-v4 Fragment whose view is the plain MapSurface and whose getMap gives
// the GoogleMap stand-in kept in memory. Only the members the app calls (plus the view callback a
// fragment needs).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MapSurface surface = new MapSurface(inflater.getContext());
		map.attach(surface);
		return surface;
	}

	public GoogleMap getMap() {
		return map;
	}
}
