/*
 * Shows a single image with a title, wrapped in the app's five-tab footer and a bottom banner ad.
 * onCreate reads the "Image", "titlename" and "way" extras and loads the image through Picasso,
 * using a placeholder for an empty URL or a failed load. It then wires each footer tab to
 * highlight itself and start its screen. onResume starts the analytics session, registers this
 * activity as the ad listener, fetches a banner into mBanner and re-highlights the tab named by
 * way. onPause undoes the ad and session steps in reverse, so the two methods must stay paired.
 * spaceDidReceiveAd puts the fetched ad on screen, while the other ad callbacks only log.
 */
package com.valdatra.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;

import it.sephiroth.android.library.picasso.Picasso;

public class ShowImage extends Activity implements FlurryAdListener {
	/**
	 * Container that receives the banner; the same view is passed to fetch, display and removal so
	 * the ad lands in and is cleared from one place.
	 */
	FrameLayout mBanner;
	private Context mContext;
	ImageView img;
	private final String kLogTag = "FlurryAdServingAPI";
	/**
	 * Static, and overwritten from resources on each onCreate; in this class it only appears in
	 * the session-start log line.
	 */
	public static String apiKey;
	/**
	 * Ad slot name read from resources; fetch, display and removal must all use this same value to
	 * act on the same slot.
	 */
	private String adSpace;
	TextView titlename;
	// FOOTER ICONS

	LinearLayout feedlyt;
	LinearLayout databaselyt;
	LinearLayout postlyt;
	LinearLayout localshopslyt;
	LinearLayout morelyt;

	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;

	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	/**
	 * Starts empty but is replaced by the "way" extra in onCreate. onResume compares it with
	 * "local", "more" and "brands". Any other value leaves the footer as onCreate set it, with
	 * brands active.
	 */
	String way="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimageactivity);
		mBanner = (FrameLayout) findViewById(R.id.banner);

		// Kept so the anonymous listeners and ad calls can reach the activity as a Context.
		mContext = this;
		apiKey = getResources().getString(R.string.flurryadid);
		adSpace = getResources().getString(R.string.flurryadspace);

