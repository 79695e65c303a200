/*
 * Loads one preferred store's details, reviews and carried juices from the backend, shows them,
 * and acts on them. onCreate reads the storeidd and way extras, finds the views and sets the
 * listeners. It then starts GetStoreDetails when a network is reported, and otherwise closes the
 * screen. On the UI thread, GetStoreDetails parses the first store into store, rebuilds reviews
 * and juices, sets the juice adapter and calls showStore to fill the views. Call, Get directions
 * and Reviews read store and reviews at tap time, so before loading ends they show a notice
 * instead. showMessage shows every notice and can close the screen on OK.
 */
package com.valdatra.prefferedshops;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.brand.TypeActivity;
import com.valdatra.findnearme.GPSTracker;
import com.valdatra.juiceswecarry.JuiceCustomListadapter;
import com.valdatra.juiceswecarry.juicetypesmodelcustomid;
import com.valdatra.localvapeshops.GetGooglePathActivity;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.prefferedstorereview.PrefferedUserReviewData;
import com.valdatra.prefferedstorereview.prefferedreviewmodel;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One preferred store, by the "storeidd" extra (task=preferredstoredetails): logo, name, rating,
 * address, contact, hours, description and photos, with Call, Get directions (the route map,
 * GetGooglePathActivity) and Reviews (PrefferedUserReviewData), and the juices it carries (rows
 * open TypeActivity). The "way" extra ("local", "more"
 * or "brands") tells which tab the screen was opened under; it is highlighted and passed on.
 */
public class PreferredShopsItemsDescription extends Activity {

