package com.valdatra.util;

import android.content.Context;
import android.util.Log;

import com.valdatra.socialvapeboss.Global;
import com.valdatra.util1.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The social part's calls to the backend. Each one posts Contact.BaseUrl + "task=<task>" with its
 * values in the form body, reads the JSON answer, leaves what it fetched where Global's getters
 * read it and answers true on success. They block, so they are called from
 * AsyncTask.doInBackground.
 */
public class WebserviceHandler {

	/** Posts of the profile OtherUserProfile shows; read through Global.getOtherProfilePosts(). */
	public static ArrayList<HashMap<String, String>> OtherProfilePostsList = new ArrayList<HashMap<String, String>>();
	/** The profile OtherUserProfile shows; read through Global.getOther_user_profile_list(). */
	public static ArrayList<HashMap<String, String>> other_user_profile_list = new ArrayList<HashMap<String, String>>();

	static final String[] USER_KEYS = { "follow_user_id", "user_name", "image" };
	static final String[] POST_KEYS = { "post_id", "type", "post_image", "post_thumbnail" };
	static final String[] FEED_KEYS = { "post_id", "user_id", "user_name", "type", "post_image",
			"post_thumbnail", "comment" };

	public static boolean LogoutService(Context ctx, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		return "Successfully logout".equalsIgnoreCase(message(call("logout", params)));
	}

