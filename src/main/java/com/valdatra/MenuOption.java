/*
 * Builds the side menu screen and its bottom bar, and sends the user to the screen each entry
 * opens. onCreate inflates R.layout.main, reads the saved user id from private preferences, binds
 * a layout, icon and label for each menu row, and attaches a listener to each label and each
 * bottom bar tab. A row listener gives the tapped row the selected look and returns the other rows
 * to the plain look. It then starts that row's screen, hands work to GetJuiceItemsData, shows a
 * contact popup, or asks to confirm logout. onResume and ChangeAfterDismiss reset every row the
 * listeners style and select the more tab again. LogoutService calls the logout web service off
 * the main thread and, when it succeeds, clears the stored id and restarts at the login screen.
 */
package com.valdatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.cigarnews.SimpleRSSReaderActivity;
import com.valdatra.featuredproducts.FeaturedProductsTypes;
import com.valdatra.juicebox.JuiceBoxItems;
import com.valdatra.juicefinder.GetJuiceItemsData;
import com.valdatra.latestreviews.NewLatestReviewItems;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.myfavourites.MyFavouriteTypes;
import com.valdatra.newproducts.NewProductTypes;
import com.valdatra.prefferedshops.PrefferedShopsItems;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.toptenjuice.TopTenJuiceItems;
import com.valdatra.util.WebserviceHandler;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.viewnotes.NoteTypes;
import com.valdatra.wishlist.WishTypes;
import com.valdatra.wssoc.WsoccRegActivity;

// Side menu screen: binds the menu views and attaches their click handlers.
public class MenuOption extends Activity{
	
	//Navigation Bar Items

		LinearLayout homelyt, latestreviewlyt ,myjuiceboxlyt,mynoteslyt,mywishlistlyt,myfavoritelyt,logoutlyt;
		/**
		 * Row labels, cast to the project's MyTextView. The menu click listeners sit on these
		 * labels, not on the row layouts. A row's look is set by three properties together: the
		 * label's text color, the layout's background and the icon's background drawable.
		 */
		MyTextView homeitem,latestreviewitem,myjuiceboxitem,mynotesitem,mywishlistitem,myfavoriteitem,logoutitem,newitems;
		/**
		 * Row icons carry their state in the background drawable set with setBackgroundResource,
		 * not in the image source. Most rows pair a plain drawable with a *_inactive variant that
		 * is shown while the row is selected, so a new row needs both drawables and a place in
		 * each reset list.
		 */
		ImageView homeimg,latestreviewimg,myjuiceboximg,mynotesimg,mywishlistimg,myfavoriteimg,logoutimg,newimg;
		/**
		 * Further row layouts. A plain row has a Color.WHITE background and a selected row has the
		 * selectorss_bg drawable; setBackgroundColor replaces that drawable outright when a row is
		 * reset.
		 */
		LinearLayout newlyt , featuredproductlyt,toptenjuicelyt,grimmgreenlyt,vapeswaglyt;
		MyTextView featuredproductitem,toptenjuiceitem,grimmgreenitem,vapeswagitem;
		/**
		 * grimmgreenimg uses the opposite naming from its neighbors: its plain drawable is
		 * grim_green_inactive and its selected one is grim_green_active. Code that assumes
		 * *_inactive means selected would swap the two for this row.
		 */
		ImageView featuredproductimg,toptenjuiceimg,grimmgreenimg,vapeswagimg;

		/**
		 * A row's layout, label and icon are tied together only by matching field names, for
		 * example juicefinderlyt, juicefinderitem and juicefinderimg. When one of them is renamed,
		 * every listener and both reset methods have to be checked for the others.
		 */
		LinearLayout    buildguidelyt,juicefinderlyt,ohmslawcirclelyt,vapenewsvideolyt;
		MyTextView juicefinderitem,buildguideitem,ohmslawcircleitem,vapenewsvideoitem;
		ImageView juicefinderimg,buildguideimg,ohmslawcircleimg,vapenewsvideoimg;

		/**
		 * prefferedshoplyt and its label and icon keep the spelling used by R.id.prefferedlyt and
		 * by the PrefferedShopsItems screen that the row opens.
		 */
		LinearLayout vapewikilyt,tutoriallyt,forretailerslyt,contactuslyt,prefferedshoplyt;
		MyTextView vapewikiitem,tutorialitem,forretailersitem,contactusitem,prefferedshopitem;
		ImageView vapewikiimg,tutorialimg,forretailersimg,contactusimg,prefferedshopimg;
		
		LinearLayout vapefeedlyt;
		LinearLayout juiceslyt;
		
		/**
		 * The wssoc row is styled apart from the rest. The other row listeners and both reset
		 * methods give it a white background, the wsocc_menu icon and the label color "#37a5af";
		 * its own listener changes only its background and label.
		 */
		LinearLayout wssoclyt;
		ImageView wssocimg;
		MyTextView wssoctxt;



	//====================================================
	 	LinearLayout feedlyt,databaselyt,postlyt,localshopslyt,morelyt;
		/**
		 * Bottom bar labels. A tab listener gives its own label "#37a5af" and the other four
		 * Color.DKGRAY. onCreate, onResume and ChangeAfterDismiss give moretxt "#007078" instead.
		 */
		MyTextView feedtxt,databasetxt,posttxt,localshopstxt,moretxt;
		/**
		 * Bottom bar icons are switched with setImageResource between *_active and *_inactive
		 * drawables, whereas menu icons are switched through their background.
		 */
		ImageView  imgfeed,imgbrands,imgpost,imglocalshop,imgmore;
	//====================================================

		SharedPreferences prefs;
		/**
		 * Filled from the width key in onCreate; when the key is absent it holds 0.
		 */
		int w;
		int h;
		/**
		 * Copied once in onCreate from the userid key. LogoutService sends this copy, so an id
		 * stored after onCreate is seen only after the activity is created again. It starts as an
		 * empty string and keeps that value when nothing was saved.
		 */
		String userId = "";

		int count = 1;
		/**
		 * Holds the popup made by the most recent contact tap. Each contact tap replaces it. The
		 * popup's button listeners dismiss whatever window this field holds at the moment they
		 * run.
		 */
		private PopupWindow mpopup;


