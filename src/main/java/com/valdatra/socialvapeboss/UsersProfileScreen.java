/*
 * Shows a user profile: follower, following and post counts, name, bio, website, avatar and a
 * pull-to-refresh grid of posts, plus a bottom bar that opens the other main screens. onCreate
 * reads the user id from shared preferences and wires up the views. onResume resets the page to 1
 * and, when connected, starts a ProfileService. That task shows a progress dialog and calls
 * WebserviceHandler.MyProfileService off the UI thread, then fills the views from the lists held
 * in Global and rebuilds the grid. Pulling the grid moves the shared page counter and runs the
 * task again, and the saved scroll state is put back after each rebuild.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valdatra.CircleTransform;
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

/**
 * Handles clicks for the header and profile views registered with "this" in onCreate; the bottom
 * bar and grid use their own anonymous listeners instead.
 */
public class UsersProfileScreen extends Activity implements View.OnClickListener{
	/**
	 * Created in ProfileService.onPreExecute and dismissed in onPostExecute of the same run, so
	 * each run replaces the previous dialog reference.
	 */
	ProgressDialog pd;
	/**
	 * Passed unchanged to the profile web service call on every load.
	 */
	String task = "getmyprofile";
	Global global;
	TextView profile_total_followers,profile_total_following,user_profile_solution_btn,bio_text;
	LinearLayout followers_layout,following_layout,back_img_lyt,create_menu_lyt;
	ImageView user_profile_img,back_img,create_menu;
	TextView user_profile_edit_btn,website_url;
	/**
	 * Reused by onClick for whichever screen is opened; it carries nothing between clicks.
	 */
	Intent i;	
	ImageView imgfeed,imgmore,imgpost,imglocalshop,imgbrands;
	LinearLayout feedlyt,postlyt,localshopslyt,databaselyt,morelyt;				
	TextView feedtxt,moretxt,posttxt,localshopstxt,header_txt,databasetxt;
	GridView grid;
	SharedPreferences sp;
	/**
	 * Empty until onCreate reads the "userid" preference; the same value is sent to the service
	 * and passed to the Followers and Following screens.
	 */
	String userId="";
	static final int MENU_SET_MODE = 0;
	/**
	 * One-based page number sent with each profile request; onResume resets it to 1 and the pull
	 * handlers move it.
	 */
	int page=1;
	PullToRefreshGridView mGridView;
	/**
	 * Grid scroll state saved on scroll changes and applied after every adapter rebuild, so
	 * reloading does not jump back to the top.
	 */
	Parcelable gridState;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userprofilescreen);		
		global = (Global) getApplicationContext();
		try {
			sp = getSharedPreferences("ValdaTra", MODE_PRIVATE);
			userId = sp.getString("userid", "");
			Log.e("userid", userId+"sharedPref");
			followers_layout=(LinearLayout) findViewById(R.id.followers_layout);
			user_profile_solution_btn=(TextView) findViewById(R.id.user_profile_solution_btn);
			following_layout=(LinearLayout) findViewById(R.id.following_layout);
			profile_total_followers=(TextView) findViewById(R.id.profile_total_followers);	
			profile_total_following=(TextView) findViewById(R.id.profile_total_following);
			profile_total_post=(TextView) findViewById(R.id.profile_total_post);
			bio_text=(TextView) findViewById(R.id.bio_text);
			bio_text.setOnClickListener(this);
			followers_layout.setOnClickListener(this);
			following_layout.setOnClickListener(this);
			user_profile_img=(ImageView) findViewById(R.id.user_profile_img);
			user_profile_edit_btn=(TextView) findViewById(R.id.user_profile_edit_btn);		
			user_profile_edit_btn.setOnClickListener(this);
			website_url=(TextView) findViewById(R.id.website_url);
			website_url.setOnClickListener(this);
			header_txt=(TextView) findViewById(R.id.header_txt);
			header_txt.setText("Profile");
			back_img_lyt=(LinearLayout) findViewById(R.id.back_img_lyt);
			back_img_lyt.setVisibility(View.GONE);
			back_img_lyt.setOnClickListener(this);
			back_img=(ImageView) findViewById(R.id.back_img);
			back_img.setOnClickListener(this);
			create_menu_lyt=(LinearLayout) findViewById(R.id.create_menu_lyt);
			create_menu_lyt.setVisibility(View.GONE);
			create_menu=(ImageView) findViewById(R.id.create_menu);

			mGridView = (PullToRefreshGridView) findViewById(R.id.grid); 
			mGridView.getLoadingLayoutProxy().setPullLabel("Load More Images");
			mGridView.getLoadingLayoutProxy().setRefreshingLabel("Load More Images");
			mGridView.getLoadingLayoutProxy().setReleaseLabel("Load More Images");
			// Saving the state of the still-empty grid here means the first restore after a load
			// has a state to apply, which leaves the grid at the top.
			gridState = mGridView.getRefreshableView().onSaveInstanceState();
			feedlyt = (LinearLayout)findViewById(R.id.feedlyt);
			databaselyt = (LinearLayout)findViewById(R.id.databaselyt);
			postlyt = (LinearLayout)findViewById(R.id.postlyt);
			localshopslyt = (LinearLayout)findViewById(R.id.localshoplyt);
			morelyt = (LinearLayout)findViewById(R.id.menulyt);

			feedtxt = (TextView)findViewById(R.id.feedtext);
			databasetxt = (TextView)findViewById(R.id.databasetext);
			posttxt = (TextView)findViewById(R.id.posttext);
			localshopstxt = (TextView)findViewById(R.id.localshoptxt);
			moretxt = (TextView)findViewById(R.id.menutxt);
			feedtxt.setTextColor(Color.parseColor("#ffffff"));
			imgfeed = (ImageView)findViewById(R.id.feedimg);
			imgbrands = (ImageView)findViewById(R.id.databaseimg);
			imgpost = (ImageView)findViewById(R.id.postimg);
			imglocalshop = (ImageView) findViewById(R.id.localshopimg);
			imgmore = (ImageView)findViewById(R.id.menuimg);
			imgfeed.setImageResource(R.drawable.brandsnew_active);

			// Only scroll state changes matter; each one records the current position for the
			// restore that follows the next load.
			mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					gridState = mGridView.getRefreshableView().onSaveInstanceState();
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});

			// Each bottom bar tab works the same way: it turns its own label white and its icon to
			// the _active image, dims the other four, then starts its screen without finishing
			// this one.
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
					imglocalshop.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);
					Intent i = new Intent(UsersProfileScreen.this,HomeScreen.class);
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
					imglocalshop.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);
					Intent intent = new Intent(UsersProfileScreen.this,BrandSelectionMenu.class);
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
					imglocalshop.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);

					Intent mIntent = new Intent(UsersProfileScreen.this, PostScreen.class);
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
					imglocalshop.setImageResource(R.drawable.local_shop_active);
					imgmore.setImageResource(R.drawable.more_inactive);
					Intent intent = new Intent(UsersProfileScreen.this,LocalVapeShops.class);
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
					imglocalshop.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_active);
					Intent ii = new Intent(UsersProfileScreen.this,MenuOption.class);
					startActivity(ii);
				}
			});

			// Items come from the Global post list rather than the adapter's copy, so position
			// indexes the list as it stands at the time of the tap.
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
					// An entry with no keys counts as "no posts" and shows a toast instead of
					// opening the detail screen.
					if(global.getMyprofileposts().get(position).size()==0){
						Toast.makeText(UsersProfileScreen.this, "No Posts...", Toast.LENGTH_SHORT).show();
					}else{
						Intent i = new Intent(UsersProfileScreen.this, PostDetail.class);
						i.putExtra("post_id", global.getMyprofileposts().get(position).get("post_id"));
						i.putExtra("type", global.getMyprofileposts().get(position).get("type"));
						startActivity(i);
					}
				}
			});
			grid = mGridView.getRefreshableView();
			mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					// pulling down steps the page back before reloading
					if (page > 2) {
						page = page - 2;
					} else {
						page = 1;
					}
					// The same connectivity check is made twice; in either failing branch the
					// refresh indicator is closed so the grid does not stay in its loading state,
					// and the internet dialog opens.
					if (CommonUtils.getConnectivityStatusString(UsersProfileScreen.this).equalsIgnoreCase("true")) {
						if (CommonUtils.getConnectivityStatusString(UsersProfileScreen.this).equalsIgnoreCase("true")) {
							Log.e("userid", userId+"sharedPref1");
							new ProfileService().execute();
						} else {
							mGridView.onRefreshComplete();
							CommonUtils.openInternetDialog(UsersProfileScreen.this);
						}
					} else {
						mGridView.onRefreshComplete();
						CommonUtils.openInternetDialog(UsersProfileScreen.this);
					}
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					// Example: from page 1 a pull-up requests page 2; the request is sent even
					// though no upper bound is checked here.
					page = page + 1;
					Log.v("response page", page + "");
					if (CommonUtils.getConnectivityStatusString(UsersProfileScreen.this).equalsIgnoreCase("true")) {
						if (CommonUtils.getConnectivityStatusString(UsersProfileScreen.this).equalsIgnoreCase("true")) {
							new ProfileService().execute();
						} else {
							mGridView.onRefreshComplete();
							CommonUtils.openInternetDialog(UsersProfileScreen.this);
						}
					} else {
						mGridView.onRefreshComplete();
						CommonUtils.openInternetDialog(UsersProfileScreen.this);
					}
				}
			});

			// Stops parent views from taking over the grid's touch gestures; returning false lets
			// the grid still handle the event itself.
			mGridView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});		
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back targets close this screen; back_img_lyt is hidden in onCreate, so only
		// back_img is likely to be tapped.
		case R.id.back_img_lyt:
			finish();
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.following_layout:
			i = new Intent(this,Following.class);
			i.putExtra("user_id",userId);
			startActivity(i);
			break;
		case R.id.followers_layout:
			i = new Intent(this,Followers.class);
			i.putExtra("user_id",userId);
			startActivity(i);
			break;
		case R.id.user_profile_edit_btn:
			i = new Intent(this,EditProfile.class);				
			startActivity(i);
			break;
		case R.id.website_url:
			i = new Intent(this,WebsiteActivity.class);
			// Reads the first profile entry filled by the last successful load, so this expects at
			// least one load to have finished.
			i.putExtra("website_link", global.getMyprofilelist().get(0).get("website_link"));
			startActivity(i);
			break;

		default:
			break;
		}
	}

	TextView profile_total_post;
	/**
	 * Runs one profile load: dialog on the UI thread, the web service call in the background, then
	 * the view updates on the UI thread, in that order as AsyncTask guarantees.
	 */
	class ProfileService extends AsyncTask<String, Void, String> {
		ArrayList<HashMap<String, String>> profiledetail = new ArrayList<HashMap<String,String>>();
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * result visible to the UI thread once the background step returns.
		 */
		boolean isServiceCalled;
		@Override
		protected String doInBackground(String... params) {	
			Log.v("response page", page + "");
			// The page value is read when the task runs, so a pull that changed page just before
			// execute is the one requested.
			isServiceCalled = WebserviceHandler.MyProfileService(UsersProfileScreen.this, task,userId,page);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// A pull-to-refresh ends here, as a failed load or one with no posts draws no cell.
			mGridView.onRefreshComplete();
			// On a failed call the dialog and refresh indicator are closed but all views keep
			// their earlier values.
			if (isServiceCalled) {
				profiledetail = global.getMyprofilelist();
				// Every field comes from the first entry of the Global profile list, which is
				// taken to hold this user's profile.
				profile_total_followers.setText(profiledetail.get(0).get("followers"));
				profile_total_following.setText(profiledetail.get(0).get("following"));
				user_profile_solution_btn.setText(profiledetail.get(0).get("name"));
				profile_total_post.setText(profiledetail.get(0).get("no_of_posts"));
				header_txt.setText(profiledetail.get(0).get("username"));
				// An empty website link hides the row; otherwise it is shown with the link as its
				// text, and onClick opens it.
				if( profiledetail.get(0).get("website_link").equalsIgnoreCase("")){
					website_url.setVisibility(View.GONE);
				}else{
					website_url.setVisibility(View.VISIBLE);
					website_url.setText(profiledetail.get(0).get("website_link"));
				}
				if( profiledetail.get(0).get("bio").equalsIgnoreCase("")){
					bio_text.setVisibility(View.GONE);
				}else{
					bio_text.setVisibility(View.VISIBLE);
					bio_text.setText(profiledetail.get(0).get("bio"));
				}


				// Catching here keeps an avatar load error from skipping the grid rebuild below.
				try {
					Picasso.with(UsersProfileScreen.this).load(profiledetail.get(0).get("image")).transform(new CircleTransform()).into(user_profile_img);
				}catch(Exception ex){}
				
				// A new adapter is built on every load, which resets the grid to the top;
				// restoring gridState straight after puts the last saved position back. It holds a
				// copy, as the next load changes the global list off the UI thread.
				mGridView.setAdapter(new CustomAdapter(UsersProfileScreen.this,new ArrayList<HashMap<String, String>>(global.getMyprofileposts())));
				mGridView.getRefreshableView().onRestoreInstanceState(gridState);

			} 
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(UsersProfileScreen.this, "","Please wait...");
			// The dialog can be dismissed with back; the task keeps running and onPostExecute
			// still calls dismiss on it.
			pd.setCancelable(true);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen puts the bar back with the feed tab highlighted, since tapping
		// another tab recolours the bar before leaving.
		feedtxt.setTextColor(Color.parseColor("#ffffff"));
		moretxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		// Each return to the foreground starts again from the first page instead of whatever page
		// a pull left behind.
		page=1;
		// Both shared lists are replaced with new empty ones whenever this screen resumes, before
		// the load starts.
		WebserviceHandler.OtherProfilePostsList=new ArrayList<HashMap<String,String>>();
		WebserviceHandler.other_user_profile_list=new ArrayList<HashMap<String, String>>();
		
		imgfeed.setImageResource(R.drawable.feeds_active);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_inactive);
		
		// Without a connection no load runs, and the views keep whatever they showed before.
		if (CommonUtils.getConnectivityStatusString(UsersProfileScreen.this).equalsIgnoreCase("true")) {
			new ProfileService().execute();
		} else {
			CommonUtils.openInternetDialog(UsersProfileScreen.this);
		}
	}

	/**
	 * Grid adapter over one snapshot of post maps; each map gives the "type" and the URL keys used
	 * by getView.
	 */
	class CustomAdapter extends BaseAdapter{
		LayoutInflater mInflater;
		Context c;
		ArrayList<HashMap<String, String>> list_posts=new ArrayList<HashMap<String,String>>();
		public CustomAdapter(Context c, ArrayList<HashMap<String, String>> arrayList){
			this.c = c;
			list_posts=arrayList;
			mInflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return list_posts.size();
		}
		@Override
		public Object getItem(int position) {
			return list_posts.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position,View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.profile_posts_inflater, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.videoview = (VideoView) convertView.findViewById(R.id.videoview);
				holder.play_button = (ImageView) convertView.findViewById(R.id.play_button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Video posts show their encoded thumbnail under a play button with the video view
			// hidden; any other type shows the encoded post image and hides both video views.
			if(list_posts.get(position).get("type").equalsIgnoreCase("video")){
				holder.image.setVisibility(View.VISIBLE);
				holder.play_button.setVisibility(View.VISIBLE);
				holder.videoview.setVisibility(View.GONE);	
				try {
					Picasso.with(UsersProfileScreen.this).load(UrlEncoder.UrlEncode(list_posts.get(position).get("post_thumbnail"))).into(holder.image);
				}catch(Exception ex){}
				// A final alias lets the touch listener below reach this cell's views.
				final ViewHolder holder1 = holder;
				holder.videoview.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Log.e("Video View", "clicked");
						// For video posts the "image" key holds the address that is played, unlike
						// the thumbnail shown in the grid.
						final String mUrl=list_posts.get(position).get("image");
						Log.e("mURL",mUrl);
						holder1.videoview.setVideoURI(Uri.parse(mUrl));
						holder1.videoview.start();
						holder1.videoview.setVisibility(View.VISIBLE);

						MediaController vidControl = new MediaController(
								UsersProfileScreen.this);
						vidControl.setAnchorView(holder1.videoview);
						holder1.videoview.setMediaController(vidControl);
						// Once the media is prepared, a size change also starts playback, so
						// playback runs after the player reports the video's dimensions.
						holder1.videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {							
							@Override
							public void onPrepared(MediaPlayer mp) 
							{
								mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() 
								{
									@Override
									public void onVideoSizeChanged(MediaPlayer mp, int width, int height) 
									{
										mp.start();
									}
								});
							}
						});						
						// Returning false leaves the touch to the video view's own handling.
						return false;
					}
				});
			}else{
				holder.play_button.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				holder.videoview.setVisibility(View.GONE);
				Picasso.with(UsersProfileScreen.this).load(UrlEncoder.UrlEncode(list_posts.get(position).get("post_image"))).into(holder.image);
			}
			// Runs for every drawn cell, so a pull-to-refresh ends as soon as the new grid draws.
			mGridView.onRefreshComplete();
			return convertView;
		}
	}
	/**
	 * Holds the three child views of one grid cell so recycled cells skip the findViewById
	 * lookups.
	 */
	class ViewHolder{
		ImageView image;
		VideoView videoview;
		ImageView play_button;		
	}




}
