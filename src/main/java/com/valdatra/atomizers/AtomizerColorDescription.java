/*
 * Shows one atomizer colour fetched from the server and opens the edit and reviews screens from
 * that fetched data. onCreate reads the brand and type ids, binds the views, wires Edit, Reviews
 * and the bottom bar, then starts GetAtomDetail when a network is available. GetAtomDetail
 * downloads the JSON on a background thread; back on the UI thread it fills the views, rebuilds
 * reviewlist and finally sets atomdetail, which both buttons need. onResume marks the bottom bar
 * and runs GetAtomDetail again when the edit screen has left its flag in the preferences.
 */
package com.valdatra.atomizers;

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
import android.widget.Toast;

import com.valdatra.MenuOption;
import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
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
import java.net.URLEncoder;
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
 * One atomizer colour: image, brand, type, price, the brand's description and its blog and video
 * reviews, read with task=getatomdetail for the "atombrandidd"/"atomtypeidd" extras. "Edit" opens
 * EditAtomizerDescription, "Reviews" opens UserAtomizerReviewData. "way" ("brands" or "more")
 * says which tab of the bottom bar is marked.
 */
public class AtomizerColorDescription extends Activity {
	/**
	 * brandid and typeid key the request; way is only passed on and used to choose the marked tab;
	 * userid is read once and handed to the edit screen as "user_id".
	 */
	String brandid, typeid, way, userid;
	SharedPreferences prefs;
	ImageView atomimage, imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView textView1, atombrandname, atomtypename, atomprice, atomdescription;
	MyTextView blogreview1, blogreview2, videoreview1, videoreview2, editdescription, reviewsbutton;
	MyTextView databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * The last detail read from the server; null until the first load succeeds, and Edit and
	 * Reviews do nothing until then.
	 */
	JSONObject atomdetail;
	/**
	 * Reviews from the last successful load, sent whole as a parcelable list to the reviews
	 * screen; each load replaces the list rather than adding to it.
	 */
	ArrayList<AtomizerReviewModel> reviewlist = new ArrayList<AtomizerReviewModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atomizercolordescription);

		Intent ii = getIntent();
		brandid = ii.getStringExtra("atombrandidd");
		typeid = ii.getStringExtra("atomtypeidd");
		way = ii.getStringExtra("way");

		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		userid = prefs.getString("userid", "user id not exist");

		textView1 = (MyTextView) findViewById(R.id.textView1);
		atomimage = (ImageView) findViewById(R.id.atomimage);
		atombrandname = (MyTextView) findViewById(R.id.atombrandname);
		atomtypename = (MyTextView) findViewById(R.id.atomtypename);
		atomprice = (MyTextView) findViewById(R.id.atomprice);
		atomdescription = (MyTextView) findViewById(R.id.atomdescription);
		blogreview1 = (MyTextView) findViewById(R.id.blogreview1);
		blogreview2 = (MyTextView) findViewById(R.id.blogreview2);
		videoreview1 = (MyTextView) findViewById(R.id.videoreview1);
		videoreview2 = (MyTextView) findViewById(R.id.videoreview2);
		editdescription = (MyTextView) findViewById(R.id.editdescription);
		reviewsbutton = (MyTextView) findViewById(R.id.reviewsbutton);

		editdescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (atomdetail == null) {
					return;
				}
				// EditAtomizerDescription puts "blognameN" (the blog's name) and "blogreviewN" (its
				// URL) into crossed fields, and sends them back as blog_review_N_text and
				// blog_review_N.
				Intent i = new Intent(AtomizerColorDescription.this, EditAtomizerDescription.class);
				// Every value comes from atomdetail, the detail now on screen. optString gives ""
				// for a missing key, so an unset field arrives as an empty extra.
				i.putExtra("brand_id", brandid);
				i.putExtra("user_id", userid);
				i.putExtra("type_id", typeid);
				i.putExtra("blogname1", atomdetail.optString("blog_name_1"));
				i.putExtra("blogname2", atomdetail.optString("blog_name_2"));
				i.putExtra("blogreview1", atomdetail.optString("blog_review_1"));
				i.putExtra("blogreview2", atomdetail.optString("blog_review_2"));
				i.putExtra("videoreview1", atomdetail.optString("video_review_1"));
				i.putExtra("videoreview2", atomdetail.optString("video_review_2"));
				i.putExtra("videoname1", atomdetail.optString("video_name_1"));
				i.putExtra("videoname2", atomdetail.optString("video_name_2"));
				i.putExtra("description", atomdetail.optString("atom_description"));
				startActivity(i);
			}
		});

		reviewsbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (atomdetail == null) {
					return;
				}
				// Hands over the reviews already downloaded, the colour and brand names and the
				// unchanged way; this screen makes no new request for them.
				Intent i = new Intent(AtomizerColorDescription.this, UserAtomizerReviewData.class);
				i.putParcelableArrayListExtra("reviews", reviewlist);
				i.putExtra("atomname", atomdetail.optString("atomizer_color"));
				i.putExtra("atombrand", atomdetail.optString("brand_name"));
				i.putExtra("way", way);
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

		// Each tab handler gives its own label the highlight colour #007078 and its active icon,
		// greys and deactivates the other four, then opens that tab's screen. This activity is not
		// finished, so it stays on the back stack.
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
				Intent i = new Intent(AtomizerColorDescription.this, HomeScreen.class);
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
				Intent intent = new Intent(AtomizerColorDescription.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(AtomizerColorDescription.this, PostScreen.class);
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
				Intent intent = new Intent(AtomizerColorDescription.this, LocalVapeShops.class);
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
				Intent ii = new Intent(AtomizerColorDescription.this, MenuOption.class);
				startActivity(ii);
			}
		});

		// Without a network only the alert shows; no fields are filled in, and atomdetail stays
		// null.
		if (ConnectionDetector.isNetworkAvailable(AtomizerColorDescription.this)) {
			new GetAtomDetail().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(AtomizerColorDescription.this);
		}
	}

	/**
	 * Marks the tab that "way" names, and reloads the detail after EditAtomizerDescription saved
	 * a change (it leaves pref "resumeatomtype" = "atomedit", cleared here).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Comparing from the literal handles a missing key, since the default "" never matches.
		if ("atomedit".equals(prefs.getString("resumeatomtype", ""))) {
			SharedPreferences.Editor editor = prefs.edit();
			// The flag is removed before the reload, so one save triggers one reload and not one
			// on every later resume.
			editor.remove("resumeatomtype");
			editor.commit();
			if (ConnectionDetector.isNetworkAvailable(AtomizerColorDescription.this)) {
				new GetAtomDetail().execute();
			} else {
				ConnectionDetector.DisplayConnectionAlert(AtomizerColorDescription.this);
			}
		}
		// onResume also runs right after onCreate, so the bar is first marked here. Any way other
		// than "more", including a missing extra, marks the database (brands) tab.
		if ("more".equals(way)) {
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
		} else {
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
	}

	/**
	 * task=getatomdetail&brand_id=&type_id= answers {"atomizer": {...}, "reviews": [...]}.
	 */
	class GetAtomDetail extends AsyncTask<Void, Void, Void> {
		/**
		 * result stays "" if the request throws; parsing "" in onPostExecute then fails, and the
		 * screen keeps what it showed before.
		 */
		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be dismissed by the user, so the screen is blocked until
			// onPostExecute dismisses it.
			pDialog = new ProgressDialog(AtomizerColorDescription.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Both ids go into the query string, URL-encoded as UTF-8; String.valueOf turns a
				// null id into the text "null". The POST itself carries no body.
				String linkk = Contact.BaseUrl + "task=getatomdetail"
						+ "&brand_id=" + URLEncoder.encode(String.valueOf(brandid), "UTF-8")
						+ "&type_id=" + URLEncoder.encode(String.valueOf(typeid), "UTF-8");
				Log.v("response atomdetail api", linkk);
				HttpPost httppost = new HttpPost(linkk);
				HttpParams httpParams = new BasicHttpParams();
				// 30 s limit on opening the connection; this sets the connection timeout only.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// The body is read line by line and a "\n" is added after each line, so result
				// holds the whole answer as text decoded as ISO-8859-1.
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
			// Dismissed before the try block, so a parse failure cannot leave the dialog showing.
			pDialog.dismiss();
			try {
				JSONObject jobj = new JSONObject(result);
				// An answer without "atomizer" shows the server's "message", or "Atomizer not
				// found." if there is none. The views and atomdetail keep their earlier values.
				if (!jobj.has("atomizer")) {
					Toast.makeText(AtomizerColorDescription.this,
							jobj.optString("message", "Atomizer not found."), Toast.LENGTH_LONG).show();
					return;
				}
				JSONObject atom = jobj.getJSONObject("atomizer");

				textView1.setText(atom.optString("atomizer_color"));
				atombrandname.setText(atom.optString("brand_name"));
				String atomtype = atom.optString("atom_type");
				// Known types get fixed capitalisation, compared without regard to case: "rda" and
				// "Rda" both show "RDA"; any other value is shown as sent.
				if (atomtype.equalsIgnoreCase("rda")) {
					atomtypename.setText("RDA");
				} else if (atomtype.equalsIgnoreCase("rba")) {
					atomtypename.setText("RBA");
				} else if (atomtype.equalsIgnoreCase("genesis-style")) {
					atomtypename.setText("Genesis-Style");
				} else {
					atomtypename.setText(atomtype);
				}
				// Blank values get placeholders: a price of "" or spaces shows "Price: -", and an
				// empty description shows "No description yet.".
				String price = atom.optString("price").trim();
				atomprice.setText(price.equals("") ? "Price: -" : "Price: " + price);
				String desc = atom.optString("atom_description").trim();
				atomdescription.setText(desc.equals("") ? "No description yet." : desc);

				// An empty URL shows the local noimage. Otherwise the URL goes through
				// UrlEncoder.UrlEncode before Picasso loads it, and noimage also covers a failed
				// download.
				String imageurl = atom.optString("image_url").trim();
				if (imageurl.equals("")) {
					atomimage.setImageResource(R.drawable.noimage);
				} else {
					Picasso.with(AtomizerColorDescription.this).load(UrlEncoder.UrlEncode(imageurl))
							.error(R.drawable.noimage).into(atomimage);
				}

				// Each blog or video link is passed to BuildGuide.showLink as a name and URL pair,
				// together with its target view and way.
				BuildGuide.showLink(AtomizerColorDescription.this, blogreview1, atom.optString("blog_name_1"), atom.optString("blog_review_1"), way);
				BuildGuide.showLink(AtomizerColorDescription.this, blogreview2, atom.optString("blog_name_2"), atom.optString("blog_review_2"), way);
				BuildGuide.showLink(AtomizerColorDescription.this, videoreview1, atom.optString("video_name_1"), atom.optString("video_review_1"), way);
				BuildGuide.showLink(AtomizerColorDescription.this, videoreview2, atom.optString("video_name_2"), atom.optString("video_review_2"), way);

				// A new list on each load, so a reload replaces the old reviews; a missing
				// "reviews" array leaves it empty and the button reads "Reviews (0)".
				reviewlist = new ArrayList<AtomizerReviewModel>();
				JSONArray ja = jobj.optJSONArray("reviews");
				if (ja != null) {
					for (int i = 0; i < ja.length(); i++) {
						// An entry that is not an object throws here and ends the method: the
						// fields above are already filled and reviewlist holds the reviews read so
						// far, but the count text and atomdetail keep their earlier values.
						JSONObject jo2 = ja.getJSONObject(i);
						AtomizerReviewModel arm = new AtomizerReviewModel();
						arm.setUser_id(jo2.optString("user_id"));
						arm.setUser_name(jo2.optString("user_name"));
						arm.setUser_image(jo2.optString("user_image"));
						arm.setReview(jo2.optString("review"));
						arm.setRating(jo2.optString("rating"));
						arm.setDate(jo2.optString("date"));
						arm.setImage(jo2.optString("image"));
						reviewlist.add(arm);
					}
				}
				// Three parsed reviews give "Reviews (3)".
				reviewsbutton.setText("Reviews (" + reviewlist.size() + ")");
				// Set last, after the views and reviewlist are filled, so Edit and Reviews work
				// from the same load as the screen.
				atomdetail = atom;
			} catch (Exception e) {
			}
		}
	}
}
