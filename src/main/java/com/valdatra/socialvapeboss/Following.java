/*
 * Shows the users followed by the person named in the "user_id" extra, above the same five-tab
 * bottom bar as the followers screen. onCreate binds the views and wires the tab listeners once.
 * Each onResume resets the bar to the feed tab, rereads the user id, sets the row click handler
 * and, when online, starts FollowingService. On success, onPostExecute attaches CustomAdapter over
 * the list from global.getFollowing(), which the row click handler also indexes by position.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.WebserviceHandler;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Following extends Activity {
	ListView followinglist;
	Global global;
	/**
	 * Request name passed to WebserviceHandler.FollowingService together with userId.
	 */
	String task = "getmyfollowing";
	TextView header_txt;
	SharedPreferences sp;
	// LinearLayout Bottom menu
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	/**
	 * Replaced by the "user_id" extra in onResume before each request starts.
	 */
	String userId = "";
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.following);

		// The application object is cast to Global, which holds the following list that the
		// adapter and the click handler share.
		global = (Global) getApplicationContext();
		sp = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		header_txt = (TextView) findViewById(R.id.header_txt);
		// The title is fixed; this screen has no type variants.
		header_txt.setText("Following");
		followinglist = (ListView) findViewById(R.id.following_list);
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

		// Marks the feed tab as current. onResume runs afterwards and replaces the feed icon set
		// below with feeds_active.
		feedtxt.setTextColor(Color.parseColor("#007078"));
		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgfeed.setImageResource(R.drawable.brandsnew_active);

		// event on feed layout
		feedlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedtxt.setTextColor(Color.parseColor("#007078"));
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_active);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent i = new Intent(Following.this, HomeScreen.class);
				startActivity(i);
			}
		});
		// event on brands layout
		databaselyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				databasetxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_active);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent intent = new Intent(Following.this, BrandSelectionMenu.class);
				startActivity(intent);
			}
		});
		// event on post layout
		postlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				posttxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_active);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent mIntent = new Intent(Following.this, PostScreen.class);
				startActivity(mIntent);
			}
		});
		// event on local shop layout
		localshopslyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				localshopstxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_active);
				imgmore.setImageResource(R.drawable.more_inactive);
				Intent intent = new Intent(Following.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});
		// event on more layout
		morelyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moretxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);
				Intent ii = new Intent(Following.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is reset on every return because a tab click changed the highlight just before
		// leaving this screen.
		feedtxt.setTextColor(Color.parseColor("#007078"));
		moretxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_active);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_inactive);

		// userId is read here rather than in onCreate, so every resume requests the list for the
		// id currently in the intent; it is also logged under "received".
		userId = getIntent().getStringExtra("user_id");
		Log.e("received", userId);
		// Only the string "true", in any letter case, counts as online. Otherwise a dialog is
		// shown and the list keeps whatever adapter it already has.
		if (CommonUtils.getConnectivityStatusString(Following.this).equalsIgnoreCase("true")) {
			new FollowingService().execute();
		} else {
			CommonUtils.openInternetDialog(Following.this);
		}
		// The tapped position arg2 indexes global.getFollowing(), and its "follow_user_id" becomes
		// the "user_id" extra for OtherUserProfile.
		followinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent ii = new Intent(Following.this, OtherUserProfile.class);
				ii.putExtra("user_id", global.getFollowing().get(arg2).get("follow_user_id"));
				// Logs the incoming id and the outgoing extras before the profile screen opens.
				Log.e("INTENT", Following.this.getIntent().getStringExtra("user_id"));
				Log.e("PUT ID", ii.getExtras() + "");
				startActivity(ii);
			}
		});
	}

	/**
	 * Binds each row to the following_inflater layout. Name, picture URL, count and items are all
	 * read from the list given to the constructor, which onPostExecute takes from
	 * global.getFollowing().
	 */
	class CustomAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> following_list = new ArrayList<HashMap<String, String>>();
		LayoutInflater mInflater;

		public CustomAdapter(Context mContext, ArrayList<HashMap<String, String>> following) {
			c = mContext;
			this.following_list = following;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return following_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return following_list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position is used as the id, matching the index used by the click handler.
			return arg0;
		}

		Context c;

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;

			// A row is inflated only when there is no recycled view; the holder kept in the tag
			// lets reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.following_inflater, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(following_list.get(arg0).get("user_name"));
			// The stored image URL is run through UrlEncoder.UrlEncode, then Picasso loads it
			// asynchronously into the row's ImageView.
			Picasso.with(Following.this)
					.load(UrlEncoder.UrlEncode(following_list.get(arg0).get("image"))).into(holder.image);

			return convertView;
		}

	}

	/**
	 * Makes the blocking request off the UI thread and records success in isServiceCalled.
	 * onPostExecute reads that value on the UI thread after the background step has finished.
	 */
	class FollowingService extends AsyncTask<String, Void, String> {
		boolean isServiceCalled;

		@Override
		protected String doInBackground(String... arg0) {
			// Sends the "getmyfollowing" request for userId; the boolean result is the only
			// outcome kept.
			isServiceCalled = WebserviceHandler.FollowingService(Following.this, task, userId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The adapter is set only on success; on failure the list keeps its earlier contents,
			// which are empty on the first load.
			if (isServiceCalled) {
				followinglist.setAdapter(new CustomAdapter(Following.this, global.getFollowing()));
			}
		}

	}

	/**
	 * Caches the two child views of a row so getView looks them up once per inflated row.
	 */
	class ViewHolder {

		ImageView image;
		TextView text;
	}

}
