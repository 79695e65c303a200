/*
 * Lets the user choose which favourites list to open (juice, mods or atomizers) and passes that
 * choice to MyFavouriteItems as the "typees" extra through openList. The rest of the code runs the
 * bottom bar: onCreate and onResume mark More as the current tab, and each tab handler recolours
 * the bar before starting its screen. The only shared state is the view fields, which must be
 * bound in onCreate before onResume touches them.
 */
package com.valdatra.myfavourites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;

/**
 * "My favourites" from the menu: the user picks Juice, Mods or Atomizers, and MyFavouriteItems
 * opens with "typees" = "juice", "mods" or "atomizers". The bottom bar shows More as the current
 * tab.
 */
public class MyFavouriteTypes extends Activity {
	LinearLayout juicelyt, modslyt, atomizerslyt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView titletxt, feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itemtypesselection);

		titletxt = (MyTextView) findViewById(R.id.typestitle);
		// The title is set in code, so whatever the layout holds is replaced.
		titletxt.setText("My Favourites");
		juicelyt = (LinearLayout) findViewById(R.id.typejuicelyt);
		modslyt = (LinearLayout) findViewById(R.id.typemodslyt);
		atomizerslyt = (LinearLayout) findViewById(R.id.typeatomizerslyt);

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
		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		// More starts highlighted because this screen is reached from the menu.
		moretxt.setTextColor(Color.parseColor("#007078"));
		imgmore.setImageResource(R.drawable.more_active);

		// These are the three values MyFavouriteItemsListAdapter compares its type against to
		// choose flavour, mod colour or atomizer colour; any other string would match none of its
		// branches and leave that text unset on every row.
		juicelyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openList("juice");
			}
		});
		modslyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openList("mods");
			}
		});
		atomizerslyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openList("atomizers");
			}
		});

		// Each tab highlights itself, greys the other four and opens its screen; this screen
		// stays underneath.
		feedlyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Active means the text colour "#007078" and the _active drawable; every other tab
				// gets Color.DKGRAY and its _inactive drawable.
				feedtxt.setTextColor(Color.parseColor("#007078"));
				databasetxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_active); imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
				startActivity(new Intent(MyFavouriteTypes.this, HomeScreen.class));
			}
		});
		databaselyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				databasetxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_active); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
				startActivity(new Intent(MyFavouriteTypes.this, BrandSelectionMenu.class));
			}
		});
		postlyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				posttxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_active); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
				startActivity(new Intent(MyFavouriteTypes.this, PostScreen.class));
			}
		});
		localshopslyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localshopstxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_active); imgmore.setImageResource(R.drawable.more_inactive);
				startActivity(new Intent(MyFavouriteTypes.this, LocalVapeShops.class));
			}
		});
		morelyt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moretxt.setTextColor(Color.parseColor("#007078"));
				feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);
				imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_active);
				// Tapping More starts MenuOption even though More is already the current tab.
				startActivity(new Intent(MyFavouriteTypes.this, MenuOption.class));
			}
		});
	}

	/**
	 * The list screen reads the type from "typees" and calls equals on it, so the extra is always
	 * set, in lower case.
	 */
	void openList(String type) {
		// Each tap starts MyFavouriteItems with its own type; the adapter's delete task also
		// reopens the list screen with "typees", so both sides must use this key.
		Intent intent = new Intent(MyFavouriteTypes.this, MyFavouriteItems.class);
		intent.putExtra("typees", type);
		startActivity(intent);
	}

	/**
	 * A tab tapped before leaving stays highlighted, so More is selected again on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// These are the same colours and icons as in the More handler, but nothing is started
		// here.
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_active);
	}
}
