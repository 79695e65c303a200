/*
 * Shows juices matching up to three pgvg values and up to three flavors passed in by the launching
 * Intent, under a five-tab bottom bar and two ad areas. onCreate copies the selections into six
 * query fields, and every onResume then runs GetJuiceBrands. That task sends the fields to the
 * server and, when the "brands" array is not empty, replaces juicelist and the list adapter
 * together so item taps resolve to the right row. A second task, AdShowEx, fetches a house banner
 * at creation and then every 15 seconds through handler until onDestroy clears it. Flurry banner
 * ads are fetched in onResume and torn down in onPause, with this activity as their listener.
 */
package com.valdatra.juicefinder;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.brand.TypeActivity;
import com.valdatra.buildguide.BuildGuide;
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
 * Ad listener callbacks below only log, except spaceDidReceiveAd, which displays the ad, and
 * shouldDisplayAd, which always approves it.
 */
public class JuiceFinderByFlavour extends Activity implements FlurryAdListener {
	TextView feedtxt, databasetxt, posttxt, localshopstxt,
			moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt,
			morelyt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop,
			imgmore;

	/**
	 * Query values sent by GetJuiceBrands. Each starts empty, so a missing selection is sent as an
	 * empty parameter rather than the text null that concatenating a null String would produce.
	 */
	String pgvg1 = "", pgvg2 = "", pgvg3 = "", flavor1 = "", flavor2 = "",
			flavor3 = "";

	String selectedpgvg;
	ArrayList<String> selectedflavors;
	ArrayList<String> originalpgvgselected;

	/**
	 * Rows backing the list. It is assigned only together with a new adapter built from the same
	 * list, so the item click handler can index it by position.
	 */
	ArrayList<JuiceFinderItemsBean> juicelist;
	ListView list;

	private Context mContext;
	public static String apiKey;
	private String adSpace;
	String adimg_url, ad_url;
	ImageView adBanner;
	Handler handler;

	FrameLayout mBanner;

	private final String kLogTag = "FlurryAdServingAPI";

