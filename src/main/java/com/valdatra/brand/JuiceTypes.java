/*
 * Shows the juice flavours of one brand, whose id and name arrive in the launching Intent, and
 * keeps a rotating image banner and a Flurry ad slot on screen. onCreate sets up the views and
 * starts the banner task, plus a Handler runnable that re-runs it every 15 seconds, and wires the
 * add button, list rows and bottom-bar tabs. Each onResume starts the Flurry session and ad fetch,
 * then either runs MyTask to download, parse, sort and show the flavours, or shows an alert and
 * finishes when there is no network. onPause ends the Flurry session, and onBackPressed and
 * onDestroy clear pending Handler work. MyTask fills arraylistjuicebrands, and the row click
 * handler reads it by position.
 */
package com.valdatra.brand;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.allmodels.JuiceListAdapter;
import com.valdatra.allmodels.JuiceTypesModel;
import com.valdatra.brandmodel.CustomJuiceTypeComparators;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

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
 * The activity is its own Flurry ad listener. Most callbacks only log; spaceDidReceiveAd puts the
 * ad into mBanner, and shouldDisplayAd accepts every ad.
 */
public class JuiceTypes extends Activity implements FlurryAdListener{
	/**
	 * Filled by AdShowEx from placement_1 of the ad response. adimg_url is loaded into adBanner,
	 * while ad_url is only stored here.
	 */
	String adimg_url, ad_url;
	private final String kLogTag = "FlurryAdServingAPI";
	private Context mContext;
	/**
	 * Static, so every instance shares it. It is set from resources in onCreate and is only
	 * logged, in onResume.
	 */
	public static String apiKey;
	/**
	 * Ad space name passed to FlurryAds.fetchAd in onResume and to removeAd in onPause; the
	 * callbacks use their own adSpace parameter instead.
	 */
	private String adSpace;
	 /**
	  * Container view that Flurry fetches into, displays into and removes from.
	  */
	 FrameLayout mBanner;

	/**
	 * Created in onCreate on the main thread, so its runnables run on the UI thread, where
	 * AsyncTask.execute is called. Both onBackPressed and onDestroy empty it.
	 */
	Handler handler;
	// ----listview variable----
	ListView list;
	/**
	 * Stays null until MyTask gets a non-empty result. It is the same sorted list the adapter
	 * shows, so a row position indexes it directly.
	 */
	ArrayList<JuiceTypesModel> arraylistjuicebrands;
	ImageView adBanner;

	// ---addjuice details variable-----
	ImageView addjuicedetails, imgfeed, imgbrands, imgpost, imglocalshop,
			imgmore;
	MyTextView databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * Read from the "brandid" and "brandname" extras. The id goes into MyTask's query, and both
	 * are forwarded to AddDetails.
	 */
	String brandki_id, brandki_name;
	MyTextView textView1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before every findViewById call below, or those lookups return null.
		setContentView(R.layout.typejuicelist);
		mBanner = (FrameLayout) findViewById(R.id.banner);
		mContext = this;
		apiKey = getResources().getString(R.string.flurryadid);
		
		adSpace = getResources().getString(R.string.flurryadspace);
		adBanner = (ImageView) findViewById(R.id.adBanner);
		