	/**
	 * The five bottom-bar tabs. onResume highlights the one named by way, and each tap highlights
	 * the tapped tab.
	 */
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	TextView textheader, textrating, textaddress, textphone, textwebsite,
			textemail, texthours, textsalesline, textdescription;
	TextView textcall, textdirections, textreviews;
	ImageView storelogo;
	/**
	 * The four photo slots, storephoto1 to storephoto4. showStore pairs slot i with the store's
	 * i-th photo field.
	 */
	ImageView[] photoViews;
	/**
	 * way defaults to "" so the equals checks in onResume never see null. With no matching value,
	 * no tab is highlighted.
	 */
	String storeid, way = "";
	/**
	 * The store and its reviews once loaded; null/empty until then, so the buttons know.
	 */
	PrefferedShopsItemsBean store;
	/**
	 * reviews starts empty, so Reviews tapped before loading shows "No reviews found". juices
	 * starts empty and later holds exactly the adapter's data, so a row position indexes it.
	 */
	ArrayList<prefferedreviewmodel> reviews = new ArrayList<prefferedreviewmodel>();
	ArrayList<juicetypesmodelcustomid> juices = new ArrayList<juicetypesmodelcustomid>();
	ListView juicelist;
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefferedshopsitemsdescription);

		Intent in = getIntent();
		storeid = in.getStringExtra("storeidd");
		// way is replaced only when the extra is present and keeps "" otherwise.
		if (in.getStringExtra("way") != null) {
			way = in.getStringExtra("way");
		}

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

		textheader = (TextView) findViewById(R.id.textbrandnameheader);
		storelogo = (ImageView) findViewById(R.id.storelogo);
		textrating = (TextView) findViewById(R.id.storerating);
		textaddress = (TextView) findViewById(R.id.storeaddress);
		textphone = (TextView) findViewById(R.id.storephone);
		textwebsite = (TextView) findViewById(R.id.storewebsite);
		textemail = (TextView) findViewById(R.id.storeemail);
		texthours = (TextView) findViewById(R.id.storehours);
		textsalesline = (TextView) findViewById(R.id.storesalesline);
		textdescription = (TextView) findViewById(R.id.storedescription);
		photoViews = new ImageView[] {
				(ImageView) findViewById(R.id.storephoto1),
				(ImageView) findViewById(R.id.storephoto2),
				(ImageView) findViewById(R.id.storephoto3),
				(ImageView) findViewById(R.id.storephoto4) };
		textcall = (TextView) findViewById(R.id.storecall);
		textdirections = (TextView) findViewById(R.id.storedirections);
		textreviews = (TextView) findViewById(R.id.storereviews);
		juicelist = (ListView) findViewById(R.id.storejuicelist);
		// A juice the store carries opens the juice detail.
		juicelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// juices is the same list the adapter was built from, so pos picks the tapped
				// row's juice.
				juicetypesmodelcustomid jm = juices.get(pos);
				Intent ii = new Intent(PreferredShopsItemsDescription.this, TypeActivity.class);
				// The parser stores the reply's brand_id in juice_id and its juice_id in typeid.
				// So brandidd carries the brand and typeidd the juice.
				ii.putExtra("brandidd", jm.getJuice_id());
				ii.putExtra("typeidd", jm.getTypeid());
				ii.putExtra("typename", jm.getType_name());
				ii.putExtra("way", way);
				startActivity(ii);
			}
		});

		textcall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The check covers three cases: store not loaded yet, no phone, and a phone of
					// only spaces.
					if (store == null || store.getPhone() == null
							|| store.getPhone().trim().equals("")) {
						showMessage("This action is not available", false);
					} else {
						// For example, "(555) 123-4567" becomes "555 1234567". Brackets and dashes
						// are removed; inner spaces stay.
						String callNumber = store.getPhone().trim()
								.replace("(", "").replace(")", "")
								.replace("-", "");
						// ACTION_CALL dials directly and needs the CALL_PHONE permission. A
						// SecurityException or a missing handler lands in the catch and shows the
						// toast.
						startActivity(new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + callNumber)));
					}
				} catch (Exception e) {
					Toast.makeText(PreferredShopsItemsDescription.this,
							"Your call has failed...", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});

		textdirections.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The store's location is "lat,lng"; without one no route can be drawn.
				String[] latlng = store == null || store.getLocation() == null ? new String[0]
						: store.getLocation().split(",");
				// For example, "40.1,-73.9" gives two parts and passes. An empty location splits
				// to one part, and a value with three parts is rejected too.
				if (latlng.length != 2) {
					showMessage("This action is not available", false);
					return;
				}
				// The network is checked before asking GPSTracker for a position, because the
				// route screen needs one.
				if (!ConnectionDetector
						.isNetworkAvailable(PreferredShopsItemsDescription.this)) {
					ConnectionDetector
							.DisplayConnectionAlert(PreferredShopsItemsDescription.this);
					return;
				}
				GPSTracker gps = new GPSTracker(PreferredShopsItemsDescription.this);
				// stopUsingGPS is called on both branches, once the coordinates are read or before
				// the settings alert.
				if (gps.canGetLocation()) {
					double latitude = gps.getLatitude();
					double longitude = gps.getLongitude();
					gps.stopUsingGPS();
					// GetGooglePathActivity parses these four extras from Strings.
					Intent ii = new Intent(PreferredShopsItemsDescription.this,
							GetGooglePathActivity.class);
					// trim strips the space left by "lat, lng" after splitting on the comma.
					ii.putExtra("Api_Latitude", latlng[0].trim());
					ii.putExtra("Api_Longitude", latlng[1].trim());
					// String concatenation turns the doubles into decimal text, for example
					// "40.7128".
					ii.putExtra("currentlat", "" + latitude);
					ii.putExtra("currentlong", "" + longitude);
					ii.putExtra("title", store.getName());
					ii.putExtra("way", way);
					startActivity(ii);
				} else {
					gps.stopUsingGPS();
					gps.showSettingsAlert();
				}
			}
		});

		textreviews.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is empty both before loading and when the store has no reviews.
				if (reviews.size() == 0) {
					showMessage("No reviews found", false);
				} else {
					Intent ii = new Intent(PreferredShopsItemsDescription.this,
							PrefferedUserReviewData.class);
					// The list goes whole as a parcelable extra, so prefferedreviewmodel must
					// implement Parcelable.
					ii.putParcelableArrayListExtra("reviews", reviews);
					ii.putExtra("way", way);
					startActivity(ii);
				}
			}
		});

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

				Intent i = new Intent(PreferredShopsItemsDescription.this,
						HomeScreen.class);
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

				Intent intent = new Intent(PreferredShopsItemsDescription.this,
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

				Intent mIntent = new Intent(PreferredShopsItemsDescription.this,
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

				Intent intent = new Intent(PreferredShopsItemsDescription.this,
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

				Intent ii = new Intent(PreferredShopsItemsDescription.this,
						MenuOption.class);
				startActivity(ii);
			}
		});

		// Nothing can be shown without the store, so with no network the screen closes right after
		// the alert.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetStoreDetails().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
			finish();
		}
	}

	/**
	 * Shows text in the app's message dialog. With finishOnOk the screen closes with the dialog.
	 */
	void showMessage(String text, final boolean finishOnOk) {
		// finishOnOk is final so the anonymous OK listener can read it.
		dialogBox = new Dialog(PreferredShopsItemsDescription.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);
		TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
		TextView detailtext = (TextView) dialogBox.findViewById(R.id.detailtext);
		detailtext.setText(text);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBox.dismiss();
				if (finishOnOk) {
					finish();
				}
			}
		});
		dialogBox.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tab the screen was opened under is highlighted again on every return.
		feedtxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);
		moretxt.setTextColor(Color.DKGRAY);
		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_inactive);
		// Each of "local", "more" and "brands" lights one tab; any other value leaves all five
		// inactive.
		if (way.equals("local")) {
			localshopstxt.setTextColor(Color.parseColor("#007078"));
			imglocalshop.setImageResource(R.drawable.local_shop_active);
		} else if (way.equals("more")) {
			moretxt.setTextColor(Color.parseColor("#007078"));
			imgmore.setImageResource(R.drawable.more_active);
		} else if (way.equals("brands")) {
			databasetxt.setTextColor(Color.parseColor("#007078"));
			imgbrands.setImageResource(R.drawable.brandsnew_active);
		}
	}

	/**
	 * POSTs task=preferredstoredetails&store_id=ID. The reply is an object with "stores_detail"
	 * (the store, as in getallpreferredstores; an array or a string holding one, its first entry
	 * is used), "reviews" (an array of user_id, user_name, user_image, date, review, image,
	 * rating) and "juices". A reply without a store shows its "message", or "No result found", and closes the
	 * screen on OK.
	 */
	class GetStoreDetails extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		InputStream is = null;
		String result = "";

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(PreferredShopsItemsDescription.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost httppost;
			// storeid is appended as given. Spaces are turned into %20 when the request is built.
			String urls = Contact.BaseUrl + "task=preferredstoredetails&store_id="
					+ storeid;
			try {
				// HttpPost throws on a URL it cannot parse. result then stays "", and
				// onPostExecute fails on it and shows "No result found".
				httppost = new HttpPost(urls.replaceAll(" ", "%20"));
			} catch (Exception e) {
				return null;
			}
			try {
				Log.v("response store api", urls.replaceAll(" ", "%20"));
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
				Log.i("Response.......store..... ", result);
			} catch (Exception e) {
				// result is set only after the whole body is read, so a failure midway leaves it
				// "".
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			pDialog.dismiss();
			try {
				JSONObject jo1 = new JSONObject(result);
				// getString returns an array value as its JSON text, which JSONArray parses again.
				// Both an array and a string holding one therefore work.
				JSONArray stores = jo1.has("stores_detail") ? new JSONArray(
						jo1.getString("stores_detail")) : new JSONArray();
				// With no store, the reply's "message" or "No result found" is shown, and OK
				// closes the screen.
				if (stores.length() == 0) {
					showMessage(jo1.has("message") ? jo1.getString("message")
							: "No result found", true);
					return;
				}
				// Only the first store is used; any further entries are ignored.
				store = PrefferedShopsItemsBean.parse(stores.getJSONObject(0));

				// reviews is replaced, not cleared. The Reviews button sees the new list only once
				// it is complete.
				reviews = new ArrayList<prefferedreviewmodel>();
				JSONArray ja = jo1.has("reviews") ? new JSONArray(
						jo1.getString("reviews")) : new JSONArray();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo2 = ja.getJSONObject(i);
					prefferedreviewmodel rm = new prefferedreviewmodel();
					// Each field is set only when present, so a missing key leaves the model's
					// default value.
					if (jo2.has("user_id")) {
						rm.setUser_id(jo2.getString("user_id"));
					}
					if (jo2.has("user_name")) {
						rm.setUser_name(jo2.getString("user_name"));
					}
					if (jo2.has("user_image")) {
						rm.setUser_image(jo2.getString("user_image"));
					}
					if (jo2.has("date")) {
						rm.setDate(jo2.getString("date"));
					}
					if (jo2.has("review")) {
						rm.setReview(jo2.getString("review"));
					}
					if (jo2.has("image")) {
						rm.setImage(jo2.getString("image"));
					}
					if (jo2.has("rating")) {
						rm.setRating(jo2.getString("rating"));
					}
					reviews.add(rm);
				}
				// The juices it carries: juice_id, brand_id, juice_flavor, image_url.
				juices = new ArrayList<juicetypesmodelcustomid>();
				JSONArray jj = jo1.has("juices") ? new JSONArray(
						jo1.getString("juices")) : new JSONArray();
				for (int i = 0; i < jj.length(); i++) {
					JSONObject jo3 = jj.getJSONObject(i);
					juicetypesmodelcustomid jm = new juicetypesmodelcustomid();
					jm.setJuice_id(jo3.optString("brand_id"));
					jm.setTypeid(jo3.optString("juice_id"));
					jm.setType_name(jo3.optString("juice_flavor"));
					jm.setImageurls(jo3.optString("image_url"));
					juices.add(jm);
				}
				// The adapter is set from the same juices list the click listener reads.
				juicelist.setAdapter(new JuiceCustomListadapter(
						PreferredShopsItemsDescription.this, juices));
				// showStore runs after reviews is filled because it shows reviews.size().
				showStore();
			} catch (JSONException e) {
				Log.d("exception", e.toString());
				// A malformed reply, including the "" left by a failed request, closes the screen
				// on OK.
				showMessage("No result found", true);
			}
		}
	}

	/**
	 * Fills the screen from store. Missing texts leave their line empty; missing photos are hidden.
	 */
	void showStore() {
		textheader.setText(text(store.getName()));
		// The rating text is built by PrefferedShopsListAdapter.clouds from the store's average.
		textrating.setText(PrefferedShopsListAdapter.clouds(store.getAverage()));

		String address = text(store.getAddress());
		String cityState = PrefferedShopsListAdapter.cityState(store);
		String zipcode = text(store.getZipcode());
		// For example, cityState "City, ST" and zipcode "12345" give "City, ST 12345". An empty
		// cityState leaves " 12345", which trim makes "12345".
		String line2 = (cityState + " " + zipcode).trim();
		// Both parts present gives two lines. If either is empty, plain concatenation gives just
		// the other, with no stray newline.
		textaddress.setText(address.equals("") || line2.equals("") ? address
				+ line2 : address + "\n" + line2);

		textphone.setText(text(store.getPhone()));
		textwebsite.setText(text(store.getWebsite()));
		textemail.setText(text(store.getEmail()));
		texthours.setText(text(store.getStore_hours()));
		textsalesline.setText(text(store.getSales_line()));
		textdescription.setText(text(store.getDescription()));
		textreviews.setText("Reviews (" + reviews.size() + ")");

		// A null or blank logo shows noimage. Otherwise the trimmed URL goes through
		// UrlEncoder.UrlEncode, and Picasso shows noimage if loading fails.
		if (text(store.getLogo()).equals("")) {
			storelogo.setImageResource(R.drawable.noimage);
		} else {
			Picasso.with(this).load(UrlEncoder.UrlEncode(store.getLogo().trim()))
					.error(R.drawable.noimage).into(storelogo);
		}

		// The order matches photoViews, so photos[i] fills photoViews[i] for all four slots.
		String[] photos = { store.getPhotos(), store.getPhotos2(),
				store.getPhotos3(), store.getPhotos4() };
		for (int i = 0; i < photoViews.length; i++) {
			if (text(photos[i]).equals("")) {
				// GONE frees the slot's space, so a store with two photos shows only two views.
				photoViews[i].setVisibility(View.GONE);
			} else {
				photoViews[i].setVisibility(View.VISIBLE);
				Picasso.with(this).load(UrlEncoder.UrlEncode(photos[i].trim()))
						.error(R.drawable.noimage).into(photoViews[i]);
			}
		}
	}

	/**
	 * Null-safe trim used throughout showStore: null becomes "", and "  x " becomes "x".
	 */
	static String text(String value) {
		return value == null ? "" : value.trim();
	}
}
