/*
 * An activity that shows a list of atomizer reviews handed to it through its Intent, with a bottom
 * bar of five tabs and a Flurry banner ad. onCreate reads the reviews, the atomizer name and brand
 * and a "way" value from the Intent, binds the list to an adapter and gives each tab a click
 * listener that recolours the bar and opens another screen. onResume starts the Flurry session,
 * registers this activity as the ad listener and fetches a banner into mBanner, then uses "way" to
 * pick the highlighted tab. onPause removes the ad, clears the listener and ends the session, so
 * ad callbacks only arrive between resume and pause.
 */
package com.valdatra.atomizers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;

import java.util.ArrayList;

/**
 * Acts as its own FlurryAdListener, and the callbacks below only log, except spaceDidReceiveAd,
 * which shows the ad and shouldDisplayAd, which always accepts.
 */
public class UserAtomizerReviewData extends Activity implements FlurryAdListener {
	SharedPreferences prefs;
	ImageView  imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	LinearLayout feedlyt,databaselyt, postlyt, localshopslyt, morelyt;
	ListView list;
	String atomname="",atombrand="",type,brandid,typeid,userid;
	/**
	 * Overwritten in onCreate by the "way" extra, which can be null; onResume compares it with
	 * "brands".equals(way), so null or any other value leaves the tab colours as onCreate set
	 * them.
	 */
	String way="";
	MyTextView feedtxt,databasetxt,posttxt,localshopstxt,moretxt;
 // for bottom banner ad
 	FrameLayout mBanner;
 	
 	/**
 	 * Static and read from resources in onCreate; in this class it is only written to the log in
 	 * onResume.
 	 */
 	public static String apiKey;
 	/**
 	 * Points at this activity and is the context passed to every Flurry call.
 	 */
 	private Context mContext; 
 	// the adSpaceName is the name you configure when you create a specific ad space in the Flurry Ads Dev website.
 	private	String	adSpace; 