	/**
	 * Wires views and click handlers and copies the Intent selections. The juice fetch itself
	 * waits for onResume, which follows onCreate.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juicefinderbyflavour);

		adBanner = (ImageView) findViewById(R.id.adBanner);
		handler = new Handler();
		// Fetches the house banner once right away. The Runnable below repeats the fetch and
		// re-posts itself every 15000 ms, so the refresh keeps going even while the activity is
		// paused, until onDestroy removes every handler callback.
		new AdShowEx().execute();
		handler.postDelayed(new Runnable() {
			public void run() {
				Log.d("adShow", "adShow Call");
				new AdShowEx().execute();
				handler.postDelayed(this, 15000);
			}
		}, 15000);

		mBanner = (FrameLayout) findViewById(R.id.banner);
		mContext = this;
		// apiKey is static, so it is shared by all instances of this activity; in this class it is
		// only logged.
		apiKey = getResources().getString(R.string.flurryadid);
		adSpace = getResources().getString(R.string.flurryadspace);

		// The "pgvg" and "flavor" extras hold the chosen values in order. Only the first three of
		// each are used.
		Intent iis = getIntent();
		originalpgvgselected = iis.getStringArrayListExtra("pgvg");
		selectedflavors = iis.getStringArrayListExtra("flavor");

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

		// Starts with the more label highlighted and the brands icon active. onResume then resets
		// every tab so that more is the active one.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		imgbrands.setImageResource(R.drawable.brandsnew_active);

		// Each of the five tab handlers highlights its own label and icon, greys the other four,
		// then starts its screen without finishing this one.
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

				Intent i = new Intent(JuiceFinderByFlavour.this, HomeScreen.class);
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

				Intent intent = new Intent(JuiceFinderByFlavour.this,
						BrandSelectionMenu.class);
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

				Intent mIntent = new Intent(JuiceFinderByFlavour.this,
						PostScreen.class);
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

				Intent intent = new Intent(JuiceFinderByFlavour.this,
						LocalVapeShops.class);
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

				Intent ii = new Intent(JuiceFinderByFlavour.this,
						MenuOption.class);
				startActivity(ii);

			}
		});

		list = (ListView) findViewById(R.id.listjuicess);

		// on item click

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// position indexes juicelist directly because the adapter was built from that same
			// list. The target screen gets the row's brand and type ids, an empty type name and
			// way set to more.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				JuiceFinderItemsBean jtm = juicelist.get(position);

				Intent ii = new Intent(JuiceFinderByFlavour.this,
						TypeActivity.class);
				ii.putExtra("brandidd", jtm.getBrand_id());
				ii.putExtra("typeidd", jtm.getType_id());
				ii.putExtra("typename", "");
				ii.putExtra("way", "more");
				startActivity(ii);

			}
		});

		// Copies selections only when at least one list holds one to three entries. Example:
		// flavor ["Fruit"] and pgvg ["70/30","50/50"] give flavor1 Fruit, pgvg1 70/30 and pgvg2
		// 50/50. The rest stay empty because get past the end throws and the empty catch keeps the
		// default. When neither list has one to three entries, for example both empty, nothing is
		// copied and all six stay empty.
		if ((selectedflavors.size() >= 1 && selectedflavors.size() <= 3)
				|| (originalpgvgselected.size() >= 1 && originalpgvgselected
						.size() <= 3)) {
			for (int ii = 0; ii < 3; ii++) {

				if (ii == 0) {
					try {
						flavor1 = selectedflavors.get(ii);
					} catch (Exception e) {
					}
					try {
						pgvg1 = originalpgvgselected.get(ii);
					} catch (Exception e) {
					}

				}

				if (ii == 1) {
					try {
						flavor2 = selectedflavors.get(ii);
					} catch (Exception e) {
					}
					try {

						pgvg2 = originalpgvgselected.get(ii);
					} catch (Exception e) {
					}

				}
				if (ii == 2) {
					try {
						flavor3 = selectedflavors.get(ii);
					} catch (Exception e) {
					}
					try {
						pgvg3 = originalpgvgselected.get(ii);
					} catch (Exception e) {
					}

				}

			}

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes pending handler messages with what code 0. onDestroy later removes every
		// callback, including the ad refresh Runnable.
		handler.removeMessages(0);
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
	protected void onDestroy() {
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs on every return to this screen, so the juice list is fetched again each time, not only
	 * when the screen is first shown.
	 */
	protected void onResume() {
		super.onResume();

		try {
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			// The Flurry session and listener set up here are closed in onPause, which keeps them
			// paired for each visible period. An exception from the ad setup is only logged, so
			// the list fetch below still runs.
			FlurryAgent.onStartSession(mContext);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);
			FlurryAds.setAdListener(this);
			FlurryAds.fetchAd(mContext, adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);
		} catch (Exception e) {
			Log.e(kLogTag, String.valueOf(e.getMessage()));
		}

