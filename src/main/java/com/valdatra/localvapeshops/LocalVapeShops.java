/*
 * Shows a Google map of vape shops. On start it centres the map on a one-shot GPS fix and loads
 * the backend's stored shops as pin markers whose snippet is "id=average". The search button takes
 * one of two paths. Empty text uses the GPS fix and calls Findplace. Otherwise GeocoderTask
 * resolves the typed place. Both paths end in PlacesTask, downloadUrl and ParserTask, which add
 * nearby-place markers and fill references, keyed by vicinity. Marker clicks install an info
 * window that splits the snippet on "=" into the static storeid, and a window tap opens the shop
 * description or a PlaceDetailTask dialog. A Handler re-runs AdShowEx every 15 s, and Flurry ad
 * sessions follow onStart, onResume and onPause.
 */
package com.valdatra.localvapeshops;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.cache.ImageLoader;
import com.valdatra.findnearme.GPSTracker;
import com.valdatra.prefferedshops.PreferredShopsItemsDescription;
import com.valdatra.prefferedshops.PrefferedShopsItemsBean;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * The activity registers itself as the Flurry ad listener in onStart and onResume.
 * onLocationChanged recentres the map, and the other location callbacks are empty.
 */
public class LocalVapeShops extends FragmentActivity implements
		LocationListener, FlurryAdListener {
	/**
	 * Assigned once by initilizeMap and null before that. Every task adds its markers to it and
	 * never clears old ones, so markers from repeated searches accumulate.
	 */
	GoogleMap googleMap;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt, searchplace;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	LayoutInflater inflater;
	/**
	 * mLatitude and mLongitude are the centre for a search by place name. GeocoderTask overwrites
	 * them with each address it receives, so the last address wins. onLocationChanged also writes
	 * them.
	 */
	double mLatitude = 0;
	double mLongitude = 0;
	EditText editplace;
	ImageView adBanner;
	
	Handler handler;
	
	/**
	 * Maps a nearby place's vicinity text, which is also its marker snippet, to the Places
	 * "reference" string. The detail request looks the reference up by snippet. Two places with
	 * the same vicinity share one key, and the later one overwrites the earlier.
	 */
	HashMap<String, String> references = new HashMap<String, String>();
	// a local collection of place references
	String adimg_url, ad_url;
	/**
	 * Replaced with a new tracker each time a fix is needed, and stopped right after reading so
	 * each fix is a one-shot.
	 */
	GPSTracker gps;
	private final String kLogTag = "FlurryAdServingAPI";
	private String adSpace;
	private Context mContext;
	/**
	 * Read from resources in onCreate before onStart runs, which passes it to
	 * FlurryAgent.onStartSession.
	 */
	public static String apiKey;
	FrameLayout mBanner;
	/**
	 * latitude1 and longitude1 hold the last GPS fix. Findplace builds its query from them, so
	 * they must be set before it is called, as the search button does.
	 */
	double latitude1 = 0;
	double longitude1 = 0;
	ImageLoader imgload;
	/**
	 * Rebuilt from scratch each time GetLocalVapeShops finishes.
	 */
	ArrayList<PrefferedShopsItemsBean> shops;
	/**
	 * Static and shared by both info-window adapters. Rendering an info window sets it from the
	 * marker snippet, and tapping that window reads it and then resets it to null.
	 */
	public static String storeid;
	AdView adView;

	/**
	 * Order matters here. The layout and the ad loop come first, then view lookups, then
	 * initilizeMap (which needs the map fragment in the layout), and the click listeners last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localvapeshops_activity);
		inflater = getLayoutInflater();
		
		mBanner = (FrameLayout) findViewById(R.id.banner);
		mContext = this;
		// Both the ad key and the ad space come from string resources, and onStart, onResume and
		// onPause use them with mBanner.
		apiKey = this.getResources()
				.getString(R.string.flurryadid);
		adSpace = this.getResources().getString(
				R.string.flurryadspace);
		adBanner = (ImageView) findViewById(R.id.adBanner);
		
		// The handler must exist before the Runnable below posts to it. The first AdShowEx runs at
		// once, and the loop then adds one every 15000 ms.
		handler = new Handler();
		new AdShowEx().execute();

		// The Runnable posts itself again each time it runs. Ads therefore refresh at 15 s, 30 s,
		// 45 s and so on until onDestroy removes the handler's callbacks.
		final int adTimeInterval = 15000;
		handler.postDelayed(new Runnable() {
			public void run() {
				Log.d("adShow","adShow Call");
				new AdShowEx().execute();
				handler.postDelayed(this, adTimeInterval);
			}
		}, adTimeInterval);
		
		editplace = (EditText) findViewById(R.id.editsearch);
		searchplace = (TextView) findViewById(R.id.buttonsearch);

		feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		postlyt = (LinearLayout) findViewById(R.id.postlyt);
		localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout) findViewById(R.id.menulyt);

		feedtxt = (TextView) findViewById(R.id.feedtext);
		databasetxt = (TextView) findViewById(R.id.databasetext);
		posttxt = (TextView) findViewById(R.id.posttext);
		localshopstxt = (TextView) findViewById(R.id.localshoptxt);
		// Marks Local Shops as the current tab in the highlight colour. The other tab texts keep
		// their layout colour until a tab handler or onResume sets them.
		localshopstxt.setTextColor(Color.parseColor("#007078"));
		moretxt = (TextView) findViewById(R.id.menutxt);

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		imgmore.setImageResource(R.drawable.more_active);
		imgload = new ImageLoader(LocalVapeShops.this);

		// Map setup errors are only printed, so onCreate still attaches every listener below even
		// if googleMap was never assigned.
		try {
			initilizeMap();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Chooses the search centre. An empty field uses the current GPS fix, and any other text
		// is geocoded first.
		searchplace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The emptiness test uses the untrimmed text, so a field of only spaces is not
				// empty. It goes to GeocoderTask with the trimmed string "".
				String location = editplace.getText().toString().trim();
				if (editplace.getText().toString().matches("")) {
					try {
						gps = new GPSTracker(LocalVapeShops.this);
						if (gps.canGetLocation()) {

							latitude1 = gps.getLatitude();
							longitude1 = gps.getLongitude();
							gps.stopUsingGPS();
							LatLng latLng = new LatLng(latitude1, longitude1);
							// Centres on the fix, zooms to level 10 and adds a "You are here!"
							// marker. Earlier markers stay, so each tap adds another one.
							googleMap
									.moveCamera(CameraUpdateFactory
											.newLatLng(latLng));
							googleMap.animateCamera(CameraUpdateFactory
									.zoomTo(10));

							googleMap.addMarker(new MarkerOptions().position(
									new LatLng(latitude1, longitude1)).title(
									"You are here!"));

							// Findplace starts network work, so it runs only when a connection is
							// available; otherwise the connection alert is shown.
							if (ConnectionDetector
									.isNetworkAvailable(LocalVapeShops.this)) {
								Findplace();
							} else {
								ConnectionDetector
										.DisplayConnectionAlert(LocalVapeShops.this);
							}

						} else {
							// Without a usable location provider the settings prompt is shown, and
							// no nearby search is made.
							gps.showSettingsAlert();

						}
					} catch (Exception e) {

					}

				} else {
					// Hides the soft keyboard so the map is visible when the geocoded markers
					// appear.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editplace.getWindowToken(), 0);

					if (ConnectionDetector
							.isNetworkAvailable(LocalVapeShops.this)) {

						new GeocoderTask().execute(location);

					} else {
						ConnectionDetector
								.DisplayConnectionAlert(LocalVapeShops.this);
					}

				}
			}
		});

		// Each bottom-tab handler marks its own text and icon active, greys the other four, then
		// starts that tab's screen.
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
				Intent i = new Intent(LocalVapeShops.this, HomeScreen.class);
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
				Intent intent = new Intent(LocalVapeShops.this,
						BrandSelectionMenu.class);
				// If BrandSelectionMenu is already in the back stack, FLAG_ACTIVITY_CLEAR_TOP
				// removes the activities above it and brings that one to the front, instead of
				// stacking a copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
				Intent mIntent = new Intent(LocalVapeShops.this,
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
				// Starts a fresh instance of this same activity, which runs onCreate again and so
				// reloads the map and shops.
				Intent intent = new Intent(LocalVapeShops.this,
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
				Intent ii = new Intent(LocalVapeShops.this, MenuOption.class);
				// Same clear-top behaviour as the brands tab, applied to MenuOption.
				ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ii);
			}
		});
	}

	/**
	 * Runs its body only while googleMap is null, so the map, the GPS centring and the shop
	 * download happen once per activity instance.
	 */
	private void initilizeMap() {
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Turns on the map's own my-location layer, separate from the "You are here!" marker
			// added below.
			googleMap.setMyLocationEnabled(true);

			try {
				gps = new GPSTracker(LocalVapeShops.this);
				// Uses the same one-shot fix pattern as the search button, and the fix is kept in
				// latitude1 and longitude1 for a later Findplace.
				if (gps.canGetLocation()) {

					latitude1 = gps.getLatitude();
					longitude1 = gps.getLongitude();
					gps.stopUsingGPS();
					LatLng latLng = new LatLng(latitude1, longitude1);
					googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
					googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));

					googleMap.addMarker(new MarkerOptions().position(
							new LatLng(latitude1, longitude1)).title(
							"You are here!"));
				} else {
					gps.showSettingsAlert();
				}

			} catch (Exception e) {

			}
			// The stored shops need the network. Without a connection the alert is shown and the
			// activity finishes, because the screen would have no shops to show.
			if (ConnectionDetector.isNetworkAvailable(LocalVapeShops.this)) {
				new GetLocalVapeShops().execute();
			} else {
				ConnectionDetector.DisplayConnectionAlert(LocalVapeShops.this);
				finish();

			}

		}

	}

	/**
	 * Builds the nearby-search URL around latitude1,longitude1, ranked by distance with the
	 * keyword "Vapor Shop". For example, a fix of 40.0,-74.0 gives
	 * "location=40.0,-74.0&rankby=distance&sensor=false&key=…&keyword=Vapor+Shop". It hands the
	 * URL to PlacesTask.
	 */
	public void Findplace() {
		Log.i("ok.s", "1");
		StringBuilder sb = new StringBuilder(
				Contact.Maps_Url + "place/nearbysearch/json?");
		sb.append("location=" + latitude1 + "," + longitude1);
		sb.append("&rankby=distance");
		String sName = "Vapor Shop";
		String keyword = "";
		// URLEncoder turns the space into "+". Every Java platform supports UTF-8, so the catch is
		// not expected to run; if it did, keyword would stay "".
		try {
			keyword = URLEncoder.encode(sName, "UTF-8");
		} catch (UnsupportedEncodingException e1) {

		}
		sb.append("&sensor=false");
		sb.append("&key=" + "YOUR_GOOGLE_PLACES_API_KEY");
		sb.append("&keyword=" + keyword);

		Log.i("location juices.....", sb.toString());
		new PlacesTask().execute(sb.toString());

	}

	/**
	 * Downloads the search response off the UI thread, then starts ParserTask with the raw text.
	 * downloadUrl returns "" on a download failure, so ParserTask gets "", its JSON parse fails
	 * and no markers are added.
	 */
	private class PlacesTask extends AsyncTask<String, Integer, String> {
		String data = null;

		@Override
		protected String doInBackground(String... url) {
			try {

				data = downloadUrl(url[0]);
				Log.i("new api.......", data);

			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			// The network is checked again on the UI thread. If it dropped while downloading, the
			// response is discarded and the alert is shown instead of parsing.
			ParserTask parserTask = new ParserTask();
			if (ConnectionDetector.isNetworkAvailable(LocalVapeShops.this))
				parserTask.execute(result);
			else {
				ConnectionDetector
						.DisplayConnectionAlert(LocalVapeShops.this);
			}

		}
	}

	/**
	 * Reads the whole body line by line and joins the lines without separators. Any failure while
	 * connecting or reading is logged and "" is returned, because data is assigned only after the
	 * loop ends. The finally block closes the stream and disconnects, and an IOException from
	 * close is what the throws clause passes on.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			iStream = urlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));
			StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			data = sb.toString();

			br.close();

		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			if (iStream != null)
				iStream.close();
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return data;
	}

	/**
	 * Turns the nearby-search JSON into markers. It keeps the parsed object in jObject so that
	 * onPostExecute can read each place's reference from it.
	 */
	private class ParserTask extends
			AsyncTask<String, Integer, List<HashMap<String, String>>> {
		JSONObject jObject;

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... jsonData) {
			List<HashMap<String, String>> places = null;
			PlaceJSONParser placeJsonParser = new PlaceJSONParser();

			try {
				// A "" or malformed response throws here. The exception is logged and places stays
				// null, which makes onPostExecute's loop run zero times.
				jObject = new JSONObject(jsonData[0]);
				places = placeJsonParser.parse(jObject);

			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}
			return places;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> list) {

			// Drops the references from the previous search. The old markers stay on the map, but
			// their snippets no longer resolve to a reference.
			if (references.size() > 0)
				references.clear();

			// Reads the reference through the same index i into the raw "results" array. The
			// parsed list must therefore keep the order and count of those results, or references
			// get paired with the wrong place.
			for (int i = 0; list != null && i < list.size(); i++) {
				MarkerOptions markerOptions = new MarkerOptions();
				HashMap<String, String> hmPlace = list.get(i);

				double lat = Double.parseDouble(hmPlace.get("lat"));

				double lng = Double.parseDouble(hmPlace.get("lng"));

				String name = hmPlace.get("place_name");

				String vicinity = hmPlace.get("vicinity");

				try {
					references.put(vicinity,
							jObject.getJSONArray("results").getJSONObject(i)
									.getString("reference"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LatLng latLng = new LatLng(lat, lng);

				markerOptions.position(latLng);

				markerOptions.title(name);

				markerOptions.snippet(vicinity);

				googleMap.addMarker(markerOptions);

				// The camera is moved to each marker in turn at zoom 10, so it ends on the last
				// place in the list.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
						10));
			}
			// The map holds a single marker-click listener. Setting it here replaces the one
			// GetLocalVapeShops installed, so this listener also handles the stored-shop markers
			// from then on.
			googleMap
					.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
						// Installs a new info-window adapter on every click. Returning false keeps
						// the map's default behaviour of centring on the marker and opening its
						// info window.
						public boolean onMarkerClick(final Marker marker) {
							Log.v("marker", "" + marker);
							googleMap
									.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
										@Override
										public View getInfoWindow(Marker marker) {
											View v = null;

											try {
												// Stored-shop snippets look like "12=4.5", giving da
												// ["12","4.5"] and storeid "12". A vicinity snippet
												// with no "=" gives a single element, and the whole
												// vicinity becomes storeid.
												String sn = marker.getSnippet()
														.toString();
												final String[] da = sn
														.split("=");

												storeid = da[0];

												v = getLayoutInflater().inflate(
														R.layout.mapinfowindow,
														null);

												TextView tvTitle = (TextView) v
														.findViewById(R.id.titless);
												TextView tvSnippet = (TextView) v
														.findViewById(R.id.snippetss);

												tvTitle.setText(marker.getTitle());
												tvSnippet.setText(marker.getSnippet());

												TextView im = (TextView) v
														.findViewById(R.id.ratings);

												// Replaced on every render so that the tap handler
												// captures this marker's da array.
												googleMap
														.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

															@Override
															public void onInfoWindowClick(
																	Marker marker) {

																// A two-part snippet identifies a stored shop, which
																// opens its description screen with the id and the
																// "local" route. Any other snippet is treated as a
																// nearby place.
																if (da.length == 2
																		&& (storeid != null)
																		&& !storeid
																				.equals("")) {

																	Intent ii = new Intent(
																			LocalVapeShops.this,
																			PreferredShopsItemsDescription.class);
																	ii.putExtra(
																			"storeidd",
																			storeid);
																	ii.putExtra(
																			"way",
																			"local");
																	startActivity(ii);

																} else {
																	// Looks up the Places reference by the tapped
																	// marker's vicinity and requests the place details.
																	// A snippet missing from references produces
																	// "reference=null".
																	StringBuilder sb = new StringBuilder(
																			Contact.Maps_Url + "place/details/json?");
																	sb.append("reference="
																			+ references
																					.get(marker
																							.getSnippet()));
																	sb.append("&sensor=true");
																	sb.append("&key="
																			+ "YOUR_GOOGLE_PLACES_API_KEY");

																	Log.i("location juices.....",
																			sb.toString());
																	new PlaceDetailTask().execute(sb.toString());
																}

																// Cleared after each tap, so a later tap only acts
																// after a fresh render has set storeid again.
																storeid = null;

															}
														});

												Log.i("average....",
														""
																+ marker.getSnippet()
																		.toString());

												// For "12=4.5" the rating shows "4.5 Clouds", and an
												// average of "4" shows "4.0 Clouds". A one-part
												// vicinity snippet throws here on da[1]. The catch
												// keeps the already-filled view, so the window
												// appears without a rating.
												double avv = Double
														.parseDouble(da[1]);

												im.setText("" + avv + " Clouds");

											} catch (Exception e) {
											}

											return v;
										}

										@Override
										public View getInfoContents(
												Marker marker) {
											// getInfoWindow supplies the whole window. This is
											// consulted only when getInfoWindow returns null, as
											// when an exception happens before inflation, and
											// returning null here too leaves the map's default
											// window.
											return null;
										}
									});

							return false;
						}
					});

		}
	}

	/**
	 * Downloads a place's details and shows them in a dialog with call, directions and cancel
	 * actions.
	 */
	private class PlaceDetailTask extends AsyncTask<String, Integer, String> {

		String data = null;

		// Invoked by execute() method of this object
		@Override
		protected String doInBackground(String... url) {
			try {
				data = downloadUrl(url[0]);
				Log.i("new api.......", data);

			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(String resultStr) {
			JSONObject jObject;
			try {
				jObject = new JSONObject(resultStr);
				// A missing "result" object, including the "" from a failed download, throws
				// JSONException. The catch at the end prints it and no dialog is shown.
				final JSONObject resultObj = jObject.getJSONObject("result");
				// optString gives "" when the number is absent, so the call action then dials an
				// empty "tel:".
				final String phoneNo = resultObj
						.optString("international_phone_number");
				final String name = resultObj.getString("name");
				String openStr = "";
				// There are three outcomes: open_now true shows "Open Now", false shows "Closed
				// Now", and a missing opening_hours or open_now shows "Store Timings Not
				// Available".
				if (resultObj.has("opening_hours")
						&& resultObj.getJSONObject("opening_hours").has(
								"open_now")) {
					if (resultObj.getJSONObject("opening_hours").getBoolean(
							"open_now"))
						openStr = "Open Now";
					else if (resultObj.getJSONObject("opening_hours")
							.getBoolean("open_now") == false)
						openStr = "Closed Now";
				} else {
					openStr = "Store Timings Not Available";
				}
				String imageUrl = resultObj.getString("icon");
				if (!imageUrl.contains("http"))
					imageUrl = "http://" + imageUrl;

				View dialogView = inflater.inflate(R.layout.place_detail, null);
				TextView nameView = (TextView) dialogView
						.findViewById(R.id.nameView);
				TextView openView = (TextView) dialogView
						.findViewById(R.id.openView);
				nameView.setText(name);
				openView.setText(openStr);
				ImageView imageView = (ImageView) dialogView
						.findViewById(R.id.imageView1);

				// Picasso loads the icon asynchronously into the dialog and shows the noimage
				// drawable if loading fails.
				Picasso.with(LocalVapeShops.this)
						.load(UrlEncoder.UrlEncode(imageUrl).toString().trim())
						.error(R.drawable.noimage).into(imageView);

				final TextView callView = (TextView) dialogView
						.findViewById(R.id.callView);
				TextView getDirsView = (TextView) dialogView
						.findViewById(R.id.getdirectionView);
				TextView cancelView = (TextView) dialogView
						.findViewById(R.id.cancelView);

				// requestWindowFeature must come before setContentView. The width change is made
				// on a copy of the window's attributes, so the other attributes are kept while the
				// dialog fills the screen width.
				final Dialog dialog = new Dialog(LocalVapeShops.this);
				dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
				dialog.setContentView(dialogView);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(dialog.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(lp);
				dialog.show();

				callView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Strips parentheses and dashes but keeps spaces, so "(555) 123-4567"
						// becomes "555 1234567".
						String callNumber = phoneNo.trim().replace("(", "")
								.replace(")", "").replace("-", "");
						try {
							// ACTION_CALL dials directly. Any failure, such as a missing call
							// permission, is swallowed, and the dialog is dismissed either way.
							startActivity(new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + callNumber)));
						} catch (Exception e) {
						}
						dialog.dismiss();
					}
				});

				getDirsView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						try {
							String latti;
							String longii;

							// Takes a fresh fix at tap time, so the route starts where the user is
							// now rather than where the search was made.
							GPSTracker gps = new GPSTracker(LocalVapeShops.this);
							if (gps.canGetLocation()) {

								double latitude = gps.getLatitude();
								double longitude = gps.getLongitude();
								latti = "" + latitude;
								longii = "" + longitude;
								gps.stopUsingGPS();
								String shopPosLat = resultObj
										.getJSONObject("geometry")
										.getJSONObject("location")
										.getString("lat");
								String shopPosLng = resultObj
										.getJSONObject("geometry")
										.getJSONObject("location")
										.getString("lng");
								// The start is the current fix and the destination is the shop's
								// geometry.location from the details response.
								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW,
										Uri.parse("http://maps.google.com/maps?saddr="
												+ latti
												+ ","
												+ longii
												+ "&daddr="
												+ shopPosLat
												+ ","
												+ shopPosLng));
								// Pins the intent to one maps activity. If that app is missing,
								// startActivity throws and the catch swallows it.
								intent.setClassName("com.google.android.apps.maps",
										"com.google.android.maps.MapsActivity");
								startActivity(intent);

							} else {
								gps.showSettingsAlert();

							}
						} catch (Exception e) {

						}
						dialog.dismiss();
					}
				});

				cancelView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recentres the map at zoom 10 on the new position and stores it in mLatitude and mLongitude,
	 * without adding a marker.
	 */
	@Override
	public void onLocationChanged(Location location) {
		mLatitude = location.getLatitude();
		mLongitude = location.getLongitude();

		LatLng latLng = new LatLng(mLatitude, mLongitude);
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * super.onBackPressed finishes the activity first, and the tab colours are then reset on the
	 * closing screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		localshopstxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		moretxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_active);
		imgmore.setImageResource(R.drawable.more_inactive);

		// removeMessages(0) removes only queued messages whose what is 0. The ad Runnable posted
		// with postDelayed is removed in onDestroy.
		handler.removeMessages(0);
	}

	/**
	 * Each run of the Runnable schedules the next one, so without this AdShowEx would keep running
	 * for a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Loads the stored shops behind a non-cancellable progress dialog and pins each one with the
	 * snippet "id=average".
	 */
	class GetLocalVapeShops extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		ProgressBar progressbar, bar;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		protected void onPreExecute() {
			pDialog = new ProgressDialog(LocalVapeShops.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpPost httppost;
			try {
				// Used to execute HTTP POST requests. Initialized with (url).
				httppost = new HttpPost((Contact.BaseUrl
						+ "task=getallpreferredstores").replaceAll(" ", "%20"));
				Log.v("response modtypes api",
						(Contact.BaseUrl + "task=getallpreferredstores")
								.replaceAll(" ", "%20"));
			} catch (Exception e) {
				// error in creating HTTP connection, exit
				return null;
			}
			try {

				HttpParams httpParams = new BasicHttpParams();
				// 30 * 1000 = 30000 ms, so the client gives up connecting after 30 s.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);

				HttpClient httpclient = new DefaultHttpClient(httpParams);

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
					sb.append(line + "\n");
				is.close();
				// reads an input stream from a connection and stores it into
				// string
				result = sb.toString();

				result = sb.toString();
				Log.i("Response.......Mod colors..... ", result);

			} catch (Exception e) {
				// doInBackground always returns null, and the body travels in the result field
				// instead. On failure result stays "", so the JSON parse in onPostExecute throws,
				// the catch swallows it and no shop markers appear.
				return null;
			}
			return null;

		}

		protected void onPostExecute(Void v) {
			try {
				// Dismissed before parsing so the dialog closes even when the response cannot be
				// parsed.
				pDialog.dismiss();

				shops = new ArrayList<PrefferedShopsItemsBean>();
				JSONObject jo1 = new JSONObject(result);
				// getString returns the JSON text of the value, and new JSONArray parses it again.
				// This works whether stores_detail is an array or a string that holds one.
				JSONArray ja11 = new JSONArray(jo1.getString("stores_detail"));
				for (int i = 0; i < ja11.length(); i++) {

					JSONObject jo2 = (JSONObject) ja11.get(i);

					PrefferedShopsItemsBean jb = new PrefferedShopsItemsBean();

					// Each field is copied only if the key is present, and absent keys leave the
					// bean's field unset.
					if (jo2.has("id")) {
						jb.setId(jo2.getString("id"));
					}
					if (jo2.has("name")) {
						jb.setName(jo2.getString("name"));
					}
					if (jo2.has("address")) {
						jb.setAddress(jo2.getString("address"));
					}
					if (jo2.has("location")) {
						jb.setLocation(jo2.getString("location"));
					}
					if (jo2.has("state")) {
						jb.setState(jo2.getString("state"));
					}
					if (jo2.has("state_abr")) {
						jb.setState_abr(jo2.getString("state_abr"));
					}
					if (jo2.has("city")) {
						jb.setCity(jo2.getString("city"));
					}
					if (jo2.has("zipcode")) {
						jb.setZipcode(jo2.getString("zipcode"));
					}
					if (jo2.has("description")) {
						jb.setDescription(jo2.getString("description"));
					}
					if (jo2.has("phone")) {
						jb.setPhone(jo2.getString("phone"));
					}
					if (jo2.has("website")) {
						jb.setWebsite(jo2.getString("website"));
					}
					if (jo2.has("email")) {
						jb.setEmail(jo2.getString("email"));
					}
					if (jo2.has("store_hours")) {
						jb.setStore_hours(jo2.getString("store_hours"));
					}
					if (jo2.has("sales_line")) {
						jb.setSales_line(jo2.getString("sales_line"));
					}
					if (jo2.has("logo")) {
						jb.setLogo(jo2.getString("logo"));
					}
					if (jo2.has("photos")) {
						jb.setPhotos(jo2.getString("photos"));
					}
					if (jo2.has("photos2")) {
						jb.setPhotos2(jo2.getString("photos2"));
					}
					if (jo2.has("photos3")) {
						jb.setPhotos3(jo2.getString("photos3"));
					}
					if (jo2.has("photos4")) {
						jb.setPhotos4(jo2.getString("photos4"));
					}
					if (jo2.has("iPhone_Link")) {
						jb.setiPhone_Link(jo2.getString("iPhone_Link"));
					}
					if (jo2.has("iPad_Link")) {
						jb.setiPad_Link(jo2.getString("iPad_Link"));
					}
					if (jo2.has("android_Link")) {
						jb.setAndroid_Link(jo2.getString("android_Link"));
					}
					if (jo2.has("average")) {
						jb.setAverage(jo2.getString("average"));
					}
					shops.add(jb);

				}

				// location is "lat,lng". For example, "40.7,-74.0" gives 40.7 and -74.0. A store
				// without a location or with bad numbers throws, and the outer catch ends the
				// loop, so the remaining stores get no marker.
				for (int i = 0; i < shops.size(); i++) {
					PrefferedShopsItemsBean jb = shops.get(i);
					String latlong = jb.getLocation().toString();
					String[] latslongs = latlong.split(",");
					String name = jb.getName();
					String id = jb.getId();
					String average = jb.getAverage();
					double lati = Double.parseDouble(latslongs[0]);
					double longi = Double.parseDouble(latslongs[1]);

					Log.i("latlang......", lati + "    " + longi);
					MarkerOptions markerOptions = new MarkerOptions();
					LatLng l = new LatLng(lati, longi);

					// For id "12" and average "4.5" the snippet is "12=4.5", which the info-window
					// adapter splits on "=". A missing average yields "12=null", and parsing it
					// fails, so the rating stays blank.
					googleMap.addMarker(markerOptions
							.position(l)
							.title(name)
							.snippet(id + "=" + average)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.location_pin)));

					// Set once per store, and each call replaces the previous one, so a single
					// listener serves every marker. A later ParserTask run replaces it again.
					googleMap
							.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
								public boolean onMarkerClick(
										final Marker marker) {

									Log.v("marker", "" + marker);
									googleMap
											.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
												@Override
												public View getInfoWindow(
														Marker marker) {
													View v = null;

													try {

														String sn = marker
																.getSnippet();
														final String[] da = sn
																.split("=");

														storeid = da[0];

														v = getLayoutInflater()
																.inflate(
																		R.layout.mapinfowindow,
																		null);

														TextView tvTitle = (TextView) v
																.findViewById(R.id.titless);

														// This adapter sets only the title and the rating,
														// not the snippet text.
														tvTitle.setText(marker
																.getTitle());

														TextView im = (TextView) v
																.findViewById(R.id.ratings);

														googleMap
																.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

																	@Override
																	public void onInfoWindowClick(
																			Marker marker) {

																		// This listener does not check that the snippet
																		// split into two parts. Any non-empty storeid opens
																		// the description screen.
																		if ((storeid != null)
																				&& !storeid.equals("")) {

																			Intent ii = new Intent(
																					LocalVapeShops.this,
																					PreferredShopsItemsDescription.class);
																			ii.putExtra(
																					"storeidd",
																					storeid);
																			ii.putExtra(
																					"way",
																					"local");
																			startActivity(ii);

																		}

																		storeid = null;

																	}
																});

														Log.i("average....", ""
																+ marker.getSnippet()
																		.toString());

														double avv = Double
																.parseDouble(da[1]);

														im.setText("" + avv
																+ " Clouds");

													} catch (Exception e) {
													}

													return v;
												}

												@Override
												public View getInfoContents(
														Marker marker) {
													return null;
												}
											});

									return false;
								}
							});

				}

			} catch (Exception e) {

			}

		}

	}

	/**
	 * Geocodes the typed place name off the UI thread, then marks the matches and runs a nearby
	 * search.
	 */
	private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

		@Override
		protected List<Address> doInBackground(String... locationName) {
			// Creating an instance of Geocoder class
			Geocoder geocoder = new Geocoder(getBaseContext());
			List<Address> addresses = null;

			try {
				// Getting a maximum of 3 Address that matches the input text
				addresses = geocoder.getFromLocationName(locationName[0], 3);
			} catch (IOException e) {
				// A geocoder IOException leaves addresses null, so onPostExecute shows the "No
				// Location found" toast.
				e.printStackTrace();
			}
			return addresses;
		}

		@Override
		protected void onPostExecute(List<Address> addresses) {

			// Nothing found: no nearby search, as there is no place to search around.
			if (addresses == null || addresses.size() == 0) {
				Toast.makeText(getBaseContext(), "No Location found",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Every match gets a marker and the camera animates to the first one. mLatitude and
			// mLongitude end at the last match, so with three results the nearby search centres on
			// the third while the camera shows the first.
			for (int i = 0; addresses != null && i < addresses.size(); i++) {
				Address address = addresses.get(i);

				LatLng latLng = new LatLng(address.getLatitude(),
						address.getLongitude());

				String addressText = String
						.format("%s, %s",
								address.getMaxAddressLineIndex() > 0 ? address
										.getAddressLine(0) : "", address
										.getCountryName());

				MarkerOptions markerOptions = new MarkerOptions();

				markerOptions.position(latLng);
				markerOptions.title(addressText);

				googleMap.addMarker(markerOptions);

				if (i == 0) {

					googleMap.animateCamera(CameraUpdateFactory
							.newLatLng(latLng));
				}
				mLatitude = latLng.latitude;
				mLongitude = latLng.longitude;

			}
			// Builds the same query as Findplace, centred on the geocoded point instead of the GPS
			// fix.
			StringBuilder sb = new StringBuilder(
					Contact.Maps_Url + "place/nearbysearch/json?");
			sb.append("location=" + mLatitude + "," + mLongitude);
			sb.append("&rankby=distance");
			String sName = "Vapor Shop";
			String keyword = "";
			try {
				keyword = URLEncoder.encode(sName, "UTF-8");
			} catch (UnsupportedEncodingException e1) {

			}
			sb.append("&sensor=false");
			sb.append("&key=" + "YOUR_GOOGLE_PLACES_API_KEY");
			sb.append("&keyword=" + keyword);

			Log.i("location juices.....", sb.toString());
			new PlacesTask().execute(sb.toString());

		}
	}

	/**
	 * Starts the analytics session with the key read in onCreate, registers this activity for ad
	 * callbacks and requests a bottom banner into mBanner. Failures are only logged.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.VERBOSE);
			FlurryAgent.onStartSession(mContext, apiKey);
			FlurryAds.setAdListener(this);
			FlurryAds.enableTestAds(false);
			FlurryAds.fetchAd(mContext, adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);
		} catch (Exception ex) {
			Log.e("FlurryAdServingAPI", ex.getMessage());
		}
	}

	/**
	 * Restarts the session and the ad request on every resume. It also restores the Local Shops
	 * highlight, because the tab handlers change colours and icons before starting another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			Log.d("FlurryAdServingAPI", "onStartSession:  " + apiKey);
			FlurryAgent.onStartSession(this);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);
			FlurryAds.setAdListener(this);
			FlurryAds.fetchAd(this, this.adSpace, mBanner,
					FlurryAdSize.BANNER_BOTTOM);

		} catch (Exception ex) {
			Log.e("FlurryAdServingAPI", ex.getMessage());

		}

		localshopstxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		moretxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_active);
		imgmore.setImageResource(R.drawable.more_inactive);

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
	public boolean shouldDisplayAd(String adSpaceName, FlurryAdType flurryAdType) {
		Log.d(kLogTag, "shouldDisplayAd( " + adSpaceName + ", " + flurryAdType
				+ " )");
		// Accepts every ad offered for the space.
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpaceName) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + adSpaceName + " )");
	}

	/**
	 * An ad is displayed only after this callback reports it received, completing the fetch that
	 * onStart or onResume requested.
	 */
	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");
		FlurryAds.displayAd(this, adSpace, mBanner);
	}

	@Override
	public void onRendered(String adSpaceName) {
		Log.d(kLogTag, "onRendered( " + adSpaceName + " )");
	}

	/**
	 * Reverses onStart and onResume: it removes the banner, drops this activity as the ad listener
	 * and ends the session.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d(kLogTag, "onEndSession ");
		FlurryAds.removeAd(this, adSpace, mBanner);
		FlurryAds.setAdListener(null);
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Fetches the in-house ad placement, shows its image in adBanner and links a tap to
	 * BuildGuide. It is run once in onCreate and then every 15 s.
	 */
	class AdShowEx extends AsyncTask<Void, Void, Void> {
		
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;
		
		protected void onPreExecute() {
			
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			
			HttpGet httppost;
			try {
				httppost = new HttpGet(Contact.Ad_Url);
				
			} catch (Exception e) {
				// error in creating HTTP connection, exit
				return null;
			}
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
					sb.append(line + "\n");
				is.close(); // reads an input stream from a connection and stores it into string
				result = sb.toString();
				result = sb.toString();
				Log.i("Response.......Mod colors..... ", result);
				
			} catch (Exception e) {
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			try {
				// Reads the first value to check the top-level type, and only a JSON object is
				// handled. An empty result makes nextValue throw, which the catch prints, and the
				// banner is left as it was.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(result);
					if (msg.has("placements")) {
						JSONObject place = msg.getJSONObject("placements"); 
						// A response with "placements" but no "placement_1" throws here, so the
						// previous image and link stay in place.
						JSONObject place1 = place.getJSONObject("placement_1");
						
						ad_url = place1.getString("redirect_url");
						adimg_url = place1.getString("image_url");
						
						Picasso.with(LocalVapeShops.this)
						.load(UrlEncoder.UrlEncode(adimg_url))
						.error(R.drawable.noimage).into(adBanner);
						
						// A new click listener is set on every refresh, but it reads the ad_url
						// field when clicked, so the current link is used.
						adBanner.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								Intent intent = new Intent(
										LocalVapeShops.this,
										BuildGuide.class);
								intent.putExtra("linkurls", ad_url);
								intent.putExtra("source",
										"Advertising View");
								intent.putExtra("way", "more");
								startActivity(intent);
							}
						});
					}
					// When "placements" is absent, adimg_url still holds the previous refresh's
					// value, or null before any refresh has set it.
					Log.i("message....array or object.....", String.valueOf(adimg_url));
					
				} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}	
}
