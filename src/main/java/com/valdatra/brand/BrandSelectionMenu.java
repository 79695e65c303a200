/*
 * Shows a menu of tiles for browsing juice brands, mods and atomizers, above a five-tab bottom
 * bar: feed, brands, post, local shops and more. Each tile click opens another activity. The mod
 * tiles share one target class, as do the atomizer tiles, and each tells its target which kind to
 * list through a string extra. A tab click recolours the bar to mark the pressed tab and, for
 * every tab except brands, opens that tab's screen. onResume and onBackPressed repaint the bar
 * with brands highlighted, using the view fields that onCreate looks up once.
 */
package com.valdatra.brand;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.atomizers.AtomizerTypes;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.mods.ModTypes;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;

public class BrandSelectionMenu extends Activity {
	/**
	 * Handle on the "ValdaTra" preferences, opened in onCreate.
	 */
	SharedPreferences prefs;
	/**
	 * width and height hold the values read from preferences in onCreate; count starts at 1.
	 */
	int width,height,count=1;
	/**
	 * The category tiles come first, then the five bottom-bar icons, which swap between their
	 * _active and _inactive drawables.
	 */
	ImageView juiceimg,mechanicalmodsimg,regulatedmodsimg,rdaimg,rbaimg,genesisimg,imgfeed,imgbrands,imgpost,imglocalshop,imgmore;
	LinearLayout feedlyt,databaselyt,postlyt,localshopslyt,morelyt;
	/**
	 * Tab labels from feed to more; the selected one is drawn in #007078 and the other four in
	 * dark grey.
	 */
	MyTextView juicetexts,mechanicalmodtexts,regulatedmodstexts,rdatexts,rbatexts,genesistexts,feedtxt,databasetxt,posttxt,localshopstxt,moretxt;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, otherwise each lookup finds
		// nothing.
		setContentView(R.layout.brandsselectionmenus);
		try
		{
		    // MODE_PRIVATE opens the preference file for this app only.
		    prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
			// Both values fall back to 0 when the key has never been written to the "ValdaTra"
			// preferences.
			width=prefs.getInt("width",0);height=prefs.getInt("height",0);
			juiceimg=(ImageView)findViewById(R.id.imagejuice);
			mechanicalmodsimg=(ImageView)findViewById(R.id.imagemechanicalmods);
			regulatedmodsimg=(ImageView)findViewById(R.id.imageregulatedmods);
			rdaimg=(ImageView)findViewById(R.id.imagerdaatomizer);
			rbaimg=(ImageView)findViewById(R.id.imagerbaatomizer);
			genesisimg=(ImageView)findViewById(R.id.imagegenesisatomizer);
			feedlyt=(LinearLayout)findViewById(R.id.feedlyt);
			databaselyt=(LinearLayout)findViewById(R.id.databaselyt);
			postlyt=(LinearLayout)findViewById(R.id.postlyt);
			localshopslyt=(LinearLayout)findViewById(R.id.localshoplyt);
			morelyt=(LinearLayout)findViewById(R.id.menulyt);
			feedtxt=(MyTextView)findViewById(R.id.feedtext);
			databasetxt=(MyTextView)findViewById(R.id.databasetext);
			posttxt=(MyTextView)findViewById(R.id.posttext);
			localshopstxt=(MyTextView)findViewById(R.id.localshoptxt);
			moretxt=(MyTextView)findViewById(R.id.menutxt);
			// Brands is the tab this screen belongs to, so its label starts highlighted; the other
			// labels keep whatever colour the layout gives them until a tab is pressed.
			databasetxt.setTextColor(Color.parseColor("#007078"));
			imgfeed=(ImageView)findViewById(R.id.feedimg);imgbrands=(ImageView)findViewById(R.id.databaseimg);imgpost=(ImageView)findViewById(R.id.postimg);imglocalshop=(ImageView)findViewById(R.id.localshopimg);imgmore=(ImageView)findViewById(R.id.menuimg);
			// The brands icon starts active to match the highlighted label above.
			imgbrands.setImageResource(R.drawable.brandsnew_active);
			// The juice tile opens JuiceBrandsTab with no extras.
			juiceimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent=new Intent(BrandSelectionMenu.this,JuiceBrandsTab.class);
					startActivity(intent);
				}
			});
			// Both mod tiles open ModTypes and differ only in the "modtype" extra: "mechanical"
			// here and "regulated" in the next listener.
			mechanicalmodsimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent modIntent=new Intent(BrandSelectionMenu.this,ModTypes.class);
					modIntent.putExtra("modtype", "mechanical");
					startActivity(modIntent);
				}
			});
			regulatedmodsimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent modIntent=new Intent(BrandSelectionMenu.this,ModTypes.class);
					modIntent.putExtra("modtype", "regulated");
					startActivity(modIntent);
				}
			});
			// All three atomizer tiles open AtomizerTypes and pass their kind under
			// "atomizertype": "rda" here, then "rba", then "genesis-style".
			rdaimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent atomizerIntent=new Intent(BrandSelectionMenu.this,AtomizerTypes.class);
					atomizerIntent.putExtra("atomizertype", "rda");
					startActivity(atomizerIntent);
				}
			});
			rbaimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent atomizerIntent=new Intent(BrandSelectionMenu.this,AtomizerTypes.class);
					atomizerIntent.putExtra("atomizertype", "rba");
					startActivity(atomizerIntent);
				}
			});
			genesisimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent atomizerIntent=new Intent(BrandSelectionMenu.this,AtomizerTypes.class);
					atomizerIntent.putExtra("atomizertype", "genesis-style");
					startActivity(atomizerIntent);
				}
			});
			// Each tab listener first marks its own tab, setting its label to #007078 and its icon
			// to the _active drawable, and sets the other four to dark grey and _inactive. Feed
			// then opens HomeScreen on top of this activity.
			feedlyt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					feedtxt.setTextColor(Color.parseColor("#007078"));
					databasetxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_active);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
					Intent homeIntent=new Intent(BrandSelectionMenu.this, HomeScreen.class);
					startActivity(homeIntent);
				}
			});
			// Brands is the current screen, so pressing it only restores the highlight and starts
			// no activity.
			databaselyt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					databasetxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_active); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
				}
			});
			// The post tab marks itself active, then opens PostScreen.
			postlyt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					posttxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_active); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
					Intent mIntent=new Intent(BrandSelectionMenu.this, PostScreen.class);
					startActivity(mIntent);
				}
			});
			// The local shops tab marks itself active, then opens LocalVapeShops.
			localshopslyt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					localshopstxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive); imgbrands.setImageResource(R.drawable.brandsnew_inactive);  imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_active); imgmore.setImageResource(R.drawable.more_inactive);
					Intent intent1=new Intent(BrandSelectionMenu.this,LocalVapeShops.class);
					startActivity(intent1);
				}
			});
			// The more tab marks itself active, then opens MenuOption.
			morelyt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					moretxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);  databasetxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive);  imgbrands.setImageResource(R.drawable.brandsnew_inactive); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive);  imgmore.setImageResource(R.drawable.more_active);
					Intent menuIntent=new Intent(BrandSelectionMenu.this,MenuOption.class);
					startActivity(menuIntent);
				}
			});
		}
		catch(Exception ex){}
	}
	/**
	 * super.onBackPressed runs first and by default finishes this activity; the repaint after it
	 * sets the same brands-active state as onResume.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		databasetxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_active); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
	}
	/**
	 * Runs each time this activity returns to the foreground. For example, after the feed tab
	 * opens HomeScreen, the bar is left showing feed as active; coming back to this screen resets
	 * it to brands. The calls here use the view fields directly, so they depend on onCreate having
	 * assigned them.
	 */
	@Override
    protected void onResume() {
		super.onResume();
		databasetxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);  posttxt.setTextColor(Color.DKGRAY);  localshopstxt.setTextColor(Color.DKGRAY);  moretxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_active); imgpost.setImageResource(R.drawable.posts_inactive); imglocalshop.setImageResource(R.drawable.local_shop_inactive); imgmore.setImageResource(R.drawable.more_inactive);
   }
}