		/**
		 * The order matters. setContentView comes first so that each findViewById below searches
		 * R.layout.main. The fields must be assigned before onResume, which runs right after
		 * onCreate on a fresh start and restyles the same views. Listeners read the fields when
		 * clicked, not when they are attached.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState){
			// Activity requires this super call; without it the framework throws once onCreate
			// returns.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			
			// The cast assumes the view with id R.id.scroll is a ScrollView; any other type there
			// throws ClassCastException.
			ScrollView sView = (ScrollView)findViewById(R.id.scroll);
			// Only the vertical scroll bar is hidden; the view still scrolls.
			sView.setVerticalScrollBarEnabled(false);
			
			try
			{
			 // The file name "ValdaTra" and the key names must
			 // match wherever these values are written, or the defaults below are returned
			 // instead.
			 prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
			 // prefs is kept in a field. LogoutService later assigns it again from the same file
			 // before it clears the id.
			 w = prefs.getInt("width", 0);
             h = prefs.getInt("height", 0);
             // Supplies userId, the value LogoutService passes to the web service.
             userId = prefs.getString("userid", "");
//================================================== Navigation Bar ==========================================================
			 feedlyt = (LinearLayout)findViewById(R.id.feedlyt);
			 databaselyt = (LinearLayout)findViewById(R.id.databaselyt);
			 postlyt = (LinearLayout)findViewById(R.id.postlyt);
			 localshopslyt = (LinearLayout)findViewById(R.id.localshoplyt);
			 morelyt = (LinearLayout)findViewById(R.id.menulyt);
			 feedtxt = (MyTextView)findViewById(R.id.feedtext);
			 databasetxt = (MyTextView)findViewById(R.id.databasetext);
			 posttxt = (MyTextView)findViewById(R.id.posttext);
			 localshopstxt = (MyTextView)findViewById(R.id.localshoptxt);
			 moretxt = (MyTextView)findViewById(R.id.menutxt);
			 // moretxt is given "#007078" here, a different color from the "#37a5af" the tab
			 // listeners give a selected tab. onResume and ChangeAfterDismiss set the same
			 // "#007078".
			 moretxt.setTextColor(Color.parseColor("#007078"));
			 imgfeed = (ImageView)findViewById(R.id.feedimg);
			 imgbrands = (ImageView)findViewById(R.id.databaseimg);
			 imgpost = (ImageView)findViewById(R.id.postimg);
			 imglocalshop = (ImageView)findViewById(R.id.localshopimg);
			 imgmore = (ImageView)findViewById(R.id.menuimg);
			 // The more tab starts active on this screen; onResume sets it active again each time
			 // the screen returns.
			 imgmore.setImageResource(R.drawable.more_active);
//================================================== End ==========================================================
			 
			 	//Navigation Bar Items
				
				homeitem = (MyTextView)findViewById(R.id.hometxt);
				latestreviewitem = (MyTextView)findViewById(R.id.latestreviewtxt);
				myjuiceboxitem = (MyTextView)findViewById(R.id.myjuiceboxtxt);
				mynotesitem = (MyTextView)findViewById(R.id.notestxt);
				mywishlistitem = (MyTextView)findViewById(R.id.mywishtlisttxt);
				myfavoriteitem = (MyTextView)findViewById(R.id.myfavouritetxt);
				logoutitem = (MyTextView)findViewById(R.id.logouttxt);
				// newitems is the label of the new-products row; its listener opens
				// NewProductTypes.
				newitems = (MyTextView)findViewById(R.id.newtxt);
				featuredproductitem = (MyTextView)findViewById(R.id.featuredproducttxt);
				toptenjuiceitem = (MyTextView)findViewById(R.id.topjuicetxt);
				grimmgreenitem = (MyTextView)findViewById(R.id.grimmgreentxt);
				vapeswagitem = (MyTextView)findViewById(R.id.vapeswag);
				juicefinderitem = (MyTextView)findViewById(R.id.juicefindertxt);
				buildguideitem = (MyTextView)findViewById(R.id.buildguidetxt);
				ohmslawcircleitem = (MyTextView)findViewById(R.id.ohmslawtxt);
				vapenewsvideoitem = (MyTextView)findViewById(R.id.vapenewstxt);
				vapewikiitem = (MyTextView)findViewById(R.id.vapewikitxt);
				tutorialitem = (MyTextView)findViewById(R.id.tutorialtxt);
				forretailersitem = (MyTextView)findViewById(R.id.forretailertxt);
				contactusitem = (MyTextView)findViewById(R.id.contactustxt);
				prefferedshopitem = (MyTextView)findViewById(R.id.prefferedtxt);
				// Label of the wssoc row, which opens WsoccRegActivity.
				wssoctxt = (MyTextView)findViewById(R.id.wssoctxt);
				
				
			
	            // Row layouts, whose backgrounds show the selected or plain look. Several ids are
	            // shorter than the field names: mynoteslyt is R.id.noteslyt, ohmslawcirclelyt is
	            // R.id.ohmslawlyt and forretailerslyt is R.id.forretailerlyt.
	            homelyt = (LinearLayout)findViewById(R.id.homelyt);
	            latestreviewlyt = (LinearLayout)findViewById(R.id.latestreviewlyt);
	            myjuiceboxlyt = (LinearLayout)findViewById(R.id.myjuiceboxlyt);
	            mynoteslyt = (LinearLayout)findViewById(R.id.noteslyt);
	            mywishlistlyt = (LinearLayout)findViewById(R.id.mywishlistlyt);
	            myfavoritelyt = (LinearLayout)findViewById(R.id.myfavouritelyt);
				logoutlyt = (LinearLayout)findViewById(R.id.logoutlyt);
	            newlyt = (LinearLayout)findViewById(R.id.newlyt);
	            featuredproductlyt = (LinearLayout)findViewById(R.id.featuredproductlyt);
				toptenjuicelyt = (LinearLayout)findViewById(R.id.topjuicelyt);
				grimmgreenlyt = (LinearLayout)findViewById(R.id.grimmgreenlyt);
				vapeswaglyt = (LinearLayout)findViewById(R.id.vapeswaglyt);
				juicefinderlyt = (LinearLayout)findViewById(R.id.juicefinderlyt);
				buildguidelyt = (LinearLayout)findViewById(R.id.buildguidelyt);
				ohmslawcirclelyt = (LinearLayout)findViewById(R.id.ohmslawlyt);
				vapenewsvideolyt = (LinearLayout)findViewById(R.id.vapenewslyt);
				vapewikilyt = (LinearLayout)findViewById(R.id.vapewikilyt);
				tutoriallyt = (LinearLayout)findViewById(R.id.tutoriallyt);
				forretailerslyt = (LinearLayout)findViewById(R.id.forretailerlyt);
				contactuslyt = (LinearLayout)findViewById(R.id.contactuslyt);
				prefferedshoplyt = (LinearLayout)findViewById(R.id.prefferedlyt);
				vapefeedlyt = (LinearLayout)findViewById(R.id.vapefeedlyt);
				juiceslyt = (LinearLayout)findViewById(R.id.juiceslyt);
				// Layout of the wssoc row. Other listeners reset it with setBackgroundColor, while
				// its own listener gives it selectorss_bg.
				wssoclyt = (LinearLayout)findViewById(R.id.wssoclyt);
	           
	           
				// Row icons. Their ids put img first, as in R.id.imghome, unlike the layout and
				// label ids.
				homeimg = (ImageView)findViewById(R.id.imghome);
	          
	            latestreviewimg = (ImageView)findViewById(R.id.imglatestreview);
	            myjuiceboximg = (ImageView)findViewById(R.id.imgmyjuicebox);
	            mynotesimg = (ImageView)findViewById(R.id.imgnotes);
	            mywishlistimg = (ImageView)findViewById(R.id.imgmywishlist);
	            myfavoriteimg = (ImageView)findViewById(R.id.imgmyfavourite);
				logoutimg = (ImageView)findViewById(R.id.imglogout);
	          
	            newimg = (ImageView)findViewById(R.id.imgnew);
	            featuredproductimg = (ImageView)findViewById(R.id.imgfeaturedproduct);
				toptenjuiceimg = (ImageView)findViewById(R.id.imgtoptenjuice);
				grimmgreenimg = (ImageView)findViewById(R.id.imggrimmgreen);
				vapeswagimg = (ImageView)findViewById(R.id.imgvapeswag);
				juicefinderimg = (ImageView)findViewById(R.id.imgjuicefinder);
				buildguideimg = (ImageView)findViewById(R.id.imgbuildguide);
				ohmslawcircleimg = (ImageView)findViewById(R.id.imgohmslaw);
				vapenewsvideoimg = (ImageView)findViewById(R.id.imgvapenews);
				vapewikiimg = (ImageView)findViewById(R.id.imgvapewiki);
				tutorialimg = (ImageView)findViewById(R.id.imgtutorial);
				forretailersimg = (ImageView)findViewById(R.id.imgforretailer);
				contactusimg = (ImageView)findViewById(R.id.imgcontactus);
				prefferedshopimg = (ImageView)findViewById(R.id.imgpreffered);
				// Icon of the wssoc row. Its plain and selected states both use wsocc_menu.
				wssocimg = (ImageView)findViewById(R.id.imgwssoc);
			
				

			 
			 
			//========================================================================================
			 
				wssoctxt.setOnClickListener(new OnClickListener()
	            {
	                // Unlike the other row listeners, this one styles only its own row and leaves
	                // any earlier selection in place. onResume clears it when the user comes back.
	                public void onClick(View v)
	                {
	                	// wsocc_menu is also this icon's plain drawable, so for this row only the
	                	// background and the label show the selection.
	                	wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                	// selectorss_bg is a drawable resource, so the row background is set with
	                	// setBackgroundResource rather than setBackgroundColor.
	                	wssoclyt.setBackgroundResource(R.drawable.selectorss_bg);
						wssoctxt.setTextColor(Color.parseColor("#ffffff"));
						// The menu is not finished here, so Back from WsoccRegActivity returns to
						// this screen and onResume clears the look set above.
						Intent i = new Intent(MenuOption.this,WsoccRegActivity.class);
						startActivity(i);
	                }
	            });
				
				
				
			 //========================================================================================
				
	            homeitem.setOnClickListener(new OnClickListener()
	            {
	                // Shared shape of the row listeners below: select the tapped row
	                // (selectorss_bg background, "#ffffff" label, usually a *_inactive icon),
	                // reset the wssoc row, reset the other rows' layouts, icons and labels, then
	                // open the row's target. A new row has to be added to each listener's reset
	                // lists and to onResume and ChangeAfterDismiss, or an earlier selection stays
	                // on screen.
	                public void onClick(View v)
	                {
	                	
	                	homeimg.setBackgroundResource(R.drawable.home_inactive);
		                // The selected background comes from the selectorss_bg drawable; the reset
		                // lines below use plain Color.WHITE instead.
		                homelyt.setBackgroundResource(R.drawable.selectorss_bg);
						homeitem.setTextColor(Color.parseColor("#ffffff"));
						
						// The wssoc row is reset in its own block because it takes wsocc_menu in
						// both states and sits outside the main lists.
						wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
	                	
	                	// setBackgroundColor(Color.WHITE) replaces any selectorss_bg drawable that
	                	// an earlier tap left behind, so the tapped row ends up the only one with
	                	// it.
	                	latestreviewlyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                // Plain icon drawables. onResume and ChangeAfterDismiss use the same
			                // values, so changing a row's plain icon means changing it in each of
			                // those places too.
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
		                
		                // Plain label color for the other rows. The tapped row keeps the label
		                // color set at the top of this listener.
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
		                // finish() marks the menu to close once control returns, and HomeScreen is
		                // still started on the next lines. Back from HomeScreen therefore does not
		                // lead here. Among the row listeners, only this one finishes the activity.
		                finish();
		                // The feed tab also opens HomeScreen, but that listener leaves the menu on
		                // the back stack.
		                Intent ii = new Intent(MenuOption.this,HomeScreen.class);
		    			startActivity(ii);
		    			
	                }
	            });
				
				//========================================================================================
				
	            latestreviewitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the latest-reviews row and opens NewLatestReviewItems. Its reset
	                // lists leave out this row and include homelyt, homeimg and homeitem in its
	                // place.
	                public void onClick(View v)
	                {
		                // latest_reviews_inactive is this row's selected icon and latest_reviews
		                // its plain one. onResume sets latest_reviews again on return.
		                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews_inactive);
		                latestreviewlyt.setBackgroundResource(R.drawable.selectorss_bg);
		                latestreviewitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                // The wssoc row is reset first, ahead of the other rows; the order has no
		                // effect on the final look.
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                // This block covers every row icon except latestreviewimg, which keeps
			                // the selected drawable set above.
			                homeimg.setBackgroundResource(R.drawable.home);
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
		                
		                // homeitem takes the place that latestreviewitem holds in the home
		                // listener's list.
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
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

		                // The menu stays on the back stack. Coming back runs onResume, which
		                // clears the selection made above.
		                Intent i = new Intent(MenuOption.this,NewLatestReviewItems.class);
		    			startActivity(i);
		    			
		    			
	                }
	            });
				
				
				
				
				
				
				

			//========================================================================================
				
	            newitems.setOnClickListener(new OnClickListener()
	            {
	                // Selects the new-products row and opens NewProductTypes. newlyt, newimg and
	                // newitems are left out of the lists below, so the selected look stays on
	                // them.
	                public void onClick(View v)
	                {
		                // new_product_inactive is this row's selected icon and new_product its
		                // plain one.
		                newimg.setBackgroundResource(R.drawable.new_product_inactive);
		                newlyt.setBackgroundResource(R.drawable.selectorss_bg);
		                newitems.setTextColor(Color.parseColor("#ffffff"));
		                
		                // The wssoc row goes back to the plain look, since a tap on it leaves it
		                // selected.
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                // The remaining row layouts turn white. latestreviewlyt appears here
		                // because the previous listener selected it.
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
			                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
			                mynotesimg.setBackgroundResource(R.drawable.my_notes);
			                mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
			                myfavoriteimg.setBackgroundResource(R.drawable.my_fav);
							logoutimg.setBackgroundResource(R.drawable.log_out);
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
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

		                // No extras are added; NewProductTypes is started with the class name
		                // alone.
		                Intent i = new Intent(MenuOption.this,NewProductTypes.class);
		    			startActivity(i);
		    			
		    			
	                }
	            });
				
				
			 //========================================================================================
				
	            featuredproductitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the featured row, whose selected icon is featured_inactive, and
	                // opens FeaturedProductsTypes.
	                public void onClick(View v)
	                {
	                	
	                	// The icon changes first, then the background and the label; the three
	                	// calls are independent, so their order does not matter.
	                	featuredproductimg.setBackgroundResource(R.drawable.featured_inactive);
		                featuredproductlyt.setBackgroundResource(R.drawable.selectorss_bg);
		                featuredproductitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                // Clears whatever selection the wssoc listener may have left.
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                // Plain icons for the rows other than this one. featuredproductimg is
			                // left out so it keeps featured_inactive.
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
			                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
			                mynotesimg.setBackgroundResource(R.drawable.my_notes);
			                mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
			                myfavoriteimg.setBackgroundResource(R.drawable.my_fav);
							logoutimg.setBackgroundResource(R.drawable.log_out);
			                newimg.setBackgroundResource(R.drawable.new_product);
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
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

		                // Started without extras; the menu stays below it on the back stack.
		                Intent i = new Intent(MenuOption.this,FeaturedProductsTypes.class);
		    			startActivity(i);
		    			
		    			
	                }
	            });
				
				
			 //========================================================================================
				
				toptenjuiceitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the top-ten row with its top_ten_juices_inactive icon and opens
	                // TopTenJuiceItems without extras.
	                public void onClick(View v)
	                {
	                	
	                	
	                	// top_ten_juices is the plain drawable that the other listeners and
	                	// onResume restore.
	                	toptenjuiceimg.setBackgroundResource(R.drawable.top_ten_juices_inactive);
		                toptenjuicelyt.setBackgroundResource(R.drawable.selectorss_bg);
		                toptenjuiceitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                // The remaining rows turn white. toptenjuicelyt is absent from this list
		                // so that its selectorss_bg background survives.
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
			                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
			                mynotesimg.setBackgroundResource(R.drawable.my_notes);
			                mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
			                myfavoriteimg.setBackgroundResource(R.drawable.my_fav);
							logoutimg.setBackgroundResource(R.drawable.log_out);
			                newimg.setBackgroundResource(R.drawable.new_product);
			                featuredproductimg.setBackgroundResource(R.drawable.featured);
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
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


		                // The intent carries no extras, like those of the other list screens this
		                // menu opens.
		                Intent intent = new Intent(MenuOption.this,TopTenJuiceItems.class);
		    			startActivity(intent);
	                }
	            });
				
			 //========================================================================================
				prefferedshopitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the preferred-shop row with preffered_shop_inactive and opens
	                // PrefferedShopsItems. Its reset lists include toptenjuicelyt, toptenjuiceimg
	                // and toptenjuiceitem where the other listeners put the preferred-shop views.
	                public void onClick(View v)
	                {
	                	

	                	// preffered_shop_inactive is the selected icon; preffered_shop, set by the
	                	// other listeners and onResume, is the plain one.
	                	prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop_inactive);
		                prefferedshoplyt.setBackgroundResource(R.drawable.selectorss_bg);
		                prefferedshopitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                // The other rows' layouts become white, with toptenjuicelyt in the last
		                // place of the list.
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
			                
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
		                
		                // Plain label color for the other rows; prefferedshopitem keeps its
		                // "#ffffff" from the top of this listener.
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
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
						// toptenjuiceitem is reset here because the top-ten row is one of the rows
						// this listener returns to the plain look.
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));

						wssoclyt.setBackgroundColor(Color.WHITE);
						wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
						wssoctxt.setTextColor(Color.parseColor("#37a5af"));

		                // Opened without extras; returning to the menu runs onResume.
		                Intent i = new Intent(MenuOption.this,PrefferedShopsItems.class);
		    			startActivity(i);
	                }
	            });
				
				
				// Selects the grimmgreen row and opens the shared BuildGuide screen with a web
				// address, a source label and the way value "more".
				grimmgreenitem.setOnClickListener(new OnClickListener()
	            {
	                public void onClick(View v)
	                {
	                	
	                	// For this row grim_green_active is the selected icon, the reverse of the
	                	// *_inactive naming used for the other rows.
	                	grimmgreenimg.setBackgroundResource(R.drawable.grim_green_active);
		                grimmgreenlyt.setBackgroundResource(R.drawable.selectorss_bg);
		                grimmgreenitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                // Other rows turn white; grimmgreenlyt is left out so it keeps
		                // selectorss_bg.
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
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


		                // BuildGuide is opened by several rows, and the extras decide what it
		                // shows. The keys linkurls, source and way must match the names BuildGuide
		                // reads, or that screen gets none of these values.
		                Intent intent = new Intent(MenuOption.this,BuildGuide.class);
		    			// linkurls carries the address this row shows; the other BuildGuide rows
		    			// differ mainly in this value and in source.
		    			intent.putExtra("linkurls","https://www.youtube.com/user/GrimmGreen");
		    			intent.putExtra("source","GrimmGreen Videos");
		    			// way is "more" in each BuildGuide launch from this screen.
		    			intent.putExtra("way","more");
		    			startActivity(intent);
	                }
	            });
				
				
				
			 //========================================================================================
				
				juicefinderitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the juice-finder row. Instead of starting a screen itself, it hands
	                // the work to GetJuiceItemsData when a network is available.
	                public void onClick(View v)
	                {
	                	
	                	// juice_finder_inactive is the selected icon; juice_finder is the plain
	                	// one that the other listeners restore.
	                	juicefinderimg.setBackgroundResource(R.drawable.juice_finder_inactive);
		                juicefinderlyt.setBackgroundResource(R.drawable.selectorss_bg);
		                juicefinderitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                // The wssoc row is reset here as in the other row listeners.
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							buildguideimg.setBackgroundResource(R.drawable.build_guide);
							ohmslawcircleimg.setBackgroundResource(R.drawable.ohms);
							vapenewsvideoimg.setBackgroundResource(R.drawable.news_videos);
							vapewikiimg.setBackgroundResource(R.drawable.vape_wiki);
							tutorialimg.setBackgroundResource(R.drawable.tutorial);
							forretailersimg.setBackgroundResource(R.drawable.for_retailer);
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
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

		                // The network test runs on the main thread before anything is started.
		                // When there is no network, an alert is shown instead and no task is
		                // created. The row stays selected until onResume or another tap resets it.
		                if(ConnectionDetector.isNetworkAvailable(MenuOption.this)){
		                	// A new GetJuiceItemsData is created on each tap, with this activity
		                	// passed to it; what happens after execute() is up to that class.
		                	new GetJuiceItemsData(MenuOption.this).execute();

		                }else{
		                	// Only the alert is shown here; this listener starts no screen on
		                	// either branch.
		                	ConnectionDetector.DisplayConnectionAlert(MenuOption.this);
		                }


	                }
	            });
				
				
				//========================================================================================
				
				buildguideitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the build-guide row with build_guide_inactive and opens BuildGuide
	                // with the build-guide address and source label.
	                public void onClick(View v)
	                {
	                	// build_guide is this icon's plain drawable, restored by the other
	                	// listeners and onResume.
	                	buildguideimg.setBackgroundResource(R.drawable.build_guide_inactive);
		                buildguidelyt.setBackgroundResource(R.drawable.selectorss_bg);
		                buildguideitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							ohmslawcircleimg.setBackgroundResource(R.drawable.ohms);
							vapenewsvideoimg.setBackgroundResource(R.drawable.news_videos);
							vapewikiimg.setBackgroundResource(R.drawable.vape_wiki);
							tutorialimg.setBackgroundResource(R.drawable.tutorial);
							forretailersimg.setBackgroundResource(R.drawable.for_retailer);
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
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

		                // Same three extras as the other BuildGuide rows; only linkurls and source
		                // change.
		                Intent intent = new Intent(MenuOption.this,BuildGuide.class);
		    			intent.putExtra("linkurls","http://www.steam-engine.org/coil.asp?ref=example");
		    			// source is the label passed to BuildGuide, here "Build Guide".
		    			intent.putExtra("source","Build Guide");
		    			intent.putExtra("way","more");
		    			startActivity(intent);
	                }
	            });
				
				
			//========================================================================================
				
				ohmslawcircleitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the ohms row and opens BuildGuide with its own address and the
	                // source "Ohms Law"; the way extra matches the other BuildGuide rows.
	                public void onClick(View v)
	                {
	                	// ohms_inactive is the selected icon; ohms is the plain one.
	                	ohmslawcircleimg.setBackgroundResource(R.drawable.ohms_inactive);
		                ohmslawcirclelyt.setBackgroundResource(R.drawable.selectorss_bg);
		                ohmslawcircleitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							vapenewsvideoimg.setBackgroundResource(R.drawable.news_videos);
							vapewikiimg.setBackgroundResource(R.drawable.vape_wiki);
							tutorialimg.setBackgroundResource(R.drawable.tutorial);
							forretailersimg.setBackgroundResource(R.drawable.for_retailer);
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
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

		                // BuildGuide again. Its extras follow the same three keys, so this screen
		                // and the other BuildGuide rows stay consistent only while those names are
		                // unchanged.
		                Intent intent = new Intent(MenuOption.this,BuildGuide.class);
		    			intent.putExtra("linkurls","http://www.steam-engine.org/ohm.asp?ref=example");
		    			// The source label tells BuildGuide which entry opened it.
		    			intent.putExtra("source","Ohms Law");
		    			intent.putExtra("way","more");
		    			startActivity(intent);
	                }
	            });
				
								
				
			//========================================================================================
				
				myjuiceboxitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the juice-box row with juice_box_inactive and opens JuiceBoxItems.
	                // The reset lists put the ohms row in the place where earlier listeners had
	                // this one.
	                public void onClick(View v)
	                {
	                	// juice_box is the plain drawable restored on other taps and in onResume.
	                	myjuiceboximg.setBackgroundResource(R.drawable.juice_box_inactive);
		                myjuiceboxlyt.setBackgroundResource(R.drawable.selectorss_bg);
		                myjuiceboxitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                // Other rows turn white. From here on the lists begin with homelyt and
		                // ohmslawcirclelyt.
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
		                myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));

		                // Opened without extras; the menu remains below it.
		                Intent intent = new Intent(MenuOption.this,JuiceBoxItems.class);
		    			startActivity(intent);
	                }
	            });
				
				
				
			//========================================================================================
				
				mynotesitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the notes row with my_notes_inactive and opens NoteTypes.
	                public void onClick(View v)
	                {
	                	// my_notes is the plain icon for this row.
	                	mynotesimg.setBackgroundResource(R.drawable.my_notes_inactive);
		                mynoteslyt.setBackgroundResource(R.drawable.selectorss_bg);
		                mynotesitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
			                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
		                myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));

		                // No extras. Returning here runs onResume, which clears this row's
		                // selected look.
		                Intent intent = new Intent(MenuOption.this,NoteTypes.class);
		    			startActivity(intent);
	                }
	            });
				
				
	
			//========================================================================================
				
				mywishlistitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the wish-list row, whose selected icon is wish_listmenu_inactive,
	                // and opens WishTypes.
	                public void onClick(View v)
	                {
	                    // wish_listmenu is this row's plain icon; the other listeners set it back.
	                    mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu_inactive);
	                    mywishlistlyt.setBackgroundResource(R.drawable.selectorss_bg);
	                    mywishlistitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                myfavoritelyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
			                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
			                mynotesimg.setBackgroundResource(R.drawable.my_notes);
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
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
	                	
	                	// Opens WishTypes without extras and leaves the menu on the back stack.
	                	Intent i = new Intent(MenuOption.this,WishTypes.class);
		    			startActivity(i);
		    			
		    			
	                }
	            });
		
			//========================================================================================
				
				myfavoriteitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the favorites row with my_fav_inactive and opens MyFavouriteTypes.
	                public void onClick(View v)
	                {
	                	
	                	// my_fav is the plain drawable the other listeners and onResume put back.
	                	myfavoriteimg.setBackgroundResource(R.drawable.my_fav_inactive);
		                myfavoritelyt.setBackgroundResource(R.drawable.selectorss_bg);
		                myfavoriteitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
			                homeimg.setBackgroundResource(R.drawable.home);
			                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
			                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
			                mynotesimg.setBackgroundResource(R.drawable.my_notes);
			                mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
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
    	                
    	                homeitem.setTextColor(Color.parseColor("#37a5af"));
    	                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
    	                newitems.setTextColor(Color.parseColor("#37a5af"));
    	                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

    	                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
    	                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
    	                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
    	                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
	                	
	                	// Opened with no extras; on return onResume clears the row.
	                	Intent intent = new Intent(MenuOption.this,MyFavouriteTypes.class);
		    			startActivity(intent);
		    			
		    			
	                }
	            });
				
				
			//========================================================================================
				
				vapenewsvideoitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the news row and opens SimpleRSSReaderActivity, which comes from the
	                // cigarnews package.
	                public void onClick(View v)
	                {
	                	// news_videos_inactive is the selected icon; news_videos is the plain one.
	                	vapenewsvideoimg.setBackgroundResource(R.drawable.news_videos_inactive);
		                vapenewsvideolyt.setBackgroundResource(R.drawable.selectorss_bg);
		                vapenewsvideoitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						myfavoritelyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							vapewikiimg.setBackgroundResource(R.drawable.vape_wiki);
							tutorialimg.setBackgroundResource(R.drawable.tutorial);
							forretailersimg.setBackgroundResource(R.drawable.for_retailer);
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
		    			
		    			// Started without extras; the menu stays open below it.
		    			Intent intent = new Intent(MenuOption.this,SimpleRSSReaderActivity.class);
		    			startActivity(intent);
		    			
	                }
	            });
				
				
				
			//========================================================================================
				
				vapewikiitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the wiki row with vape_wiki_inactive and opens BuildGuide with the
	                // wiki address and source label.
	                public void onClick(View v)
	                {
	                	// vape_wiki is the plain icon restored on other taps.
	                	vapewikiimg.setBackgroundResource(R.drawable.vape_wiki_inactive);
		                vapewikilyt.setBackgroundResource(R.drawable.selectorss_bg);
		                vapewikiitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						myfavoritelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							tutorialimg.setBackgroundResource(R.drawable.tutorial);
							forretailersimg.setBackgroundResource(R.drawable.for_retailer);
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
	                	
	                	// Uses the same linkurls, source and way keys as the other BuildGuide
	                	// rows.
	                	Intent intent = new Intent(MenuOption.this,BuildGuide.class);
		    			intent.putExtra("linkurls","http://site.example/wordpress/basics-101/");
		    			intent.putExtra("source","Vape Wiki");
		    			intent.putExtra("way","more");
		    			startActivity(intent);
		    			
	                }
	            });
				
			//========================================================================================
				
				tutorialitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the tutorial row with tutorial_inactive and opens AppTourActivity.
	                public void onClick(View v)
	                {
	                	// tutorial is the plain drawable for this icon.
	                	tutorialimg.setBackgroundResource(R.drawable.tutorial_inactive);
		                tutoriallyt.setBackgroundResource(R.drawable.selectorss_bg);
		                tutorialitem.setTextColor(Color.parseColor("#ffffff"));
		                

		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						myfavoritelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							forretailersimg.setBackgroundResource(R.drawable.for_retailer);
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
	                	
	                	// AppTourActivity is named without an import, so it has to resolve inside
	                	// com.valdatra.
	                	Intent i = new Intent(MenuOption.this,AppTourActivity.class);
		    			startActivity(i);
		    			
	                }
	            });
				
			//========================================================================================
				
								
				forretailersitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the retailers row with for_retailer_inactive and opens BuildGuide
	                // with its own address and the source label "For Retailers".
	                public void onClick(View v)
	                {
	                	
	                	
	                	// for_retailer is the plain icon; the other listeners and onResume set it
	                	// again.
	                	forretailersimg.setBackgroundResource(R.drawable.for_retailer_inactive);
		                forretailerslyt.setBackgroundResource(R.drawable.selectorss_bg);
		                forretailersitem.setTextColor(Color.parseColor("#ffffff"));
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						myfavoritelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							contactusimg.setBackgroundResource(R.drawable.contactus);
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
	                	
	                	// BuildGuide once more; only linkurls and source distinguish this launch.
	                	Intent intent = new Intent(MenuOption.this,BuildGuide.class);
		    			intent.putExtra("linkurls","http://site.example/wordpress/custom-app-program/");
		    			intent.putExtra("source","For Retailers");
		    			intent.putExtra("way","more");
		    			startActivity(intent);
	                }
	            });
				
				
			//========================================================================================
				vapeswagitem.setOnClickListener(new OnClickListener()
	            {
	                // Selects the swag row and opens BuildGuide on a store page with the source
	                // "Store Swag".
	                public void onClick(View v)
	                {
	                	

		                // vape_boss_swag_inactive is the selected icon; vape_boss_swag is the
		                // plain one.
		                vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag_inactive);
		                vapeswaglyt.setBackgroundResource(R.drawable.selectorss_bg);
		                // The label uses the Color.WHITE constant rather than parsing "#ffffff";
		                // both produce the same opaque white.
		                vapeswagitem.setTextColor(Color.WHITE);
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						myfavoritelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						contactuslyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						contactusitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));

	                	
	                	// BuildGuide with the same three extra keys; way is "more" as in the other
	                	// rows.
	                	Intent intent = new Intent(MenuOption.this,BuildGuide.class);
		    			intent.putExtra("linkurls","https://squareup.com/market/example-store");
		    			intent.putExtra("source","Store Swag");
		    			intent.putExtra("way","more");
		    			startActivity(intent);
		    			
		    			
	                }
	            });
				
				
			//========================================================================================
				
				contactusitem.setOnClickListener(new OnClickListener()
	            {
	                // Marks the contact row and, instead of starting a screen, shows a popup from
	                // R.layout.popupcontactus. Its buttons open mail, open either of two web
	                // addresses, or cancel. Here the background is set before the icon, the
	                // reverse of the other listeners, with the same result.
	                public void onClick(View v)
	                {
	                	
		                // The contact row gets selectorss_bg; contactus_inactive is its selected
		                // icon and contactus its plain one.
		                contactuslyt.setBackgroundResource(R.drawable.selectorss_bg);
		                contactusimg.setBackgroundResource(R.drawable.contactus_inactive);
		                contactusitem.setTextColor(Color.WHITE);
		                
		                wssoclyt.setBackgroundColor(Color.WHITE);
	                    wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
	                    wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		                
		                homelyt.setBackgroundColor(Color.WHITE);
		                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
		                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
		                mynoteslyt.setBackgroundColor(Color.WHITE);
		                mywishlistlyt.setBackgroundColor(Color.WHITE);
						logoutlyt.setBackgroundColor(Color.WHITE);
		                latestreviewlyt.setBackgroundColor(Color.WHITE);
		                newlyt.setBackgroundColor(Color.WHITE);
		                featuredproductlyt.setBackgroundColor(Color.WHITE);
						toptenjuicelyt.setBackgroundColor(Color.WHITE);
						grimmgreenlyt.setBackgroundColor(Color.WHITE);
						juicefinderlyt.setBackgroundColor(Color.WHITE);
						buildguidelyt.setBackgroundColor(Color.WHITE);
						myfavoritelyt.setBackgroundColor(Color.WHITE);
						vapenewsvideolyt.setBackgroundColor(Color.WHITE);
						vapewikilyt.setBackgroundColor(Color.WHITE);
						tutoriallyt.setBackgroundColor(Color.WHITE);
						vapeswaglyt.setBackgroundColor(Color.WHITE);
						forretailerslyt.setBackgroundColor(Color.WHITE);
						prefferedshoplyt.setBackgroundColor(Color.WHITE);
			                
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
							vapeswagimg.setBackgroundResource(R.drawable.vape_boss_swag);
							prefferedshopimg.setBackgroundResource(R.drawable.preffered_shop);
		                
		                homeitem.setTextColor(Color.parseColor("#37a5af"));
		                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
		                newitems.setTextColor(Color.parseColor("#37a5af"));
		                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
						toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
						grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
						juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
						buildguideitem.setTextColor(Color.parseColor("#37a5af"));
						myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
						vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
						vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
						tutorialitem.setTextColor(Color.parseColor("#37a5af"));
						vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
						logoutitem.setTextColor(Color.parseColor("#37a5af"));

		                ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
		                myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
		                mynotesitem.setTextColor(Color.parseColor("#37a5af"));
		                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
						prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
						forretailersitem.setTextColor(Color.parseColor("#37a5af"));
							
							// With a null parent, layout parameters on the root of the popup's XML
							// are not applied; the popup's size comes from the PopupWindow
							// constructor instead.
							View popUpView = getLayoutInflater().inflate(R.layout.popupcontactus, null); // inflating popup layout
							// Width MATCH_PARENT, height WRAP_CONTENT, and true for focusable, so
							// the popup receives key events and touches. A new window replaces the
							// one in mpopup on each contact tap.
							mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true); // Creation of popup
							// The platform's dialog animation is used when the popup appears and
							// disappears.
							mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
							// Gravity.BOTTOM with offsets 0 and 0 places the popup against the
							// bottom edge of the window.
							mpopup.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);
							
							// Each button lookup assumes the popup layout has a Button with that
							// id; if one is absent, findViewById returns null and the following
							// setOnClickListener throws.
							Button btnmails = (Button)popUpView.findViewById(R.id.btnmail);
							btnmails.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// The popup is closed before the mail screen starts. onResume,
									// which runs when the user returns, then clears the contact
									// row.
									mpopup.dismiss();
									
									// ACTION_VIEW is given as its string form; setType and setData
									// both follow on this same intent.
									Intent sendIntent = new Intent("android.intent.action.VIEW"); 
							        sendIntent.setType("plain/text"); 

							        // One string is used both as the intent data and as the single
							        // EXTRA_EMAIL entry, so changing the address needs only this
							        // line.
							        String mailto = "contact@site.example";
							        sendIntent.setData(Uri.parse(mailto));
							        // setClassName names one exact package and activity, so the
							        // system starts that compose screen directly instead of
							        // searching for a handler.
							        sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
							        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {mailto});

							        startActivity(sendIntent);
								}
							});
							
							// Same shape as the mail button: dismiss first, then start the target,
							// so the popup does not stay over the menu.
							Button btnfacebook = (Button)popUpView.findViewById(R.id.btnfb);
							btnfacebook.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// ACTION_VIEW on a web address lets the system pick the app
									// that handles it; returning to the menu runs onResume.
									mpopup.dismiss();
									
									Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.facebook.com"));
									startActivity(intent);
								}
							});
							
							// Second web-address button; it works exactly like the previous one
							// apart from the address.
							Button btntwiter = (Button)popUpView.findViewById(R.id.btntwitter);
							btntwiter.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									mpopup.dismiss();
									
									Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.twitter.com"));
									startActivity(intent);
								}
							});
							
							// Cancel starts no screen, so nothing else would clear the contact
							// row's selected look.
							Button btnCancel = (Button)popUpView.findViewById(R.id.btnCancel);
							btnCancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// Cancel is the only popup button that calls
									// ChangeAfterDismiss. The mail, Facebook and Twitter buttons
									// dismiss without it, and so does Back, which a focusable
									// popup also answers.
									mpopup.dismiss(); 
									// Closing a popup does not pause this activity, so onResume
									// does not run; this call puts the rows and the bottom bar
									// back to their starting look.
									ChangeAfterDismiss();
								}
							});
						//=================================================
	                	
	                	
			    			
	                }
	            });
		

			//========================================================================================
			logoutitem.setOnClickListener(new OnClickListener() {
				
				// Logout first asks for confirmation. No row is restyled and no service is called
				// until the user picks Yes.
				@Override
				public void onClick(View v) {
					
					// The builder is tied to this activity, so the dialog appears over the menu.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MenuOption.this);

		            // set title
					alertDialogBuilder.setTitle("Logout Alert !!!");

		            // set dialog message
					alertDialogBuilder
					.setMessage("Are you sure you want to Logout !")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		            	// Yes: shows the logout row selected, resets the other rows and the wssoc
		            	// row, then starts LogoutService, which makes the network call off the
		            	// main thread.
		            	public void onClick(DialogInterface dialog,int id) {
		            		
		            		// log_out_inactive is the selected logout icon; log_out is its plain
		            		// one.
		            		logoutimg.setBackgroundResource(R.drawable.log_out_inactive);
			                logoutlyt.setBackgroundResource(R.drawable.selectorss_bg);
			                logoutitem.setTextColor(Color.WHITE);
			                
			                // Other rows turn white. contactuslyt appears here because the logout
			                // row is the one left out.
			                homelyt.setBackgroundColor(Color.WHITE);
			                ohmslawcirclelyt.setBackgroundColor(Color.WHITE);
			                myjuiceboxlyt.setBackgroundColor(Color.WHITE);
			                mynoteslyt.setBackgroundColor(Color.WHITE);
			                mywishlistlyt.setBackgroundColor(Color.WHITE);
			                contactuslyt.setBackgroundColor(Color.WHITE);
			                latestreviewlyt.setBackgroundColor(Color.WHITE);
			                newlyt.setBackgroundColor(Color.WHITE);
			                featuredproductlyt.setBackgroundColor(Color.WHITE);
			                toptenjuicelyt.setBackgroundColor(Color.WHITE);
							grimmgreenlyt.setBackgroundColor(Color.WHITE);
							juicefinderlyt.setBackgroundColor(Color.WHITE);
							buildguidelyt.setBackgroundColor(Color.WHITE);
							myfavoritelyt.setBackgroundColor(Color.WHITE);
							vapenewsvideolyt.setBackgroundColor(Color.WHITE);
							vapewikilyt.setBackgroundColor(Color.WHITE);
							tutoriallyt.setBackgroundColor(Color.WHITE);
							vapeswaglyt.setBackgroundColor(Color.WHITE);
							forretailerslyt.setBackgroundColor(Color.WHITE);
							prefferedshoplyt.setBackgroundColor(Color.WHITE);
				                
				                homeimg.setBackgroundResource(R.drawable.home);
				                latestreviewimg.setBackgroundResource(R.drawable.latest_reviews);
				                myjuiceboximg.setBackgroundResource(R.drawable.juice_box);
				                mynotesimg.setBackgroundResource(R.drawable.my_notes);
				                mywishlistimg.setBackgroundResource(R.drawable.wish_listmenu);
				                myfavoriteimg.setBackgroundResource(R.drawable.my_fav);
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
			                
			                
			                homeitem.setTextColor(Color.parseColor("#37a5af"));
			                latestreviewitem.setTextColor(Color.parseColor("#37a5af"));
			                newitems.setTextColor(Color.parseColor("#37a5af"));
			                featuredproductitem.setTextColor(Color.parseColor("#37a5af"));
							toptenjuiceitem.setTextColor(Color.parseColor("#37a5af"));
							grimmgreenitem.setTextColor(Color.parseColor("#37a5af"));
							juicefinderitem.setTextColor(Color.parseColor("#37a5af"));
							buildguideitem.setTextColor(Color.parseColor("#37a5af"));
							myfavoriteitem.setTextColor(Color.parseColor("#37a5af"));
							vapenewsvideoitem.setTextColor(Color.parseColor("#37a5af"));
							vapewikiitem.setTextColor(Color.parseColor("#37a5af"));
							tutorialitem.setTextColor(Color.parseColor("#37a5af"));
							vapeswagitem.setTextColor(Color.parseColor("#37a5af"));
							contactusitem.setTextColor(Color.parseColor("#37a5af"));
							ohmslawcircleitem.setTextColor(Color.parseColor("#37a5af"));
							myjuiceboxitem.setTextColor(Color.parseColor("#37a5af"));
							mynotesitem.setTextColor(Color.parseColor("#37a5af"));
			                mywishlistitem.setTextColor(Color.parseColor("#37a5af"));
			                prefferedshopitem.setTextColor(Color.parseColor("#37a5af"));
			                forretailersitem.setTextColor(Color.parseColor("#37a5af"));


							// The wssoc row is reset last in this listener, after the labels
							// rather than before the layouts.
							wssoclyt.setBackgroundColor(Color.WHITE);
							wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
							wssoctxt.setTextColor(Color.parseColor("#37a5af"));
			                
			                
			                // execute() passes no arguments; doInBackground reads the userId field
			                // instead. The logout row stays selected while the task runs.
			                new LogoutService().execute();
		                	
		                }
		              })
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
		            	// No closes the dialog and leaves the rows and the stored id as they were.
		            	public void onClick(DialogInterface dialog,int id) {
		            		// cancel() dismisses the dialog; setCancelable(false) on the builder
		            		// means Back and outside touches do not.
		            		dialog.cancel();
		            		}
		            	});

		            // create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

		            // show it
		            alertDialog.show();
		        	
				}
			});
			//========================================================================================
			
//==================================================================================================
				feedlyt.setOnClickListener(new OnClickListener()
	            {
	                // Bottom bar listeners: each gives its own label "#37a5af", grays the other
	                // four with Color.DKGRAY and switches the icons. Every tab except more then
	                // starts a screen without finishing this one.
	                public void onClick(View v)
	                {
	                	// The five labels and five icons are set in each tab listener, so a new
	                	// tab has to be added to all five listeners and to both reset methods.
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
		                // Same HomeScreen as the home row. Here the menu is not finished, so Back
		                // from HomeScreen comes back to it.
		                Intent i = new Intent(MenuOption.this,HomeScreen.class);
		    			startActivity(i);
		    			
		    			
	                }
	            });
			 //========================================================================================
				databaselyt.setOnClickListener(new OnClickListener()
	            {
	                // The database tab highlights its label and brandsnew_active, then opens
	                // BrandSelectionMenu.
	                public void onClick(View v)
	                {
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
	                	// Started without extras; onResume later moves the highlight back to the
	                	// more tab.
	                	Intent intent = new Intent(MenuOption.this,BrandSelectionMenu.class);
		    			startActivity(intent);
		    			
		    			
	                }
	            });
				////========================================================================================
				postlyt.setOnClickListener(new OnClickListener()
	            {
	                // The post tab selects posts_active and opens PostScreen.
	                public void onClick(View v)
	                {
	                	posttxt.setTextColor(Color.parseColor("#37a5af"));
	                	databasetxt.setTextColor(Color.DKGRAY);
	                	feedtxt.setTextColor(Color.DKGRAY);
	                	localshopstxt.setTextColor(Color.DKGRAY);
	                	moretxt.setTextColor(Color.DKGRAY);
	                	imgfeed.setImageResource(R.drawable.feeds_inactive);
	                	imgbrands.setImageResource(R.drawable.brandsnew_inactive);
	                	imgpost.setImageResource(R.drawable.posts_active);
	                	imglocalshop.setImageResource(R.drawable.local_shop_inactive);
	                	imgmore.setImageResource(R.drawable.more_inactive);
	                	// PostScreen is opened on top of the menu, which stays on the back stack.
	                	Intent mIntent = new Intent(MenuOption.this, PostScreen.class);
		                startActivity(mIntent);
		    			
	                }
	            });
				////========================================================================================
				localshopslyt.setOnClickListener(new OnClickListener()
	            {
	                // The local-shops tab selects local_shop_active and opens LocalVapeShops.
	                public void onClick(View v)
	                {
	                	localshopstxt.setTextColor(Color.parseColor("#37a5af"));
	                	databasetxt.setTextColor(Color.DKGRAY);
	                	feedtxt.setTextColor(Color.DKGRAY);
	                	posttxt.setTextColor(Color.DKGRAY);
	                	moretxt.setTextColor(Color.DKGRAY);
	                	imgfeed.setImageResource(R.drawable.feeds_inactive);
	                	imgbrands.setImageResource(R.drawable.brandsnew_inactive);
	                	imgpost.setImageResource(R.drawable.posts_inactive);
	                	imglocalshop.setImageResource(R.drawable.local_shop_active);
	                	imgmore.setImageResource(R.drawable.more_inactive);
	                	
	                	// No extras are passed; the menu stays below the new screen.
	                	Intent intent = new Intent(MenuOption.this,LocalVapeShops.class);
		                startActivity(intent);
		    			
	                }
	            });
			//========================================================================================
				morelyt.setOnClickListener(new OnClickListener()
	            {
	                // The more tab only restyles the bar and opens nothing. It gives moretxt
	                // "#37a5af", not the "#007078" used on create and resume.
	                public void onClick(View v)
	                {
	                	// After this tap the more label keeps "#37a5af" until onResume or
	                	// ChangeAfterDismiss sets "#007078" again.
	                	moretxt.setTextColor(Color.parseColor("#37a5af"));
	                	databasetxt.setTextColor(Color.DKGRAY);
	                	feedtxt.setTextColor(Color.DKGRAY);
	                	localshopstxt.setTextColor(Color.DKGRAY);
	                	posttxt.setTextColor(Color.DKGRAY);
	                	imgfeed.setImageResource(R.drawable.feeds_inactive);
	                	imgbrands.setImageResource(R.drawable.brandsnew_inactive);
	                	imgpost.setImageResource(R.drawable.posts_inactive);
	                	imglocalshop.setImageResource(R.drawable.local_shop_inactive);
	                	// more_active matches the icon set in onCreate.
	                	imgmore.setImageResource(R.drawable.more_active);
	                	
	                }
	            });
			 //========================================================================================
			}catch(Exception e){
				
				
			}

		}


	/**
	 * Only calls the Activity default, which finishes this screen.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
	}

	/**
	 * Runs after onCreate on a fresh start and again each time the user comes back from a screen
	 * that a row or tab opened. It clears whichever row a listener left selected and moves the bar
	 * highlight back to the more tab.
	 */
	@Override
	protected void onResume() {
		// The lifecycle call has to come first, as Activity requires.
		super.onResume();
		
		homeimg.setBackgroundResource(R.drawable.home);
		// Colors are parsed from "#ffffff" here, while the listeners use Color.WHITE for the same
		// reset.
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
		// Plain icons for each row; these values must stay in step with those in the listeners and
		// in ChangeAfterDismiss.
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

		// Plain label color for each menu row, homeitem included just above.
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
		// The wssoc row is reset too, since its own listener selects it without clearing other
		// rows.
		wssoclyt.setBackgroundColor(Color.parseColor("#ffffff"));
		wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
		wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		// Restores "#007078" on moretxt even if the more tab set "#37a5af" earlier.
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		// Bottom bar icons: all four other tabs inactive, the more tab active.
		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_active);
		
	
	
	}
	
	/**
	 * Same reset as onResume but without the lifecycle call, so it can run while the activity
	 * stays in the foreground. The contact popup's Cancel button is its only caller shown in this
	 * class. A row added to onResume needs the same lines here.
	 */
	public void ChangeAfterDismiss()
	{
		// Starts with the home row, then sets the backgrounds of the other rows.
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
		// The wssoc row goes back to the plain look, as in onResume.
		wssoclyt.setBackgroundColor(Color.parseColor("#ffffff"));
		wssocimg.setBackgroundResource(R.drawable.wsocc_menu);
		wssoctxt.setTextColor(Color.parseColor("#37a5af"));
		// Sets the more label back to its starting color.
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
	 * Runs WebserviceHandler.LogoutService on a worker thread and handles the result on the main
	 * thread. The String type parameters are not used: execute() is called with no arguments and
	 * doInBackground returns null.
	 */
	class LogoutService extends AsyncTask<String, Void, String> {
		/**
		 * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute on the
		 * main thread after doInBackground returns, and makes the worker's write visible there.
		 */
		boolean isServiceCalled;

		/**
		 * Runs off the main thread, so it touches no views.
		 */
		@Override
		protected String doInBackground(String... params) {

			// Sends the userId read in onCreate; if no id was stored, that is the empty string the
			// field started with.
			isServiceCalled = WebserviceHandler.LogoutService(MenuOption.this,
					userId);

			// The return value is unused; the outcome travels through isServiceCalled.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On false only a short toast appears: the stored id stays, the screen stays open and
			// the logout row keeps its selected look.
			if (!isServiceCalled) {
				Toast.makeText(MenuOption.this, "Error Logging out..",
						Toast.LENGTH_SHORT).show();
			}

			else {
				// Private preferences file "ValdaTra". The same file and key have to be used
				// wherever the user id is read.
				prefs = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
				// The editor batches the change; commit() writes it synchronously, so the empty id
				// is stored before the login screen starts and the process is ended below.
				SharedPreferences.Editor edit = prefs.edit();
				// The key is kept but set to an empty string. A reader calling getString with an
				// empty default gets the same result as if the key were absent.
				edit.putString("userid", "");
				edit.commit();
				// LoginOptionsAndRegistration is named without an import, so it has to resolve
				// inside com.valdatra.
				Intent i = new Intent(MenuOption.this,
						LoginOptionsAndRegistration.class);
				// The intent names its class explicitly, so that class decides which activity
				// starts; the action and category only add data to it.
				i.setAction(Intent.ACTION_MAIN);
				// FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK. OR-ing
				// the two clears the current task, so the login screen becomes its only activity
				// and Back from it cannot reach this menu.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				// The start request goes to the system before this activity finishes.
				startActivity(i);
				// Finishes the menu once the login screen has been requested.
				finish();
				// Ends this app's process right away. No code after this call runs, and any other
				// work still pending in the process stops with it.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

}
