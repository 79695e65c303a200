// Part of the backend stand-in (Backend.java): the social feed (posts, profiles, follows).
// Tables: user (username, website, bio, avatar, kind), post (user_id, type, image, thumbnail,
// comment, tagged_user_id), follow (user_id follows follow_user_id). A video's thumbnail can't be
// drawn here, so an uploaded video gets files/video.png as its thumbnail.
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Social {

	/** Posts on one page of a profile's grid. */
	static final int PAGE = 4;

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		String id = p.get("user_id");
		Map<String, String> user = b.find("user", "user_id", id);
		Map<String, Object> answer = Backend.message("Successfully");
		switch (task) {
		case "addpost":
			String image = p.getOrDefault("image", ""), type = p.getOrDefault("type", "");
			if (user == null || image.isEmpty()) {
				return Backend.message("Please choose a photo or a video");
			}
			Map<String, String> post = new LinkedHashMap<>();
			post.put("user_id", id);
			post.put("type", type);
			boolean video = type.equals("video");
			post.put("image", b.upload(image, video ? "mp4" : "png"));
			post.put("thumbnail", video ? "video.png" : "");
			post.put("comment", p.getOrDefault("comment", ""));
			post.put("tagged_user_id", p.getOrDefault("tagged_user_id", ""));
			b.insert("post", "post_id", post);
			return Backend.message("Successfully add post");
		case "getfeed":
			List<String> seen = new ArrayList<>(List.of(String.valueOf(id)));
			for (Map<String, String> f : b.rows("follow", "user_id", id)) {
				seen.add(f.get("follow_user_id"));
			}
			List<Object> feed = new ArrayList<>();
			for (Map<String, String> row : newest(b.table("post"))) {
				if (seen.contains(row.get("user_id"))) {
					feed.add(post(b, row));
				}
			}
			answer.put("posts", feed);
			return answer;
		case "getpostdetail":
			Map<String, String> one = b.find("post", "post_id", p.get("post_id"));
			answer.put("post", one == null ? List.of() : List.of(post(b, one)));
			return answer;
		case "getmyfollowing":
		case "getmyfollowers":
			boolean following = task.equals("getmyfollowing");
			List<Object> users = new ArrayList<>();
			for (Map<String, String> f : b.rows("follow", following ? "user_id" : "follow_user_id", id)) {
				users.add(person(b, b.find("user", "user_id", f.get(following ? "follow_user_id" : "user_id"))));
			}
			answer.put(following ? "following" : "followers", users);
			return answer;
		case "getuserstofollow":
			List<Object> kind = new ArrayList<>();
			for (Map<String, String> u : b.rows("user", "kind", p.get("type"))) {
				kind.add(person(b, u));
			}
			answer.put("users", kind);
			return answer;
		case "getmyprofile":
		case "getprofile":
			if (user == null) {
				return Backend.message("User not found");
			}
			Map<String, Object> profile = new LinkedHashMap<>();
			profile.put("user_id", id);
			profile.put("name", user.get("name"));
			profile.put("username", user.get("username"));
			profile.put("website_link", user.getOrDefault("website", ""));
			profile.put("bio", user.getOrDefault("bio", ""));
			profile.put("image", b.url(user.getOrDefault("avatar", "")));
			profile.put("followers", String.valueOf(b.rows("follow", "follow_user_id", id).size()));
			profile.put("following", String.valueOf(b.rows("follow", "user_id", id).size()));
			List<Map<String, String>> mine = newest(b.rows("post", "user_id", id));
			profile.put(task.equals("getprofile") ? "posts" : "no_of_posts", String.valueOf(mine.size()));
			profile.put("is_follow", follows(b, p.get("login_id"), id) != null ? "1" : "0");
			int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
			List<Object> grid = new ArrayList<>();
			for (Map<String, String> row : mine.subList(Math.min(mine.size(), (page - 1) * PAGE),
					Math.min(mine.size(), page * PAGE))) {
				grid.add(post(b, row));
			}
			answer.put("profile", List.of(profile));
			answer.put("posts", grid);
			return answer;
		case "followuser":
		case "unfollow":
			String other = p.get("follow_user_id");
			if (user == null || b.find("user", "user_id", other) == null || other.equals(id)) {
				return Backend.message("User not found");
			}
			Map<String, String> f = follows(b, id, other);
			if (task.equals("unfollow")) {
				b.table("follow").remove(f);
				return Backend.message("Successfully unfollow");
			}
			if (f == null) {
				f = new LinkedHashMap<>();
				f.put("user_id", id);
				f.put("follow_user_id", other);
				b.table("follow").add(f);
			}
			return Backend.message("Successfully follow");
		case "editprofile":
			if (user == null || p.getOrDefault("name", "").isEmpty() || p.getOrDefault("username", "").isEmpty()) {
				return Backend.message("Please enter your name and username");
			}
			user.put("name", p.get("name"));
			user.put("username", p.get("username"));
			user.put("website", p.getOrDefault("website_link", ""));
			user.put("bio", p.getOrDefault("bio", ""));
			return Backend.message("Successfully updated profile");
		default:
			return null;
		}
	}

	/** The follow row of user following other, or null. */
	static Map<String, String> follows(Backend b, String user, String other) {
		for (Map<String, String> f : b.rows("follow", "user_id", user)) {
			if (f.get("follow_user_id").equals(other)) {
				return f;
			}
		}
		return null;
	}

	static List<Map<String, String>> newest(List<Map<String, String>> posts) {
		List<Map<String, String>> sorted = new ArrayList<>(posts);
		sorted.sort((x, y) -> Integer.parseInt(y.get("post_id")) - Integer.parseInt(x.get("post_id")));
		return sorted;
	}

	static Map<String, String> post(Backend b, Map<String, String> row) {
		Map<String, String> post = new LinkedHashMap<>();
		post.put("post_id", row.get("post_id"));
		post.put("user_id", row.get("user_id"));
		post.put("user_name", b.find("user", "user_id", row.get("user_id")).get("username"));
		post.put("type", row.get("type"));
		post.put("post_image", b.url(row.get("image")));
		post.put("post_thumbnail", b.url(row.get("thumbnail")));
		post.put("comment", row.get("comment"));
		return post;
	}

	static Map<String, String> person(Backend b, Map<String, String> user) {
		Map<String, String> person = new LinkedHashMap<>();
		person.put("follow_user_id", user.get("user_id"));
		person.put("user_name", user.get("username"));
		person.put("image", b.url(user.getOrDefault("avatar", "")));
		return person;
	}
}
