// Part of the backend stand-in (Backend.java): the juice database and the juice finder.
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.TreeSet;

final class Juices {

	// Columns of a juice row sent back as they are (the juice's name and image are sent apart).
	static final String[] DETAIL = { "PG_VG", "Nic_Levels", "15ml_price", "30ml_price", "flavor_profile_1",
			"flavor_profile_2", "flavor_profile_3", "juice_description", "blog_review_1", "blog_review_1_text",
			"blog_review_2", "blog_review_2_text", "video_review_1", "video_review_1_text", "video_review_2",
			"video_review_2_text" };

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		switch (task) {
		case "getjuicebrands": {
			List<Object> brands = new ArrayList<>();
			for (Map<String, String> brand : b.table("juicebrand")) {
				brands.add(pick(brand, "brand_id", "brand_name"));
			}
			Map<String, Object> answer = Backend.message("Juice brands");
			answer.put("juice_brands", brands);
			return answer;
		}
		case "getjuiceflavor": {
			List<Object> flavors = new ArrayList<>();
			for (Map<String, String> juice : b.rows("juice", "brand_id", p.get("brand_id"))) {
				Map<String, Object> row = pick(juice, "brand_id");
				row.put("type_id", juice.get("juice_id"));
				row.put("juice_flavor", juice.get("name"));
				row.put("image_url", b.url(juice.getOrDefault("image", "")));
				flavors.add(row);
			}
			Map<String, Object> answer = Backend.message("Juice flavors");
			answer.put("atomizers_brands", flavors);
			return answer;
		}
		case "getjuicedetail": {
			Map<String, String> juice = juice(b, p);
			if (juice == null) {
				return Backend.message("Juice not found");
			}
			Map<String, Object> row = pick(juice, DETAIL);
			row.put("brand_name", b.find("juicebrand", "brand_id", juice.get("brand_id")).get("brand_name"));
			row.put("juice_flavor", juice.get("name"));
			row.put("image_url", b.url(juice.getOrDefault("image", "")));
			Map<String, Object> answer = Backend.message("Juice detail");
			answer.put("juice_detail", List.of(row));
			return answer;
		}
		case "addjuicebrand": {
			String name = p.getOrDefault("brand_name", "").trim();
			if (name.isEmpty()) {
				return Backend.message("Juice brand not added");
			}
			Map<String, String> brand = new LinkedHashMap<>();
			brand.put("brand_name", name);
			brand.put("PG_VG", p.getOrDefault("PG_VG", ""));
			brand.put("Nic_Levels", p.getOrDefault("nic_levels", ""));
			brand.put("15ml_price", p.getOrDefault("ml15_price", ""));
			brand.put("30ml_price", p.getOrDefault("ml30_price", ""));
			brand.put("user_id", p.getOrDefault("user_id", ""));
			b.insert("juicebrand", "brand_id", brand);
			Map<String, Object> answer = Backend.message("Successfully add juice brand");
			answer.put("brand_id", brand.get("brand_id"));
			answer.put("brand_name", name);
			return answer;
		}
		case "addjuicetype": {
			Map<String, String> brand = b.find("juicebrand", "brand_id", p.get("brand_id"));
			String flavor = p.getOrDefault("flavor", "").trim();
			if (brand == null || flavor.isEmpty()) {
				return Backend.message("Juice flavor not added");
			}
			// A new flavour starts with its brand's PG/VG, nicotine and prices.
			Map<String, String> juice = new LinkedHashMap<>();
			for (String key : new String[] { "brand_id", "PG_VG", "Nic_Levels", "15ml_price", "30ml_price" }) {
				juice.put(key, brand.getOrDefault(key, ""));
			}
			juice.put("name", flavor);
			String image = p.getOrDefault("image", "");
			juice.put("image", image.isEmpty() ? "" : b.upload(image, "jpg"));
			for (String key : new String[] { "flavor_profile_1", "flavor_profile_2", "flavor_profile_3",
					"juice_description", "blog_review_1", "blog_review_2", "video_review_1", "video_review_2",
					"user_id" }) {
				juice.put(key, p.getOrDefault(key, ""));
			}
			for (String kind : new String[] { "blog", "video" }) {
				for (int n = 1; n <= 2; n++) {
					juice.put(kind + "_review_" + n + "_text", p.getOrDefault(kind + "_name_" + n, ""));
				}
			}
			b.insert("juice", "juice_id", juice);
			Map<String, Object> answer = Backend.message("Successfully add juice flavor");
			answer.put("type_id", juice.get("juice_id"));
			return answer;
		}
		case "updatejuice": {
			Map<String, String> juice = juice(b, p);
			if (juice == null) {
				return Backend.message("Juice not found");
			}
			for (String key : DETAIL) {
				String from = key.equals("Nic_Levels") ? "nic_levels" : key;
				if (p.containsKey(from)) {
					juice.put(key, p.get(from));
				}
			}
			if (!p.getOrDefault("image", "").isEmpty()) {
				juice.put("image", b.upload(p.get("image"), "jpg"));
			}
			return Backend.message("Successfully Updated Juice");
		}
		case "getjuicefinderitems": {
			TreeSet<String> pgvg = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			TreeSet<String> flavor = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			for (Map<String, String> juice : b.table("juice")) {
				pgvg.add(juice.getOrDefault("PG_VG", ""));
				for (int n = 1; n <= 3; n++) {
					flavor.add(juice.getOrDefault("flavor_profile_" + n, ""));
				}
			}
			pgvg.remove("");
			flavor.remove("");
			Map<String, Object> answer = Backend.message("Juice finder items");
			answer.put("pgvg", new ArrayList<>(pgvg));
			answer.put("flavor", new ArrayList<>(flavor));
			return answer;
		}
		case "getjfinderbgpg": {
			// A juice matches when its PG/VG is one of those chosen and one of its flavour profiles
			// is one of those chosen; a kind with nothing chosen matches every juice.
			List<String> pgvg = chosen(p, "vgpg");
			List<String> flavor = chosen(p, "flavor");
			List<Object> found = new ArrayList<>();
			for (Map<String, String> juice : b.table("juice")) {
				boolean profile = flavor.isEmpty();
				for (int n = 1; n <= 3; n++) {
					profile |= flavor.contains(juice.getOrDefault("flavor_profile_" + n, "").toLowerCase());
				}
				if (profile && (pgvg.isEmpty() || pgvg.contains(juice.getOrDefault("PG_VG", "").toLowerCase()))) {
					Map<String, Object> row = pick(juice, "brand_id", "PG_VG", "Nic_Levels");
					row.put("brand_name", b.find("juicebrand", "brand_id", juice.get("brand_id")).get("brand_name"));
					row.put("flavor", juice.get("name"));
					row.put("type_id", juice.get("juice_id"));
					row.put("type_image_url", b.url(juice.getOrDefault("image", "")));
					found.add(row);
				}
			}
			Map<String, Object> answer = Backend.message(found.isEmpty() ? "No juice found" : "Juices found");
			answer.put("brands", found);
			return answer;
		}
		default:
			return null;
		}
	}

	/** The juice type_id of brand brand_id, or null. */
	static Map<String, String> juice(Backend b, Map<String, String> p) {
		Map<String, String> juice = b.find("juice", "juice_id", p.get("type_id"));
		return juice != null && juice.get("brand_id").equals(p.get("brand_id")) ? juice : null;
	}

	/** The non-empty values of key1..key3, lower case. */
	static List<String> chosen(Map<String, String> p, String key) {
		List<String> values = new ArrayList<>();
		for (int n = 1; n <= 3; n++) {
			String value = p.getOrDefault(key + n, "").trim().toLowerCase();
			if (!value.isEmpty()) {
				values.add(value);
			}
		}
		return values;
	}

	static Map<String, Object> pick(Map<String, String> row, String... keys) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String key : keys) {
			out.put(key, row.getOrDefault(key, ""));
		}
		return out;
	}
}
