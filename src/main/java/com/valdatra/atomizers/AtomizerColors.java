/*
 * Lists the colours of one atomizer brand in an alphabetical ListView with letter headers and
 * sends taps to the detail screen. onCreate reads the brand extras and wires the add button, the
 * list and the bottom bar; onResume runs MyTask each time the screen comes back. MyTask fetches
 * the colours, sorts them and builds two lists in step: the adapter rows and rowcolors, which
 * holds null at each header. The click handler looks positions up in rowcolors, so both lists must
 * keep the same length and order.
 */
package com.valdatra.atomizers;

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
import com.valdatra.atomizermodel.CustomAtomComparators;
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
import java.util.List;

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
 * A-Z list of the colours of one atomizer brand: "atomidd" is the brand id and "atomcolor" the
 * brand name (put by AtomizerTypes). A colour opens AtomizerColorDescription; the add button
 * opens AddAtomizerColorDetail for this brand.
 */
public class AtomizerColors extends Activity {
	/**
	 * brandki_id keys the request and goes to the add screen; brandki_name is the title and is
	 * also passed to the add screen.
	 */
	String brandki_id, brandki_name;
	ListView list;
	ImageView addatomcolor, imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView textView1, databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * The colour of each list row, at the row's position; null for letter headers.
	 */
	ArrayList<AtomizerColorModel> rowcolors = new ArrayList<AtomizerColorModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atomizermodcolors);

		Intent ii = getIntent();
		brandki_id = ii.getStringExtra("atomidd");
		brandki_name = ii.getStringExtra("atomcolor");

		textView1 = (MyTextView) findViewById(R.id.textView1);
		textView1.setText(brandki_name);

		// Page "addatomizertype": a colour added to a brand that already exists.
		addatomcolor = (ImageView) findViewById(R.id.buttonadddetails);
		addatomcolor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AtomizerColors.this, AddAtomizerColorDetail.class);
				i.putExtra("brandid", brandki_id);
				i.putExtra("brandname", brandki_name);
				i.putExtra("page", "addatomizertype");
				startActivity(i);
			}
		});

		list = (ListView) findViewById(R.id.listatommodcolors);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match the adapter rows one to one, because MyTask adds to the rows and
				// to rowcolors together.
				AtomizerColorModel acm = rowcolors.get(position);
				// Letter headers have no colour.
				if (acm == null) {
					return;
				}
				// The same keys MyFavouriteItems, WishListItems and NewAllLatestReview use.
				Intent ii = new Intent(AtomizerColors.this, AtomizerColorDescription.class);
				ii.putExtra("atombrandidd", acm.getAtomizerbrandid());
				// type_id is set on the model only when the server sent one.
				ii.putExtra("atomtypeidd", acm.getAtomizertypeid());
				// "brands" makes the detail screen mark the database tab, since it marks "more"
				// only for that exact value.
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
		// The database tab is marked from the start; onResume marks the whole bar again right
		// after.
		imgbrands.setImageResource(R.drawable.brandsnew_active);

		// Same pattern for each tab: highlight its own label and icon, grey the other four, and
		// open its screen without finishing this one.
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
				Intent i = new Intent(AtomizerColors.this, HomeScreen.class);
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
				Intent intent = new Intent(AtomizerColors.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(AtomizerColors.this, PostScreen.class);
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
				Intent intent = new Intent(AtomizerColors.this, LocalVapeShops.class);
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
				Intent ii = new Intent(AtomizerColors.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * The colour list is fetched on every resume, so a colour added through AddAtomizerColorDetail
	 * shows up on return. The tab handlers recolour the bar before leaving, so Brands is marked again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Without a network there is nothing to load, so the alert is shown and the screen closes.
		if (ConnectionDetector.isNetworkAvailable(AtomizerColors.this)) {
			new MyTask().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(AtomizerColors.this);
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
	 * Loads the colours of brandki_id (task=getatomcolor) and shows them sorted by colour, ignoring
	 * case, under a header row for each first letter. A failed request leaves the list as it was.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {
		/**
		 * result stays "" if the request throws; onPostExecute then fails to parse it.
		 */
		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(AtomizerColors.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The brand id is URL-encoded as UTF-8 into the query string; the POST carries no
				// body.
				String linkk = Contact.BaseUrl + "task=getatomcolor" + "&brand_id="
						+ URLEncoder.encode(String.valueOf(brandki_id), "UTF-8");
				Log.v("response atomcolors api", linkk);
				HttpPost httppost = new HttpPost(linkk);
				HttpParams httpParams = new BasicHttpParams();
				// 30 s limit on opening the connection only.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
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
				// Dismiss is the first step inside the try, so it runs before any parse can fail.
				pDialog.dismiss();
				JSONObject jobj = new JSONObject(result);
				// A missing "atomizers_colors" array throws here, before rowcolors or the adapter
				// are touched, so the old list and its positions stay in place.
				JSONArray jo1 = jobj.getJSONArray("atomizers_colors");
				ArrayList<AtomizerColorModel> colors = new ArrayList<AtomizerColorModel>();
				for (int i = 0; i < jo1.length(); i++) {
					JSONObject jo2 = jo1.getJSONObject(i);
					// A colour without a name cannot be sorted or shown.
					if (!jo2.has("atomizer_color") || jo2.getString("atomizer_color").trim().equals("")) {
						continue;
					}
					AtomizerColorModel acm = new AtomizerColorModel();
					acm.setAtomizercolor(jo2.getString("atomizer_color").trim());
					// An entry without brand_id falls back to this screen's brand id.
					acm.setAtomizerbrandid(jo2.optString("brand_id", brandki_id));
					if (jo2.has("type_id")) {
						acm.setAtomizertypeid(jo2.getString("type_id"));
					}
					if (jo2.has("image_url")) {
						acm.setImagecolor(jo2.getString("image_url"));
					}
					colors.add(acm);
				}
				// The grouping below relies on this order: names with the same first letter must
				// be next to each other, or that letter would get more than one header.
				Collections.sort(colors, new CustomAtomComparators());

				List<AlphabetAtomizerColorListAdapter.Row> rows = new ArrayList<AlphabetAtomizerColorListAdapter.Row>();
				// Replaced only after the parse succeeded, so rows and rowcolors are rebuilt
				// together from the same sorted colours.
				rowcolors = new ArrayList<AtomizerColorModel>();
				String previousletter = "";
				for (AtomizerColorModel acm : colors) {
					String name = acm.getAtomizercolor();
					// Names that do not start with a letter go under "#".
					String letter = Character.isLetter(name.charAt(0))
							? name.substring(0, 1).toUpperCase() : "#";
					// A header is added whenever the letter changes, with a null in rowcolors to
					// keep positions aligned. For Amber, aqua, blue the rows are A, Amber, aqua,
					// B, blue, and rowcolors is null, Amber, aqua, null, blue.
					if (!letter.equals(previousletter)) {
						rows.add(new AlphabetAtomizerColorListAdapter.Section(letter));
						rowcolors.add(null);
						previousletter = letter;
					}
					rows.add(new AlphabetAtomizerColorListAdapter.Item(name, acm.getImagecolor()));
					rowcolors.add(acm);
				}
				AlphabetAtomizerColorListAdapter adapter = new AlphabetAtomizerColorListAdapter();
				adapter.setRows(rows, AtomizerColors.this);
				// A new adapter each load swaps in all the rows at once, matching the rowcolors
				// just built.
				list.setAdapter(adapter);
			} catch (Exception e1) {
			}
		}
	}
}