		// Verbose logging applies from creation; onResume later sets the level to DEBUG for each
		// session.
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);

		img = (ImageView) findViewById(R.id.imageproduct);
		
		titlename = (TextView)findViewById(R.id.titlename);
		
		// Any exception while reading extras or loading the image is caught and ignored, so the
		// footer wiring below still runs.
		try {
			Intent intent = getIntent();
			String imageurl = intent.getStringExtra("Image");
			String titlenames = intent.getStringExtra("titlename");
			way = intent.getStringExtra("way");
			titlename.setText(titlenames);

			// A non-empty URL is run through UrlEncoder and trimmed before Picasso loads it, and
			// the error drawable covers a failed download. An empty URL shows the placeholder
			// directly without a network request.
			if (!imageurl.equals("")) {
				Log.i("imageurlllsss", imageurl);
				Picasso.with(this)
						.load(UrlEncoder.UrlEncode(imageurl).toString().trim())
						.error(R.drawable.noimage).into(img);
			}

			else {
				img.setImageResource(R.drawable.noimage);
			}
		} catch (Exception e) {
		}

		// FOOTER ICONS########################################################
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

		// By default the brands tab is marked active, with highlight-coloured text and the active
		// icon.
		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);

		// FOOTER ICONS########################################################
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

		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);
		
		// Every footer tab follows one pattern: it sets its own label to the highlight colour and
		// its icon to the active drawable, turns the other four grey and inactive, then starts its
		// screen without finishing this one. This tab opens HomeScreen.
		feedlyt.setOnClickListener(new android.view.View.OnClickListener() {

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

				Intent i = new Intent(ShowImage.this, HomeScreen.class);
				startActivity(i);

			}
		});

		// Brands tab; opens BrandSelectionMenu.
		databaselyt.setOnClickListener(new android.view.View.OnClickListener() {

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

				Intent intent = new Intent(ShowImage.this,
						BrandSelectionMenu.class);
				startActivity(intent);
			}
		});

		// Post tab; opens PostScreen.
		postlyt.setOnClickListener(new android.view.View.OnClickListener() {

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

				Intent mIntent = new Intent(ShowImage.this, PostScreen.class);
				startActivity(mIntent);
			}
		});

		// Local shops tab; opens LocalVapeShops.
		localshopslyt.setOnClickListener(new android.view.View.OnClickListener() {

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

				Intent intent = new Intent(ShowImage.this, LocalVapeShops.class);
				startActivity(intent);

			}
		});

		// More tab; opens MenuOption.
		morelyt.setOnClickListener(new android.view.View.OnClickListener() {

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

				Intent ii = new Intent(ShowImage.this, MenuOption.class);
				startActivity(ii);
			}
		});

	}

	/**
	 * The superclass call already closes the activity, and finish is called as well. The footer is
	 * then set back to the brands-active state.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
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

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// A failure while starting the session or fetching the ad is logged with its message, and
		// the tab highlighting below still runs.
		try {
			// Start new ad session
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			FlurryAgent.onStartSession(mContext);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);

			// The listener is registered before the fetch so that spaceDidReceiveAd reaches this
			// instance and can display the banner.
			FlurryAds.setAdListener(this);

			// Fetch ads for this session
			FlurryAds.fetchAd(mContext, adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);
		} catch (Exception e) {
			Log.e(kLogTag, e.getMessage());
		}
		
		// Restores the tab matching the entry route each time the screen resumes. For example, way
		// "local" makes the local shops tab active and the other four grey. "brands" repeats the
		// default from onCreate.
		if (way.equals("local")) {
			localshopstxt.setTextColor(Color.parseColor("#007078"));
			feedtxt.setTextColor(Color.DKGRAY);
			posttxt.setTextColor(Color.DKGRAY);
			databasetxt.setTextColor(Color.DKGRAY);
			moretxt.setTextColor(Color.DKGRAY);

			imgfeed.setImageResource(R.drawable.feeds_inactive);
			imgbrands.setImageResource(R.drawable.brandsnew_inactive);
			imgpost.setImageResource(R.drawable.posts_inactive);
			imglocalshop.setImageResource(R.drawable.local_shop_active);
			imgmore.setImageResource(R.drawable.more_inactive);
		} else if (way.equals("more")) {
			moretxt.setTextColor(Color.parseColor("#007078"));
			feedtxt.setTextColor(Color.DKGRAY);
			posttxt.setTextColor(Color.DKGRAY);
			databasetxt.setTextColor(Color.DKGRAY);
			localshopstxt.setTextColor(Color.DKGRAY);

			imgfeed.setImageResource(R.drawable.feeds_inactive);
			imgbrands.setImageResource(R.drawable.brandsnew_inactive);
			imgpost.setImageResource(R.drawable.posts_inactive);
			imglocalshop.setImageResource(R.drawable.local_shop_inactive);
			imgmore.setImageResource(R.drawable.more_active);
		} else if (way.equals("brands")) {
			databasetxt.setTextColor(Color.parseColor("#007078"));
			feedtxt.setTextColor(Color.DKGRAY);
			posttxt.setTextColor(Color.DKGRAY);
			moretxt.setTextColor(Color.DKGRAY);
			localshopstxt.setTextColor(Color.DKGRAY);

			imgfeed.setImageResource(R.drawable.feeds_inactive);
			imgbrands.setImageResource(R.drawable.brandsnew_active);
			imgpost.setImageResource(R.drawable.posts_inactive);
			imglocalshop.setImageResource(R.drawable.local_shop_inactive);
			imgmore.setImageResource(R.drawable.more_inactive);		
		}
	}

	/**
	 * Called after a fetch succeeds; it shows the ad in the same container the fetch targeted.
	 */
	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");

		FlurryAds.displayAd(mContext, adSpace, mBanner);
	}

	/**
	 * Reverses onResume: it removes the banner, clears the listener so no callback reaches the
	 * paused activity, then ends the session.
	 */
	@Override
	public void onPause() {
		super.onPause();

		Log.d(kLogTag, "onEndSession ");
		FlurryAds.removeAd(this, adSpace, mBanner);
		FlurryAds.setAdListener(null);

		// End ad session
		FlurryAgent.onEndSession(this);
	}

	/**
	 * This callback and the remaining ones besides shouldDisplayAd only write the event and slot
	 * name to the log.
	 */
	@Override
	public void onAdClicked(String adSpace) {
		Log.d(kLogTag, "onAdClicked( " + adSpace + " )");
	}

	@Override
	public void onAdClosed(String adSpace) {
		Log.d(kLogTag, "onAdClosed( " + adSpace + " )");
	}

	@Override
	public void onAdOpened(String adSpace) {
		Log.d(kLogTag, "onAdOpened( " + adSpace + " )");
	}

	@Override
	public void onApplicationExit(String adSpace) {
		Log.d(kLogTag, "onApplicationExit( " + adSpace + " )");
	}

	@Override
	public void onRenderFailed(String adSpace) {
		Log.d(kLogTag, "onRenderFailed( " + adSpace + " )");
	}

	@Override
	public void onVideoCompleted(String adSpace) {
		Log.d(kLogTag, "onVideoCompleted( " + adSpace + " )");
	}

	/**
	 * Returns true for every slot and ad type, so each fetched ad is allowed to show.
	 */
	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
		Log.d(kLogTag, "shouldDisplayAd( " + adSpace + ", " + type + " )");
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + adSpace + " )");
	}

	@Override
	public void onRendered(String adSpace) {
		Log.d(kLogTag, "onRendered( " + adSpace + " )");
	}

}
