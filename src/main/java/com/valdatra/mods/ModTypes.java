/*
 * Shows the brands of one mod type as an alphabetical list split into letter sections, and lets
 * the user open a brand's colours or add a brand. onCreate only binds views and wires handlers.
 * The fetch runs in onResume through MyTask, whose onPostExecute replaces the adapter and
 * rowbrands together. rowbrands holds one entry per adapter row, in the same order, so the item
 * click handler can turn a tapped position straight into a brand. Each tab handler recolours the
 * bottom bar before leaving, and every resume sets Brands as the current tab again.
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
import com.valdatra.atomizers.AlphabetAtomizerColorListAdapter;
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
import java.util.Comparator;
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
 * A-Z list of the mod brands of one type, from the "modtype" extra ("mechanical" or "regulated",
 * put by BrandSelectionMenu). A brand opens ModColors; the add button opens AddModBrand for this
 * type.
 */
public class ModTypes extends Activity {
	/**
	 * Read once in onCreate; the title, the add button and every fetch all use this value.
	 */
	String modtype;
	ListView list;
	ImageView addmodbrand, imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView textView1, databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * The brand of each list row, at the row's position; null for letter headers.
	 */
	ArrayList<ModTypeModel> rowbrands = new ArrayList<ModTypeModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atomizermodbrands);

		// The extra may be missing; the title check below and the String.valueOf in the request
		// both allow for a null value.
		modtype = getIntent().getStringExtra("modtype");

		textView1 = (MyTextView) findViewById(R.id.textView1);
		// The type capitalised as AddModBrand shows it, e.g. "Mechanical Mods".
		if (modtype != null && !modtype.equals("")) {
			// Both guards are needed: a null value would throw at substring, and "" would throw
			// StringIndexOutOfBoundsException at substring(0, 1); without the extra the title
			// keeps its layout text.
			textView1.setText(modtype.substring(0, 1).toUpperCase() + modtype.substring(1) + " Mods");
		}

		// AddModBrand needs a non-empty "modtype" and hands "page" on to AddmodColorDetail, where
		// "addmodbrand" means the colours belong to a brand just added.
		addmodbrand = (ImageView) findViewById(R.id.buttonadddetails);
		addmodbrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ModTypes.this, AddModBrand.class);
				i.putExtra("modtype", modtype);
				i.putExtra("page", "addmodbrand");
				startActivity(i);
			}
		});

		list = (ListView) findViewById(R.id.listatommodbrands);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes rowbrands directly, which works because rowbrands is
				// rebuilt row for row with the adapter; with rows "#", "2nd", "A", "apple",
				// "Aspire", rowbrands is [null, 2nd, null, apple, Aspire], so position 3 opens
				// apple.
				ModTypeModel mtm = rowbrands.get(position);
				// Letter headers have no brand.
				if (mtm == null) {
					return;
				}
				Intent ii = new Intent(ModTypes.this, ModColors.class);
				// ModColors gets both the id and the name, and the name is the trimmed one stored
				// in onPostExecute.
				ii.putExtra("brandid", mtm.getModbrand_id());
				ii.putExtra("brandname", mtm.getModbrand_name());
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
		// Brands starts highlighted; onResume sets the same state again each time the screen
		// returns.
		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);

		// Each tab handler highlights its own text and icon, greys the other four, then starts its
		// screen without finishing this one.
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
				Intent i = new Intent(ModTypes.this, HomeScreen.class);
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
				// BrandSelectionMenu is started with no flags, even though this screen already
				// belongs to the Brands tab.
				Intent intent = new Intent(ModTypes.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(ModTypes.this, PostScreen.class);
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
				Intent intent = new Intent(ModTypes.this, LocalVapeShops.class);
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
				Intent ii = new Intent(ModTypes.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * The brand list is fetched on every resume, so a brand added through AddModBrand shows up on
	 * return. The tab handlers recolour the bar before leaving, so Brands is marked again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The check runs before the task starts; with no network the alert is shown and the screen
		// is closed, so no request is sent.
		if (ConnectionDetector.isNetworkAvailable(ModTypes.this)) {
			new MyTask().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(ModTypes.this);
			finish();
		}
		// These lines still run after finish(); they only change colours and icons.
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
	 * Loads the brands of modtype (task=getmodsbrands) and shows them sorted by name, ignoring
	 * case, under a header row for each first letter. A failed request leaves the list as it was.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {
		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// With both cancel options off, the dialog stays up until onPostExecute dismisses it.
			pDialog = new ProgressDialog(ModTypes.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// String.valueOf turns a null modtype into the text "null" instead of letting
				// encode throw; URLEncoder escapes the type for the query, e.g. a space becomes
				// "+".
				String linkk = Contact.BaseUrl + "task=getmodsbrands" + "&mod_type="
						+ URLEncoder.encode(String.valueOf(modtype), "UTF-8");
				Log.v("response modbrands api", linkk);
				HttpPost httppost = new HttpPost(linkk);
				HttpParams httpParams = new BasicHttpParams();
				// Only the connection timeout is set, at 30000 ms (30 seconds); reading the reply
				// has no limit here.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// readLine strips the line breaks, so each line gets "\n" added back; the JSON
				// parse ignores that whitespace.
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
			// On any failure, result keeps its initial "", which onPostExecute cannot parse.
			return null;
		}

		protected void onPostExecute(Void v) {
			try {
				// Dismissing first, inside the try, closes the dialog even when the reply then
				// fails to parse.
				pDialog.dismiss();
				JSONObject jobj = new JSONObject(result);
				// The reply must be an object holding a "mods_brands" array; anything else goes to
				// the catch and the old list stays.
				JSONArray jo1 = jobj.getJSONArray("mods_brands");
				ArrayList<ModTypeModel> brands = new ArrayList<ModTypeModel>();
				for (int i = 0; i < jo1.length(); i++) {
					JSONObject jo2 = jo1.getJSONObject(i);
					// A brand without an id or a name cannot be opened or sorted.
					if (!jo2.has("brand_id") || !jo2.has("brand_name")
							|| jo2.getString("brand_name").trim().equals("")) {
						continue;
					}
					ModTypeModel mtm = new ModTypeModel();
					mtm.setModbrand_id(jo2.getString("brand_id"));
					mtm.setModbrand_name(jo2.getString("brand_name").trim());
					// A brand without mod_type falls back to the type this screen was opened with;
					// the image and description default to "".
					mtm.setMod_type(jo2.optString("mod_type", modtype));
					mtm.setModimage_url(jo2.optString("image_url", ""));
					mtm.setMod_description(jo2.optString("mod_description", ""));
					brands.add(mtm);
				}
				// Lower-casing both names makes the order ignore case, so "apple" sorts before
				// "Aspire"; digits sort before letters, so a name like "2nd" comes ahead of the
				// "A" section.
				Collections.sort(brands, new Comparator<ModTypeModel>() {
					@Override
					public int compare(ModTypeModel lhs, ModTypeModel rhs) {
						return lhs.getModbrand_name().toLowerCase()
								.compareTo(rhs.getModbrand_name().toLowerCase());
					}
				});

				List<AlphabetAtomizerColorListAdapter.Row> rows = new ArrayList<AlphabetAtomizerColorListAdapter.Row>();
				// rows and rowbrands are rebuilt together: a null for each header and the brand
				// for each item, which keeps the two lists the same length.
				rowbrands = new ArrayList<ModTypeModel>();
				// Starting from "" guarantees a header before the first brand.
				String previousletter = "";
				for (ModTypeModel mtm : brands) {
					String name = mtm.getModbrand_name();
					// Names that do not start with a letter go under "#".
					String letter = Character.isLetter(name.charAt(0))
							? name.substring(0, 1).toUpperCase() : "#";
					// Because the list is sorted, equal first letters sit next to each other,
					// which gives one header per letter; "apple" and then "Aspire" both yield "A"
					// and share one header.
					if (!letter.equals(previousletter)) {
						rows.add(new AlphabetAtomizerColorListAdapter.Section(letter));
						rowbrands.add(null);
						previousletter = letter;
					}
					rows.add(new AlphabetAtomizerColorListAdapter.Item(name, mtm.getModimage_url()));
					rowbrands.add(mtm);
				}
				AlphabetAtomizerColorListAdapter adapter = new AlphabetAtomizerColorListAdapter();
				adapter.setRows(rows, ModTypes.this);
				// The new adapter replaces the old rows all at once.
				list.setAdapter(adapter);
			} catch (Exception e1) {
			}
		}
	}
}
