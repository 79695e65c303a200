/*
 * An Activity that lists juice brands: onResume starts GetJuiceBrands, which fetches the brands,
 * sorts them and inserts a letter row ahead of each first-letter group. Two parallel lists result:
 * arraylistbrands holds a BrandItems per row, and names holds the text per row for an ArrayAdapter
 * whose getView swaps in a header layout for letter rows. The click handler indexes
 * arraylistbrands by position, so that list and the adapter are replaced together. The bottom bar
 * recolours its tabs and starts the matching screen, and highlightBrands restores the Brands tab.
 */
package com.valdatra.brand;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.allmodels.BrandItems;
import com.valdatra.allmodels.CustomJuiceComparator;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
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
 * Juice brand list, opened from the Juice tile of BrandSelectionMenu. The brands are listed by
 * name A-Z; a row opens that brand's flavours (JuiceTypes) and "Add brand" opens AddBrand. The
 * list is fetched again on every resume, so a brand just added shows on return.
 */
public class JuiceBrandsTab extends Activity {
	ListView list;
	/**
	 * This stays null until the first successful load. No adapter is set before that, so no click
	 * can reach it while it is null.
	 */
	ArrayList<BrandItems> arraylistbrands;
	MyTextView addbrand;

	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juicebrandstab);

		addbrand = (MyTextView) findViewById(R.id.addbrandtxt);
		addbrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(JuiceBrandsTab.this, AddBrand.class);
				startActivity(i);
			}
		});

		list = (ListView) findViewById(R.id.listjuicebrands);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes arraylistbrands, the rows the adapter was built from; a letter
				// row opens nothing.
				BrandItems brand = arraylistbrands.get(position);
				if (brand.isSectionItem()) {
					return;
				}
				Intent ii = new Intent(JuiceBrandsTab.this, JuiceTypes.class);
				// The brand's id and name go to JuiceTypes under the keys "brandid" and
				// "brandname".
				ii.putExtra("brandid", brand.getBrandid());
				ii.putExtra("brandname", brand.getName());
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

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		// This call must follow the findViewById calls above, since it sets colours and images on
		// those views.
		highlightBrands();

		// Each tab highlights itself, greys out the rest, and opens its screen.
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
				Intent i = new Intent(JuiceBrandsTab.this, HomeScreen.class);
				startActivity(i);
			}
		});
		databaselyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Brands tab re-marks itself and reopens BrandSelectionMenu.
				highlightBrands();
				Intent intent = new Intent(JuiceBrandsTab.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(JuiceBrandsTab.this, PostScreen.class);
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
				Intent intent = new Intent(JuiceBrandsTab.this, LocalVapeShops.class);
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
				Intent ii = new Intent(JuiceBrandsTab.this, MenuOption.class);
				startActivity(ii);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Offline, the alert is shown but the screen stays open with whatever list it already had;
		// AtomizerTypes closes instead.
		if (ConnectionDetector.isNetworkAvailable(JuiceBrandsTab.this)) {
			new GetJuiceBrands().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(JuiceBrandsTab.this);
		}
		// The tab handlers recolour the bar before leaving, so Brands is highlighted again on
		// return.
		highlightBrands();
	}

	/**
	 * Marks Brands as the current tab and greys the other four, both labels and icons. Its callers
	 * are onCreate, onResume and the Brands tab handler.
	 */
	void highlightBrands() {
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
	 * Loads all juice brands, sorts them by name ignoring case and shows their names.
	 */
	class GetJuiceBrands extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(JuiceBrandsTab.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If the request cannot be built from the base URL, the task returns with result still
			// "", which onPostExecute turns into the keep-the-old-list path.
			HttpPost httppost;
			try {
				httppost = new HttpPost(Contact.BaseUrl + "task=getjuicebrands");
			} catch (Exception e) {
				return null;
			}
			try {
				Log.v("response juicebrands api", Contact.BaseUrl + "task=getjuicebrands");

				HttpParams httpParams = new BasicHttpParams();
				// Only the connection attempt is bounded, at 30000 ms; a failure ends up in the
				// catch below with result unchanged.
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
				Log.i("Response juice brands ", result);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			try {
				// The dismissal has its own try so that a failure here cannot skip building the
				// list.
				pDialog.dismiss();
			} catch (Exception e) {
			}
			try {
				ArrayList<BrandItems> brands = new ArrayList<BrandItems>();
				JSONObject jobj = new JSONObject(result);
				JSONArray jo1 = jobj.getJSONArray("juice_brands");
				for (int i = 0; i < jo1.length(); i++) {
					JSONObject jo2 = jo1.getJSONObject(i);
					BrandItems brand = new BrandItems();
					// A brand missing brand_id or brand_name throws here, so the whole answer
					// falls to the catch below and the old list stays.
					brand.setBrandid(jo2.getString("brand_id"));
					brand.setName(jo2.getString("brand_name"));
					brands.add(brand);
				}
				// The order comes from CustomJuiceComparator; the header loop below relies only on
				// names with the same first letter ending up next to each other.
				Collections.sort(brands, new CustomJuiceComparator());

				// A letter row heads the brands of each first letter; names not starting with a
				// letter go under '#'. The click handler reads arraylistbrands by position, so it is
				// replaced together with the adapter.
				final ArrayList<BrandItems> rows = new ArrayList<BrandItems>();
				// names.get(i) is the text of rows.get(i), so the ArrayAdapter's count and
				// positions match rows exactly.
				ArrayList<String> names = new ArrayList<String>();
				String previous = "";
				for (BrandItems brand : brands) {
					// An empty brand name throws here and drops the whole answer to the catch.
					char first = brand.getName().charAt(0);
					// Letters are uppercased so "alpha" and "Apple" share one "A" header; for
					// example, "7 Daze", "alpha" and "Apple" give the rows "#", 7 Daze, "A",
					// alpha, Apple.
					String letter = Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
					if (!letter.equals(previous)) {
						// A header row is a BrandItems that carries only the letter, in its name
						// field.
						BrandItems section = new BrandItems();
						section.setName(letter);
						rows.add(section);
						names.add(letter);
						previous = letter;
					}
					rows.add(brand);
					names.add(brand.getName());
				}
				// The field is set before the adapter so that a click on the new list indexes the
				// new rows.
				arraylistbrands = rows;
				list.setAdapter(new ArrayAdapter<String>(JuiceBrandsTab.this,
						R.layout.juicebrandlistitems, R.id.brandnametxt, names) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if (!rows.get(position).isSectionItem()) {
							// Passing null instead of convertView makes ArrayAdapter inflate a
							// brand row. Otherwise a recycled header view, which lacks
							// brandnametxt, could be reused for a brand.
							return super.getView(position, null, parent);
						}
						// Header rows are inflated fresh each time and show the letter stored as
						// that row's name.
						View header = getLayoutInflater().inflate(R.layout.alphabetheader, parent, false);
						((TextView) header.findViewById(R.id.alphabetletter)).setText(rows.get(position).getName());
						return header;
					}
				});
			} catch (Exception e) {
				// No readable answer: the list shown before stays as it was.
				Log.e("juice brands", "Unreadable answer: " + e);
			}
		}
	}
}
