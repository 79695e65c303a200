package com.valdatra.localvapeshops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a Places nearby-search reply. Every entry of "results" gives one map, in the same order
 * and none skipped, because LocalVapeShops reads results[i].reference by the same index. Each map
 * holds "place_name" (name), "vicinity", and "lat"/"lng" (geometry.location) as decimal strings.
 */
public class PlaceJSONParser {

	public List<HashMap<String, String>> parse(JSONObject jObject)
			throws JSONException {
		JSONArray jPlaces = jObject.getJSONArray("results");
		List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < jPlaces.length(); i++) {
			placesList.add(getPlace(jPlaces.getJSONObject(i)));
		}
		return placesList;
	}

	/**
	 * A place without a name or vicinity gets "-NA-" for it; one without a location throws, as no
	 * marker can be placed for it.
	 */
	private HashMap<String, String> getPlace(JSONObject jPlace)
			throws JSONException {
		HashMap<String, String> place = new HashMap<String, String>();
		String placeName = "-NA-";
		String vicinity = "-NA-";
		if (!jPlace.isNull("name")) {
			placeName = jPlace.getString("name");
		}
		if (!jPlace.isNull("vicinity")) {
			vicinity = jPlace.getString("vicinity");
		}
		JSONObject location = jPlace.getJSONObject("geometry").getJSONObject(
				"location");
		place.put("place_name", placeName);
		place.put("vicinity", vicinity);
		place.put("lat", location.getString("lat"));
		place.put("lng", location.getString("lng"));
		return place;
	}
}
