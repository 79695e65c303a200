/*
 * Shows a list of preferred-store reviews handed in through the launching intent, under a header,
 * a five-tab bottom bar and two ad areas. The review list goes straight from the "reviews" extra
 * into PrefferedUserReviewListAdapter. Each tab click recolours the bar and starts another screen,
 * while onResume picks the highlighted tab from the "way" extra. Flurry banner ads are fetched in
 * onResume and removed in onPause. A separate banner is refreshed every 15 seconds by AdShowEx: it
 * downloads JSON in the background, parses it on the UI thread, loads the image and stores the
 * redirect URL that a banner tap opens.
 */
package com.valdatra.prefferedstorereview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements FlurryAdListener so the Flurry SDK can call back into this activity once onResume
 * registers it with FlurryAds.setAdListener; onPause unregisters it again.
 */
public class PrefferedUserReviewData extends Activity implements
		FlurryAdListener {

	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	TextView textbrandnameheader;
	String type, typeid, brandid, userid;
	SharedPreferences prefs;
	ListView list;
	/**
	 * Filled from resources in onCreate and only written to the log when onResume starts a
	 * session.
	 */
	public static String apiKey;
	private String adSpace;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	FrameLayout mBanner;
	ImageView adBanner;
	private final String kLogTag = "FlurryAdServingAPI";
	private Context mContext;
	/**
	 * Starts as "" and is replaced by the "way" extra in onCreate; onResume compares it with
	 * "local", "more" and "brands" to choose the highlighted tab.
	 */
	String way = "";
	/**
	 * Written by each AdShowEx.onPostExecute and read only when the banner is tapped, so a tap
	 * always opens the most recently fetched redirect.
	 */
	String ad_url;
	String adimg_url;
	/**
	 * Created on the main thread in onCreate, so the posted refresh runnable runs on the UI
	 * thread, where AsyncTask.execute must be called.
	 */
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreviewnewdata);
		Intent ii = getIntent();
		// The adapter reads this list's size in getCount, so the starting intent has to carry the
		// "reviews" extra.
		ArrayList<prefferedreviewmodel> reviewlist = ii
				.getParcelableArrayListExtra("reviews");
		way = ii.getStringExtra("way");

		adBanner = (ImageView) findViewById(R.id.adBanner);
		handler = new Handler();
		// Fetches a banner at once; the runnable below repeats the fetch after each 15000 ms
		// delay.
		new AdShowEx().execute();
		// Refresh the ad banner every 15 seconds
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("adShow", "adShow Call");
				new AdShowEx().execute();
				// Re-posting itself keeps the chain alive, starting a new AdShowEx each time;
				// onBackPressed and onDestroy clear the handler to stop it.
				handler.postDelayed(this, 15000);

			}
		}, 15000);

		mBanner = (FrameLayout) findViewById(R.id.banner);
		// mContext and adSpace must be set here because onResume, which always runs after
		// onCreate, passes both to FlurryAds.fetchAd.
		mContext = this;
		apiKey = getResources().getString(R.string.flurryadid);
		adSpace = getResources().getString(R.string.flurryadspace);
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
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

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		// The local-shop icon starts as active; onResume may override it based on way.
		imglocalshop.setImageResource(R.drawable.local_shop_active);
		textbrandnameheader = (TextView) findViewById(R.id.textbrandnameheader);
		textbrandnameheader.setText("Preferred Store Reviews");

		prefs = this.getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		// This fallback text is what stays in userid when no "userid" is stored.
		userid = prefs.getString("userid", "user id not exist");
		list = (ListView) findViewById(R.id.userreviewlist);
		PrefferedUserReviewListAdapter adapter = new PrefferedUserReviewListAdapter(
				PrefferedUserReviewData.this, reviewlist);
		list.setAdapter(adapter);

		// Click Events Starts Here

		// Click event for feed screen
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

				Intent i = new Intent(PrefferedUserReviewData.this,
						HomeScreen.class);
				startActivity(i);
			}
		});

		// Click event for Data base screen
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
				Intent intent = new Intent(PrefferedUserReviewData.this,
						BrandSelectionMenu.class);
				startActivity(intent);

			}
		});

		// Click event for Post screen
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

				Intent mIntent = new Intent(PrefferedUserReviewData.this,
						PostScreen.class);
				startActivity(mIntent);

			}
		});

		// Click event for localshops screen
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

				Intent intent = new Intent(PrefferedUserReviewData.this,
						LocalVapeShops.class);
				startActivity(intent);

			}
		});

		// Click event for more screen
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

				Intent ii = new Intent(PrefferedUserReviewData.this,
						MenuOption.class);
				startActivity(ii);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any exception from the Flurry setup is logged and swallowed, so the tab highlighting
		// below still runs.
		try {
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			FlurryAgent.onStartSession(mContext);

			// configure Flurry
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);
			FlurryAds.setAdListener(this);
			// The result comes back asynchronously through spaceDidReceiveAd or
			// spaceDidFailToReceiveAd.
			FlurryAds.fetchAd(mContext, adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);
		} catch (Exception e) {
			Log.e(kLogTag, e.getMessage());
		}

		// Any way value other than the three checked leaves the bar as onCreate set it, with the
		// local-shop icon active and label colours taken from the layout.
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
		} 

		else if (way.equals("more")) {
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
		FlurryAds.setAdListener(null);
		FlurryAgent.onEndSession(this); // To be called to end session
	}

	@Override
	public void onAdClicked(String arg0) {
		Log.d(kLogTag, "onAdClicked( " + arg0 + " )");
	}

	@Override
	public void onAdClosed(String arg0) {
		Log.d(kLogTag, "onAdClosed( " + arg0 + " )");
	}

	@Override
	public void onAdOpened(String arg0) {
		Log.d(kLogTag, "onAdOpened( " + arg0 + " )");
	}

	@Override
	public void onApplicationExit(String arg0) {
		Log.d(kLogTag, "onApplicationExit( " + arg0 + " )");
	}

	@Override
	public void onRenderFailed(String arg0) {
		Log.d(kLogTag, "onRenderFailed( " + arg0 + " )");
	}

	@Override
	public void onVideoCompleted(String arg0) {
		Log.d(kLogTag, "onVideoCompleted( " + arg0 + " )");
	}

	@Override
	public boolean shouldDisplayAd(String arg0, FlurryAdType arg1) {
		Log.d(kLogTag, "shouldDisplayAd( " + arg0 + ", " + arg1 + " )");
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String arg0) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + arg0 + " )");

	}

	@Override
	public void onRendered(String arg0) {
		Log.d(kLogTag, "onRendered( " + arg0 + " )");

	}

	@Override
	public void onBackPressed() {
		// Besides finishing, drops every pending refresh, since a null token removes all callbacks
		// and messages queued on the handler.
		super.onBackPressed();
		finish();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Async Task to show ad
	 **/
	class AdShowEx extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Only the connection timeout, 30000 ms, is configured on the client.
			final int timeoutConnection = 30000;
			HttpGet httppost;
			try {
				// If the request cannot be built from Contact.Ad_Url, the task ends with result
				// still "".
				httppost = new HttpGet(Contact.Ad_Url);
			} catch (Exception e) {
				return null;
			}
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				// The body is decoded as ISO-8859-1 and rebuilt line by line, with each line
				// followed by "\n".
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
				return null;
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Runs on the UI thread after doInBackground; an empty result makes
			// JSONTokener.nextValue throw JSONException, caught below, so the banner keeps its
			// previous image and click target.
			try {
				Object json = new JSONTokener(result).nextValue();
				// Only a top-level JSON object is handled; an array or plain value is skipped
				// without effect.
				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(result);
					// Expected shape is
					// {"placements":{"placement_1":{"redirect_url":...,"image_url":...}}}; a
					// missing inner key makes getJSONObject or getString throw JSONException,
					// which ends the update early.
					if (msg.has("placements")) {
						JSONObject json1 = msg.getJSONObject("placements");
						JSONObject place1 = json1.getJSONObject("placement_1");
						ad_url = place1.getString("redirect_url");
						adimg_url = place1.getString("image_url");

						// Picasso loads the encoded image URL into adBanner and shows the noimage
						// drawable if loading fails.
						Picasso.with(PrefferedUserReviewData.this)
								.load(UrlEncoder.UrlEncode(adimg_url))
								.error(R.drawable.noimage).into(adBanner);

						// The listener is replaced on each successful refresh but reads the ad_url
						// field at tap time, not a captured copy.
						adBanner.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										PrefferedUserReviewData.this,
										BuildGuide.class);
								// BuildGuide receives the redirect URL as "linkurls", a source
								// label, and "more" as its way.
								intent.putExtra("linkurls", ad_url);
								intent.putExtra("source", "Advertising View");
								intent.putExtra("way", "more");
								startActivity(intent);
							}
						});
					}
					// String.valueOf prints "null" when no image URL has been parsed yet.
					Log.i("message....array or object.....", String.valueOf(adimg_url));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
