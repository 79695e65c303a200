// Part of the backend stand-in (Backend.java): stores, their reviews and the map's place search and directions.
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shops {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		// Google's addresses, pointed here by Contact.Maps_Url
		if (path.endsWith("/place/nearbysearch/json")) {
			return nearby(b, p);
		} else if (path.endsWith("/place/details/json")) {
			return details(b, b.find("place", "reference", p.get("reference")));
		} else if (path.endsWith("/directions/json")) {
			return directions(p.get("origin"), p.get("destination"));
		}
		switch (task) {
		case "getallpreferredstores":
			List<Object> stores = new ArrayList<>();
			for (Map<String, String> row : b.table("store")) {
				stores.add(store(b, row));
			}
			return one("stores_detail", stores);
		case "preferredstoredetails":
			Map<String, String> row = b.find("store", "store_id", p.get("store_id"));
			if (row == null) {
				return Backend.message("Store not found");
			}
			Map<String, Object> answer = one("stores_detail", List.of(store(b, row)));
			answer.put("reviews", reviews(b, row.get("store_id")));
			answer.put("juices", juices(b, row.get("store_id")));
			return answer;
		case "getstoresnearme":
			return nearMe(b, p);
		default:
			return null;
		}
	}

	static Map<String, Object> one(String key, Object value) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put(key, value);
		return answer;
	}

	/** A store as the app reads it, with the average of its reviews' ratings (none without reviews). */
	static Map<String, Object> store(Backend b, Map<String, String> row) {
		Map<String, Object> s = new LinkedHashMap<>();
		s.put("id", row.get("store_id"));
		for (String key : new String[] { "name", "address", "city", "state_abr", "zipcode", "phone", "website",
				"email", "description" }) {
			s.put(key, row.getOrDefault(key, ""));
		}
		s.put("location", row.get("lat") + "," + row.get("lng"));
		s.put("store_hours", row.getOrDefault("hours", ""));
		s.put("logo", b.url(row.getOrDefault("logo", "")));
		for (String key : new String[] { "photos", "photos2", "photos3", "photos4" }) {
			s.put(key, b.url(row.getOrDefault(key, "")));
		}
		List<Map<String, String>> reviews = b.rows("storereview", "store_id", row.get("store_id"));
		double sum = 0;
		for (Map<String, String> review : reviews) {
			sum += Double.parseDouble(review.get("rating"));
		}
		if (!reviews.isEmpty()) {
			s.put("average", String.valueOf(Math.round(sum / reviews.size() * 10) / 10.0));
		}
		return s;
	}

	static List<Object> reviews(Backend b, String storeId) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : b.rows("storereview", "store_id", storeId)) {
			Map<String, String> user = b.find("user", "user_id", row.get("user_id"));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("user_id", row.get("user_id"));
			r.put("user_name", user == null ? "" : user.get("name"));
			r.put("user_image", user == null ? "" : b.url(user.getOrDefault("avatar", "")));
			r.put("date", row.get("date"));
			r.put("review", row.get("review"));
			r.put("image", b.url(row.getOrDefault("image", "")));
			r.put("rating", row.get("rating"));
			list.add(r);
		}
		return list;
	}

	/** The juices a store carries, named from the juice tables. */
	static List<Object> juices(Backend b, String storeId) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : b.rows("storejuice", "store_id", storeId)) {
			Map<String, String> juice = b.find("juice", "juice_id", row.get("juice_id"));
			if (juice == null) {
				continue;
			}
			Map<String, Object> j = new LinkedHashMap<>();
			j.put("juice_id", juice.get("juice_id"));
			j.put("brand_id", juice.get("brand_id"));
			j.put("juice_flavor", juice.get("name"));
			j.put("image_url", b.url(juice.getOrDefault("image", "")));
			list.add(j);
		}
		return list;
	}

	/** The stores carrying juice_id, with their distance in miles from latitude,longitude, nearest first. */
	static Map<String, Object> nearMe(Backend b, Map<String, String> p) {
		double lat = Double.parseDouble(p.getOrDefault("latitude", "0"));
		double lng = Double.parseDouble(p.getOrDefault("longitude", "0"));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> carried : b.rows("storejuice", "juice_id", p.get("juice_id"))) {
			Map<String, String> row = b.find("store", "store_id", carried.get("store_id"));
			Map<String, Object> s = new LinkedHashMap<>();
			s.put("id", row.get("store_id"));
			s.put("name", row.get("name"));
			s.put("phone", row.getOrDefault("phone", ""));
			s.put("latitude", row.get("lat"));
			s.put("longitude", row.get("lng"));
			s.put("miles", miles(lat, lng, Double.parseDouble(row.get("lat")), Double.parseDouble(row.get("lng"))));
			list.add(s);
		}
		list.sort(Comparator.comparingDouble(s -> (Double) s.get("miles")));
		for (Map<String, Object> s : list) {
			s.put("distance", String.format(java.util.Locale.ROOT, "%.1f", (Double) s.remove("miles")));
		}
		return one("stores_detail", list);
	}

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 3958.8 * Math.asin(Math.sqrt(a));
	}

	/** Places within 50 km (31.07 miles) of location whose keywords hold the keyword, nearest first. */
	static Map<String, Object> nearby(Backend b, Map<String, String> p) {
		// Google's Nearby Search reads a radius (or rankby), a type and an API key. This stub
		// reads none of them: it always searches a fixed 50 km around location and sorts the
		// results nearest first. Google instead ranks by prominence unless rankby=distance is
		// sent.
		String[] at = p.getOrDefault("location", "0,0").split(",");
		double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
		String keyword = p.getOrDefault("keyword", "").toLowerCase();
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : b.table("place")) {
			if (row.get("keywords").toLowerCase().contains(keyword) && distance(row, lat, lng) <= 31.07) {
				found.add(row);
			}
		}
		found.sort(Comparator.comparingDouble(row -> distance(row, lat, lng)));
		List<Object> results = new ArrayList<>();
		for (Map<String, String> row : found) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("name", row.get("name"));
			r.put("vicinity", row.get("vicinity"));
			r.put("reference", row.get("reference"));
			r.put("geometry", one("location", latLng(row)));
			results.add(r);
		}
		Map<String, Object> answer = one("results", results);
		answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		return answer;
	}

	static double distance(Map<String, String> row, double lat, double lng) {
		return miles(lat, lng, Double.parseDouble(row.get("lat")), Double.parseDouble(row.get("lng")));
	}

	static Map<String, Object> latLng(Map<String, String> row) {
		Map<String, Object> at = one("lat", Double.parseDouble(row.get("lat")));
		at.put("lng", Double.parseDouble(row.get("lng")));
		return at;
	}

	/** One place by its reference: name, phone if it has one, whether it is open now, icon, location. */
	static Map<String, Object> details(Backend b, Map<String, String> row) {
		if (row == null) {
			return one("status", "NOT_FOUND");
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("name", row.get("name"));
		if (row.containsKey("phone")) {
			r.put("international_phone_number", row.get("phone"));
		}
		if (row.containsKey("open_now")) {
			r.put("opening_hours", one("open_now", Boolean.parseBoolean(row.get("open_now"))));
		}
		r.put("icon", b.url(row.getOrDefault("icon", "banner.png")));
		r.put("geometry", one("location", latLng(row)));
		Map<String, Object> answer = one("result", r);
		answer.put("status", "OK");
		return answer;
	}

	/** A straight route from origin to destination ("lat,lng" each), as one step's encoded polyline. */
	static Map<String, Object> directions(String origin, String destination) {
		// Google's Directions API follows roads and splits each leg into many steps, with
		// distances, durations and instructions. This stub gives one route of one leg with one
		// step, whose polyline holds only the origin and the destination as a straight line, and
		// nothing else.
		StringBuilder points = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (String point : new String[] { origin, destination }) {
			String[] at = point.split(",");
			long lat = Math.round(Double.parseDouble(at[0]) * 1e5), lng = Math.round(Double.parseDouble(at[1]) * 1e5);
			encode(lat - lastLat, points);
			encode(lng - lastLng, points);
			lastLat = lat;
			lastLng = lng;
		}
		Map<String, Object> leg = one("steps", List.of(one("polyline", one("points", points.toString()))));
		Map<String, Object> answer = one("routes", List.of(one("legs", List.of(leg))));
		answer.put("status", "OK");
		return answer;
	}

	/** Google's polyline encoding of one value: zig-zag sign, 5-bit chunks offset by 63. */
	static void encode(long value, StringBuilder sb) {
		value = value < 0 ? ~(value << 1) : value << 1;
		while (value >= 0x20) {
			sb.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		sb.append((char) (value + 63));
	}
}
