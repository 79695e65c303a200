/*
 * Shows the signed-in user's juice box. onCreate reads userid from the "ValdaTra" preferences and
 * wires the list and bottom bar. onResume starts GetJuiceBox each time the screen comes to the
 * front. GetJuiceBox fetches the raw answer in the background, then parses it into three parallel
 * lists that the click listener reads by position. Without a network the screen shows the
 * connection alert and closes.
 */
package com.valdatra.juicebox;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.brand.TypeActivity;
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
import org.json.JSONTokener;

/**
 * "My juice box" from the menu: the juices in the user's juice box, loaded from the backend on
 * every return to the screen. A tap opens the juice's detail screen. The bottom bar shows More as
 * the current tab.
 */
public class JuiceBoxItems extends Activity {

	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	ListView list;
	/**
	 * userid defaults to "" when no value is stored and is sent as is in the request.
	 */
	SharedPreferences prefs;
	String userid;
	/**
	 * brandids, typeids and flavornames run parallel to the displayed rows: index i of each is the
	 * same juice. Each load replaces them with new lists.
	 */
	ArrayList<String> brandids = new ArrayList<String>();
	ArrayList<String> typeids = new ArrayList<String>();
	ArrayList<String> flavornames = new ArrayList<String>();
	/**
	 * Holds the "juice box is empty" dialog so its OK button can dismiss it.
	 */
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juiceboxitems);

		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		userid = prefs.getString("userid", "");

		list = (ListView) findViewById(R.id.juiceboxlist);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// pos indexes the rows built in the same loop that filled these three lists, so it
				// picks the tapped juice's ids and flavor.
				Intent ii = new Intent(JuiceBoxItems.this, TypeActivity.class);
				ii.putExtra("brandidd", brandids.get(pos));
				ii.putExtra("typeidd", typeids.get(pos));
				ii.putExtra("typename", flavornames.get(pos));
				ii.putExtra("way", "more");
				startActivity(ii);
			}
		});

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
		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		// This screen belongs under More, so that tab is highlighted from the start.
		moretxt.setTextColor(Color.parseColor("#007078"));
		imgmore.setImageResource(R.drawable.more_active);

		// Each tab handler marks its own tab and dims the rest, then starts its screen. This
		// activity stays below, so onResume resets the bar.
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

				Intent i = new Intent(JuiceBoxItems.this, HomeScreen.class);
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

				Intent intent = new Intent(JuiceBoxItems.this, BrandSelectionMenu.class);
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

				Intent mIntent = new Intent(JuiceBoxItems.this, PostScreen.class);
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

				Intent intent = new Intent(JuiceBoxItems.this, LocalVapeShops.class);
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

				// The More tab opens MenuOption even though More is already shown as active here.
				Intent ii = new Intent(JuiceBoxItems.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * Reloads the list, since a juice may have been added or removed meanwhile, and selects More
	 * again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this is where the first load happens, and
		// every return to the screen reloads the list.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetJuiceBox().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
			// With no network the activity closes right after the alert is requested.
			finish();
		}

		// The bar is reset to More whether or not a load was started.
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
	 * Loads the user's juice box. The answer is an array of rows (brand_id, type_id, brand_name,
	 * flavor_name), or an object with a "message" when the box is empty.
	 */
	class GetJuiceBox extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		/**
		 * Stays "" when the request fails, which onPostExecute then treats as an empty box.
		 */
		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(JuiceBoxItems.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only spaces are escaped, e.g. user id "a b" becomes "a%20b"; other characters
				// are sent unchanged.
				String urls = (Contact.BaseUrl + "task=getjuicebox&user_id=" + userid)
						.replaceAll(" ", "%20");
				Log.v("response juicebox api", urls);
				// A POST with its parameters in the query string and no body.
				HttpPost httppost = new HttpPost(urls);
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				// Bytes are decoded as ISO-8859-1 and each line is rejoined with "\n". The
				// trailing newline is whitespace that JSONTokener skips.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.i("Response.......juicebox..... ", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			pDialog.dismiss();
			// Fresh lists on each load, so a reload never appends to the previous entries.
			ArrayList<String> rows = new ArrayList<String>();
			brandids = new ArrayList<String>();
			typeids = new ArrayList<String>();
			flavornames = new ArrayList<String>();
			try {
				// nextValue reads the first JSON value, and its type picks the case. An array is
				// the box. Anything else, such as the "message" object, leaves every list empty.
				// An empty result throws and is caught below.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONArray) {
					JSONArray jArray = (JSONArray) json;
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jo = jArray.getJSONObject(i);
						// optString gives "" for a missing key, so every row still adds one entry
						// to each list and the indices stay aligned. brand_name "B" with
						// flavor_name "F" shows as "B - F".
						brandids.add(jo.optString("brand_id"));
						typeids.add(jo.optString("type_id"));
						flavornames.add(jo.optString("flavor_name"));
						rows.add(jo.optString("brand_name") + " - " + jo.optString("flavor_name"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The adapter is set even when empty, so a reload that finds nothing clears the
			// earlier list.
			list.setAdapter(new ArrayAdapter<String>(JuiceBoxItems.this,
					R.layout.productlistrow, R.id.rowtext, rows));

			// Empty covers an empty box, the message object, a parse error and a failed request
			// alike.
			if (rows.size() == 0) {
				dialogBox = new Dialog(JuiceBoxItems.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialogBox.setContentView(R.layout.add_detail_dialog);
				MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
				MyTextView detailtext = (MyTextView) dialogBox.findViewById(R.id.detailtext);
				detailtext.setText("Your juice box is empty");
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBox.dismiss();
					}
				});
				dialogBox.show();
			}
		}
	}
}