		// With no network, shows the connection alert and finishes instead of fetching.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetJuiceBrands().execute();

		}

		else {
			ConnectionDetector.DisplayConnectionAlert(this);
			finish();
		}

		// Marks the more tab active each time the screen returns, undoing whichever tab a click
		// highlighted before leaving.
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
	 * Listener callback for a received ad. It shows the ad in the same mBanner frame that onResume
	 * fetched it for.
	 */
	public void spaceDidReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");
		FlurryAds.displayAd(mContext, adSpace, mBanner);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(kLogTag, "onEndSession ");
		// Reverses onResume's setup. It removes the banner, detaches this listener so no ad
		// callbacks reach a paused activity, then ends the session.
		FlurryAds.removeAd(this, adSpace, mBanner);
		FlurryAds.setAdListener(null);
		FlurryAgent.onEndSession(this);
	}

	public void onAdClicked(String arg0) {
		Log.d(kLogTag, "onAdClicked( " + arg0 + " )");
	}

	public void onAdClosed(String arg0) {
		Log.d(kLogTag, "onAdClosed( " + arg0 + " )");
	}

	public void onAdOpened(String arg0) {
		Log.d(kLogTag, "onAdOpened( " + arg0 + " )");
	}

	public void onApplicationExit(String arg0) {
		Log.d(kLogTag, "onApplicationExit( " + arg0 + " )");
	}

	public void onRenderFailed(String arg0) {
		Log.d(kLogTag, "onRenderFailed( " + arg0 + " )");
	}

	public void onVideoCompleted(String arg0) {
		Log.d(kLogTag, "onVideoCompleted( " + arg0 + " )");
	}

	/**
	 * Returning true lets every ad type in every space be shown.
	 */
	public boolean shouldDisplayAd(String arg0, FlurryAdType arg1) {
		Log.d(kLogTag, "shouldDisplayAd( " + arg0 + ", " + arg1 + " )");
		return true;
	}

	public void spaceDidFailToReceiveAd(String arg0) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + arg0 + " )");
	}

	public void onRendered(String arg0) {
		Log.d(kLogTag, "onRendered( " + arg0 + " )");
	}

	/**
	 * Downloads the house-ad JSON in the background, then on the main thread loads placement_1's
	 * image into adBanner and points its click at redirect_url. Each run is a new instance, so
	 * result starts empty. If the request fails, result stays empty and no banner is set.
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
			HttpGet request = null;
			try {
				// If building the request throws, the task returns at once with result still
				// empty.
				String baseurl = Contact.Ad_Url;
				request = new HttpGet(baseurl);

			} catch (Exception e) {
				return null;
			}
			try {

				HttpParams httpParams = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);

				HttpClient httpclient = new DefaultHttpClient(httpParams);

				HttpResponse response = httpclient.execute(request);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				// Decodes the body as ISO-8859-1 and rebuilds it line by line, adding a newline
				// after each, which JSON parsing ignores. The 8 is the reader's buffer size in
				// chars.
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

		@Override
		protected void onPostExecute(Void unused) {
			try {
				// nextValue shows whether the top level is an object. An array or other value is
				// skipped without error, while malformed or empty text ends in the JSONException
				// handler.
				Object json = new JSONTokener(result).nextValue();

				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(result);

					// Without placements, the banner is left as it was. With it, placement_1 must
					// exist and hold both strings, or the getters throw into the catch before the
					// image is touched.
					if (msg.has("placements")) {

						JSONObject place = msg.getJSONObject("placements");
						JSONObject place1 = place.getJSONObject("placement_1");
						ad_url = place1.getString("redirect_url");
						adimg_url = place1.getString("image_url");

						// The image URL is encoded before loading, and if loading fails Picasso
						// shows the noimage drawable.
						Picasso.with(JuiceFinderByFlavour.this)
								.load(UrlEncoder.UrlEncode(adimg_url))
								.error(R.drawable.noimage).into(adBanner);
						// The listener reads the ad_url field when clicked, so after a later
						// refresh changes ad_url, a tap goes to the newest link.
						adBanner.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(
										JuiceFinderByFlavour.this,
										BuildGuide.class);
								intent.putExtra("linkurls", ad_url);
								intent.putExtra("source", "Advertising View");
								intent.putExtra("way", "more");
								startActivity(intent);
							}
						});

					}

					Log.i("message....array or object.....", String.valueOf(adimg_url));
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the six selection fields to the server, parses the returned brands array into
	 * JuiceFinderItemsBean rows and shows them. A blocking dialog covers the screen for the whole
	 * request.
	 */
	public class GetJuiceBrands extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		ProgressBar bar, progressbar;
		ProgressDialog pDialog;
		ArrayList<JuiceFinderItemsBean> items;

		@Override
		protected void onPreExecute() {
			// The dialog can't be dismissed by back or an outside touch, so the user waits until
			// onPostExecute dismisses it. That can take up to the 30 s connect timeout plus the
			// read.
			pDialog = new ProgressDialog(JuiceFinderByFlavour.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

			// Each fetch fills its own list. The item click handler reads juicelist by position, so
			// juicelist is replaced only together with the adapter built from it.
			items = new ArrayList<JuiceFinderItemsBean>();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost httppost = null;
			try {
				// All six values travel in the query string with spaces turned into %20 and no
				// other escaping, and the POST carries no body. Example: a pgvg1 of "70 30" is
				// sent as vgpg1=70%2030.
				httppost = new HttpPost(
						(Contact.BaseUrl + "task=getjfinderbgpg"
								+ "&vgpg1=" + pgvg1 + "&vgpg2="+pgvg2+"&vgpg3="+pgvg3+"&flavor1="+flavor1+"&flavor2="+flavor2+"&flavor3="+flavor3).replaceAll(" ", "%20"));

			} catch (Exception e) {
				return null;
			}
			try {

				Log.v("response juicebrands api", (Contact.BaseUrl
						+ "task=getjfinderbgpg" + "&vgpg1=" + pgvg1 + "&vgpg2="+pgvg2+"&vgpg3="+pgvg3+"&flavor1="+flavor1+"&flavor2="+flavor2+"&flavor3="+flavor3).replaceAll(" ", "%20"));

				HttpParams httpParams = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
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
				Log.i("Response this time. in finder juice.... ", result);

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			try {
				// Dismissed first, in its own try, so a failed dismiss does not stop the parsing
				// below.
				pDialog.dismiss();
			} catch (Exception e) {
			}

			try {
				Log.i("juicetypesssss", "1");
				// The response must be an object with a brands array. Any error while parsing
				// jumps to the empty catch, which leaves the list and juicelist unchanged and
				// shows no message.
				JSONObject jsonObj = new JSONObject(result);
				Log.i("juicetypesssss", "2");

				JSONArray jo1 = jsonObj.getJSONArray("brands");
				Log.i("juicedescccccccccc....", "" + jo1.toString());

				for (int i = 0; i < jo1.length(); i++) {
					JSONObject jo2 = (JSONObject) jo1.get(i);
					JuiceFinderItemsBean jv = new JuiceFinderItemsBean();
					// Each key is copied only if present. An absent key leaves its setter
					// uncalled, and the row still gets added.
					if (jo2.has("brand_id"))
						jv.setBrand_id(jo2.getString("brand_id"));

					if (jo2.has("brand_name"))
						jv.setBrand_name(jo2.getString("brand_name"));
					if (jo2.has("PG_VG"))
						jv.setPG_VG(jo2.getString("PG_VG"));
					if (jo2.has("Nic_Levels"))
						jv.setNic_Levels(jo2.getString("Nic_Levels"));
					if (jo2.has("15ml_price"))
						jv.setMl15_price(jo2.getString("15ml_price"));
					if (jo2.has("30ml_price"))
						jv.setMl30_price(jo2.getString("30ml_price"));
					if (jo2.has("flavor"))
						jv.setFlavor(jo2.getString("flavor"));
					if (jo2.has("flavor_profile_1"))
						jv.setFlavor_profile_1(jo2
								.getString("flavor_profile_1"));
					if (jo2.has("flavor_profile_2"))
						jv.setFlavor_profile_2(jo2
								.getString("flavor_profile_2"));
					if (jo2.has("flavor_profile_3"))
						jv.setFlavor_profile_3(jo2
								.getString("flavor_profile_3"));

					if (jo2.has("id_num"))
						jv.setId_num(jo2.getString("id_num"));
					if (jo2.has("image_url"))
						jv.setImage_url(jo2.getString("image_url"));
					if (jo2.has("juice_description"))
						jv.setJuice_description(jo2
								.getString("juice_description"));
					if (jo2.has("type_id"))
						jv.setType_id(jo2.getString("type_id"));

					if (jo2.has("type_image_url"))
						jv.setType_image_url(jo2.getString("type_image_url"));
					Log.i("urllll idddd.", jv.getBrand_id());
					Log.i("urllll", jv.getType_image_url());

					items.add(jv);

				}

				// An empty result keeps any previous rows on screen and only shows the toast
				// below.
				if (items.size() != 0) {
					juicelist = items;
					// Binds the Adapter to the ListView
					list.setAdapter(new JuiceFinderListAdapter(
							JuiceFinderByFlavour.this, items));

				} else {
					Toast.makeText(JuiceFinderByFlavour.this,
							"No Data found", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}

		}
	}

}
