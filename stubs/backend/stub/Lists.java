// Part of the backend stand-in (Backend.java): the user's lists, reviews, top ten, new and featured products.
// Its rows name an item by type ("juice", "mods", "atomizers") and item_id: a juice_id of `juice`, or a
// color_id of `mod` / `atom`; brand, flavour or colour names and images are read from those tables.
package stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Lists {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		String type = p.get("type");
		switch (task) {
		case "getfavourites":
			return list(b, "list_favourite", p, "No favourite " + type + " found");
		case "viewwishlist":
			return list(b, "list_wish", p, "Not found " + type);
		case "viewnote":
			return list(b, "list_note", p, "Not found " + type);
		case "deletefavourite":
			return delete(b, "list_favourite", p);
		case "deletewishlist":
			return delete(b, "list_wish", p);
		case "deletenote":
			return delete(b, "list_note", p);
		case "addnote":
			List<Map<String, String>> notes = mine(b, "list_note", p);
			Map<String, String> note = notes.isEmpty() ? new LinkedHashMap<>() : notes.get(0);
			note.put("note", p.get("note"));
			note.put("date", LocalDate.now().toString());
			if (notes.isEmpty()) {
				note.put("user_id", p.get("user_id"));
				note.put("type", type);
				note.put("item_id", p.get("type_id"));
				b.insert("list_note", "note_id", note);
			}
			return Backend.message("Note saved successfully");
		case "getjuicebox":
			List<Object> box = new ArrayList<>();
			for (Map<String, String> row : b.rows("list_juicebox", "user_id", p.get("user_id"))) {
				Map<String, Object> item = item(b, "juice", row.get("juice_id"));
				item.put("flavor_name", item.remove("name"));
				box.add(item);
			}
			return box;
		case "getrating":
			return reviews(b, type);
		case "viewtop10product":
			return topTen(b);
		case "newproducts":
		case "featuredproducts":
			List<Map<String, String>> products = b.rows("list_product", "type", type);
			products.sort(Comparator.comparing((Map<String, String> r) -> r.get("date")).reversed());
			List<Object> shown = new ArrayList<>();
			for (Map<String, String> row : products) {
				if (task.equals("newproducts") ? shown.size() < 10 : "1".equals(row.get("featured"))) {
					Map<String, Object> item = item(b, type, row.get("item_id"));
					item.put("type_name", item.remove("name"));
					shown.add(item);
				}
			}
			return shown;
		default:
			return null;
		}
	}

	/** The item of a type by id: brand_id, type_id, brand_name, name (flavour or colour), image_url. */
	static Map<String, Object> item(Backend b, String type, String id) {
		boolean juice = "juice".equalsIgnoreCase(type);
		String table = juice ? "juice" : "mods".equalsIgnoreCase(type) ? "mod" : "atom";
		Map<String, String> row = b.find(table, juice ? "juice_id" : "color_id", id);
		Map<String, String> brand = b.find(table + "brand", "brand_id", row.get("brand_id"));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("brand_id", row.get("brand_id"));
		item.put("type_id", id);
		item.put("brand_name", brand.get("brand_name"));
		item.put("name", row.get(juice ? "name" : "color"));
		item.put("image_url", b.url(row.get("image")));
		return item;
	}

	/** The user's rows of a list table of the asked type. */
	static List<Map<String, String>> mine(Backend b, String table, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : b.rows(table, "user_id", p.get("user_id"))) {
			if (row.get("type").equalsIgnoreCase(p.get("type"))
					&& (p.get("type_id") == null || row.get("item_id").equals(p.get("type_id")))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** Favourites, wish list and notes: the rows as each screen reads them, or its not-found message. */
	static Object list(Backend b, String table, Map<String, String> p, String none) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> row : mine(b, table, p)) {
			Map<String, Object> item = item(b, row.get("type"), row.get("item_id"));
			Object name = item.remove("name");
			if (table.equals("list_note")) {
				item.put("id", row.get("note_id"));
				item.put("type_name", name);
				item.put("note", row.get("note"));
				item.put("type_image", item.remove("image_url"));
			} else {
				item.put(row.get("type").equals("juice") ? "flavor_name"
						: row.get("type").equals("mods") ? "mod_color" : "atomizer_color", name);
			}
			item.put("user_id", row.get("user_id"));
			item.put("date", row.get("date"));
			rows.add(item);
		}
		return rows.isEmpty() ? Backend.message(none) : rows;
	}

	static Object delete(Backend b, String table, Map<String, String> p) {
		List<Map<String, String>> rows = mine(b, table, p);
		b.table(table).removeAll(rows);
		return Backend.message(rows.isEmpty() ? "Not found" : "Deleted successfully");
	}

	/** The reviews of a type, newest first, with the reviewer's name and the item reviewed. */
	static List<Object> reviews(Backend b, String type) {
		List<Map<String, String>> rows = b.rows("list_review", "type", type);
		rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("date")).reversed());
		List<Object> answer = new ArrayList<>();
		for (Map<String, String> row : rows) {
			Map<String, Object> review = item(b, type, row.get("item_id"));
			review.put(type.equals("juice") ? "juice_id" : type.equals("mods") ? "mods_id" : "atom_id",
					review.remove("brand_id"));
			review.put("type_name", review.remove("name"));
			review.put("user_name", b.find("user", "user_id", row.get("user_id")).get("name"));
			for (String key : row.keySet()) {
				if (!key.matches("review_id|type|item_id")) {
					review.put(key, row.get(key));
				}
			}
			answer.add(review);
		}
		return answer;
	}

	/** The ten juices of best average rating (more reviews first on a tie), ranked from 1, with their flavour profiles. */
	static Map<String, Object> topTen(Backend b) {
		Map<String, double[]> sums = new LinkedHashMap<>();
		for (Map<String, String> row : b.rows("list_review", "type", "juice")) {
			double[] sum = sums.computeIfAbsent(row.get("item_id"), k -> new double[2]);
			sum[0] += Double.parseDouble(row.get("rating"));
			sum[1]++;
		}
		List<String> ids = new ArrayList<>(sums.keySet());
		ids.sort(Comparator.comparingDouble((String id) -> -sums.get(id)[0] / sums.get(id)[1])
				.thenComparingDouble(id -> -sums.get(id)[1]));
		List<Object> top = new ArrayList<>();
		for (String id : ids.subList(0, Math.min(10, ids.size()))) {
			Map<String, Object> juice = item(b, "juice", id);
			juice.put("flavor", juice.remove("name"));
			juice.put("rank", String.valueOf(top.size() + 1));
			for (int n = 1; n <= 3; n++) {
				juice.put("flavor_profile_" + n, b.find("juice", "juice_id", id).getOrDefault("flavor_profile_" + n, ""));
			}
			top.add(juice);
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("top10juice", top);
		return answer;
	}
}
