/*
 * Shows one mod colour read from the server, and leads either to its edit screen or to the
 * sections of the bottom bar. onCreate reads the brand and type ids, wires Edit and the five tabs,
 * then starts GetModDetail. GetModDetail fills the views from the reply and stores the "mod"
 * object in moddetail, which Edit copies into extras. onResume reruns the same task only when
 * EditModDescription has left its flag, and it marks the tab named by way each time the screen
 * returns.
 */
package com.valdatra.mods;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * One mod colour: image, brand, type, price, the brand's description and its blog and video
 * reviews, read with task=getmoddetail for the "brandidd"/"typeidd" extras. "Edit" opens
 * EditModDescription. "way" ("brands" or "more") says which tab of the bottom bar is marked.
 */
public class ModColorDescription extends Activity {
	/**
	 * userid falls back to "user id not exist" when no login is saved; it is only passed on to the
	 * edit screen.
	 */
	String brandid, typeid, way, userid;
	SharedPreferences prefs;
	ImageView modimage, imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	MyTextView textView1, modbrandname, modtypename, modprice, moddescription;
	MyTextView blogreview1, blogreview2, videoreview1, videoreview2, editdescription;
	MyTextView databasetxt, feedtxt, posttxt, localshopstxt, moretxt;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * The last detail read from the server; null until the first load succeeds, and Edit does
	 * nothing until then.
	 */
	JSONObject moddetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modcolordescription);

		Intent ii = getIntent();
		// The keys carry a double "d". A missing extra leaves the id null, which the request sends
		// as the text "null".
		brandid = ii.getStringExtra("brandidd");
		typeid = ii.getStringExtra("typeidd");
		way = ii.getStringExtra("way");

		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		userid = prefs.getString("userid", "user id not exist");

		textView1 = (MyTextView) findViewById(R.id.textView1);
		modimage = (ImageView) findViewById(R.id.modimage);
		modbrandname = (MyTextView) findViewById(R.id.modbrandname);
		modtypename = (MyTextView) findViewById(R.id.modtypename);
		modprice = (MyTextView) findViewById(R.id.modprice);
		moddescription = (MyTextView) findViewById(R.id.moddescription);
		blogreview1 = (MyTextView) findViewById(R.id.blogreview1);
		blogreview2 = (MyTextView) findViewById(R.id.blogreview2);
		videoreview1 = (MyTextView) findViewById(R.id.videoreview1);
		videoreview2 = (MyTextView) findViewById(R.id.videoreview2);
		editdescription = (MyTextView) findViewById(R.id.editdescription);

		editdescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moddetail == null) {
					return;
				}
				// EditModDescription puts "blognameN" (the blog's name) and "blogreviewN" (its URL)
				// into crossed fields, and sends them back as blog_review_N_text and blog_review_N.
				Intent i = new Intent(ModColorDescription.this, EditModDescription.class);
				i.putExtra("brand_id", brandid);
				i.putExtra("user_id", userid);
				i.putExtra("type_id", typeid);
				// optString returns "" for a missing key, so the edit form gets empty fields
				// rather than null.
				i.putExtra("blogname1", moddetail.optString("blog_name_1"));
				i.putExtra("blogname2", moddetail.optString("blog_name_2"));
				i.putExtra("blogreview1", moddetail.optString("blog_review_1"));
				i.putExtra("blogreview2", moddetail.optString("blog_review_2"));
				i.putExtra("videoreview1", moddetail.optString("video_review_1"));
				i.putExtra("videoreview2", moddetail.optString("video_review_2"));
				i.putExtra("videoname1", moddetail.optString("video_name_1"));
				i.putExtra("videoname2", moddetail.optString("video_name_2"));
				i.putExtra("description", moddetail.optString("mod_description"));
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

		// Each tab handler marks its own tab in #007078, greys the other four and starts its
		// screen without finishing this one. On return, onResume marks the tab named by way again.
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
				Intent i = new Intent(ModColorDescription.this, HomeScreen.class);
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
				Intent intent = new Intent(ModColorDescription.this, BrandSelectionMenu.class);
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
				Intent mIntent = new Intent(ModColorDescription.this, PostScreen.class);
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
				Intent intent = new Intent(ModColorDescription.this, LocalVapeShops.class);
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
				Intent ii = new Intent(ModColorDescription.this, MenuOption.class);
				startActivity(ii);
			}
		});

		// onResume runs right after onCreate but reloads only when its flag is set, so the first
		// load happens once.
		if (ConnectionDetector.isNetworkAvailable(ModColorDescription.this)) {
			new GetModDetail().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(ModColorDescription.this);
		}
	}

	/**
	 * Marks the tab that "way" names, and reloads the detail after EditModDescription saved a
	 * change (it leaves pref "resumemodtype" = "modedit", cleared here).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is removed before fetching, and commit writes it at once, so one saved edit
		// gives exactly one reload.
		if ("modedit".equals(prefs.getString("resumemodtype", ""))) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("resumemodtype");
			editor.commit();
			if (ConnectionDetector.isNetworkAvailable(ModColorDescription.this)) {
				new GetModDetail().execute();
			} else {
				ConnectionDetector.DisplayConnectionAlert(ModColorDescription.this);
			}
		}
		// A null way, from a missing extra, marks Brands like any value other than "more".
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
	 * task=getmoddetail&brand_id=&type_id= answers {"mod": {...}}.
	 */
	class GetModDetail extends AsyncTask<Void, Void, Void> {
		/**
		 * is and result belong to one run. A new GetModDetail is made for every load, so reloads
		 * never share them.
		 */
		InputStream is = null;
		String result = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ModColorDescription.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The parameters go in the URL of a POST with no body, appended straight after
				// Contact.BaseUrl.
				String linkk = Contact.BaseUrl + "task=getmoddetail"
						+ "&brand_id=" + URLEncoder.encode(String.valueOf(brandid), "UTF-8")
						+ "&type_id=" + URLEncoder.encode(String.valueOf(typeid), "UTF-8");
				Log.v("response moddetail api", linkk);
				HttpPost httppost = new HttpPost(linkk);
				HttpParams httpParams = new BasicHttpParams();
				// Only the connect timeout is set, at 30000 ms.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// The bytes are read as ISO-8859-1, one char per byte, with a buffer of 8 chars.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// The newline that readLine strips is put back; the JSON parser treats it as
					// whitespace.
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
			pDialog.dismiss();
			try {
				JSONObject jobj = new JSONObject(result);
				// A reply without "mod" shows the server's message, or "Mod not found." when there
				// is none, and leaves moddetail as it was.
				if (!jobj.has("mod")) {
					Toast.makeText(ModColorDescription.this,
							jobj.optString("message", "Mod not found."), Toast.LENGTH_LONG).show();
					return;
				}
				JSONObject mod = jobj.getJSONObject("mod");

				textView1.setText(mod.optString("mod_color"));
				modbrandname.setText(mod.optString("brand_name"));
				// Shown capitalised, as AddModBrand shows it: "mechanical" -> "Mechanical".
				String modtype = mod.optString("mod_type");
				modtypename.setText(modtype.equals("") ? "" : modtype.substring(0, 1).toUpperCase() + modtype.substring(1));
				String price = mod.optString("price").trim();
				// For example, a price of " 45 " shows as "Price: 45", and a blank one as "Price:
				// -".
				modprice.setText(price.equals("") ? "Price: -" : "Price: " + price);
				String desc = mod.optString("mod_description").trim();
				moddescription.setText(desc.equals("") ? "No description yet." : desc);

				String imageurl = mod.optString("image_url").trim();
				// A blank image_url shows the noimage drawable straight away; a load that fails
				// shows it through error().
				if (imageurl.equals("")) {
					modimage.setImageResource(R.drawable.noimage);
				} else {
					Picasso.with(ModColorDescription.this).load(UrlEncoder.UrlEncode(imageurl))
							.error(R.drawable.noimage).into(modimage);
				}

				// Each review slot gets its own name and URL pair, numbered 1 and 2, and way is
				// passed on with them.
				BuildGuide.showLink(ModColorDescription.this, blogreview1, mod.optString("blog_name_1"), mod.optString("blog_review_1"), way);
				BuildGuide.showLink(ModColorDescription.this, blogreview2, mod.optString("blog_name_2"), mod.optString("blog_review_2"), way);
				BuildGuide.showLink(ModColorDescription.this, videoreview1, mod.optString("video_name_1"), mod.optString("video_review_1"), way);
				BuildGuide.showLink(ModColorDescription.this, videoreview2, mod.optString("video_name_2"), mod.optString("video_review_2"), way);
				// This is set only after every view has been filled, so an exception partway
				// through keeps the previous detail for Edit.
				moddetail = mod;
			} catch (Exception e) {
			}
		}
	}
}