	/**
	 * A new post: image is the Base64 picture or video (or ""), type "image" or "video",
	 * taggedIds the mentioned users' ids, comma-separated.
	 */
	public static boolean AddPostService(Context ctx, String task, String userId, String image,
			String comment, String taggedIds, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("image", image));
		params.add(new BasicNameValuePair("comment", comment));
		params.add(new BasicNameValuePair("tagged_user_id", taggedIds));
		params.add(new BasicNameValuePair("type", type));
		return "Successfully add post".equalsIgnoreCase(message(call(task, params)));
	}

	/** Users that userId follows, into Global.getFollowing() (emptied when the call fails). */
	public static boolean FollowingService(Context ctx, String task, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		ArrayList<HashMap<String, String>> rows = rows(call(task, params), "following", USER_KEYS);
		return refill(global(ctx).getFollowing(), rows);
	}

	/** Followers of userId, into Global.getFollowers() (emptied when the call fails). */
	public static boolean FollowersService(Context ctx, String task, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		ArrayList<HashMap<String, String>> rows = rows(call(task, params), "followers", USER_KEYS);
		return refill(global(ctx).getFollowers(), rows);
	}

	/** Suggested users of one type (people, builder, tricker), into Global.getFollowers(). */
	public static boolean PeopleToFollow(Context ctx, String task, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		ArrayList<HashMap<String, String>> rows = rows(call(task, params), "users", USER_KEYS);
		return refill(global(ctx).getFollowers(), rows);
	}

	/**
	 * The signed-in user's profile into Global.getMyprofilelist() and page `page` of their posts
	 * into Global.getMyprofileposts(): page 1 starts the list again, later pages add the posts not
	 * yet in it.
	 */
	public static boolean MyProfileService(Context ctx, String task, String userId, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		JSONObject answer = answer(call(task, params));
		ArrayList<HashMap<String, String>> profile = rows(answer, "profile", "followers",
				"following", "name", "no_of_posts", "username", "website_link", "bio", "image");
		if (profile == null || profile.isEmpty()) {
			return false;
		}
		Global global = global(ctx);
		refill(global.getMyprofilelist(), profile);
		addPosts(global.getMyprofileposts(), rows(answer, "posts", POST_KEYS), page);
		return true;
	}

	/**
	 * Another user's profile (userId) as loginId sees it, into the two lists above; the posts as
	 * in MyProfileService.
	 */
	public static boolean OtherUserProfileService(Context ctx, String task, String userId,
			String loginId, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("login_id", loginId));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		JSONObject answer = answer(call(task, params));
		ArrayList<HashMap<String, String>> profile = rows(answer, "profile", "user_id",
				"followers", "following", "username", "posts", "name", "website_link", "bio", "image",
				"is_follow");
		if (profile == null || profile.isEmpty()) {
			return false;
		}
		refill(other_user_profile_list, profile);
		addPosts(OtherProfilePostsList, rows(answer, "posts", POST_KEYS), page);
		return true;
	}

	/** loginId follows followUserId; the server's message goes to Global.getMessage(). */
	public static boolean FollowService(Context ctx, String task, String loginId,
			String followUserId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", loginId));
		params.add(new BasicNameValuePair("follow_user_id", followUserId));
		String message = message(call(task, params));
		global(ctx).setMessage(message);
		return "Successfully follow".equalsIgnoreCase(message);
	}

	/** loginId stops following followUserId; the server's message goes to Global.getMessage(). */
	public static boolean UnFollowService(Context ctx, String task, String loginId,
			String followUserId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", loginId));
		params.add(new BasicNameValuePair("follow_user_id", followUserId));
		String message = message(call(task, params));
		global(ctx).setMessage(message);
		return "Successfully unfollow".equalsIgnoreCase(message);
	}

	/** The feed userId sees, into Global.getFeedList() (emptied when the call fails). */
	public static boolean FeedService(Context ctx, String task, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		ArrayList<HashMap<String, String>> rows = rows(call(task, params), "posts", FEED_KEYS);
		return refill(global(ctx).getFeedList(), rows);
	}

	/** One post, into Global.getPostDetail(). */
	public static boolean PostDetailService(Context ctx, String task, String postId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("post_id", postId));
		ArrayList<HashMap<String, String>> rows = rows(call(task, params), "post", FEED_KEYS);
		return refill(global(ctx).getPostDetail(), rows) && rows.size() > 0;
	}

	/** Saves the signed-in user's profile texts; the server's message goes to Global.getMessage(). */
	public static boolean EditProfileService(Context ctx, String task, String userId, String name,
			String username, String websiteLink, String bio) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("website_link", websiteLink));
		params.add(new BasicNameValuePair("bio", bio));
		String message = message(call(task, params));
		global(ctx).setMessage(message);
		return "Successfully updated profile".equalsIgnoreCase(message);
	}

	static Global global(Context ctx) {
		return (Global) ctx.getApplicationContext();
	}

	/** The server's answer to a task, or "" when the call fails. */
	static String call(String task, List<NameValuePair> params) {
		String result = "";
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Contact.BaseUrl + "task=" + task);
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			Log.v("request", Contact.BaseUrl + "task=" + task);
			result = httpclient.execute(httppost, new BasicResponseHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("response " + task, result);
		return result;
	}

	/** The answer as a JSON object, or null when it is none. */
	static JSONObject answer(String result) {
		try {
			return new JSONObject(result);
		} catch (Exception e) {
			return null;
		}
	}

	/** The answer's "message", or "" when it has none. */
	static String message(String result) {
		JSONObject answer = answer(result);
		return answer == null ? "" : answer.optString("message", "");
	}

	static ArrayList<HashMap<String, String>> rows(String result, String arrayName, String... keys) {
		return rows(answer(result), arrayName, keys);
	}

	/**
	 * The rows of the answer's array arrayName, each with the given keys ("" where a row lacks
	 * one); null when the answer has no such array.
	 */
	static ArrayList<HashMap<String, String>> rows(JSONObject answer, String arrayName,
			String... keys) {
		if (answer == null) {
			return null;
		}
		JSONArray array = answer.optJSONArray(arrayName);
		if (array == null) {
			return null;
		}
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			HashMap<String, String> row = new HashMap<String, String>();
			for (String key : keys) {
				row.put(key, item.optString(key, ""));
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Puts rows in place of the list's content, in one step after the call so a bound adapter
	 * sees the old rows until then; a failed call (rows null) leaves it empty.
	 */
	static boolean refill(ArrayList<HashMap<String, String>> list,
			ArrayList<HashMap<String, String>> rows) {
		list.clear();
		if (rows == null) {
			return false;
		}
		list.addAll(rows);
		return true;
	}

	/**
	 * Page 1 replaces the posts; a later page adds those whose post_id isn't there yet. The list
	 * changes in one step, as in refill.
	 */
	static void addPosts(ArrayList<HashMap<String, String>> list,
			ArrayList<HashMap<String, String>> posts, int page) {
		ArrayList<HashMap<String, String>> merged = new ArrayList<HashMap<String, String>>();
		if (page > 1) {
			merged.addAll(list);
		}
		if (posts != null) {
			for (HashMap<String, String> post : posts) {
				boolean known = false;
				for (HashMap<String, String> old : merged) {
					if (old.get("post_id").equals(post.get("post_id"))) {
						known = true;
					}
				}
				if (!known) {
					merged.add(post);
				}
			}
		}
		list.clear();
		list.addAll(merged);
	}
}
