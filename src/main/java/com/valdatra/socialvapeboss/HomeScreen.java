/*
 * Shows the feed as a list and acts as the hub of the bottom tab bar. Each onResume resets the tab
 * highlight to Feed and, when online, runs FeedService, whose background call fills Global's feed
 * list through WebserviceHandler; onPostExecute then binds a new CustomAdapter to a copy of that
 * list. Rows, poster names and post pictures each start another screen with the post's or user's
 * id as extras, and the four other tabs recolour themselves before opening their screens.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.valdatra.imageviewer.ShowImage;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.WebserviceHandler;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Feed tab, the first screen after login: the posts of the feed (task "getfeed"), reloaded on
 * every resume. A poster's name opens their profile (the own one for the signed-in user), a
 * picture opens in ShowImage and a video in PostDetail. The header leads to the own profile and to
 * PeopleFollow.
 */
public class HomeScreen extends Activity {
	ListView feed_list;
	Global global;
	/**
	 * Task name passed to WebserviceHandler.FeedService on each reload.
	 */
	String task = "getfeed";
	TextView header_txt, profile_txt, people_txt;
	SharedPreferences sp;
	/**
	 * Signed-in user's id from the "ValdaTra" preferences, empty when none is stored; it is
	 * compared with each poster's user_id to choose the profile screen.
	 */
	String userId = "";
	// LinearLayout Bottom menu
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * Label and icon of each tab, recoloured together: the active tab gets #007078 and its active
	 * drawable, the rest get dark grey and their inactive drawables.
	 */
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);

		global = (Global) getApplicationContext();
		sp = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		userId = sp.getString("userid", "");

		header_txt = (TextView) findViewById(R.id.header_txt);
		header_txt.setText("Feed");
		feed_list = (ListView) findViewById(R.id.feed_list);
		// a post opens its detail
		feed_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns CustomAdapter.getItem, which is the post's map, so its
				// post_id and type go straight into the extras.
				HashMap<?, ?> post = (HashMap<?, ?>) parent.getItemAtPosition(position);
				startActivity(new Intent(HomeScreen.this, PostDetail.class)
						.putExtra("post_id", (String) post.get("post_id")).putExtra("type", (String) post.get("type")));
			}
		});

		// Header link to the signed-in user's own profile, which needs no user_id extra.
		profile_txt = (TextView) findViewById(R.id.profile_txt);
		profile_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this, UsersProfileScreen.class));
			}
		});
		people_txt = (TextView) findViewById(R.id.people_txt);
		people_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this, PeopleFollow.class));
			}
		});

		feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		postlyt = (LinearLayout) findViewById(R.id.postlyt);
		// These layout ids differ from the field names (localshoplyt, and menulyt for the More
		// tab), so keep them matched to the layout.
		localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout) findViewById(R.id.menulyt);

		feedtxt = (TextView) findViewById(R.id.feedtext);
		databasetxt = (TextView) findViewById(R.id.databasetext);
		posttxt = (TextView) findViewById(R.id.posttext);
		localshopstxt = (TextView) findViewById(R.id.localshoptxt);
		moretxt = (TextView) findViewById(R.id.menutxt);

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		// This is the feed screen, so the feed tab only highlights itself.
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
			}
		});

		// Database tab: highlights itself, then opens the brand menu; this screen stays
		// underneath, so onResume undoes the highlight on return.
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
				Intent intent = new Intent(HomeScreen.this, BrandSelectionMenu.class);
				startActivity(intent);
			}
		});

		// Post tab: same pattern, opening PostScreen for a new post.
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
				Intent mIntent = new Intent(HomeScreen.this, PostScreen.class);
				startActivity(mIntent);
			}
		});

		// Local shops tab: same pattern, opening LocalVapeShops.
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
				Intent intent = new Intent(HomeScreen.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});

		// More tab: same pattern, opening MenuOption.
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
				Intent ii = new Intent(HomeScreen.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another tab may have been highlighted before this screen was left, so every return sets
		// Feed active again.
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

		// The feed reloads on every resume, so a post made in PostScreen shows up on return;
		// offline, only the dialog opens and the old rows stay.
		if (CommonUtils.getConnectivityStatusString(HomeScreen.this).equalsIgnoreCase("true")) {
			new FeedService().execute();
		} else {
			CommonUtils.openInternetDialog(HomeScreen.this);
		}
	}

	/**
	 * Loads the feed off the UI thread; isServiceCalled carries the handler's boolean result over
	 * to onPostExecute.
	 */
	class FeedService extends AsyncTask<String, Void, String> {
		boolean isServiceCalled;

		@Override
		protected String doInBackground(String... params) {
			isServiceCalled = WebserviceHandler.FeedService(HomeScreen.this, task, userId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On failure the list keeps whatever adapter it had, so earlier posts stay visible and
			// no error is shown.
			if (isServiceCalled) {
				// a copy, so the next reload can refill the list while this one is shown
				feed_list.setAdapter(new CustomAdapter(HomeScreen.this,
						new ArrayList<HashMap<String, String>>(global.getFeedList())));
			}
		}
	}

	/**
	 * Adapter over a list of post maps with keys such as post_id, type, user_id, user_name,
	 * comment, post_image and post_thumbnail.
	 */
	class CustomAdapter extends BaseAdapter {
		/**
		 * Replaced by the constructor's argument; the adapter reads this list but never changes
		 * it.
		 */
		ArrayList<HashMap<String, String>> posts = new ArrayList<HashMap<String, String>>();
		LayoutInflater mInflater;

		public CustomAdapter(Context mContext, ArrayList<HashMap<String, String>> posts) {
			this.posts = posts;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return posts.size();
		}

		@Override
		public Object getItem(int position) {
			return posts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as one.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// saved in the row's tag supplies the child views without another findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.feed_inflater, null);
				holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
				holder.post_img = (ImageView) convertView.findViewById(R.id.post_img);
				holder.play_button = (ImageView) convertView.findViewById(R.id.play_button);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final HashMap<String, String> post = posts.get(position);
			// The match ignores case, so "Video" and "VIDEO" also count as videos; any other type
			// is treated as a picture.
			final boolean video = post.get("type").equalsIgnoreCase("video");
			holder.user_name.setText(post.get("user_name"));
			holder.comment.setText(post.get("comment"));
			// A recycled row may have shown a video before, so the play button is set both ways
			// and never left as it was.
			holder.play_button.setVisibility(video ? View.VISIBLE : View.GONE);

			// a video shows its thumbnail
			String url = video ? post.get("post_thumbnail") : post.get("post_image");
			// An empty URL shows the placeholder at once; a failed download also ends on the
			// placeholder through error().
			if (url.equals("")) {
				holder.post_img.setImageResource(R.drawable.noimage);
			} else {
				Picasso.with(HomeScreen.this).load(UrlEncoder.UrlEncode(url))
						.error(R.drawable.noimage).into(holder.post_img);
			}

			// Listeners are set again each time a row is bound, so a recycled row acts on its
			// current post and not on the one it showed before.
			holder.user_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i;
					// A poster who is the signed-in user opens the own profile without extras;
					// anyone else opens OtherUserProfile with their user_id.
					if (post.get("user_id").equals(userId)) {
						i = new Intent(HomeScreen.this, UsersProfileScreen.class);
					} else {
						i = new Intent(HomeScreen.this, OtherUserProfile.class);
						i.putExtra("user_id", post.get("user_id"));
					}
					startActivity(i);
				}
			});

			holder.post_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i;
					// Videos go to PostDetail, which plays them; pictures open full size in
					// ShowImage with the poster's name as the title.
					if (video) {
						i = new Intent(HomeScreen.this, PostDetail.class);
						i.putExtra("post_id", post.get("post_id"));
						i.putExtra("type", post.get("type"));
					} else {
						i = new Intent(HomeScreen.this, ShowImage.class);
						i.putExtra("Image", post.get("post_image"));
						i.putExtra("titlename", post.get("user_name"));
						// ShowImage knows no feed tab; any other "way" keeps its default footer
						i.putExtra("way", "feed");
					}
					startActivity(i);
				}
			});
			return convertView;
		}
	}

	/**
	 * Child views of one feed row, kept in the row's tag so that recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView user_name, comment;
		ImageView post_img, play_button;
	}
}
