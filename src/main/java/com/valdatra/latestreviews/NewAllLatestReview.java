/*
 * Shows the latest reviews of one product kind (juice, mods or atomizers, chosen by the "typees"
 * intent extra) in a list, with a bottom tab bar and a rotating banner ad. onCreate wires the
 * views, the tab and list listeners, and starts the ad loop. onResume runs GetReview, which
 * fetches the reviews in the background, then on the UI thread turns the JSON array into beans,
 * stores them in one of three lists and feeds the ListView. AdShowEx runs once at start and then
 * every 15 seconds through the shared Handler, filling adBanner and the ad_url field that the
 * banner's click listener reads. The field typewhich, set once in onCreate, steers the title, the
 * request, the parsing branch and the item click target, and the lifecycle guarantees it is set
 * before onResume runs.
 */
package com.valdatra.latestreviews;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.atomizers.AtomizerColorDescription;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.brand.TypeActivity;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.mods.ModColorDescription;
import com.valdatra.review.UserReviewItemsBean;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also serves as a Flurry ad listener; of its callbacks below, only spaceDidReceiveAd does more
 * than log, by placing the ad into mBanner.
 */
public class NewAllLatestReview extends Activity implements FlurryAdListener{
	LinearLayout feedlyt,databaselyt,postlyt,localshopslyt,morelyt;SharedPreferences prefs;
	TextView feedtxt,databasetxt,posttxt,localshopstxt,moretxt,textView1;
	ImageView imgfeed,imgbrands,imgmore,imglocalshop,imgpost;
	Dialog dialogBox;
	 /**
	  * apiKey is static and public, so it holds the value set by the most recently created
	  * instance; ad_url and adimg_url hold the last ad parsed by AdShowEx.
	  */
	 public static String apiKey;String ad_url,adimg_url;
	    
