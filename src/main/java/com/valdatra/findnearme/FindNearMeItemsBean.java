package com.valdatra.findnearme;

/**
 * A shop near the user, as listed by FindNearMeListAdapter: its store id, name, phone, position
 * and distance from the user in miles, all as the server's strings. Only the getters the adapter
 * calls exist; the screen that lists nearby shops (not in the tree) fills the fields.
 */
public class FindNearMeItemsBean {

	String id, name, phone, latitude, longitude, distance;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getDistance() {
		return distance;
	}
}
