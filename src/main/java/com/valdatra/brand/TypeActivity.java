/*
 * Shows one juice's details fetched from the server and links from there to editing, review pages,
 * nearby stores and the app's other tabs. onCreate reads the intent extras, binds the views and
 * the bottom bar, and starts GetJuiceDetail if the network is up. That task posts the request off
 * the UI thread, then in onPostExecute parses the first "juice_detail" entry into the activity's
 * string fields and fills the views. The edit button sends those same fields, so they hold ""
 * until a load succeeds. onResume reloads once after the edit flag is set in preferences and
 * restores the tab highlight.
 */
package com.valdatra.brand;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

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
 * Juice detail. Opened with the extras "brandidd" and "typeidd" (the juice), "typename" (a title
 * to show until the juice is loaded) and "way" ("brands" or "more": the tab it was reached from,
 * highlighted in the bottom bar). It shows the juice's brand, image, PG/VG, nicotine, prices,
 * flavour profiles, description and review links; "Edit juice" opens EditJuiceDescription with
 * the loaded values. A successful edit leaves the pref "resumebrandtype"="brandedit", and the
 * juice is then loaded again on return.
 */
public class TypeActivity extends Activity {
	/**
	 * Set once from the intent in onCreate. brandid and typeid build the request, typename is the
	 * first title, and way picks the highlighted tab and is passed on to review pages.
	 */
	String brandid, typeid, typename, way;
	/**
	 * The "ValdaTra" preferences, read for "userid" when editing and for the "resumebrandtype"
	 * reload flag in onResume.
	 */
	SharedPreferences prefs;

	// The juice as loaded; "" until then.
	String brandname = "", flavor = "", imageurl = "", pgvg = "", niclevels = "", ml15price = "",
			ml30price = "", flavorprofile1 = "", flavorprofile2 = "", flavorprofile3 = "",
			description = "", blogreview1 = "", blogreview2 = "", blogname1 = "", blogname2 = "",
			videoreview1 = "", videoreview2 = "", videoname1 = "", videoname2 = "";

	/**
	 * Filled by GetJuiceDetail.onPostExecute. editjuice is set visible only there, after a
	 * readable answer.
	 */
	MyTextView typenametxt, brandtxt, pgvgtxt, nicotinetxt, pricetxt, flavorprofiletxt,
			descriptiontxt, blogreview1txt, blogreview2txt, videoreview1txt, videoreview2txt,
			editjuice;
	/**
	 * Shows the juice image through Picasso, or R.drawable.noimage when the address is blank or
	 * the load fails.
	 */
	ImageView typeimg;