	    private final String kLogTag = "FlurryAdServingAPI";
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.userreviewnewdata);
			
			 // Get banner ad from XML layout file
		    mBanner = (FrameLayout) findViewById(R.id.banner);

		    mContext = this;

		    // Configure the Flurry ad serving API
		    apiKey = getResources().getString(R.string.flurryadid);
		    // The same adSpace value is used to fetch, display and remove the banner, so all three
		    // calls act on one ad space.
		    adSpace = getResources().getString(R.string.flurryadspace); 
	  			
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
			Intent ii=getIntent();
			 // The list is handed to the adapter as it is; if the "reviews" extra is absent this
			 // is null.
			 ArrayList<AtomizerReviewModel> reviewlist = ii.getParcelableArrayListExtra("reviews");
			atomname=ii.getStringExtra("atomname");
			atombrand=ii.getStringExtra("atombrand");
			way=ii.getStringExtra("way");
			feedlyt=(LinearLayout)findViewById(R.id.feedlyt);	
			databaselyt=(LinearLayout)findViewById(R.id.databaselyt);	
			postlyt=(LinearLayout)findViewById(R.id.postlyt);	
			localshopslyt=(LinearLayout)findViewById(R.id.localshoplyt);	
			morelyt=(LinearLayout)findViewById(R.id.menulyt);	
			
			feedtxt=(MyTextView)findViewById(R.id.feedtext);	
			databasetxt=(MyTextView)findViewById(R.id.databasetext);	
			// The teal colour marks the active tab and Color.DKGRAY marks inactive ones; the
			// database tab starts active, matching the brands icon set below.
			databasetxt.setTextColor(Color.parseColor("#007078"));
			posttxt=(MyTextView)findViewById(R.id.posttext);	
			localshopstxt=(MyTextView)findViewById(R.id.localshoptxt);	
			moretxt=(MyTextView)findViewById(R.id.menutxt);	
			imgfeed=(ImageView)findViewById(R.id.feedimg);
			imgbrands=(ImageView)findViewById(R.id.databaseimg);
			imgpost=(ImageView)findViewById(R.id.postimg);
			imglocalshop=(ImageView)findViewById(R.id.localshopimg);
			imgmore=(ImageView)findViewById(R.id.menuimg);
			
			imgbrands.setImageResource(R.drawable.brandsnew_active);
			// The file name must match wherever "userid" is written.
			prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
			// When no user id has been stored, the given fallback string is returned instead of
			// null.
			userid = prefs.getString("userid", "user id not exist");
			/** Creating custom listview adapter */
			list=(ListView)findViewById(R.id.userreviewlist);
			// The adapter receives this activity as its context, the review list and the atomizer
			// name and brand taken from the Intent.
			AtomizerReviewListAdapter adapter = new AtomizerReviewListAdapter(UserAtomizerReviewData.this,reviewlist,atomname,atombrand);
			list.setAdapter(adapter);
			
			// Each of the five tab listeners follows one pattern: colour its own text teal and its
			// icon active, grey out the other four, then start the target screen without finishing
			// this one, so Back can return here.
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
					 Intent i=new Intent(UserAtomizerReviewData.this,HomeScreen.class);
					startActivity(i);
					 
					
				}
			});
			
			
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
					 Intent intent = new Intent(UserAtomizerReviewData.this, BrandSelectionMenu.class);
					 startActivity(intent); 
					
				}
			});
			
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
						Intent mIntent = new Intent(UserAtomizerReviewData.this, PostScreen.class);
						startActivity(mIntent);
				       
				}
			});
			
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
					 Intent intent = new Intent(UserAtomizerReviewData.this, LocalVapeShops.class);
					 startActivity(intent); 
				   
				}
			});
			
			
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
					 Intent ii=new Intent(UserAtomizerReviewData.this, MenuOption.class);
					 startActivity(ii); 
					
				}
			});
 
		}
		
		/**
		 * Called after the fetchAd in onResume delivers an ad for the space; the ad is then shown
		 * inside the mBanner frame from the layout.
		 */
		@Override
	    public void spaceDidReceiveAd(String adSpace) {
	        Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");

	        // Display Ad on the space is available, the app can call any of the display methods
	        // In this case we have a view to display this in.
	        FlurryAds.displayAd(mContext,adSpace, mBanner); 
	         
	        
	    }

	    // Clean up the ad and end the Flurry session
	    @Override
	    public void onPause() {
	        // The ad is removed and the listener set to null before the session ends, so no
	        // callback can touch mBanner while the activity is paused; onResume registers the
	        // listener again.
	        super.onPause();
	        Log.d(kLogTag, "onEndSession ");
	        // Always remove listener to avoid any unwanted callbacks or updates
	        // to the UI (e.g. when an update loads in the background)
	        FlurryAds.removeAd(this,adSpace,mBanner); 
	        FlurryAds.setAdListener(null);
	        // Pairs with FlurryAgent.onStartSession in onResume, so each resume and pause opens
	        // and closes one session.
	        FlurryAgent.onEndSession(this);
	    }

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
	     * Returning true lets every offered ad type be displayed; returning false here would block
	     * it.
	     */
	    @Override
	    public boolean shouldDisplayAd(String adSpace, FlurryAdType type)
	    {
	        Log.d(kLogTag, "shouldDisplayAd( " + adSpace + ", " + type + " )");
	        return true;
	    }
	    
	    @Override
	    public void spaceDidFailToReceiveAd(String adSpace) {
	        // A failed fetch is only logged, so the banner frame simply stays empty until a later
	        // resume fetches again.
	        Log.d(kLogTag, "spaceDidFailToReceiveAd(" + adSpace + " )");
	    }
	    
	    @Override
	    public void onRendered(String adSpace) {
	        Log.d(kLogTag, "onRendered( " + adSpace + " )");
	    }  

	    /**
	     * After the default back handling, the bar is set to the "more" state: More text teal and
	     * icon active, all other tabs grey and inactive, the same as the More tab listener.
	     */
	    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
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
	    @Override
	    protected void onResume() {
	        super.onResume();

	        // Any exception from the Flurry setup is caught and logged, so the tab highlighting
	        // after this block still runs even if the ad fetch fails.
	        try {
	            Log.d(kLogTag, "onStartSession:  " + apiKey);
		        FlurryAgent.onStartSession(mContext);
			    FlurryAgent.setLogEnabled(true);
			    // This DEBUG level is set on every resume, after the VERBOSE level set in
			    // onCreate, so DEBUG is the level in effect from the first resume on.
			    FlurryAgent.setLogLevel(Log.DEBUG);
			    // Inject ad listener
			    FlurryAds.setAdListener(this);
			    
			    // fetch ad
			 	FlurryAds.fetchAd(mContext, adSpace, mBanner, FlurryAdSize.BANNER_BOTTOM);	  
	        } catch (Exception e) {
	            // String.valueOf turns a null message into the text "null" instead of throwing.
	            Log.e(kLogTag, String.valueOf(e.getMessage()));
	        }
	         
	     
	        // Re-applied on every resume, including a return from another tab's screen, so it
	        // overrides the colours a tab click set before leaving; for example way equal to
	        // "more" restores More as active and greys the database tab.
	        if("brands".equals(way))
			{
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
			
	        else if("more".equals(way))
			{
	        	
	        	feedtxt.setTextColor(Color.DKGRAY);
	        	posttxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.parseColor("#007078"));
				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);
			}
	    }	
}
