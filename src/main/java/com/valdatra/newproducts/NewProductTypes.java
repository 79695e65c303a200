/*
 * Fetches the new products of one type from the backend, lists them, and opens the matching detail
 * screen when a row is tapped. onCreate finds the views and sets the listeners, then calls
 * showType with the default type. showType recolours the three type tabs, stores the type in
 * typewhich and starts a GetProducts task. That task reads the reply in the background, then on
 * the UI thread rebuilds three parallel id/name lists and a new adapter, so one row position
 * indexes all of them. The item listener reads typewhich and those lists, and onResume makes More
 * the active tab again.
 */
package com.valdatra.newproducts;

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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.atomizers.AtomizerColorDescription;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.brand.TypeActivity;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.mods.ModColorDescription;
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
 * "New products" from the menu: the user picks Juice, Mods or Atomizers ("typees" = "juice",
 * "mods" or "atomizers", juice at first) and the new products of that type are listed from the
 * backend task in {@link #taskname}. A tap opens the product's detail screen for its type, as the
 * favourites list does. The bottom bar shows More as the current tab. FeaturedProductsTypes is
 * the same screen over another task.
 */
public class NewProductTypes extends Activity {

	/** Backend task that lists the products of one type, and the screen's title. */
	protected String taskname = "newproducts";
	protected String titletext = "New Products";

	/**
	 * The five bottom-bar tabs, each a container, label and icon. Every tab handler and onResume
	 * recolour all five together, so exactly one tab looks active.
	 */
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt, titletxt;
	MyTextView juicetxt, modstxt, atomizerstxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	ListView list;
	/**
	 * The type whose products are listed. showType sets it before loading, and the item listener
	 * reads it to pick the detail screen and its extras.
	 */
	String typewhich = "juice";
	/**
	 * These three lists run parallel to the adapter's rows: entry i of each belongs to row i.
	 * GetProducts replaces all three together just before it sets the new adapter.
	 */
	ArrayList<String> brandids = new ArrayList<String>();
	ArrayList<String> typeids = new ArrayList<String>();
	ArrayList<String> typenames = new ArrayList<String>();
	/**
	 * Holds the "No result found" dialog so that its OK listener can dismiss it.
	 */
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before any findViewById, which returns null until the layout is set.
		setContentView(R.layout.producttypes);

		titletxt = (MyTextView) findViewById(R.id.producttypestitle);
		titletxt.setText(titletext);
		juicetxt = (MyTextView) findViewById(R.id.producttypejuice);
		modstxt = (MyTextView) findViewById(R.id.producttypemods);
		atomizerstxt = (MyTextView) findViewById(R.id.producttypeatomizers);
		list = (ListView) findViewById(R.id.productlist);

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
		// "#007078" is the active-tab colour here and DKGRAY the inactive one. More starts active
		// because this screen is reached from the More menu.
		moretxt.setTextColor(Color.parseColor("#007078"));
		imgmore.setImageResource(R.drawable.more_active);

		// Each type tab passes the key that the item listener compares against and that
		// GetProducts sends as type.
		juicetxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showType("juice");
			}
		});
		modstxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showType("mods");
			}
		});
		atomizerstxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showType("atomizers");
			}
		});

		// The detail screens read the same extras as when the favourites list opens them.
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// For example, with typewhich "juice" and a tap on row 2, brandids.get(2),
				// typeids.get(2) and typenames.get(2) go to TypeActivity. No branch matches an
				// unknown type, so a tap then does nothing.
				if (typewhich.equals("juice")) {
					Intent ii = new Intent(NewProductTypes.this, TypeActivity.class);
					ii.putExtra("brandidd", brandids.get(pos));
					ii.putExtra("typeidd", typeids.get(pos));
					ii.putExtra("typename", typenames.get(pos));
					ii.putExtra("way", "more");
					startActivity(ii);
				} else if (typewhich.equals("mods")) {
					Intent ii = new Intent(NewProductTypes.this, ModColorDescription.class);
					ii.putExtra("brandidd", brandids.get(pos));
					ii.putExtra("typeidd", typeids.get(pos));
					ii.putExtra("way", "more");
					startActivity(ii);
				} else if (typewhich.equals("atomizers")) {
					Intent ii = new Intent(NewProductTypes.this, AtomizerColorDescription.class);
					// The atomizer screen gets "atom"-prefixed keys, and the mods screen gets no
					// "typename", so each branch's keys differ.
					ii.putExtra("atombrandidd", brandids.get(pos));
					ii.putExtra("atomtypeidd", typeids.get(pos));
					ii.putExtra("way", "more");
					startActivity(ii);
				}
			}
		});

		// The handler recolours the bar and then starts the tab's screen without finishing this
		// one. Back therefore returns here, where onResume re-highlights More.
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

				Intent i = new Intent(NewProductTypes.this, HomeScreen.class);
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

				Intent intent = new Intent(NewProductTypes.this, BrandSelectionMenu.class);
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

				Intent mIntent = new Intent(NewProductTypes.this, PostScreen.class);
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

				Intent intent = new Intent(NewProductTypes.this, LocalVapeShops.class);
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

				Intent ii = new Intent(NewProductTypes.this, MenuOption.class);
				startActivity(ii);
			}
		});

		// This is called last, after every view is found. showType recolours juicetxt, modstxt and
		// atomizerstxt and would throw on null views.
		showType(typewhich);
	}

	/**
	 * Marks the picked type dark, the other two light, and loads its products.
	 */
	void showType(String type) {
		typewhich = type;
		// For example, showType("mods") makes modstxt dark "#007078" and juicetxt and atomizerstxt
		// light "#37a5af".
		juicetxt.setBackgroundColor(Color.parseColor(type.equals("juice") ? "#007078" : "#37a5af"));
		modstxt.setBackgroundColor(Color.parseColor(type.equals("mods") ? "#007078" : "#37a5af"));
		atomizerstxt.setBackgroundColor(Color.parseColor(type.equals("atomizers") ? "#007078" : "#37a5af"));

		// Without a network no task starts, so the list keeps its previous rows.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetProducts(type).execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
		}
	}

	/**
	 * A tab tapped before leaving stays highlighted, so More is selected again on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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
	 * Loads the products of one type. The answer is an array of rows (brand_id, type_id,
	 * brand_name, type_name), or an object with a "message" when there is none.
	 */
	class GetProducts extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		String type;
		/**
		 * This stays "" when the request fails, and onPostExecute then treats that as no rows.
		 */
		String result = "";

		GetProducts(String type) {
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(NewProductTypes.this);
			pDialog.setMessage("Loading...");
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// For example, type "mods" with the default task adds "task=newproducts&type=mods"
				// to Contact.BaseUrl. Only spaces are escaped, as %20.
				String urls = (Contact.BaseUrl + "task=" + taskname + "&type=" + type)
						.replaceAll(" ", "%20");
				Log.v("response products api", urls);
				HttpPost httppost = new HttpPost(urls);
				HttpParams httpParams = new BasicHttpParams();
				// Only the connect timeout, 30000 ms = 30 s, is set here; reading the reply has no
				// limit set in this code.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.i("Response.......products..... ", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// The progress dialog is dismissed before parsing, so it closes even if parsing
			// throws.
			pDialog.dismiss();
			ArrayList<String> rows = new ArrayList<String>();
			// New lists are made rather than the old ones cleared, so all three start empty
			// together for this reply.
			brandids = new ArrayList<String>();
			typeids = new ArrayList<String>();
			typenames = new ArrayList<String>();
			try {
				// nextValue decides the shape. An array fills the rows. An object, such as one
				// with "message", is skipped, leaving rows empty. An empty result throws a
				// JSONException, which is caught.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONArray) {
					JSONArray jArray = (JSONArray) json;
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jo = jArray.getJSONObject(i);
						// optString gives "" for a missing key, so every row adds exactly one
						// entry to each list and they stay aligned.
						brandids.add(jo.optString("brand_id"));
						typeids.add(jo.optString("type_id"));
						typenames.add(jo.optString("type_name"));
						// For example, {brand_id:"4", type_id:"17", brand_name:"B", type_name:"T"}
						// adds "4", "17" and "T" to the lists and shows "B - T".
						rows.add(jo.optString("brand_name") + " - " + jo.optString("type_name"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The adapter is set even when rows is empty, so the previous type's rows disappear.
			list.setAdapter(new ArrayAdapter<String>(NewProductTypes.this,
					R.layout.productlistrow, R.id.rowtext, rows));

			// An empty list comes from an array with no entries, a "message" object, or a failed
			// request; all three show the same dialog.
			if (rows.size() == 0) {
				dialogBox = new Dialog(NewProductTypes.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialogBox.setContentView(R.layout.add_detail_dialog);
				MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
				MyTextView detailtext = (MyTextView) dialogBox.findViewById(R.id.detailtext);
				detailtext.setText("No result found");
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
