/*
 * Shows another user's profile: follower, following and post counts, name, bio, website link,
 * avatar, a follow toggle and a pull-to-refresh grid of their posts. Each onResume resets the page
 * to 1 and clears the static result lists in WebserviceHandler. It then reads the viewer's id from
 * shared preferences and the profiled user's id from the launching intent, and starts
 * OtherProfileService. That task fetches in the background, then on the UI thread fills the header
 * from the first entry of the global profile list and rebuilds the grid adapter from a copy of the
 * global posts. Pulling the grid changes the page and reruns the same task. The follow and
 * unfollow tasks call their service and, on success, rerun it to refresh the counts and the
 * button.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valdatra.CircleTransform;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.WebserviceHandler;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is itself the click listener for the back controls, the follower and following
 * counts, the website link, the bio and, until the first load replaces it, the follow button.
 */
public class OtherUserProfile extends Activity implements View.OnClickListener {
	LinearLayout postlyt, databaselyt, feedlyt, localshopslyt, morelyt;
	TextView profile_total_followers, profile_total_following,
			profile_total_post, user_profile_solution_btn, bio_text,
			website_url;
	TextView posttxt, databasetxt, feedtxt, localshopstxt, moretxt;
	ImageView imgpost, imgbrands, imgfeed, imglocalshop, imgmore;
	ImageView  user_profile_img, user_profile_edit_btn;

	LinearLayout followers_layout, following_layout;
	ImageView back_img, create_menu;
	LinearLayout back_img_lyt, create_menu_lyt;

	PullToRefreshGridView mGridView;
	GridView grid;

	TextView header_txt;
	Global global;

