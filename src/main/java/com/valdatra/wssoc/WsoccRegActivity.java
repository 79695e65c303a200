/*
 * Shows the W.S.O.C.C. registration screen with two image buttons and a five-tab bottom bar.
 * onCreate binds every view into fields and only then calls listener(), because the click handlers
 * read those fields. "More info" opens BuildGuide with string extras, and "register" opens
 * EventsListActivity. Each of the first four tabs recolors its label, swaps icons to its active
 * state and starts another screen. The "more" tab starts highlighted and, when tapped, only
 * restores that highlight.
 */
package com.valdatra.wssoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;

public class WsoccRegActivity extends Activity {

	/**
	 * Bottom-bar containers, labels and icons in the order feed, database, post, local shops,
	 * more; each tab handler writes to all five of each.
	 */
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore,imgRegister,imgMoreInfo;
	SharedPreferences prefs;
	String userId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wsocc);

		/******* initializing ********/

		feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		postlyt = (LinearLayout) findViewById(R.id.postlyt);
		localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout) findViewById(R.id.menulyt);

		feedtxt = (MyTextView) findViewById(R.id.feedtext);
		databasetxt = (MyTextView) findViewById(R.id.databasetext);
		posttxt = (MyTextView) findViewById(R.id.posttext);
		localshopstxt = (MyTextView) findViewById(R.id.localshoptxt);
		moretxt = (MyTextView) findViewById(R.id.menutxt);
		// The "more" tab is marked current on entry, but in #007078, while taps use #37a5af, so
		// the first highlight differs slightly from later ones.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		// The "more" icon starts in its active state to match the label above.
		imgmore.setImageResource(R.drawable.more_active);

		imgRegister = (ImageView) findViewById(R.id.regEventImg);
		imgMoreInfo = (ImageView) findViewById(R.id.moreImg);
		
		// Must run after every findViewById call; otherwise the handlers would dereference null
		// views.
		listener();

	}

	/**
	 * Registers all seven click handlers; it has no other effect and is called once from onCreate.
	 */
	void listener() {

		imgMoreInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Passes a link, a source label and way "more" as string extras for BuildGuide to
				// read.
				Intent intent = new Intent(WsoccRegActivity.this, BuildGuide.class);
				intent.putExtra("linkurls", "http://www.cloudevents.example");
				intent.putExtra("source", "W.S.O.C.C. Registration");
				intent.putExtra("way", "more");
				startActivity(intent);
			}

		});

		imgRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the events list with no extras.
				Intent i = new Intent(WsoccRegActivity.this, EventsListActivity.class);
				startActivity(i);
			}

		});

		feedlyt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Every tab handler follows one pattern: its own label gets #37a5af, the other
				// four go dark gray, its icon goes active and the rest inactive. The handler then
				// starts the target screen without finishing this one. Going back therefore
				// returns here with the tapped tab still highlighted.
				feedtxt.setTextColor(Color.parseColor("#37a5af"));
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_active);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent i = new Intent(WsoccRegActivity.this, HomeScreen.class);
				startActivity(i);
			}
		});

		// The database tab is drawn with the brands icon set and opens the brand selection menu.
		databaselyt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				databasetxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_active);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(WsoccRegActivity.this, BrandSelectionMenu.class);
				startActivity(intent);
			}
		});

		// The post tab opens PostScreen after the same highlight swap.
		postlyt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				posttxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_active);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent mIntent = new Intent(WsoccRegActivity.this,
						PostScreen.class);
				startActivity(mIntent);
			}
		});

		// The local shops tab opens LocalVapeShops after the same highlight swap.
		localshopslyt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				localshopstxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_active);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(WsoccRegActivity.this,
						LocalVapeShops.class);
				startActivity(intent);
			}
		});

		// "More" is this screen's own tab, so it starts nothing. It puts the highlight back on
		// "more", for example after the user returns from a tab that moved it elsewhere.
		morelyt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moretxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);
			}
		});

	}

}