		handler = new Handler();
	    // Loads the first banner at once; the delayed runnable handles later refreshes.
	    new AdShowEx().execute();
		// refresh the ad banner every 15 seconds
		handler.postDelayed(new Runnable() {		 
			 @Override
	            public void run() {
				 Log.d("adShow", "adShow Call");
				 new AdShowEx().execute();
				 // Re-posting this same Runnable is what keeps the refresh going every 15000 ms
				 // (15 s). Without it the banner refreshes only once after the first load. The
				 // loop stops when onBackPressed or onDestroy clears the handler.
				 handler.postDelayed(this, 15000);
			 }
		 }, 15000);
		// ---Bottombar variables-----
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
		// Marks the database tab active with the colour #007078, the same active colour every tab
		// handler uses.
		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);

		textView1 = (MyTextView) findViewById(R.id.textView1);
		// If an extra is missing, getStringExtra returns null. The title then shows empty text,
		// and MyTask's URL ends in "brand_id=null" through string concatenation.
		Intent ii = getIntent();
		brandki_id = ii.getStringExtra("brandid");
		brandki_name = ii.getStringExtra("brandname");
		textView1.setText(brandki_name);

		// -----Addjuiceflavour details--------
		addjuicedetails = (ImageView) findViewById(R.id.buttonadddetails);
		// Opens AddDetails with this brand's id and name, plus the page marker "addjuicetype".
		addjuicedetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(JuiceTypes.this, AddDetails.class);
				i.putExtra("brandid", brandki_id);
				i.putExtra("brandname", brandki_name);
				i.putExtra("page", "addjuicetype");
				startActivity(i);
			}
		});

		// ----------list-----------------
		list = (ListView) findViewById(R.id.listtypesjuice);

		// Rows and arraylistjuicebrands are in the same order, so position 0 is the first sorted
		// flavour. Its brand id, type id and name are passed under the extra names brandidd,
		// typeidd and typename, with way set to "brands".
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				JuiceTypesModel jtm = arraylistjuicebrands.get(position);
				String brandid = jtm.getBrandid();
				String typeid = jtm.getTypeid();
				String typename = jtm.getJuiceflavour();

				Intent ii = new Intent(JuiceTypes.this, TypeActivity.class);
				ii.putExtra("brandidd", brandid);
				ii.putExtra("typeidd", typeid);
				ii.putExtra("typename", typename);
				ii.putExtra("way", "brands");
				startActivity(ii);
			}
		});

		// -----Bottombar code-----------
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
		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);
		// Each tab handler first recolours all five labels and icons so that only the tapped tab
		// looks active, then starts its screen. This activity is not finished, so Back returns
		// here, and onResume then restores the database highlight.
		feedlyt.setOnClickListener(new LinearLayout.OnClickListener() {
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
				Intent i = new Intent(JuiceTypes.this, HomeScreen.class);
				startActivity(i);
			}
		});
		// Starts BrandSelectionMenu as a new activity on top of this one.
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

				Intent intent = new Intent(JuiceTypes.this,
						BrandSelectionMenu.class);
				startActivity(intent);
			}
		});
		postlyt.setOnClickListener(new LinearLayout.OnClickListener() {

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
				Intent mIntent = new Intent(JuiceTypes.this, PostScreen.class);
				startActivity(mIntent);
			}
		});
		localshopslyt.setOnClickListener(new LinearLayout.OnClickListener() {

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
				Intent intent = new Intent(JuiceTypes.this,
						LocalVapeShops.class);
				startActivity(intent);
			}
		});
		morelyt.setOnClickListener(new LinearLayout.OnClickListener() {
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

				Intent ii = new Intent(JuiceTypes.this, MenuOption.class);
				startActivity(ii);
			}
		});

	}
	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");
		FlurryAds.displayAd(mContext, adSpace, mBanner);

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(kLogTag, "onEndSession ");
		FlurryAds.removeAd(this, adSpace, mBanner);
		// once Ad is dismissed , call back would be reset
		FlurryAds.setAdListener(null);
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

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType adType) {
		Log.d(kLogTag, "shouldDisplayAd( " + adSpace + ", " + adType + " )");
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


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// ----Changing the colour of Database----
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
		
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The Flurry setup sits in its own try so that an ad failure is only logged and does not
		// stop the list load below.
		try {
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			FlurryAgent.onStartSession(mContext);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);

			FlurryAds.setAdListener(this);
			// fetch ad for standard Ad
			FlurryAds.fetchAd(mContext, adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);

		} catch (Exception e) {
			// String.valueOf turns a null exception message into "null" before it is logged.
			Log.e(kLogTag, String.valueOf(e.getMessage()));
		}
		// Without a network connection the user gets an alert and the screen closes instead of
		// loading.
		if (ConnectionDetector.isNetworkAvailable(JuiceTypes.this)) {
			new MyTask().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(JuiceTypes.this);
			finish();
		}
		// Restores the database-tab highlight, because a tab handler may have changed it before
		// leaving.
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

	/**
	 * Downloads the flavours for brandki_id. result carries the body from doInBackground to
	 * onPostExecute, and the dialog covers the whole load.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(JuiceTypes.this);
			pDialog.setMessage("Loading...");
			// A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			/************ Make Post Call To Web Server ***********/

			HttpPost httppost;
			// Builds the request and replaces spaces with %20, so a brand id of "12 a" becomes
			// "brand_id=12%20a". If building the request throws, the task returns at once and
			// result stays "".
			try {

				// ----link for juicebrand-----
				String linkk = Contact.BaseUrl + "task=getjuiceflavor"
						+ "&brand_id=" + brandki_id;

				httppost = new HttpPost(linkk.replaceAll(" ", "%20"));

			} catch (Exception e) {
				return null;
			}
			try {
				String linkk = Contact.BaseUrl + "task=getjuiceflavor"
						+ "&brand_id=" + brandki_id;

				Log.v("response juicebrands api", linkk.replaceAll(" ", "%20"));

				HttpParams httpParams = new BasicHttpParams();
				// 30000 ms limits only the connection setup; no read timeout is set.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);

				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				is = entity.getContent();

				// Decodes the body as ISO-8859-1, one char per byte, with an 8-char buffer, and
				// appends "\n" after each line.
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
				Log.i("Response........ ", result);
			} catch (Exception e) {

			}
			// Returns null whether or not the download worked. After a failure result is empty or
			// partial, so the parse in onPostExecute throws and is swallowed.
			return null;
		}

		protected void onPostExecute(Void v) {
			try {
				// Dismissing comes first inside the try, so the dialog closes even when parsing
				// fails.
				pDialog.dismiss();
				ArrayList<JuiceTypesModel> items = new ArrayList<JuiceTypesModel>();

				JSONObject jobj = new JSONObject(result);

				// Flavours are read from the "atomizers_brands" key. If the key is missing, a
				// JSONException is thrown and caught below, and the list stays as it was.
				JSONArray jo1 = jobj.getJSONArray("atomizers_brands");

				for (int i = 0; i < jo1.length(); i++) {

					// The cast expects each element to be an object. Any other element throws, and
					// the catch below discards the whole batch.
					JSONObject jo2 = (JSONObject) jo1.get(i);
					JuiceTypesModel jb = new JuiceTypesModel();

					// Each field is copied only if its key is present; a missing key just leaves
					// that setter uncalled.
					if (jo2.has("brand_id")) {
						jb.setBrandid(jo2.getString("brand_id"));
					}

					if (jo2.has("type_id")) {
						jb.setTypeid(jo2.getString("type_id"));
					}

					if (jo2.has("juice_flavor")) {
						jb.setJuiceflavour(jo2.getString("juice_flavor"));
					}

					if (jo2.has("image_url")) {
						jb.setImageurls(jo2.getString("image_url"));
					}

					if (jo2.has("juice_description")) {
						jb.setJuicedescription(jo2.getString("juice_description"));
					}

					if (jo2.has("blog_review_1")) {
						jb.setBlogreview1(jo2.getString("blog_review_1"));
					}

					if (jo2.has("blog_review_2")) {
						jb.setBlogreview2(jo2.getString("blog_review_2"));
					}

					if (jo2.has("video_review_1")) {
						jb.setVideoreview1(jo2.getString("video_review_1"));
					}

					if (jo2.has("video_review_2")) {
						jb.setVideoreview2(jo2.getString("video_review_2"));
					}

					if (jo2.has("blog_review_text")) {
						jb.setBlogreviewtext(jo2.getString("blog_review_text"));
					}

					if (jo2.has("video_review_text")) {
						jb.setVideoreviewtext(jo2.getString("video_review_text"));
					}

					items.add(jb);

				}

				 // Sorting happens before the list is stored and handed to the adapter, so row
				 // positions and the field's indexes match.
				 Collections.sort(items, new  CustomJuiceTypeComparators() );

				Log.i("arraylist....", items.toString());
				// An empty result sets no adapter, so the previous contents (or an empty list)
				// stay on screen. The click handler reads arraylistjuicebrands by position, so it
				// is replaced together with the adapter.
				if (items.size() != 0) {
					arraylistjuicebrands = items;
					list.setAdapter(new JuiceListAdapter(
							JuiceTypes.this, items));

				}

			} catch (Exception e1) {
			}

		}
	}
	// ----ad show-------------------
		class AdShowEx extends AsyncTask<Void, Void, Void> {
			/**
			 * Each run, the first one and then one every 15 s, fetches the banner JSON from
			 * Contact.Ad_Url with a GET. result starts as "", so a failed download leaves nothing
			 * to parse.
			 */
			InputStream is = null;
			String result = "";
			public JSONArray jArray = null;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				HttpGet httppost;
				try {

					httppost = new HttpGet(Contact.Ad_Url);

				} catch (Exception e) {
					return null;
				}
				try {
					HttpParams httpParams = new BasicHttpParams();
					int timeoutConnection = 30000;
					HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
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

				} catch (Exception e) {

				}
				return null;
			}

			protected void onPostExecute(Void v) {
				try {
					// nextValue on "" throws JSONException, which is caught below. Only an object
					// response is used, such as
					// {"placements":{"placement_1":{"redirect_url":..,"image_url":..}}}; a
					// top-level array is ignored.
					Object json = new JSONTokener(result).nextValue();
					if (json instanceof JSONObject) {
						JSONObject jobj = new JSONObject(result);
						if (jobj.has("placements")) {
							JSONObject p1 = jobj.getJSONObject("placements");
							// A missing placement_1, redirect_url or image_url throws
							// JSONException, and the banner keeps its previous image.
							JSONObject p2 = p1.getJSONObject("placement_1");
							ad_url = p2.getString("redirect_url");
							adimg_url = p2.getString("image_url");
							// onPostExecute runs on the UI thread, so Picasso can target adBanner
							// directly. It loads the encoded URL and shows the noimage drawable if
							// loading fails.
							Picasso.with(JuiceTypes.this).load(UrlEncoder.UrlEncode(adimg_url)).error(R.drawable.noimage).into(adBanner);

						}
						// Logs adimg_url, which is null until the first successful run, or the
						// previous value if this run found no placements.
						Log.i("message....array or object.....", String.valueOf(adimg_url));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

}