	/**
	 * Task names sent to the follow and unfollow calls; followUserId is the profiled user's id
	 * from the last successful load and is empty until then.
	 */
	String taskFollow = "followuser", followUserId = "";
	String taskUnfollow = "unfollow";
	Intent i;
	/**
	 * Task name sent with every profile fetch.
	 */
	String task = "getprofile";
	/**
	 * userId is the profiled user from the intent extra and loginId is the viewer from shared
	 * preferences; onResume reads both before each fetch.
	 */
	String userId = "", loginId = "";
	static final int MENU_SET_MODE = 0;
	ProgressDialog pd;
	/**
	 * Page passed to the profile fetch; onResume sets it to 1 and the pull handlers move it.
	 */
	int page = 1;
	SharedPreferences sp;
	/**
	 * Scroll position of the grid, saved when the scroll state changes and restored after each new
	 * adapter, so a reload does not jump back to the top.
	 */
	Parcelable gridState;
	/** The posts the grid shows; a cell tap reads its post here. */
	ArrayList<HashMap<String, String>> posts = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_user_profile);
		// The application object is the shared store from which the fetch results are read back.
		global = (Global) getApplicationContext();
		try {

			followers_layout = (LinearLayout) findViewById(R.id.followers_layout);
			user_profile_solution_btn = (TextView) findViewById(R.id.user_profile_solution_btn);
			following_layout = (LinearLayout) findViewById(R.id.following_layout);
			profile_total_followers = (TextView) findViewById(R.id.profile_total_followers);
			profile_total_following = (TextView) findViewById(R.id.profile_total_following);
			profile_total_post = (TextView) findViewById(R.id.profile_total_post);
			website_url = (TextView) findViewById(R.id.website_url);
			bio_text = (TextView) findViewById(R.id.bio_text);
			followers_layout.setOnClickListener(this);
			following_layout.setOnClickListener(this);
			website_url.setOnClickListener(this);
			bio_text.setOnClickListener(this);
			user_profile_img = (ImageView) findViewById(R.id.user_profile_img);
			user_profile_edit_btn = (ImageView) findViewById(R.id.user_profile_edit_btn);
			user_profile_edit_btn.setOnClickListener(this);

			feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
			databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
			postlyt = (LinearLayout) findViewById(R.id.postlyt);
			localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
			morelyt = (LinearLayout) findViewById(R.id.menulyt);

			feedtxt = (TextView) findViewById(R.id.feedtext);
			databasetxt = (TextView) findViewById(R.id.databasetext);
			posttxt = (TextView) findViewById(R.id.posttext);
			localshopstxt = (TextView) findViewById(R.id.localshoptxt);
			moretxt = (TextView) findViewById(R.id.menutxt);
			// The feed tab starts highlighted; onResume repeats this and sets the feed icon,
			// overriding the icon chosen below.
			feedtxt.setTextColor(Color.parseColor("#ffffff"));

			imgfeed = (ImageView) findViewById(R.id.feedimg);
			imgbrands = (ImageView) findViewById(R.id.databaseimg);
			imgpost = (ImageView) findViewById(R.id.postimg);
			imglocalshop = (ImageView) findViewById(R.id.localshopimg);
			imgmore = (ImageView) findViewById(R.id.menuimg);
			imgfeed.setImageResource(R.drawable.brandsnew_active);
			
			// Each of the five bottom tabs highlights its own label and icon, dims the other four,
			// then opens its screen on top of this one.
			feedlyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					feedtxt.setTextColor(Color.parseColor("#ffffff"));
					databasetxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);

					imgfeed.setImageResource(R.drawable.feeds_active);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop
							.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);

					Intent i = new Intent(OtherUserProfile.this, HomeScreen.class);
					startActivity(i);
				}
			});
			databaselyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					databasetxt.setTextColor(Color.parseColor("#ffffff"));
					feedtxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);
					
					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_active);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop
							.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);

					Intent intent = new Intent(OtherUserProfile.this,
							BrandSelectionMenu.class);
					startActivity(intent);
				}
			});

			postlyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					posttxt.setTextColor(Color.parseColor("#ffffff"));
					feedtxt.setTextColor(Color.DKGRAY);
					databasetxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);
					

					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_active);
					imglocalshop
							.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);

					Intent mIntent = new Intent(OtherUserProfile.this, PostScreen.class);
					startActivity(mIntent);
				}
			});

			localshopslyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					localshopstxt.setTextColor(Color.parseColor("#ffffff"));
					feedtxt.setTextColor(Color.DKGRAY);
					databasetxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);

					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop
							.setImageResource(R.drawable.local_shop_active);
					imgmore.setImageResource(R.drawable.more_inactive);

					Intent intent = new Intent(OtherUserProfile.this,
							LocalVapeShops.class);
					startActivity(intent);

				}
			});

			morelyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					moretxt.setTextColor(Color.parseColor("#ffffff"));
					feedtxt.setTextColor(Color.DKGRAY);
					databasetxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);

					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop
							.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_active);

					Intent ii = new Intent(OtherUserProfile.this, MenuOption.class);
					startActivity(ii);
				}
			});

			header_txt = (TextView) findViewById(R.id.header_txt);
			// Left empty until a successful load writes the username here.
			header_txt.setText("");
			back_img_lyt = (LinearLayout) findViewById(R.id.back_img_lyt);
			back_img_lyt.setVisibility(View.GONE);
			back_img_lyt.setOnClickListener(this);
			back_img = (ImageView) findViewById(R.id.back_img);
			back_img.setOnClickListener(this);
			create_menu_lyt = (LinearLayout) findViewById(R.id.create_menu_lyt);
			create_menu_lyt.setVisibility(View.GONE);
			create_menu = (ImageView) findViewById(R.id.create_menu);
			mGridView = (PullToRefreshGridView) findViewById(R.id.grid);
			// All three pull states show the same label.
			mGridView.getLoadingLayoutProxy().setPullLabel("Load More Images");
			mGridView.getLoadingLayoutProxy().setRefreshingLabel(
					"Load More Images");
			mGridView.getLoadingLayoutProxy().setReleaseLabel(
					"Load More Images");
			// Take an initial position so that a restore before any scroll has a state to use.
			gridState = mGridView.getRefreshableView()
					.onSaveInstanceState();

			mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Remember the grid position so it can be restored after a reload
					gridState = mGridView.getRefreshableView()
							.onSaveInstanceState();

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			mGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent i = new Intent(OtherUserProfile.this,
									PostDetail.class);
							// The position indexes the posts the grid shows, which the reset of the
							// global list in onResume leaves as they are.
							i.putExtra("post_id", posts.get(arg2).get("post_id"));
							i.putExtra("type", posts.get(arg2).get("type"));
							startActivity(i);

						}
					});

			grid = mGridView.getRefreshableView();

			mGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<GridView> refreshView) {

							// Step back to the previous page, never below the first
							if (page > 2) {
								// For example, page 5 becomes 3 and page 3 becomes 1, while pages
								// 1 and 2 fall to 1 below; the load that follows asks for that
								// page.
								page -= 2;
							} else {
								page = 1;
							}
							// The inner check repeats the outer one, so both calls must report the
							// string true for a load to start; otherwise the spinner is stopped
							// here, since no task will end it, and the internet dialog opens.
							if (CommonUtils
									.getConnectivityStatusString(
											OtherUserProfile.this)
									.equalsIgnoreCase("true")) {
								if (CommonUtils
										.getConnectivityStatusString(
												OtherUserProfile.this)
										.equalsIgnoreCase("true")) {

									Log.e("userid", userId + "sharedPref1");

									new OtherProfileService().execute();
								} else {
									mGridView.onRefreshComplete();
									CommonUtils
											.openInternetDialog(OtherUserProfile.this);
								}
							} else {
								mGridView.onRefreshComplete();
								CommonUtils
										.openInternetDialog(OtherUserProfile.this);
							}

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<GridView> refreshView) {

							// Next page, for example 1 becomes 2; the counter moves before the
							// connectivity check, so an offline pull still advances it.
							page++;

							if (CommonUtils
									.getConnectivityStatusString(
											OtherUserProfile.this)
									.equalsIgnoreCase("true")) {
								if (CommonUtils
										.getConnectivityStatusString(
												OtherUserProfile.this)
										.equalsIgnoreCase("true")) {

									new OtherProfileService().execute();
								} else {
									mGridView.onRefreshComplete();
									CommonUtils
											.openInternetDialog(OtherUserProfile.this);
								}
							} else {
								mGridView.onRefreshComplete();
								CommonUtils
										.openInternetDialog(OtherUserProfile.this);
							}
						}

					});
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		// The back controls close the screen; the follower and following views open their lists
		// only after a load has filled the global profile list, and they pass the user_id of its
		// first entry.
		switch (v.getId()) {
		case R.id.back_img_lyt:
			finish();
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.following_layout:
			// An empty list means no load has succeeded yet, so the tap does nothing.
			if (global.getOther_user_profile_list().size() > 0) {
				i = new Intent(OtherUserProfile.this, Following.class);
				i.putExtra(
						"user_id",
						global.getOther_user_profile_list().get(0)
								.get("user_id"));
				startActivity(i);
			}

			break;
		case R.id.followers_layout:
			if (global.getOther_user_profile_list().size() > 0) {
				i = new Intent(OtherUserProfile.this, Followers.class);
				i.putExtra(
						"user_id",
						global.getOther_user_profile_list().get(0)
								.get("user_id"));
				startActivity(i);
			}
			break;
		case R.id.website_url:
			i = new Intent(OtherUserProfile.this, WebsiteActivity.class);
			// The link this view shows, which the load below makes visible only when one exists.
			i.putExtra("website_link", website_url.getText().toString());
			startActivity(i);
			break;
		
		}
	}

	/**
	 * Runs after onCreate and on every return to this screen, so each visit restarts from page 1
	 * with a fresh fetch.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		feedtxt.setTextColor(Color.parseColor("#ffffff"));
		moretxt.setTextColor(Color.DKGRAY);
		
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);

		page = 1;
		// New empty static lists, so results from an earlier visit or another profile do not
		// linger; the grid keeps its own copy in posts.
		WebserviceHandler.OtherProfilePostsList = new ArrayList<HashMap<String, String>>();
		WebserviceHandler.other_user_profile_list = new ArrayList<HashMap<String, String>>();

		imgfeed.setImageResource(R.drawable.feeds_active);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_inactive);

		// The viewer's id; an absent key gives the empty string.
		sp = getSharedPreferences("ValdaTra", MODE_PRIVATE);

		loginId = sp.getString("userid", "");
		// Null if the launching intent has no user_id extra; the value is sent to the fetch as
		// given.
		userId = getIntent().getStringExtra("user_id");
		Log.e("received", userId + "");
		Log.e("bundle", getIntent().getExtras() + "");
		// The helper reports connectivity as a string compared with true; offline, no fetch starts
		// and the dialog opens instead.
		if (CommonUtils.getConnectivityStatusString(OtherUserProfile.this)
				.equalsIgnoreCase("true")) {
			new OtherProfileService().execute();
		} else {
			CommonUtils.openInternetDialog(OtherUserProfile.this);
		}

	}

	/**
	 * Grid adapter over one list of post maps; item ids are simply the positions.
	 */
	class CustomAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		/**
		 * Replaced by the constructor argument, so the adapter reads the list it was given.
		 */
		ArrayList<HashMap<String, String>> list_posts = new ArrayList<HashMap<String, String>>();
		Context c;

		public CustomAdapter(Context context,
				ArrayList<HashMap<String, String>> add_post_list) {
			this.c = context;
			this.list_posts = add_post_list;

			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return list_posts.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list_posts.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Inflate and look up the two image views only for a new cell; a recycled cell gets
			// them back through its tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.profile_posts_inflater, null);

				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.play_button = (ImageView) convertView
						.findViewById(R.id.play_button);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A video post shows its thumbnail, with a fallback image if loading fails, and shows
			// the play overlay. Any other type shows post_image with the overlay hidden. Since
			// both branches set the overlay, a recycled cell never keeps the previous cell's
			// state.
			if (list_posts.get(arg0).get("type").equalsIgnoreCase("video")) {
				try {
				Picasso.with(OtherUserProfile.this)
						.load(list_posts.get(arg0).get("post_thumbnail"))
						.error(R.drawable.noimage)
						.into(holder.image);
				}catch(Exception e){}

				holder.play_button.setVisibility(View.VISIBLE);
			} else {

				holder.play_button.setVisibility(View.GONE);
				Picasso.with(OtherUserProfile.this)
						.load(list_posts.get(arg0).get("post_image"))
						.into(holder.image);
			}

			// Drawing any cell also ends a pull-to-refresh that is still showing.
			mGridView.onRefreshComplete();
			return convertView;
		}

	}

	/**
	 * Holds the two looked-up views of a grid cell, stored as the cell's tag.
	 */
	class ViewHolder {
		ImageView image, play_button;
	}

	/**
	 * Background profile fetch for the current userId, loginId and page; these fields are read
	 * when doInBackground runs, so a page change made while a task is queued applies to that task.
	 */
	class OtherProfileService extends AsyncTask<String, Void, String> {

		/**
		 * Result of the service call, written on the worker thread and read afterwards in
		 * onPostExecute.
		 */
		boolean isServiceCalled;
		ArrayList<HashMap<String, String>> profiledetail = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			// The handler stores its results in shared storage and returns only whether it
			// succeeded, so nothing is passed on to onPostExecute.
			isServiceCalled = WebserviceHandler.OtherUserProfileService(
					OtherUserProfile.this, task, userId, loginId, page);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A pull-to-refresh ends here, as a failed load or one with no posts draws no cell.
			mGridView.onRefreshComplete();

			if (isServiceCalled) {

				// The first entry holds the profile, and each field below is read from it by key.
				profiledetail = global.getOther_user_profile_list();
				profile_total_followers.setText(profiledetail.get(0).get(
						"followers"));
				profile_total_following.setText(profiledetail.get(0).get(
						"following"));
				header_txt.setText(profiledetail.get(0).get("username"));
				profile_total_post.setText(profiledetail.get(0).get("posts"));
				user_profile_solution_btn.setText(profiledetail.get(0).get(
						"name"));
				
				// An empty value hides its view; otherwise the view is shown with the text, and a
				// later load may hide it again.
				if (profiledetail.get(0).get("website_link")
						.equalsIgnoreCase("")) {
					website_url.setVisibility(View.GONE);
				} else {
					website_url.setVisibility(View.VISIBLE);
					website_url.setText(profiledetail.get(0).get("website_link"));
				}
				if (profiledetail.get(0).get("bio").equalsIgnoreCase("")) {
					bio_text.setVisibility(View.GONE);
				} else {
					bio_text.setVisibility(View.VISIBLE);
					bio_text.setText(profiledetail.get(0).get("bio"));
				}

				// A non-empty image URL is drawn cropped to a circle; otherwise a placeholder is
				// set as the view's background.
				if (!profiledetail.get(0).get("image").equalsIgnoreCase("")) {

					Picasso.with(OtherUserProfile.this)
							.load(profiledetail.get(0).get("image"))
							.transform(new CircleTransform())
							.into(user_profile_img);
				} else {

					user_profile_img
							.setBackgroundResource(R.drawable.nomagefound);
				}

				// An is_follow of 1 shows the followed state; any other value shows the unfollowed
				// one.
				if (profiledetail.get(0).get("is_follow")
						.equalsIgnoreCase("1")) {
					user_profile_edit_btn
							.setImageResource(R.drawable.following_active);
				} else {
					user_profile_edit_btn
							.setImageResource(R.drawable.following);
				}

				// The id that the follow and unfollow tasks send.
				followUserId = profiledetail.get(0).get("user_id");

				// Replaces the activity as this button's listener. The icon flips at once, and the
				// reload run by the task redraws it from the server's is_follow. For example, with
				// is_follow 1 the button shows following_active, and a tap shows following and
				// starts UnFollowService.
				user_profile_edit_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (profiledetail.get(0).get("is_follow")
								.equalsIgnoreCase("1")) {
							user_profile_edit_btn
									.setImageResource(R.drawable.following);
							new UnFollowService().execute();
						} else {
							user_profile_edit_btn
									.setImageResource(R.drawable.following_active);
							new FollowService().execute();

						}

					}
				});

			
				// a copy, as the next load changes the global list off the UI thread
				posts = new ArrayList<HashMap<String, String>>(global.getOtherProfilePosts());
				// A new adapter for each load, then the saved scroll position is put back.
				mGridView.setAdapter(new CustomAdapter(OtherUserProfile.this, posts));
				mGridView.getRefreshableView()
				.onRestoreInstanceState(gridState);

			}
		}
	}

	/**
	 * Sends a follow request from loginId for followUserId. On success it shows the server message
	 * from the global store and reloads the profile; otherwise it shows a fixed error toast.
	 */
	class FollowService extends AsyncTask<String, Void, String> {

		boolean isFollowCalled;

		@Override
		protected String doInBackground(String... params) {
			isFollowCalled = WebserviceHandler.FollowService(
					OtherUserProfile.this, taskFollow, loginId, followUserId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (isFollowCalled) {
				Toast.makeText(OtherUserProfile.this, global.getMessage(),
						Toast.LENGTH_SHORT).show();
				// The reload uses the current page, so the grid stays on the page in view.
				new OtherProfileService().execute();
			} else {
				Toast.makeText(OtherUserProfile.this, "Some Error Occured...",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Works like FollowService but uses the unfollow task name and handler call.
	 */
	class UnFollowService extends AsyncTask<String, Void, String> {

		boolean isUnfollowCalled;

		@Override
		protected String doInBackground(String... params) {
			isUnfollowCalled = WebserviceHandler.UnFollowService(
					OtherUserProfile.this, taskUnfollow, loginId, followUserId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (isUnfollowCalled) {
				Toast.makeText(OtherUserProfile.this, global.getMessage(),
						Toast.LENGTH_SHORT).show();
				new OtherProfileService().execute();
			} else {
				Toast.makeText(OtherUserProfile.this, "Some Error Occured...",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
