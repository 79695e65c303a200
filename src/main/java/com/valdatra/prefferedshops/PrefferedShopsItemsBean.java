/*
 * Holds one store record and builds it from a JSON object. parse copies each of the 23 keys it
 * knows into the matching field through its setter, and the list screen and adapter read the
 * values back through getters. Keys not named in parse are ignored. Numbers come in as text, so
 * turning a value back into a number is left to the reader, as the adapter's clouds does with
 * average.
 */
package com.valdatra.prefferedshops;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One preferred store as the backend sends it (task=getallpreferredstores and
 * task=preferredstoredetails): every field is the server's string, or null when absent.
 * location is "lat,lng"; average is the mean rating in clouds; logo and photos..photos4 are image
 * URLs. state and the app links (iPhone_Link, iPad_Link, android_Link) are kept but not shown.
 */
public class PrefferedShopsItemsBean {

	/**
	 * Package-private, so classes in this package can also read or write them directly. state,
	 * iPhone_Link, iPad_Link and android_Link have setters but no getters.
	 */
	String id, name, address, location, state, state_abr, city, zipcode,
			description, phone, website, email, store_hours, sales_line, logo, photos,
			photos2, photos3, photos4, iPhone_Link, iPad_Link, android_Link, average;

	/**
	 * Reads one element of "stores_detail". A key missing from the JSON leaves its field null.
	 */
	public static PrefferedShopsItemsBean parse(JSONObject jo) throws JSONException {
		// Starts with every field null; only keys present below overwrite that.
		PrefferedShopsItemsBean jb = new PrefferedShopsItemsBean();
		// has() is also true for a key whose value is JSON null, and on Android getString then
		// returns the text "null", not a Java null; for average that makes clouds show "Not rated
		// yet".
		if (jo.has("id")) {
			// The list screen passes this id on as the "storeidd" extra when the store is tapped.
			jb.setId(jo.getString("id"));
		}
		if (jo.has("name")) {
			jb.setName(jo.getString("name"));
		}
		if (jo.has("address")) {
			jb.setAddress(jo.getString("address"));
		}
		if (jo.has("location")) {
			jb.setLocation(jo.getString("location"));
		}
		if (jo.has("state")) {
			jb.setState(jo.getString("state"));
		}
		if (jo.has("state_abr")) {
			jb.setState_abr(jo.getString("state_abr"));
		}
		if (jo.has("city")) {
			jb.setCity(jo.getString("city"));
		}
		if (jo.has("zipcode")) {
			jb.setZipcode(jo.getString("zipcode"));
		}
		if (jo.has("description")) {
			jb.setDescription(jo.getString("description"));
		}
		if (jo.has("phone")) {
			jb.setPhone(jo.getString("phone"));
		}
		if (jo.has("website")) {
			jb.setWebsite(jo.getString("website"));
		}
		if (jo.has("email")) {
			jb.setEmail(jo.getString("email"));
		}
		if (jo.has("store_hours")) {
			jb.setStore_hours(jo.getString("store_hours"));
		}
		if (jo.has("sales_line")) {
			jb.setSales_line(jo.getString("sales_line"));
		}
		if (jo.has("logo")) {
			jb.setLogo(jo.getString("logo"));
		}
		if (jo.has("photos")) {
			jb.setPhotos(jo.getString("photos"));
		}
		if (jo.has("photos2")) {
			jb.setPhotos2(jo.getString("photos2"));
		}
		if (jo.has("photos3")) {
			jb.setPhotos3(jo.getString("photos3"));
		}
		if (jo.has("photos4")) {
			jb.setPhotos4(jo.getString("photos4"));
		}
		if (jo.has("iPhone_Link")) {
			jb.setiPhone_Link(jo.getString("iPhone_Link"));
		}
		if (jo.has("iPad_Link")) {
			jb.setiPad_Link(jo.getString("iPad_Link"));
		}
		if (jo.has("android_Link")) {
			jb.setAndroid_Link(jo.getString("android_Link"));
		}
		if (jo.has("average")) {
			// A numeric average such as 3.5 is stored as "3.5"; the adapter's clouds parses it
			// back to a double and shows "3.5 Clouds".
			jb.setAverage(jo.getString("average"));
		}
		// Missing keys stay null, so callers must handle null from the getters, as the adapter
		// does for city, state_abr and logo.
		return jb;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState_abr() {
		return state_abr;
	}

	public void setState_abr(String state_abr) {
		this.state_abr = state_abr;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStore_hours() {
		return store_hours;
	}

	public void setStore_hours(String store_hours) {
		this.store_hours = store_hours;
	}

	public String getSales_line() {
		return sales_line;
	}

	public void setSales_line(String sales_line) {
		this.sales_line = sales_line;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getPhotos2() {
		return photos2;
	}

	public void setPhotos2(String photos2) {
		this.photos2 = photos2;
	}

	public String getPhotos3() {
		return photos3;
	}

	public void setPhotos3(String photos3) {
		this.photos3 = photos3;
	}

	public String getPhotos4() {
		return photos4;
	}

	public void setPhotos4(String photos4) {
		this.photos4 = photos4;
	}

	public void setiPhone_Link(String iPhone_Link) {
		this.iPhone_Link = iPhone_Link;
	}

	public void setiPad_Link(String iPad_Link) {
		this.iPad_Link = iPad_Link;
	}

	public void setAndroid_Link(String android_Link) {
		this.android_Link = android_Link;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}
}
