/*
 * Shows the server's top-ten juice list under a bottom tab bar, along with two banners: one loaded
 * from this app's own ad feed and refreshed on a timer, and one served by Flurry. onCreate binds
 * the views, starts the ad refresh cycle and wires the row and tab listeners. onResume starts the
 * Flurry session, requests a Flurry banner, runs GetTopTen (or shows an alert and finishes when
 * offline) and re-marks the "more" tab as active. GetTopTen fills topjuices, which the row
 * listener later indexes. AdShowEx sets ad_url, which the banner's tap listener reads to open
 * BuildGuide.
 */
package com.valdatra.toptenjuice;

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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
 * Acts as its own FlurryAdListener: it is registered in onResume and cleared in onPause, so the
 * callbacks below only fire between those two calls.
 */
public class TopTenJuiceItems extends Activity implements FlurryAdListener {
	
	String userid, typewhich;
	SharedPreferences prefs;
	/**
	 * Static and read from a string resource in onCreate; within this class it is only written to
	 * the log in onResume.
	 */
	public static String apiKey;
	/**
	 * The Flurry ad space name, passed unchanged to fetchAd, displayAd (through the callback
	 * argument) and removeAd.
	 */
	private String adSpace;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt, stattext;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	/**
	 * Stays null until a GetTopTen run parses at least one item; an empty result never overwrites
	 * it.
	 */
	ArrayList<TopTenJuiceItemsBean> topjuices;
	ListView list;
	ImageView addatomdetails, adBanner;
	/**
	 * ad_url and adimg_url are rewritten by each successful AdShowEx; the banner's tap listener
	 * reads ad_url at tap time, so a tap follows the most recently loaded ad.
	 */
	String atombrandids, ad_url, adimg_url;
	private final String kLogTag = "FlurryAdServingAPI";
	FrameLayout mBanner;
	private Context mContext;
	Dialog dialogBox;
	/**
	 * Created on the main thread in onCreate, so the posted runnable and every AdShowEx it starts
	 * are launched from the UI thread.
	 */
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toptenjuiceitemactivity);

		adBanner = (ImageView) findViewById(R.id.adBanner);
		handler = new Handler();
		// The first ad loads at once. The runnable below then starts a new AdShowEx every 15000
		// ms. It does not wait for the previous fetch to finish, and the cycle continues until
		// onBackPressed or onDestroy clears the handler.
		new AdShowEx().execute();
		// reload the ad banner every 15 seconds
		handler.postDelayed(new Runnable() {
			public void run() {

				Log.d("adShow", "adShow Call");
				new AdShowEx().execute();
				// Reposting the same runnable is what makes it repeat;
				// removeCallbacksAndMessages(null) in onBackPressed or onDestroy is the only thing
				// that ends the cycle.
				handler.postDelayed(this, 15000);

			}
		}, 15000);
		mBanner = (FrameLayout) findViewById(R.id.banner);

		mContext = this;
		// unquie api key for app
		apiKey = this.getResources().getString(R.string.flurryadid);
		adSpace = this.getResources().getString(R.string.flurryadspace);
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);

		typewhich = getIntent().getStringExtra("typees");
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		// Falls back to the literal text "user id not exist" when no id has been saved under
		// "ValdaTra".
		userid = prefs.getString("userid", "user id not exist");
		
		stattext = (TextView) findViewById(R.id.textViewstat);
		stattext.setVisibility(View.VISIBLE);
		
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
		// Marks this screen's own tab, "more", as active: #007078 text and the active icon. The
		// other tabs keep their layout styling until onResume resets them.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgmore.setImageResource(R.drawable.more_active);

		list = (ListView) findViewById(R.id.listmyfavouriteitemss);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// pos indexes topjuices, the list already sorted and handed to the
				// adapter, so row positions and list entries line up.
				TopTenJuiceItemsBean bean = topjuices.get(pos);

				// The brand name, not a type name, is what gets sent as the "typename" extra.
				String brandid = bean.getBrandid();
				String typeid = bean.getTypeid();
				String typename = bean.getBrandname();

				Intent ii = new Intent(TopTenJuiceItems.this, TypeActivity.class);
				ii.putExtra("brandidd", brandid);
				ii.putExtra("typeidd", typeid);
				ii.putExtra("typename", typename);
				// Sends "way" = "more" so the next screen receives the tab this list was opened
				// from.
				ii.putExtra("way", "more");
				startActivity(ii);
			}

		});

		// Each of the five tab listeners follows the same pattern: it gives its own tab the
		// #007078 text and active icon, greys the other four, and starts that tab's activity
		// without finishing this one. That is why onResume has to restore the "more" highlight.
		feedlyt.setOnClickListener(new OnClickListener() {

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

				Intent i = new Intent(TopTenJuiceItems.this, HomeScreen.class);
				startActivity(i);
			}
		});

		databaselyt.setOnClickListener(new OnClickListener() {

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

				Intent intent = new Intent(TopTenJuiceItems.this,
						BrandSelectionMenu.class);
				startActivity(intent);

			}
		});

		postlyt.setOnClickListener(new OnClickListener() {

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
				Intent mIntent = new Intent(TopTenJuiceItems.this,
						PostScreen.class);
				startActivity(mIntent);

			}
		});

		localshopslyt.setOnClickListener(new OnClickListener() {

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

				Intent intent = new Intent(TopTenJuiceItems.this,
						LocalVapeShops.class);
				startActivity(intent);
			}
		});

		morelyt.setOnClickListener(new OnClickListener() {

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

				Intent ii = new Intent(TopTenJuiceItems.this, MenuOption.class);
				startActivity(ii);

			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first and starts finishing the activity; the tab reset and the
		// handler cleanup below still run afterwards in the same call.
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
		// stop the repeating ad reload
		this.handler.removeCallbacksAndMessages(null);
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
		// The Flurry setup is wrapped so that any exception is only logged; the connectivity check
		// and list load still run.
		try {
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			FlurryAgent.onStartSession(mContext);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);
			FlurryAds.setAdListener(this);
			// Only requests a banner; displaying it happens in spaceDidReceiveAd once Flurry
			// reports that an ad arrived.
			FlurryAds.fetchAd(mContext, adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);
		} catch (Exception e) {
			Log.e(kLogTag, e.getMessage());
		}

		boolean isInternetPresent = ConnectionDetector
				.isNetworkAvailable(TopTenJuiceItems.this);
		// Runs on every resume, so coming back from another screen reloads the list. When offline,
		// an alert is shown and the activity finishes instead.
		if (isInternetPresent) {
			new GetTopTen().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(TopTenJuiceItems.this);
			TopTenJuiceItems.this.finish();
		}
		// Restores the "more" highlight, since a tab listener may have highlighted another tab
		// before this screen was left.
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
	 * Reads the whole response body into result on a background thread; parsing and view updates
	 * happen in onPostExecute on the UI thread.
	 */
	class GetTopTen extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		ProgressBar progressbar, bar;
		InputStream is = null;

		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			// A modal, non-cancelable dialog; onPostExecute dismisses it before parsing, so it
			// closes even when parsing fails.
			pDialog = new ProgressDialog(TopTenJuiceItems.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String urls;
			HttpPost httppost;
			try {
				urls = Contact.BaseUrl + "task=viewtop10product";
				// Only spaces are encoded, as %20; no other characters in the URL are escaped.
				httppost = new HttpPost(urls.replaceAll(" ", "%20"));

			} catch (Exception e) {
				// On any failure result stays "", so new JSONObject("") throws in onPostExecute;
				// the outer catch then leaves the list as it was.
				return null;
			}
			try {
				Log.v("response modtypes api", (Contact.BaseUrl
						+ "task=viewtop10product").replaceAll(" ", "%20"));
				HttpParams httpParams = new BasicHttpParams();
				// Sets a 30000 ms limit on establishing the connection only.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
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

				Log.i("Response.......Mod colors..... ", result);

			} catch (Exception e) {
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {

				pDialog.dismiss();
				ArrayList<TopTenJuiceItemsBean> items = new ArrayList<TopTenJuiceItemsBean>();

				JSONObject root = new JSONObject(result);
				// The "top10juice" value is read as a string and parsed again as an array. Each
				// element must be a JSON object; a non-object element makes the cast below throw,
				// and the whole list is dropped.
				final JSONArray top10Array = new JSONArray(root.getString("top10juice"));

				for (int i = 0; i < top10Array.length(); i++) {
					JSONObject json = (JSONObject) top10Array.get(i);
					TopTenJuiceItemsBean bean = new TopTenJuiceItemsBean();

					// Every key is optional; a missing key leaves that bean field at whatever
					// default the bean gives it.
					if (json.has("brand_id")) {
						bean.setBrandid(json.getString("brand_id"));
					}

					if (json.has("type_id")) {
						bean.setTypeid(json.getString("type_id"));
					}

					if (json.has("flavor")) {
						bean.setFlavor(json.getString("flavor"));
					}

					if (json.has("flavor_profile_1")) {
						bean.setFlavorprofile1(json
								.getString("flavor_profile_1"));
					}

					if (json.has("flavor_profile_2")) {
						bean.setFlavorprofile2(json
								.getString("flavor_profile_2"));
					}

					if (json.has("flavor_profile_3")) {
						bean.setFlavorprofile3(json
								.getString("flavor_profile_3"));
					}

					if (json.has("image_url")) {
						bean.setImageurl(json.getString("image_url"));
					}

					if (json.has("brand_name")) {
						bean.setBrandname(json.getString("brand_name"));
					}
					
					if (json.has("rank")) {
						bean.setRank(json.getString("rank"));
					}
					items.add(bean);
				}

				try
				{
					// A fresh bean serves as the Comparator, so the order comes from the bean's
					// compare method; if sorting throws, the items keep the server's order.
					Collections.sort(items, new TopTenJuiceItemsBean());
				}
				catch(Exception e)
				{
				}
				
				// For an empty array, only the "no result found" dialog appears; topjuices and the
				// adapter are left untouched, so any rows already shown stay visible.
				if(items.size()==0)
				{
					dialogBox = new Dialog(TopTenJuiceItems.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					TextView textViewok;
					textViewok = (TextView) dialogBox.findViewById(R.id.ok);
					TextView detailtext = (TextView) dialogBox.findViewById(R.id.detailtext);
					detailtext.setText("no result found");
					textViewok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});					
					dialogBox.show();
				}
				else
				{
					// topjuices is assigned before the adapter is built from it, so list positions
					// and the row listener's index refer to the same sorted list.
					topjuices = items;
					TopTenJuiceListAdapter adapter = new TopTenJuiceListAdapter(
							TopTenJuiceItems.this, topjuices);
					list.setAdapter(adapter);
				}
			} catch (Exception e) {

			}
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
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onAdClicked(String adSpaceName) {
		Log.d(kLogTag, "onAdClicked( " + adSpaceName + " )");

	}

	@Override
	public void onAdClosed(String adSpaceName) {
		Log.d(kLogTag, "onAdClosed( " + adSpaceName + " )");

	}

	@Override
	public void onAdOpened(String adSpaceName) {
		Log.d(kLogTag, "onAdOpened( " + adSpaceName + " )");

	}

	@Override
	public void onApplicationExit(String adSpaceName) {
		Log.d(kLogTag, "onApplicationExit( " + adSpaceName + " )");
	}

	@Override
	public void onRenderFailed(String adSpaceName) {
		Log.d(kLogTag, "onRenderFailed( " + adSpaceName + " )");
	}

	@Override
	public void onVideoCompleted(String adSpaceName) {
		Log.d(kLogTag, "onVideoCompleted( " + adSpaceName + " )");
	}

	@Override
	public boolean shouldDisplayAd(String adSpaceName, FlurryAdType adType) {
		Log.d(kLogTag, "shouldDisplayAd( " + adSpaceName + ", " + adType + " )");
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + adSpace + " )");
	}

	@Override
	public void onRendered(String adSpaceName) {
		Log.d(kLogTag, "onRendered( " + adSpaceName + " )");
	}

	

	/**
	 * One fetch of the ad feed. onCreate starts one immediately and then one every 15000 ms, and
	 * several can be in flight at once because each is a separate task.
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
			HttpGet httppost;

			try {
				// Uses Contact.Ad_Url exactly as it is; unlike GetTopTen, no spaces are replaced.
				httppost = new HttpGet(Contact.Ad_Url);

			} catch (Exception e) {
				return null;
			}
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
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

				Log.i("Response.......Mod colors..... ", result);

			} catch (Exception e) {
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {

				// nextValue shows whether the body is an object without throwing for other
				// top-level values; an array or a bare value is skipped, leaving the current
				// banner as it is.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONObject) {
					JSONObject anjuicedetail = new JSONObject(result);
					// Without "placements" nothing changes: the banner keeps its previous image
					// and tap listener.
					boolean bl = anjuicedetail.has("placements");
					if (bl) {
						JSONObject anplaceObject = anjuicedetail
								.getJSONObject("placements");
						// getJSONObject and getString throw JSONException on a missing key. If
						// "redirect_url" exists but "image_url" does not, ad_url is updated while
						// the old image stays.
						JSONObject anplace1 = anplaceObject
								.getJSONObject("placement_1");

						ad_url = anplace1.getString("redirect_url");
						adimg_url = anplace1.getString("image_url");
						
						
						// Loads asynchronously through UrlEncoder; if the load fails, the noimage
						// drawable is shown in its place.
						Picasso
						.with(TopTenJuiceItems.this)
						.load(UrlEncoder.UrlEncode(adimg_url))
						.error(R.drawable.noimage)
						.into(adBanner);

						// Each successful refresh sets a new listener that replaces the previous
						// one.
						adBanner.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(TopTenJuiceItems.this,
										BuildGuide.class);
								intent.putExtra("linkurls", ad_url);
								intent.putExtra("source", "Advertising View");
								intent.putExtra("way", "more");
								startActivity(intent);
							}
						});

					}
					// Logged whenever the body is an object, even without placements, so this can
					// print "null" before the first successful load.
					Log.i("message....array or object.....", String.valueOf(adimg_url));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	

}
