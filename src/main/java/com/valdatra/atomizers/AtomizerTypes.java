/*
 * An Activity that lists atomizer brands of one type: onResume starts MyTask, which posts the type
 * to the server, filters and sorts the returned brands, and builds header and brand rows for
 * AlphabetAtomizerColorListAdapter. Alongside the rows it fills two parallel lists, rowbrandids
 * and rowbrandnames, aligned with the adapter's positions, which the item click handler reads to
 * open AtomizerColors. The bottom bar recolours its tabs and starts the matching screen; onResume
 * restores the Brands highlight.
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
 * A-Z list of the atomizer brands of one type, from the "atomizertype" extra ("rda", "rba" or
 * "genesis-style", put by BrandSelectionMenu). A brand opens AtomizerColors; the add button opens
 * AddAtomizerBrand for this type.
 */
public class AtomizerTypes extends Activity {
	/**
	 * Read once in onCreate. A value other than the three known types keeps the layout's own title
	 * text.
	 */
	String atomizertype;
	ListView list;
	ImageView addatombrand, imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView textView1, databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * Brand id and name of each list row, at the row's position; null for letter headers.
	 */
	ArrayList<String> rowbrandids = new ArrayList<String>();
	/**
	 * Both lists start empty and are replaced, never appended to, in onPostExecute, so their
	 * positions always match the adapter that is currently set.
	 */
	ArrayList<String> rowbrandnames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atomizermodbrands);

		// The type is sent to the server as given, so the list depends on this extra matching the
		// server's naming.
		atomizertype = getIntent().getStringExtra("atomizertype");

		textView1 = (MyTextView) findViewById(R.id.textView1);
		// Same labels as AddAtomizerBrand shows for the type.
		if ("rda".equalsIgnoreCase(atomizertype)) {
			textView1.setText("RDA Atomizers");
		} else if ("rba".equalsIgnoreCase(atomizertype)) {
			textView1.setText("RBA Atomizers");
		} else if ("genesis-style".equalsIgnoreCase(atomizertype)) {
			textView1.setText("Genesis-Style Atomizers");
		}

		// AddAtomizerBrand reads the type as "atomtype".
		addatombrand = (ImageView) findViewById(R.id.buttonadddetails);
		addatombrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AtomizerTypes.this, AddAtomizerBrand.class);
				i.putExtra("atomtype", atomizertype);
				startActivity(i);
			}
		});

		list = (ListView) findViewById(R.id.listatommodbrands);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Letter headers have no brand.
				if (rowbrandids.get(position) == null) {
					return;
				}
				// AtomizerColors reads the brand id as "atomidd" and its name as "atomcolor", the
				// keys AddAtomizerColorDetail uses too.
				Intent ii = new Intent(AtomizerTypes.this, AtomizerColors.class);
				ii.putExtra("atomidd", rowbrandids.get(position));
				ii.putExtra("atomcolor", rowbrandnames.get(position));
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
		// The Brands tab is marked current as soon as the screen is built; onResume marks it again
		// later.
		databasetxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgbrands.setImageResource(R.drawable.brandsnew_active);

		// Each tab handler marks its own tab and starts its screen without finishing this one, so
		// Back returns here.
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
				Intent i = new Intent(AtomizerTypes.this, HomeScreen.class);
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
				Intent intent = new Intent(AtomizerTypes.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(AtomizerTypes.this, PostScreen.class);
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
				Intent intent = new Intent(AtomizerTypes.this, LocalVapeShops.class);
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
				Intent ii = new Intent(AtomizerTypes.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	/**
	 * The brand list is fetched on every resume, so a brand added through AddAtomizerBrand shows
	 * up on return. The tab handlers recolour the bar before leaving, so Brands is marked again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Without a network the alert is shown and the screen closes, since it has nothing to show
		// offline; a new fetch is made on every resume.
		if (ConnectionDetector.isNetworkAvailable(AtomizerTypes.this)) {
			new MyTask().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(AtomizerTypes.this);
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
	 * Loads the brands of atomizertype (task=getatombrands) and shows them sorted by name, ignoring
	 * case, under a header row for each first letter. A failed request leaves the list as it was.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The result starts as "", so a failed request hands onPostExecute an empty string, whose
		 * parse throws into the catch and leaves the old list in place.
		 */
		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute
			// closes it.
			pDialog = new ProgressDialog(AtomizerTypes.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The type is URL-encoded as UTF-8 before being appended as a query value; the
				// POST itself carries no body.
				String linkk = Contact.BaseUrl + "task=getatombrands" + "&atom_type="
						+ URLEncoder.encode(String.valueOf(atomizertype), "UTF-8");
				Log.v("response atombrands api", linkk);
				HttpPost httppost = new HttpPost(linkk);
				HttpParams httpParams = new BasicHttpParams();
				// The connection attempt gives up after 30000 ms, which surfaces as an exception
				// caught below.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// The body is decoded as ISO-8859-1 and read line by line, with each line's break
				// put back as "\n"; the trailing newline does not affect the JSON parse.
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
				// The dialog is closed first, so it disappears even when the parsing after it
				// fails.
				pDialog.dismiss();
				JSONObject jobj = new JSONObject(result);
				JSONArray jo1 = jobj.getJSONArray("atomizers_brands");
				ArrayList<JSONObject> brands = new ArrayList<JSONObject>();
				for (int i = 0; i < jo1.length(); i++) {
					JSONObject jo2 = jo1.getJSONObject(i);
					// A brand without an id or a name cannot be opened or sorted.
					if (jo2.has("brand_id") && jo2.has("brand_name")
							&& !jo2.getString("brand_name").trim().equals("")) {
						brands.add(jo2);
					}
				}
				// Names are compared trimmed and lowercased. For example, "Zeta", "alpha" and
				// "Beta" sort as alpha, Beta, Zeta, where a plain compareTo would put "alpha" last
				// because uppercase letters come first.
				Collections.sort(brands, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject lhs, JSONObject rhs) {
						return lhs.optString("brand_name").trim().toLowerCase()
								.compareTo(rhs.optString("brand_name").trim().toLowerCase());
					}
				});

				List<AlphabetAtomizerColorListAdapter.Row> rows = new ArrayList<AlphabetAtomizerColorListAdapter.Row>();
				// Fresh lists replace the old ones here; the click listener reads the fields at
				// click time, so it picks up the new rows without being set again.
				rowbrandids = new ArrayList<String>();
				rowbrandnames = new ArrayList<String>();
				// Starting from "" guarantees that the first brand opens a header row.
				String previousletter = "";
				for (JSONObject jo2 : brands) {
					String name = jo2.getString("brand_name").trim();
					// Names that do not start with a letter go under "#".
					String letter = Character.isLetter(name.charAt(0))
							? name.substring(0, 1).toUpperCase() : "#";
					// Equal letters are adjacent only because the list was sorted by the same
					// lowercased name just above.
					if (!letter.equals(previousletter)) {
						rows.add(new AlphabetAtomizerColorListAdapter.Section(letter));
						rowbrandids.add(null);
						rowbrandnames.add(null);
						previousletter = letter;
					}
					// A brand without an image_url gets "" rather than failing the whole list.
					rows.add(new AlphabetAtomizerColorListAdapter.Item(name, jo2.optString("image_url", "")));
					// The id is read as a string and passed on unchanged to AtomizerColors on
					// click.
					rowbrandids.add(jo2.getString("brand_id"));
					rowbrandnames.add(name);
				}
				AlphabetAtomizerColorListAdapter adapter = new AlphabetAtomizerColorListAdapter();
				// The adapter is rebuilt on every load, so rows left from an earlier resume are
				// dropped.
				adapter.setRows(rows, AtomizerTypes.this);
				list.setAdapter(adapter);
			} catch (Exception e1) {
			}
		}
	}
}