	/**
	 * Bottom bar: each of the five tabs is a layout holding an icon and a label. Highlighting
	 * swaps each icon between its active and inactive drawable and each label between #007078 and
	 * dark grey.
	 */
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.typeactivity);
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);

		Intent ii = getIntent();
		brandid = ii.getStringExtra("brandidd");
		typeid = ii.getStringExtra("typeidd");
		typename = ii.getStringExtra("typename");
		way = ii.getStringExtra("way");

		typenametxt = (MyTextView) findViewById(R.id.typenametxt);
		brandtxt = (MyTextView) findViewById(R.id.typebrandtxt);
		typeimg = (ImageView) findViewById(R.id.typeimg);
		pgvgtxt = (MyTextView) findViewById(R.id.pgvgtxt);
		nicotinetxt = (MyTextView) findViewById(R.id.nicotinetxt);
		pricetxt = (MyTextView) findViewById(R.id.pricetxt);
		flavorprofiletxt = (MyTextView) findViewById(R.id.flavorprofiletxt);
		descriptiontxt = (MyTextView) findViewById(R.id.descriptiontxt);
		blogreview1txt = (MyTextView) findViewById(R.id.blogreview1txt);
		blogreview2txt = (MyTextView) findViewById(R.id.blogreview2txt);
		videoreview1txt = (MyTextView) findViewById(R.id.videoreview1txt);
		videoreview2txt = (MyTextView) findViewById(R.id.videoreview2txt);
		editjuice = (MyTextView) findViewById(R.id.editjuicetxt);
		// This passed-in title stays until a successful load replaces it with the loaded flavour.
		typenametxt.setText(typename);

		// Every value goes along, "" where the juice has none: EditJuiceDescription reads each one.
		editjuice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TypeActivity.this, EditJuiceDescription.class);
				i.putExtra("brand_id", brandid);
				// When no "userid" is stored, the literal "user id not exist" is sent instead.
				i.putExtra("user_id", prefs.getString("userid", "user id not exist"));
				i.putExtra("type_id", typeid);
				i.putExtra("flavourprofile1", flavorprofile1);
				i.putExtra("flavourprofile2", flavorprofile2);
				i.putExtra("flavourprofile3", flavorprofile3);
				i.putExtra("vgpg", pgvg);
				i.putExtra("strength", niclevels);
				i.putExtra("blogname1", blogname1);
				i.putExtra("blogname2", blogname2);
				i.putExtra("blogreview1", blogreview1);
				i.putExtra("blogreview2", blogreview2);
				i.putExtra("videoreview1", videoreview1);
				i.putExtra("videoreview2", videoreview2);
				i.putExtra("videoname1", videoname1);
				i.putExtra("videoname2", videoname2);
				i.putExtra("description", description);
				// Started without asking for a result. The reload on return depends only on the
				// preference flag that onResume checks.
				startActivity(i);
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

		// Each tab highlights itself, greys out the rest, and opens its screen.
		feedlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// #007078 marks the active tab and dark grey the rest, the same scheme
				// highlightBrands and highlightMore use.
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
				// The new screen is stacked on top. Back returns here, and onResume then sets the
				// highlight again from way.
				Intent i = new Intent(TypeActivity.this, HomeScreen.class);
				startActivity(i);
			}
		});
		databaselyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the helper onResume uses, so both paths leave the bar in the same state.
				highlightBrands();
				Intent intent = new Intent(TypeActivity.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(TypeActivity.this, PostScreen.class);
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
				Intent intent = new Intent(TypeActivity.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});
		morelyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightMore();
				Intent ii = new Intent(TypeActivity.this, MenuOption.class);
				startActivity(ii);
			}
		});

		// onResume runs right after this, but it loads only when the edit flag is set, so a fresh
		// open sends one request. Offline, nothing loads and the passed-in title stays.
		if (ConnectionDetector.isNetworkAvailable(TypeActivity.this)) {
			new GetJuiceDetail().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(TypeActivity.this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from a successful edit: the flag is used up and the juice loaded again.
		if ("brandedit".equals(prefs.getString("resumebrandtype", ""))) {
			// The flag is removed before the reload starts, so a later resume without a new edit
			// does not load again. commit writes it synchronously.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("resumebrandtype");
			editor.commit();
			if (ConnectionDetector.isNetworkAvailable(TypeActivity.this)) {
				new GetJuiceDetail().execute();
			} else {
				ConnectionDetector.DisplayConnectionAlert(TypeActivity.this);
			}
		}
		// The tab the screen was reached from is highlighted again on return.
		if ("brands".equals(way)) {
			highlightBrands();
		} else if ("more".equals(way)) {
			// Any other value of way, null included, leaves the bar unchanged, for example with
			// the tab tapped before leaving still lit.
			highlightMore();
		}
	}

	/**
	 * Lights Brands and dims the other four. Used by the Brands tab click and by onResume when way
	 * is "brands".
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
	 * Lights More and dims the other four. Used by the More tab click and by onResume when way is
	 * "more".
	 */
	void highlightMore() {
		moretxt.setTextColor(Color.parseColor("#007078"));
		feedtxt.setTextColor(Color.DKGRAY);
		databasetxt.setTextColor(Color.DKGRAY);
		posttxt.setTextColor(Color.DKGRAY);
		localshopstxt.setTextColor(Color.DKGRAY);

		imgfeed.setImageResource(R.drawable.feeds_inactive);
		imgbrands.setImageResource(R.drawable.brandsnew_inactive);
		imgpost.setImageResource(R.drawable.posts_inactive);
		imglocalshop.setImageResource(R.drawable.local_shop_inactive);
		imgmore.setImageResource(R.drawable.more_active);
	}

	/**
	 * Shows one review link: its name (or, without one, its address); a tap opens the address in
	 * BuildGuide. A review without an address stays hidden.
	 */
	void showReview(MyTextView view, final String url, final String name) {
		// url and name must be non-null. The loaded fields come through value(), which never
		// returns null.
		if (url.trim().equals("")) {
			view.setVisibility(View.GONE);
			return;
		}
		// For example, a url "u" with name "" shows "u", while name "Blog A" shows "Blog A".
		view.setText(name.trim().equals("") ? url : name);
		view.setVisibility(View.VISIBLE);
		// The listener is replaced on each call, so after a reload the view opens the newly loaded
		// address.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeActivity.this, BuildGuide.class);
				intent.putExtra("linkurls", url);
				// Without a name, the page title is the word "Review" rather than the address.
				intent.putExtra("source", name.trim().equals("") ? "Review" : name);
				// way is passed on so BuildGuide lights the same tab that this screen does.
				intent.putExtra("way", way);
				startActivity(intent);
			}
		});
	}

	/** The layout's "Find near me": the stores near the device that carry this juice. */
	public void findNearMe(View v) {
		// Only the juice id is passed, under "typeidd".
		startActivity(new Intent(this, com.valdatra.findnearme.FindNearMeItems.class).putExtra("typeidd", typeid));
	}

	/** The value of key in jo, or "" when the key is absent or null. */
	static String value(JSONObject jo, String key) {
		// A JSON null and an absent key both give "", so every juice field stays non-null for the
		// trim calls that follow.
		return jo.isNull(key) ? "" : jo.optString(key, "");
	}

	/**
	 * Loads the juice typeid of brand brandid and shows it.
	 */
	class GetJuiceDetail extends AsyncTask<Void, Void, Void> {

		/**
		 * State for one task run. result stays "" when the request fails, and the parse in
		 * onPostExecute then takes its failure branch.
		 */
		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be dismissed by the user and stays up until onPostExecute.
			pDialog = new ProgressDialog(TypeActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost httppost;
			// The ids go into the query string as they are, and only spaces are encoded. For
			// example, the type id "a b" is sent as "a%20b".
			String linkk = Contact.BaseUrl + "task=getjuicedetail" + "&brand_id=" + brandid
					+ "&type_id=" + typeid;
			try {
				httppost = new HttpPost(linkk.replaceAll(" ", "%20"));
			} catch (Exception e) {
				// If HttpPost rejects the address, result stays "" and onPostExecute logs and
				// returns.
				return null;
			}
			try {
				Log.v("response juice detail api", linkk.replaceAll(" ", "%20"));

				HttpParams httpParams = new BasicHttpParams();
				// 30 000 ms are allowed to open the connection.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				// The body is decoded as ISO-8859-1 and rebuilt line by line, each line ending in
				// "\n".
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.i("Response juice detail ", result);
			} catch (Exception e) {
			}
			// Errors while sending or reading are swallowed here. onPostExecute detects them only
			// through a result it cannot parse.
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			try {
				// Guarded, since the dialog's window may already be gone if the activity closed
				// during the request.
				pDialog.dismiss();
			} catch (Exception e) {
			}
			try {
				// Expects an object whose "juice_detail" array holds the juice first. A missing
				// key, an empty array or text that is not JSON throws into the catch below.
				JSONObject jobj = new JSONObject(result);
				JSONArray details = jobj.getJSONArray("juice_detail");
				JSONObject jo = details.getJSONObject(0);
				// Each server key maps to one field, and absent or null keys become "".
				brandname = value(jo, "brand_name");
				flavor = value(jo, "juice_flavor");
				imageurl = value(jo, "image_url");
				pgvg = value(jo, "PG_VG");
				niclevels = value(jo, "Nic_Levels");
				ml15price = value(jo, "15ml_price");
				ml30price = value(jo, "30ml_price");
				flavorprofile1 = value(jo, "flavor_profile_1");
				flavorprofile2 = value(jo, "flavor_profile_2");
				flavorprofile3 = value(jo, "flavor_profile_3");
				description = value(jo, "juice_description");
				blogreview1 = value(jo, "blog_review_1");
				blogreview2 = value(jo, "blog_review_2");
				blogname1 = value(jo, "blog_review_1_text");
				blogname2 = value(jo, "blog_review_2_text");
				videoreview1 = value(jo, "video_review_1");
				videoreview2 = value(jo, "video_review_2");
				videoname1 = value(jo, "video_review_1_text");
				videoname2 = value(jo, "video_review_2_text");
			} catch (Exception e) {
				// No readable juice: the screen keeps what it showed, and cannot be edited.
				Log.e("juice detail", "Unreadable answer: " + e);
				return;
			}

			typenametxt.setText(flavor);
			brandtxt.setText(brandname);
			// A blank address shows the placeholder without a request. Otherwise the trimmed
			// address goes through UrlEncoder before Picasso loads it.
			if (imageurl.trim().equals("")) {
				typeimg.setImageResource(R.drawable.noimage);
			} else {
				Picasso.with(TypeActivity.this).load(UrlEncoder.UrlEncode(imageurl.trim()))
						.error(R.drawable.noimage).into(typeimg);
			}
			pgvgtxt.setText("PG/VG: " + pgvg);
			nicotinetxt.setText("Nicotine: " + niclevels);
			// For example, prices "5" and "9" show "15 ml: 5   30 ml: 9". Missing prices leave
			// empty gaps after the labels.
			pricetxt.setText("15 ml: " + ml15price + "   30 ml: " + ml30price);
			// Blank profiles are skipped and the rest are joined with ", ". For example, "Fruit",
			// "", "Cream" gives "Fruit, Cream", and three blanks give "Flavor profile: ".
			StringBuilder profiles = new StringBuilder();
			for (String profile : new String[] { flavorprofile1, flavorprofile2, flavorprofile3 }) {
				if (!profile.trim().equals("")) {
					profiles.append(profiles.length() == 0 ? "" : ", ").append(profile);
				}
			}
			flavorprofiletxt.setText("Flavor profile: " + profiles);
			descriptiontxt.setText(description);
			// Each link hides itself when its address is blank, and is otherwise labelled by its
			// name, or by its address when it has no name.
			showReview(blogreview1txt, blogreview1, blogname1);
			showReview(blogreview2txt, blogreview2, blogname2);
			showReview(videoreview1txt, videoreview1, videoname1);
			showReview(videoreview2txt, videoreview2, videoname2);
			// Editing opens only after a readable answer, so EditJuiceDescription receives loaded
			// values.
			editjuice.setVisibility(View.VISIBLE);
		}
	}
}
