package com.valdatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.valdatra.util.WebserviceHandler;

// Menu screen: view fields, restoring the menu's default colours and icons, and the logout task.
public class MenuOption extends Activity {
	/**
	 * Row containers. onResume and ChangeAfterDissmiss set each one back to white.
	 */
	LinearLayout homelyt, latestreviewlyt, myjuiceboxlyt, mynoteslyt,
			mywishlistlyt, myfavoritelyt, logoutlyt, newlyt,
			featuredproductlyt, toptenjuicelyt, grimmgreenlyt,
			juicefinderlyt, buildguidelyt, ohmslawcirclelyt,
			vapenewsvideolyt, vapewikilyt, tutoriallyt, forretailerslyt,
			contactuslyt, vapeswaglyt, prefferedshoplyt, wssoclyt;

	/**
	 * Row icons. Each is reset by setting its background, not its image resource.
	 */
	ImageView homeimg, latestreviewimg, myjuiceboximg, mynotesimg,
			mywishlistimg, myfavoriteimg, logoutimg, newimg,
			featuredproductimg, toptenjuiceimg, grimmgreenimg,
			juicefinderimg, buildguideimg, ohmslawcircleimg,
			vapenewsvideoimg, vapewikiimg, tutorialimg, forretailersimg,
			contactusimg, vapeswagimg, prefferedshopimg, wssocimg;

