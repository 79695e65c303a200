/*
 * Lists one brand's colours grouped under letter headers, and leads to adding a colour or viewing
 * one. onCreate reads the brand extras and wires the add button, row taps and tabs. onResume
 * starts MyTask each time, and MyTask fetches, filters, sorts and groups the colours into rowitems
 * before handing that list to a new NamesAdapter. Row taps look positions up in rowitems, so the
 * list searched and the list shown must be the same; MyTask replaces both together.
 */
package com.valdatra.mods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.modmodels.BrandItemsSections;
import com.valdatra.modmodels.CustomModComparators;
import com.valdatra.modmodels.Item;
import com.valdatra.modmodels.NamesAdapter;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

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
 * A-Z list of the colours of one mod brand, from the "brandid"/"brandname" extras (put by
 * ModTypes and AddmodColorDetail). A colour opens ModColorDescription; the add button opens
 * AddmodColorDetail for this brand.
 */
public class ModColors extends Activity {
	/**
	 * Read from the "brandid" and "brandname" extras and sent on to the add and detail screens.
	 */
	String brandki_id, brandki_name;
	ListView list;
	ImageView addmodcolor, imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView textView1, databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * The rows as shown: BrandItemsSections letter headers and ModColorModel colours.
	 */
	ArrayList<Item> rowitems = new ArrayList<Item>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atomizermodcolors);

		Intent ii = getIntent();
		brandki_id = ii.getStringExtra("brandid");
		brandki_name = ii.getStringExtra("brandname");

		textView1 = (MyTextView) findViewById(R.id.textView1);
		// The brand name is shown as the title; a missing extra leaves it empty.
		textView1.setText(brandki_name);

		// AddmodColorDetail reads the brand id as "brandyid" (the key AddModBrand puts). Page
		// "addmodtype": a colour added to a brand that already exists.
		addmodcolor = (ImageView) findViewById(R.id.buttonadddetails);
		addmodcolor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ModColors.this, AddmodColorDetail.class);
				i.putExtra("brandyid", brandki_id);
				i.putExtra("brandname", brandki_name);
				i.putExtra("page", "addmodtype");
				startActivity(i);
			}
		});

		list = (ListView) findViewById(R.id.listatommodcolors);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Letter headers have no colour.
				if (rowitems.get(position).isSectionItem()) {
					return;
				}
				// The cast holds because MyTask adds only headers and ModColorModel rows, and
				// headers returned above.
				ModColorModel mcm = (ModColorModel) rowitems.get(position);
				// The same keys MyFavouriteItems, WishListItems and NewAllLatestReview use.
				Intent ii = new Intent(ModColors.this, ModColorDescription.class);
				ii.putExtra("brandidd", mcm.getBrandid());
				ii.putExtra("typeidd", mcm.getTypeid());
				// "brands" makes ModColorDescription mark the Brands tab.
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
		// Brands is marked at start, and onResume marks it again after every return.
		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);

		// Each tab handler marks its own tab, greys the other four and opens its screen without
		// finishing this list.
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
				Intent i = new Intent(ModColors.this, HomeScreen.class);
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
				Intent intent = new Intent(ModColors.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(ModColors.this, PostScreen.class);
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
				Intent intent = new Intent(ModColors.this, LocalVapeShops.class);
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
				Intent ii = new Intent(ModColors.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * The colour list is fetched on every resume, so a colour added through AddmodColorDetail shows
	 * up on return. The tab handlers recolour the bar before leaving, so Brands is marked again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Offline, the alert is shown and this screen finishes; the tab recolouring below still
		// runs.
		if (ConnectionDetector.isNetworkAvailable(ModColors.this)) {
			new MyTask().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(ModColors.this);
			finish();
		}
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
	 * Loads the colours of brandki_id (task=getmodcolor) and shows them sorted by colour, ignoring
	 * case, under a header row for each first letter. A failed request leaves the list as it was.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {
		InputStream is = null;
		/**
		 * A new MyTask is made for each resume, so result starts empty on every load.
		 */
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ModColors.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The brand id is URL-encoded; a null id is sent as "null".
				String linkk = Contact.BaseUrl + "task=getmodcolor" + "&brand_id="
						+ URLEncoder.encode(String.valueOf(brandki_id), "UTF-8");
				Log.v("response modcolors api", linkk);
				HttpPost httppost = new HttpPost(linkk);
				HttpParams httpParams = new BasicHttpParams();
				// Only the connect timeout is set, at 30000 ms.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// The bytes are read as ISO-8859-1, one char per byte.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.i("Response........ ", result);
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void v) {
			try {
				// Dismissing first, inside the try, closes the dialog even when the parse below
				// throws.
				pDialog.dismiss();
				JSONObject jobj = new JSONObject(result);
				// A reply without a "mods_colors" array throws here, before rowitems is touched.
				JSONArray jo1 = jobj.getJSONArray("mods_colors");
				ArrayList<ModColorModel> colors = new ArrayList<ModColorModel>();
				for (int i = 0; i < jo1.length(); i++) {
					JSONObject jo2 = jo1.getJSONObject(i);
					// A colour without a name cannot be sorted or shown.
					if (!jo2.has("mod_color") || jo2.getString("mod_color").trim().equals("")) {
						// Skipping a blank name here is what makes charAt(0) safe in the grouping
						// loop.
						continue;
					}
					ModColorModel mcm = new ModColorModel();
					mcm.setModcolor(jo2.getString("mod_color").trim());
					// A row without brand_id is taken to belong to the brand this screen shows.
					mcm.setBrandid(jo2.optString("brand_id", brandki_id));
					// type_id and image_url are optional; a missing type_id is left unset and is
					// still passed on as "typeidd" when tapped.
					if (jo2.has("type_id")) {
						mcm.setTypeid(jo2.getString("type_id"));
					}
					if (jo2.has("image_url")) {
						mcm.setImageurl(jo2.getString("image_url"));
					}
					colors.add(mcm);
				}
				// The grouping below depends on this order, because a header is added only when
				// the letter changes, so one letter's colours must be next to each other.
				Collections.sort(colors, new CustomModComparators());

				rowitems = new ArrayList<Item>();
				// 0 never equals an upper-case letter or '#', so the first colour always opens a
				// header.
				char previousletter = 0;
				for (ModColorModel mcm : colors) {
					char first = mcm.getModcolor().charAt(0);
					// Names that do not start with a letter go under '#'.
					char letter = Character.isLetter(first) ? Character.toUpperCase(first) : '#';
					// For example, colours in sorted order "7 red", "amber", "Aqua" give the rows
					// #, 7 red, A, amber, Aqua.
					if (letter != previousletter) {
						rowitems.add(new BrandItemsSections(letter));
						previousletter = letter;
					}
					rowitems.add(mcm);
				}
				// A new adapter is built on every load over the list that was just made.
				NamesAdapter adapter = new NamesAdapter(ModColors.this, rowitems);
				list.setAdapter(adapter);
			} catch (Exception e1) {
			}
		}
	}
}
