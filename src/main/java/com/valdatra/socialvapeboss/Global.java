package com.valdatra.socialvapeboss;

import android.app.Application;
import android.graphics.Bitmap;

import com.valdatra.util.WebserviceHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application object. It holds what the social web services fetched (util.WebserviceHandler
 * fills these lists and the message) for the screens to read, and a picture handed to PostScreen.
 * Each getter returns the same list object every time: screens bind adapters to it and
 * WebserviceHandler refills it in place.
 */
public class Global extends Application {

	ArrayList<HashMap<String, String>> following = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> followers = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> myprofilelist = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> myprofileposts = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> feedList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> postDetail = new ArrayList<HashMap<String, String>>();
	String message = "";

	/**
	 * True while a picture waits in bmp/filepath for PostScreen, which clears it when it takes it.
	 */
	public boolean isCheck;
	Bitmap bmp;
	String filepath = "";

	/** Users the signed-in user follows: follow_user_id, user_name, image. */
	public ArrayList<HashMap<String, String>> getFollowing() {
		return following;
	}

	/** A user's followers, or suggested users of one type: follow_user_id, user_name, image. */
	public ArrayList<HashMap<String, String>> getFollowers() {
		return followers;
	}

	/** The signed-in user's profile, one entry. */
	public ArrayList<HashMap<String, String>> getMyprofilelist() {
		return myprofilelist;
	}

	/** The signed-in user's posts, the pages loaded so far. */
	public ArrayList<HashMap<String, String>> getMyprofileposts() {
		return myprofileposts;
	}

	/**
	 * The viewed user's profile, one entry. It lives in WebserviceHandler, whose list the profile
	 * screens replace on resume, so it is looked up on every call.
	 */
	public ArrayList<HashMap<String, String>> getOther_user_profile_list() {
		return WebserviceHandler.other_user_profile_list;
	}

	/** The viewed user's posts, the pages loaded so far; kept like getOther_user_profile_list(). */
	public ArrayList<HashMap<String, String>> getOtherProfilePosts() {
		return WebserviceHandler.OtherProfilePostsList;
	}

	/** Posts of the feed. */
	public ArrayList<HashMap<String, String>> getFeedList() {
		return feedList;
	}

	/** The post PostDetail shows, one entry. */
	public ArrayList<HashMap<String, String>> getPostDetail() {
		return postDetail;
	}

	/** The server's message of the last follow, unfollow or profile update. */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public String getFilepath() {
		return filepath;
	}
}