	/**
	 * Row labels, plus the bottom-bar labels moretxt, feedtxt, posttxt, localshopstxt and
	 * databasetxt.
	 */
	MyTextView homeitem, latestreviewitem, myjuiceboxitem, mynotesitem,
			wssoctxt, mywishlistitem, myfavoriteitem, logoutitem, newitems,
			featuredproductitem, toptenjuiceitem, grimmgreenitem,
			juicefinderitem, buildguideitem, ohmslawcircleitem,
			vapenewsvideoitem, vapewikiitem, tutorialitem, forretailersitem,
			contactusitem, vapeswagitem, prefferedshopitem,moretxt,feedtxt,posttxt,localshopstxt,databasetxt;
	SharedPreferences prefs;
	String userId = "";
	/**
	 * Bottom-bar icons. These are reset with setImageResource, unlike the row icons.
	 */
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
	}

	/**
	 * Puts the whole menu back in its idle look each time the screen returns: every row white with
	 * teal text and its normal icon. In the bottom bar only "more" is highlighted, and the other
	 * tabs are dark grey with inactive icons. Every view field must already be bound before the
	 * first resume, or this throws NullPointerException.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		homeimg.setBackgroundResource(R.drawable.home);
		homelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		homeitem.setTextColor(Color.parseColor("#37a5af"));
		latestreviewlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		myjuiceboxlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		mynoteslyt.setBackgroundColor(Color.parseColor("#ffffff"));
		mywishlistlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		myfavoritelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		logoutlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		newlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		featuredproductlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		toptenjuicelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		grimmgreenlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		juicefinderlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		buildguidelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		ohmslawcirclelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		vapenewsvideolyt.setBackgroundColor(Color.parseColor("#ffffff"));
		vapewikilyt.setBackgroundColor(Color.parseColor("#ffffff"));
		tutoriallyt.setBackgroundColor(Color.parseColor("#ffffff"));
		forretailerslyt.setBackgroundColor(Color.parseColor("#ffffff"));
		contactuslyt.setBackgroundColor(Color.parseColor("#ffffff"));
		vapeswaglyt.setBackgroundColor(Color.parseColor("#ffffff"));
		prefferedshoplyt.setBackgroundColor(Color.parseColor("#ffffff"));
		homeimg.setBackgroundResource(R.drawable.home);
		latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
		myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
		mynotesimg.setBackgroundResource(R.drawable.my_notes);
		mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
		myfavoriteimg.setBackgroundResource(R.drawable.my_fav);
		logoutimg.setBackgroundResource(R.drawable.log_out);
		newimg.setBackgroundResource(R.drawable.new_product);
		featuredproductimg.setBackgroundResource(R.drawable.featured);
		toptenjuiceimg.setBackgroundResource(R.drawable.top_ten_juices);
		// This row's idle icon is the "_inactive" drawable, unlike the other rows, which use their
		// plain drawables.
		grimmgreenimg.setBackgroundResource(R.drawable.grim_green_inactive);
		juicefinderimg.setBackgroundResource(R.drawable.juice_finder);
		buildguideimg.setBackgroundResource(R.drawable.build_guide);
		ohmslawcircleimg.setBackgroundResource(R.drawable.ohms);
		vapenewsvideoimg.setBackgroundResource(R.drawable.news_videos);
		vapewikiimg.setBackgroundResource(R.drawable.vape_wiki);
		tutorialimg.setBackgroundResource(R.drawable.tutorial);
		forretailersimg.setBackgroundResource(R.drawable.for_retailer);
		contactusimg.setBackgroundResource(R.drawable.contactus);
		vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
		prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);

		latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		newitems.setTextColor(Color.parseColor("#37a5af"));
		featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
		toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
		grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
		juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
		buildguideitem.setTextColor(Color.parseColor("#37a5af"));
		ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
		vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
		tutorialitem.setTextColor(Color.parseColor("#37a5af"));
		forretailersitem.setTextColor(Color.parseColor("#37a5af"));
		contactusitem.setTextColor(Color.parseColor("#37a5af"));
		logoutitem.setTextColor(Color.parseColor("#37a5af"));
		myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
		myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
		prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
		vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
		wssoclyt.setBackgroundColor(Color.parseColor("#ffffff"));
		wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
		wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		// "#007078" plus more_active marks "more" as the current tab; the other four tab labels
		// use DKGRAY.
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_active);
		
	
	
	}
	
	/**
	 * Same body as onResume and has to stay in step with it. Lets callers restore the idle look
	 * without a lifecycle event, for example once something shown over the menu is dismissed.
	 */
	public void ChangeAfterDissmiss()
	{
		homeimg.setBackgroundResource(R.drawable.home);
		homelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		homeitem.setTextColor(Color.parseColor("#37a5af"));
		latestreviewlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		myjuiceboxlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		mynoteslyt.setBackgroundColor(Color.parseColor("#ffffff"));
		mywishlistlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		myfavoritelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		logoutlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		newlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		featuredproductlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		toptenjuicelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		grimmgreenlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		juicefinderlyt.setBackgroundColor(Color.parseColor("#ffffff"));
		buildguidelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		ohmslawcirclelyt.setBackgroundColor(Color.parseColor("#ffffff"));
		vapenewsvideolyt.setBackgroundColor(Color.parseColor("#ffffff"));
		vapewikilyt.setBackgroundColor(Color.parseColor("#ffffff"));
		tutoriallyt.setBackgroundColor(Color.parseColor("#ffffff"));
		forretailerslyt.setBackgroundColor(Color.parseColor("#ffffff"));
		contactuslyt.setBackgroundColor(Color.parseColor("#ffffff"));
		vapeswaglyt.setBackgroundColor(Color.parseColor("#ffffff"));
		prefferedshoplyt.setBackgroundColor(Color.parseColor("#ffffff"));
		homeimg.setBackgroundResource(R.drawable.home);
		latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
		myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
		mynotesimg.setBackgroundResource(R.drawable.my_notes);
		mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
		myfavoriteimg.setBackgroundResource(R.drawable.my_fav);
		logoutimg.setBackgroundResource(R.drawable.log_out);
		newimg.setBackgroundResource(R.drawable.new_product);
		featuredproductimg.setBackgroundResource(R.drawable.featured);
		toptenjuiceimg.setBackgroundResource(R.drawable.top_ten_juices);
		grimmgreenimg.setBackgroundResource(R.drawable.grim_green_inactive);
		juicefinderimg.setBackgroundResource(R.drawable.juice_finder);
		buildguideimg.setBackgroundResource(R.drawable.build_guide);
		ohmslawcircleimg.setBackgroundResource(R.drawable.ohms);
		vapenewsvideoimg.setBackgroundResource(R.drawable.news_videos);
		vapewikiimg.setBackgroundResource(R.drawable.vape_wiki);
		tutorialimg.setBackgroundResource(R.drawable.tutorial);
		forretailersimg.setBackgroundResource(R.drawable.for_retailer);
		contactusimg.setBackgroundResource(R.drawable.contactus);
		vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
		prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);

		latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		newitems.setTextColor(Color.parseColor("#37a5af"));
		featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
		toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
		grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
		juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
		buildguideitem.setTextColor(Color.parseColor("#37a5af"));
		ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
		vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
		tutorialitem.setTextColor(Color.parseColor("#37a5af"));
		forretailersitem.setTextColor(Color.parseColor("#37a5af"));
		contactusitem.setTextColor(Color.parseColor("#37a5af"));
		logoutitem.setTextColor(Color.parseColor("#37a5af"));
		myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
		myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
		prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
		vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
		wssoclyt.setBackgroundColor(Color.parseColor("#ffffff"));
		wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
		wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_active);
		
	
	}


	/**
	 * Calls the logout web service off the UI thread. On success it clears the stored user id and
	 * restarts at the login screen in a fresh task; on failure it shows a toast and changes
	 * nothing, so the user stays logged in.
	 */
	class LogoutService extends AsyncTask<String, Void, String> {
		boolean isServiceCalled;

		@Override
		protected String doInBackground(String... params) {

			// Written on the background thread and read in onPostExecute. AsyncTask runs
			// onPostExecute only after doInBackground returns, so the value is set by then. userId
			// is sent as it stands, including "" if it was never set.
			isServiceCalled = WebserviceHandler.LogoutService(MenuOption.this,
					userId);

			// The result is always null and unused; the outcome travels through isServiceCalled
			// instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isServiceCalled) {
				Toast.makeText(MenuOption.this, "Error Logging out..",
						Toast.LENGTH_SHORT).show();
			}

			else {
				// Private preferences file "ValdaTra". The same file and key have to be used
				// wherever the user id is read.
				prefs = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				// Stores an empty string rather than removing the key. Code reading "userid" gets
				// "" instead of its own default, so it must treat "" as logged out.
				edit.putString("userid", "");
				// commit() writes synchronously. The process is killed a few lines below, and
				// apply() could still be writing to disk at that point, so the cleared id might
				// not be saved.
				edit.commit();
				Intent i = new Intent(MenuOption.this,
						LoginOptionsAndRegistration.class);
				i.setAction(Intent.ACTION_MAIN);
				// CLEAR_TASK with NEW_TASK drops every activity in the task. Back from the login
				// screen therefore cannot return to logged-in screens.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
				// Nothing after killProcess runs, so finish() must come before it.
				finish();
				// Ends the whole app process, discarding any in-memory state such as static fields
				// that still hold the old session.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

}
