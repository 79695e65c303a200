/*
 * Shows a list of preferred stores fetched from the backend and lets the user open one or jump to
 * another tab. onCreate binds the five bottom tabs and the list, then starts GetPrefferedShops
 * only when a network is available; otherwise it shows a connection alert and closes the screen.
 * The task's background step only downloads the reply text into result. onPostExecute, back on the
 * UI thread, parses that text into the shared shops field and hands the same list to the adapter.
 * The item click reads shops by position, so it relies on that order: rows exist only after shops
 * is filled.
 */
package com.valdatra.prefferedshops;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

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
import org.json.JSONObject;

/**
 * The "Preferred Shops" screen of the More menu: lists the preferred stores
 * (task=getallpreferredstores) with logo, name, place and rating. A tapped store opens
 * PreferredShopsItemsDescription. Bottom tab bar under More.
 */
public class PrefferedShopsItems extends Activity {

	/**
	 * The five tab containers, labels and icons are fields because every tab click and onResume
	 * recolor all of them together.
	 */
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	/**
	 * Null until GetPrefferedShops finishes; replaced on each load and shared with the adapter,
	 * whose row positions index into it.
	 */
	ArrayList<PrefferedShopsItemsBean> shops;
	ListView list;
	/**
	 * The "No result found" dialog is a field so its own OK listener can dismiss it.
	 */
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefferedshopsitemsactivity);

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
		// This screen belongs to the More tab, so that tab starts highlighted.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgmore.setImageResource(R.drawable.more_active);

		list = (ListView) findViewById(R.id.prefferedshoplist);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos indexes shops, the list handed to the adapter.
				PrefferedShopsItemsBean bean = shops.get(pos);
				Intent ii = new Intent(PrefferedShopsItems.this,
						PreferredShopsItemsDescription.class);
				// Only the id and the "way" marker are passed; no other field of the bean goes to
				// the description screen.
				ii.putExtra("storeidd", bean.getId());
				ii.putExtra("way", "more");
				startActivity(ii);
			}
		});

		// Each tab handler first recolors all five tabs, this one active and the rest dark gray,
		// then starts its screen; this activity is not finished here.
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

				Intent i = new Intent(PrefferedShopsItems.this, HomeScreen.class);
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

				Intent intent = new Intent(PrefferedShopsItems.this,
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

				Intent mIntent = new Intent(PrefferedShopsItems.this,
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

				Intent intent = new Intent(PrefferedShopsItems.this,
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

				// Tapping the More tab while already on it still starts MenuOption rather than
				// doing nothing.
				Intent ii = new Intent(PrefferedShopsItems.this, MenuOption.class);
				startActivity(ii);
			}
		});

		// The store list is loaded once per visit of the screen.
		if (ConnectionDetector.isNetworkAvailable(PrefferedShopsItems.this)) {
			// The task runs in the background; until onPostExecute sets an adapter the list has no
			// rows, so taps cannot reach shops while it is null.
			new GetPrefferedShops().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(PrefferedShopsItems.this);
			// Without a network the screen closes right after the alert is requested, so nothing
			// is loaded.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from another tab can leave that tab highlighted, so More is reselected here.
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
	 * POSTs task=getallpreferredstores and lists the "stores_detail" array. An empty list shows
	 * "No result found"; an unreadable reply leaves the list empty.
	 */
	class GetPrefferedShops extends AsyncTask<Void, Void, Void> {

		/**
		 * Created and shown in onPreExecute, and dismissed first thing in onPostExecute.
		 */
		ProgressDialog pDialog;
		InputStream is = null;
		/**
		 * Stays empty unless the whole reply was read; an empty string makes new JSONObject throw
		 * in onPostExecute, so a failed request ends as an empty list.
		 */
		String result = "";

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(PrefferedShopsItems.this);
			pDialog.setMessage("Loading...");
			// Neither back nor an outside touch closes it, so the user waits until the request
			// finishes or fails.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost httppost;
			try {
				// Spaces in the URL become %20; if HttpPost still rejects the URL, the task
				// returns with result empty.
				httppost = new HttpPost((Contact.BaseUrl
						+ "task=getallpreferredstores").replaceAll(" ", "%20"));
			} catch (Exception e) {
				return null;
			}
			try {
				Log.v("response stores api", (Contact.BaseUrl
						+ "task=getallpreferredstores").replaceAll(" ", "%20"));
				HttpParams httpParams = new BasicHttpParams();
				// Only the connect phase is limited, to 30000 ms, that is 30 seconds; no read
				// timeout is set here.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// Bytes are decoded as ISO-8859-1, one byte per character, through a reader buffer
				// of 8 characters.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine strips line breaks, so one "\n" is put back after each line; the
					// JSON parser ignores them.
					sb.append(line + "\n");
				}
				is.close();
				// result is assigned only after the full read, so a failure midway leaves it
				// empty.
				result = sb.toString();
				Log.i("Response.......stores..... ", result);
			} catch (Exception e) {
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				// Dismissed before any parsing so the dialog closes even when the reply cannot be
				// parsed.
				pDialog.dismiss();
				// A fresh list on each load; if parsing fails partway, shops keeps the stores read
				// so far, but no adapter is set, so none are shown.
				shops = new ArrayList<PrefferedShopsItemsBean>();

				// As on the map screen, stores_detail may be an array or a string holding one.
				JSONObject jo1 = new JSONObject(result);
				JSONArray ja11 = new JSONArray(jo1.getString("stores_detail"));
				for (int i = 0; i < ja11.length(); i++) {
					// Each element must be a JSON object; otherwise the cast throws and the catch
					// below ends the loop.
					shops.add(PrefferedShopsItemsBean
							.parse((JSONObject) ja11.get(i)));
				}

				if (shops.size() == 0) {
					dialogBox = new Dialog(PrefferedShopsItems.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					TextView textViewok = (TextView) dialogBox.findViewById(R.id.ok);
					TextView detailtext = (TextView) dialogBox
							.findViewById(R.id.detailtext);
					detailtext.setText("No result found");
					textViewok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				} else {
					// The adapter holds this same shops list, so a position from the item click
					// matches the row that was tapped.
					PrefferedShopsListAdapter adapter = new PrefferedShopsListAdapter(
							PrefferedShopsItems.this, shops);
					list.setAdapter(adapter);
				}
			} catch (Exception e) {
				// Any failure from parsing or showing the result is only logged; the screen stays
				// as it is, with the list empty.
				Log.d("exception", e.toString());
			}
		}
	}
}