	    private String adSpace;
	    private final String kLogTag = "FlurryAdServingAPI";
	    private Context mContext;
	    /**
	     * mBanner receives Flurry ads and adBanner receives the image from the server's ad feed;
	     * handler drives the 15-second ad refresh.
	     */
	    FrameLayout mBanner;Handler handler;ImageView adBanner;
	/**
	 * Only the list matching typewhich is filled by GetReview, and the item click handler indexes
	 * that same list by row position, so list order must match the adapter's order.
	 */
	ArrayList<UserReviewItemsBean> juicereviews;
	  ArrayList<modbeanslatestreview> modreviews;
	  ArrayList<atombeanlatestreview> atomreviews;
	  String typewhich,userid,atombrandids;
	ListView list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latestreviewdetailsactivity);
		adBanner = (ImageView) findViewById(R.id.adBanner);
		handler = new Handler();
		// The first ad fetch runs at once; the delayed Runnable below only handles the repeats.
		new AdShowEx().execute();
		// Refresh the banner ad every 15 seconds
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        Log.d("adShow","adShow Call");
		        new AdShowEx().execute();
		        // Re-posting itself keeps the loop going every 15000 ms until the handler's
		        // pending callbacks are removed.
		        handler.postDelayed(this, 15000);
		    }
		}, 15000);
		
		
		// Get api key
	    mBanner = (FrameLayout) findViewById(R.id.banner);
		mContext = this;
	    // Both values come from string resources; adSpace is later used when the Flurry ad is
	    // removed in onPause.
	    apiKey = this.getResources().getString(R.string.flurryadid);
	    adSpace = this.getResources().getString(R.string.flurryadspace);	
		
	    textView1 = (TextView) findViewById(R.id.textView1);
		// Expected values are "juice", "mods" or "atomizers"; any other string keeps the layout's
		// default title and matches none of the branches in this class.
		typewhich = getIntent().getStringExtra("typees");
		
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		if(typewhich.equals("juice"))
		{
			textView1.setText("Juice Reviews");
		}
		else if(typewhich.equals("mods"))
		{
			textView1.setText("Mods Reviews");
		}
		else if(typewhich.equals("atomizers"))
		{
			textView1.setText("Atomizers Reviews");
		}
		// Falls back to the literal "user id not exist" when no id has been stored under "userid".
		userid = prefs.getString("userid", "user id not exist");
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
		// The More tab starts highlighted; onResume and onBackPressed apply the same highlight
		// again.
		moretxt.setTextColor(Color.parseColor("#007078"));
		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgmore.setImageResource(R.drawable.more_active);
		
		list =(ListView) findViewById(R.id.listmylatestitemss);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Three separate ifs rather than else-if, but typewhich can equal at most one of
				// the strings, so at most one branch runs.
				if(typewhich.equals("juice"))
				{
					// position maps straight into juicereviews because the juice adapter was built
					// from this same list.
					UserReviewItemsBean jtm = juicereviews.get(position);
					String brandid = jtm.getJuice_id();
					String typeid = jtm.getType_id();
					Intent ii = new Intent(NewAllLatestReview.this,TypeActivity.class);
					ii.putExtra("brandidd", brandid);
					ii.putExtra("typeidd", typeid);
					// Only the juice branch passes typename; every branch passes way=more.
					ii.putExtra("typename", typewhich);
					ii.putExtra("way", "more");
					startActivity(ii);

				}
				if(typewhich.equals("mods"))
				{
					modbeanslatestreview jtm = modreviews.get(position);
					String brandid = jtm.getMods_id();
					String typeid = jtm.getType_id();
					Intent ii = new Intent(NewAllLatestReview.this,ModColorDescription.class);
					ii.putExtra("brandidd", brandid);
					ii.putExtra("typeidd", typeid);
					ii.putExtra("way", "more");
					startActivity(ii);

				}
				if(typewhich.equals("atomizers"))
				{
					atombeanlatestreview jtm = atomreviews.get(position);
					String brandid = jtm.getAtom_id();
					String typeid = jtm.getType_id();
					Intent ii = new Intent(NewAllLatestReview.this,AtomizerColorDescription.class);
					// The atomizer screen reads differently named extras, atombrandidd and
					// atomtypeidd, rather than brandidd and typeidd.
					ii.putExtra("atombrandidd", brandid);
					ii.putExtra("atomtypeidd", typeid);
					ii.putExtra("way", "more");
					startActivity(ii);

				}
			}
			
			
		});
	
		// Each tab handler highlights its own label and icon, greys the other four, then opens its
		// screen without finishing this activity.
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
				Intent i = new Intent(NewAllLatestReview.this, HomeScreen.class);
				startActivity(i);
				

			}
		});
	
		
		// Same pattern as the feed tab, with the brands tab highlighted before the brand menu
		// opens.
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
			Intent intent =new Intent(NewAllLatestReview.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(NewAllLatestReview.this, PostScreen.class);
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
				Intent intent =new Intent(NewAllLatestReview.this, LocalVapeShops.class);
				startActivity(intent);
			
			}
		});
	
		
		
		
		// Opens the menu screen again even though More is already the highlighted tab here.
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
				
				Intent ii =new Intent(NewAllLatestReview.this, MenuOption.class);
				startActivity(ii);
	
				
				

			}
		});
	
 }
	/**
	 * Fetches the latest reviews for typewhich and fills the list; it is started from onResume, so
	 * every return to this screen reloads. result carries the response text from doInBackground to
	 * onPostExecute.
	 */
	class GetReview extends AsyncTask<Void, Void, Void> {
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;ProgressDialog pDialog;
		ProgressBar progressbar,bar;

		@Override
		protected void onPreExecute() {
			
			// Blocks the screen: the dialog cannot be cancelled or dismissed by an outside touch,
			// so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(NewAllLatestReview.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// http post
			HttpPost httppost;
			try {
				// With typewhich "mods" the URL ends in "task=getrating&type=mods"; spaces
				// anywhere in the string become %20.
				httppost = new HttpPost((Contact.BaseUrl
						+ "task=getrating" + "&type=" + typewhich).replaceAll(
						" ", "%20"));
			} catch (Exception e) {
				// On any failure result stays "", which onPostExecute then fails to parse, so the
				// list is left unchanged.
				return null;
			}
			try {
				Log.v("response modtypes api", (Contact.BaseUrl
						+ "task=getrating" + "&type=" + typewhich).replaceAll(
						" ", "%20"));
				HttpParams httpParams = new BasicHttpParams();
				// Caps connecting at 30000 ms (30 s).
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				// Decodes as ISO-8859-1 with an 8-character buffer; each line gets a trailing
				// newline, which JSON parsing treats as whitespace.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();

				Log.i("Response.......Mod colors..... ", result);
			}

			catch (Exception e) {
				return null;
			}

			return null;

		}
		
		@Override
		protected void onPostExecute(Void result1) {

			try {
				// The dialog is dismissed first, so it closes even when parsing below throws and
				// the empty catch swallows the error.
				pDialog.dismiss();
				// This branch matches case-insensitively while the others use equals, so "Juice"
				// would load here but would not set the title in onCreate.
				if (typewhich.equalsIgnoreCase("juice")) {
					ArrayList<UserReviewItemsBean> items = new ArrayList<UserReviewItemsBean>();
					JSONArray ja11 = new JSONArray(result);
					for (int i = 0; i < ja11.length(); i++) {

						JSONObject jo2 = (JSONObject) ja11.get(i);
						UserReviewItemsBean jb = new UserReviewItemsBean();
						// Each key is copied only when present; a missing key just leaves that
						// setter uncalled, and a non-object array element throws a
						// ClassCastException that the outer catch swallows.
						if (jo2.has("user_id")) {
							jb.setUser_id(jo2.getString("user_id"));
						}
						if (jo2.has("user_name")) {
							jb.setUser_name(jo2.getString("user_name"));
						}
						if (jo2.has("juice_id")) {
							jb.setJuice_id(jo2.getString("juice_id"));
						}
						if (jo2.has("image_url")) {
							jb.setImage_url(jo2.getString("image_url"));
						}
						if (jo2.has("brand_name")) {
							jb.setBrand_name(jo2.getString("brand_name"));
						}
						if (jo2.has("type_id")) {
							jb.setType_id(jo2.getString("type_id"));
						}
						if (jo2.has("type_name")) {
							jb.setType_name(jo2.getString("type_name"));
						}
						if (jo2.has("rating")) {
							jb.setRating(jo2.getString("rating"));
						}
						if (jo2.has("note")) {
							jb.setNote(jo2.getString("note"));
						}
						if (jo2.has("date")) {
							jb.setDate(jo2.getString("date"));
						}
						if (jo2.has("strength")) {
							jb.setStrength(jo2.getString("strength"));
						}
						if (jo2.has("vapor_production")) {
							jb.setVapor_production(jo2
									.getString("vapor_production"));
						}
						if (jo2.has("flavor")) {
							jb.setFlavor(jo2.getString("flavor"));
						}
						if (jo2.has("throat_hit")) {
							jb.setThroat_hit(jo2.getString("throat_hit"));
						}
						if (jo2.has("value")) {
							jb.setValue(jo2.getString("value"));
						}
						if (jo2.has("image")) {
							jb.setImage(jo2.getString("image"));
						}
						// steeptime is read only in the juice branch.
						if(jo2.has("steeptime"))
						{
							jb.setSteeptime(jo2.getString("steeptime"));
						}
						items.add(jb);
						

					}
					// An empty array still gives an empty juicereviews and an empty list, with no
					// message shown.
					juicereviews = items;
					Log.i("Response.......Mod colors..... ", ""
							+ juicereviews.size());
					// The argument order differs per branch (activity first for juice, list first
					// for mods, activity last for atomizers), so each call matches a different
					// adapter constructor.
					LatestReviewListAdapter lr = new LatestReviewListAdapter(

							NewAllLatestReview.this, juicereviews,
							"juice");
					list.setAdapter(lr);

				} else if (typewhich.equals("mods")) {
					// Mirrors the juice parsing but reads mods_id in place of juice_id and has no
					// steeptime.
					ArrayList<modbeanslatestreview> items = new ArrayList<modbeanslatestreview>();
					JSONArray ja11 = new JSONArray(result);
					for (int i = 0; i < ja11.length(); i++) {

						JSONObject jo2 = (JSONObject) ja11.get(i);
						modbeanslatestreview jb = new modbeanslatestreview();
						if (jo2.has("user_id")) {
							jb.setUser_id(jo2.getString("user_id"));
						}
						if (jo2.has("user_name")) {
							jb.setUser_name(jo2.getString("user_name"));
						}
						if (jo2.has("mods_id")) {
							jb.setMods_id(jo2.getString("mods_id"));
						}
						if (jo2.has("brand_name")) {
							jb.setBrand_name(jo2.getString("brand_name"));
						}
						if (jo2.has("image_url")) {
							jb.setImage_url(jo2.getString("image_url"));
						}
						if (jo2.has("type_id")) {
							jb.setType_id(jo2.getString("type_id"));
						}
						if (jo2.has("type_name")) {
							jb.setType_name(jo2.getString("type_name"));
						}
						if (jo2.has("rating")) {
							jb.setRating(jo2.getString("rating"));
						}
						if (jo2.has("note")) {
							jb.setNote(jo2.getString("note"));
						}
						if (jo2.has("date")) {
							jb.setDate(jo2.getString("date"));
						}
						if (jo2.has("strength")) {
							jb.setStrength(jo2.getString("strength"));
						}
						if (jo2.has("vapor_production")) {
							jb.setVapor_production(jo2
									.getString("vapor_production"));
						}
						if (jo2.has("flavor")) {
							jb.setFlavor(jo2.getString("flavor"));
						}
						if (jo2.has("throat_hit")) {
							jb.setThroat_hit(jo2.getString("throat_hit"));
						}
						if (jo2.has("value")) {
							jb.setValue(jo2.getString("value"));
						}
						if (jo2.has("image")) {
							jb.setImage(jo2.getString("image"));
						}
						items.add(jb);
						

					}
					modreviews = items;
					Log.i("Response.......Mod colors..... ", ""
							+ modreviews.size());
					// List first, then activity, then the type string.
					LatestReviewListAdapter lr = new LatestReviewListAdapter(
							modreviews,NewAllLatestReview.this, "mods");
					
					Log.i("Response.......Mod colors..... ", ""
							+ modreviews.size());

					list.setAdapter(lr);

				} else if (typewhich.equals("atomizers")) {
					// Mirrors the other branches but reads atom_id.
					ArrayList<atombeanlatestreview> items = new ArrayList<atombeanlatestreview>();
					JSONArray ja11 = new JSONArray(result);
					for (int i = 0; i < ja11.length(); i++) {

						JSONObject jo2 = (JSONObject) ja11.get(i);
						atombeanlatestreview jb = new atombeanlatestreview();
						if (jo2.has("user_id")) {
							jb.setUser_id(jo2.getString("user_id"));
						}
						if (jo2.has("user_name")) {
							jb.setUser_name(jo2.getString("user_name"));
						}
						if (jo2.has("atom_id")) {
							jb.setAtom_id(jo2.getString("atom_id"));
						}
						if (jo2.has("brand_name")) {
							jb.setBrand_name(jo2.getString("brand_name"));
						}
						if (jo2.has("image_url")) {
							jb.setImage_url(jo2.getString("image_url"));
						}
						if (jo2.has("type_id")) {
							jb.setType_id(jo2.getString("type_id"));
						}
						if (jo2.has("type_name")) {
							jb.setType_name(jo2.getString("type_name"));
						}
						if (jo2.has("rating")) {
							jb.setRating(jo2.getString("rating"));
						}
						if (jo2.has("note")) {
							jb.setNote(jo2.getString("note"));
						}
						if (jo2.has("date")) {
							jb.setDate(jo2.getString("date"));
						}
						if (jo2.has("strength")) {
							jb.setStrength(jo2.getString("strength"));
						}
						if (jo2.has("vapor_production")) {
							jb.setVapor_production(jo2
									.getString("vapor_production"));
						}
						if (jo2.has("flavor")) {
							jb.setFlavor(jo2.getString("flavor"));
						}
						if (jo2.has("throat_hit")) {
							jb.setThroat_hit(jo2.getString("throat_hit"));
						}
						if (jo2.has("value")) {
							jb.setValue(jo2.getString("value"));
						}
						if (jo2.has("image")) {
							jb.setImage(jo2.getString("image"));
						}
						items.add(jb);

					}
					Log.i("Response.......Mod colors..... ", ""
							+ items.size());
					// Only the atomizers branch handles an empty array with a dialog; in that case
					// atomreviews and the list adapter keep whatever they held before.
					if(items.size()==0)
					{
					
						 // A translucent, title-less dialog whose ok label only dismisses it.
						 dialogBox=new Dialog(NewAllLatestReview.this, android.R.style.Theme_Translucent_NoTitleBar);
					       dialogBox.setContentView(R.layout.add_detail_dialog);
					        TextView ok=(TextView)dialogBox.findViewById(R.id.ok);
					        TextView detailtxt=(TextView) dialogBox.findViewById(R.id.detailtext);
					        detailtxt.setText("no result found");
					        ok.setOnClickListener(new View.OnClickListener()
							{
								 @Override
							        public void onClick(View v) {
									 dialogBox.dismiss();
									
									
						        }});
					        dialogBox.show();

							
					}
					else
					{
					// Assigned only when at least one review parsed, so the click handler indexes
					// the same list the adapter shows.
					atomreviews = items;
					LatestReviewListAdapter lr = new LatestReviewListAdapter(
							atomreviews, "atomizers",NewAllLatestReview.this);
					list.setAdapter(lr);
					}
				}

			} catch (Exception e) {
				

			}
		}
	}
	
	/**
	 * Fetches the ad feed and shows its first placement in adBanner; it runs with no progress
	 * dialog, so the periodic refreshes stay silent.
	 */
	class AdShowEx extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {

			// A plain GET to Contact.Ad_Url with the same 30 s connect limit and line reading as
			// GetReview.
			HttpGet httppost;
			try 
				{httppost = new HttpGet((Contact.Ad_Url));
			} catch (Exception e) {
				return null;
			}
			try {
				HttpParams httpParams = new BasicHttpParams();
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				result = sb.toString();

				Log.i("Response.......Mod colors..... ", result);
			}

			catch (Exception e) {
				return null;
			}

			return null;

		}

		@Override
		protected void  onPostExecute(Void result1) {

			try {
				// nextValue tells an object from an array or other top-level value; only an object
				// is handled, anything else is ignored silently.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(result);
					if (msg.has("placements")) {
						JSONObject posts = msg.getJSONObject("placements");
						// Only placement_1 is used; if it or either field is missing,
						// getJSONObject or getString throws, the catch below logs it, and the
						// previous banner and ad_url stay in place.
						JSONObject place1 = posts.getJSONObject("placement_1");
						ad_url = place1.getString("redirect_url");
						adimg_url = place1.getString("image_url");
						
						// The image URL is encoded before loading, and R.drawable.noimage is shown
						// if Picasso fails to load it.
						Picasso.with(NewAllLatestReview.this).load(UrlEncoder.UrlEncode(adimg_url)).error(R.drawable.noimage).into(adBanner);adBanner.setOnClickListener(new View.OnClickListener(){
					    	 @Override
					    	 public void onClick(View v){
					    		 Intent intent=new Intent(NewAllLatestReview.this,BuildGuide.class);
					    		 // The listener reads the ad_url field at click time, so it
					    		 // follows the latest successful fetch rather than the one that
					    		 // set the listener.
					    		 intent.putExtra("linkurls", ad_url);
					    		 intent.putExtra("source", "Advertising View");
					    		 intent.putExtra("way", "more");
					    			 startActivity(intent);
					    	 }
					     });
						

					}
					

					// Runs whenever the response is an object, even without placements;
					// String.valueOf prints "null" if no ad has been parsed yet.
					Log.i("message....array or object.....", String.valueOf(adimg_url));
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}

		}
	
		
	}
	  /**
	   * Returns true for every ad space and type, after logging the request.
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
	    public void spaceDidReceiveAd(String adSpace) {
	        Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");
	        // Puts the received ad into mBanner, using mContext set in onCreate.
	        FlurryAds.displayAd(mContext, adSpace, mBanner);
	    }

	    @Override
	    public void onAdClicked(String adSpace) {
	        Log.d(kLogTag, "onAdClicked( " + adSpace+ " )");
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
	    public void onRendered(String adSpace) {
	        Log.d(kLogTag, "onRendered( " + adSpace + " )");
	    }

	    @Override
	    public void onVideoCompleted(String adSpace) {
	        Log.d(kLogTag, "onVideoCompleted( " + adSpace + " )");
	    }

	    /**
	     * Removes the Flurry ad from mBanner, clears the ad listener and ends the Flurry session
	     * whenever the screen leaves the foreground.
	     */
	    @Override
	    public void onPause() {
	        super.onPause();

	        Log.d(kLogTag, "onEndSession ");
	        // Cleanup the ad
	        FlurryAds.removeAd(this, adSpace, mBanner);
	        FlurryAds.setAdListener(null);
	        FlurryAgent.onEndSession(this);
	    }

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; the tab highlight is then reset on
		// the finishing screen before the refresh is stopped.
		super.onBackPressed();
		NewAllLatestReview.this.finish();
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
		// The refresh Runnable, posted with postDelayed, is a message with what 0, so this stops it.
		handler.removeMessages(0);
	}

	@Override
	protected void onDestroy() {
		// A null token in removeCallbacksAndMessages matches every pending callback and message on
		// this handler.
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reviews load only with a network; the check runs on every resume, not just on first
		// start.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetReview().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
			// Finishing returns to the previous screen, but the highlight code below still runs on
			// this activity.
			NewAllLatestReview.this.finish();
		}
		// Restores the More tab highlight, since a tab click elsewhere may have switched it before
		// another screen opened.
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

}
