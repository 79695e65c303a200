// Part of the backend stand-in (Backend.java): atomizers and mods.
// Tables: atombrand/modbrand (brand_id, brand_name, type, description, image, blog_name_N,
// blog_review_N, video_name_N, video_review_N: review names and links), atom/mod (color_id,
// brand_id, color, image, price). An atomizer's reviews are the Lists area's list_review rows of type
// atomizers whose item_id is its color_id (user_id, note, rating, date, image).
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Gear {

	static final String[] LINKS = { "blog_name_1", "blog_review_1", "blog_name_2", "blog_review_2",
			"video_name_1", "video_review_1", "video_name_2", "video_review_2" };

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		// the atomizer tasks and the mod ones differ only in their names and keys
		boolean atom = task.contains("atom");
		String kind = atom ? "atom" : "mod";
		switch (task) {
		case "getatombrands":
		case "getmodsbrands": {
			List<Map<String, String>> brands = new ArrayList<>();
			for (Map<String, String> row : b.rows(kind + "brand", "type", p.get(kind + "_type"))) {
				brands.add(Map.of("brand_id", row.get("brand_id"), "brand_name", row.get("brand_name"),
						"image_url", String.valueOf(b.url(row.getOrDefault("image", "")))));
			}
			Map<String, Object> answer = Backend.message("Success");
			answer.put(atom ? "atomizers_brands" : "mods_brands", brands);
			return answer;
		}
		case "getatomcolor":
		case "getmodcolor": {
			List<Map<String, String>> colors = new ArrayList<>();
			for (Map<String, String> row : b.rows(kind, "brand_id", p.get("brand_id"))) {
				colors.add(Map.of("type_id", row.get("color_id"), "brand_id", row.get("brand_id"),
						(atom ? "atomizer" : "mod") + "_color", row.get("color"),
						"image_url", String.valueOf(b.url(row.getOrDefault("image", "")))));
			}
			Map<String, Object> answer = Backend.message("Success");
			answer.put(atom ? "atomizers_colors" : "mods_colors", colors);
			return answer;
		}
		case "getatomdetail":
		case "getmoddetail": {
			Map<String, String> color = b.find(kind, "color_id", p.get("type_id"));
			Map<String, String> brand = b.find(kind + "brand", "brand_id", p.get("brand_id"));
			if (color == null || brand == null || !color.get("brand_id").equals(brand.get("brand_id"))) {
				return Backend.message(atom ? "Atomizer not found." : "Mod not found.");
			}
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put((atom ? "atomizer" : "mod") + "_color", color.get("color"));
			detail.put("brand_name", brand.get("brand_name"));
			detail.put(kind + "_type", brand.get("type"));
			detail.put("price", color.getOrDefault("price", ""));
			detail.put(kind + "_description", brand.getOrDefault("description", ""));
			detail.put("image_url", b.url(color.getOrDefault("image", "")));
			for (String key : LINKS) {
				detail.put(key, brand.getOrDefault(key, ""));
			}
			Map<String, Object> answer = Backend.message("Success");
			answer.put(atom ? "atomizer" : "mod", detail);
			if (atom) {
				List<Map<String, String>> reviews = new ArrayList<>();
				for (Map<String, String> review : b.rows("list_review", "item_id", color.get("color_id"))) {
					if (!"atomizers".equals(review.get("type"))) {
						continue;
					}
					Map<String, String> user = b.find("user", "user_id", review.get("user_id"));
					Map<String, String> row = new LinkedHashMap<>(review);
					row.put("user_name", user == null ? "" : user.get("name"));
					row.put("user_image", user == null ? "" : b.url(user.getOrDefault("avatar", "")));
					row.put("image", b.url(review.getOrDefault("image", "")));
					row.put("review", review.get("note"));
					reviews.add(row);
				}
				answer.put("reviews", reviews);
			}
			return answer;
		}
		case "addatombrand":
		case "addmodsbrand": {
			String name = p.getOrDefault("brand_name", "").trim();
			if (name.isEmpty()) {
				return Backend.message("Please enter brand name");
			}
			Map<String, String> brand = new LinkedHashMap<>();
			brand.put("brand_name", name);
			brand.put("type", p.getOrDefault(kind + "_type", ""));
			brand.put("description", p.getOrDefault(kind + "_description", ""));
			brand.put("user_id", p.getOrDefault("user_id", ""));
			brand.put("image", image(b, p));
			for (String key : LINKS) {
				brand.put(key, p.getOrDefault(key, ""));
			}
			b.insert(kind + "brand", "brand_id", brand);
			Map<String, Object> answer = Backend.message(atom ? "Successfully add atomizer brand" : "Successfully add mod brand");
			answer.put("brand_id", brand.get("brand_id"));
			answer.put("brand_name", name);
			return answer;
		}
		case "addatomtype":
		case "addmodtype": {
			String color = p.getOrDefault(kind + "_color", "").trim();
			if (b.find(kind + "brand", "brand_id", p.get("brand_id")) == null || color.isEmpty()) {
				return Backend.message(atom ? "Atomizer color not added." : "Mod color not added.");
			}
			Map<String, String> row = new LinkedHashMap<>();
			row.put("brand_id", p.get("brand_id"));
			row.put("color", color);
			row.put("price", p.getOrDefault("price", ""));
			row.put("image", image(b, p));
			row.put("user_id", p.getOrDefault("user_id", ""));
			b.insert(kind, "color_id", row);
			return Backend.message(atom ? "Successfully add atomizer color" : "Successfully add mod color");
		}
		case "updateatom":
		case "updatemods": {
			Map<String, String> brand = b.find(kind + "brand", "brand_id", p.get("brand_id"));
			if (brand == null) {
				return Backend.message(atom ? "Atomizer brand not found." : "Mod brand not found.");
			}
			brand.put("description", p.getOrDefault(kind + "_desc", ""));
			// the screens send each link as blog_review_N and its name as blog_review_N_text
			for (int i = 0; i < LINKS.length; i += 2) {
				String link = LINKS[i + 1];
				brand.put(link, p.getOrDefault(link, ""));
				brand.put(LINKS[i], p.getOrDefault(link + "_text", ""));
			}
			Map<String, String> color = b.find(kind, "color_id", p.get("type_id"));
			String image = image(b, p);
			if (color != null && !image.isEmpty()) {
				color.put("image", image);
			}
			return Backend.message("Successfully updated mod");
		}
		default:
			return null;
		}
	}

	/** The address of the "image" upload (Base64 JPEG), or "" when none was sent. */
	static String image(Backend b, Map<String, String> p) {
		String image = p.getOrDefault("image", "").trim();
		return image.isEmpty() ? "" : b.upload(image, "jpg");
	}
}
