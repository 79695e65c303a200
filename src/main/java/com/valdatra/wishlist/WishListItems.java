/*
 * Shows the signed-in user's wish list for one category: juice, mods or atomizers, chosen by the
 * "typees" intent extra. On each resume the activity reads that category and the stored user id,
 * sets the title and, when a network is available, runs GetWishList. GetWishList posts the query,
 * reads the JSON reply, and either binds a list of WishListItemsBean through WishItemsListAdapter
 * or shows a "No result found" dialog that closes the screen. An Edit/Done toggle rebuilds the
 * adapter in or out of edit mode, and a bottom tab bar recolours itself and opens other screens.
 * Two ad paths run side by side: AdShowEx refreshes an image banner every 15 seconds through a
 * Handler, and a Flurry session started in onResume and ended in onPause fills a second banner.
 */
package com.valdatra.wishlist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.atomizers.AtomizerColorDescription;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.brand.TypeActivity;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.mods.ModColorDescription;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implementing FlurryAdListener lets the callbacks near the end of the class receive Flurry events
 * once onResume registers this activity; onPause unregisters it again.
 */
public class WishListItems extends Activity implements FlurryAdListener{
	TextView moretxt, feedtxt, localshopstxt, posttxt, databasetxt, edittext,textView1;
	LinearLayout morelyt, feedlyt, localshopslyt, postlyt, databaselyt;
	ImageView imgmore, imgfeed, imglocalshop, imgpost, imgbrands,addatomdetails;
	/**
	 * typewhich is assigned in onResume from the launching intent and read by the item click
	 * handler, the Edit toggle and GetWishList, so all of them rely on onResume having run first.
	 * It must be non-null, because onResume calls equals on it directly.
	 */
	String typewhich,atombrandids;
	ListView list;

	/**
	 * The API key is only read here and written to the log in onResume; it is not passed to any
	 * Flurry call in this class.
	 */
	public static String apiKey;
	private final String kLogTag = "FlurryAdServingAPI";
	Dialog dialogBox;
	private Context mContext;
	private String adSpace;
	FrameLayout mBanner;
	/**
	 * wishitems is replaced with a fresh list on each array response and is null until the first
	 * one arrives; the item click handler indexes into it by list position.
	 */
	ArrayList<WishListItemsBean> wishitems;
	/**
	 * userid falls back to the literal "user id not exist" when the preference is missing, and
	 * that text is then sent as the user_id query value, with its spaces turned into %20.
	 */
	String userid;
	SharedPreferences prefs;
	ImageView adBanner;
	Handler adRefreshHandler;
	/**
	 * editflag is 0 for normal mode and 1 for edit mode; onResume forces it back to 0 because
	 * GetWishList always installs a non-edit adapter.
	 */
	int editflag = 0;
	/**
	 * AdShowEx writes both values; the banner's click listener reads ad_url only when tapped, so a
	 * later refresh changes where an earlier-shown banner leads.
	 */
	String adimg_url, ad_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfavouriteitemsdetails_activity);
		
		adBanner = (ImageView) findViewById(R.id.adBanner);
		// The Handler is created on the UI thread, so the refresh Runnable also runs there, which
		// AsyncTask.execute requires.
		adRefreshHandler = new Handler();
		// The first banner fetch runs now, and the Runnable then re-posts itself every 15000 ms.
		// onBackPressed and onDestroy remove these callbacks; onPause leaves them posted.
		new AdShowEx().execute();
		// Reload the ad banner every 15 seconds
		adRefreshHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("adShow", "adShow Call");
				new AdShowEx().execute();
				adRefreshHandler.postDelayed(this, 15000);
			}
		}, 15000);
		
		
		// Any exception during the Flurry setup is swallowed, so the rest of onCreate still finds
		// and wires the views; the fields set after the failing call stay null.
		try {
			mBanner = (FrameLayout) findViewById(R.id.banner);
			mContext = this;
			apiKey = getResources().getString(R.string.flurryadid);
			adSpace = getResources().getString(R.string.flurryadspace);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.VERBOSE);

		} catch (Exception e1) {
		}


		feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		postlyt = (LinearLayout) findViewById(R.id.postlyt);
		localshopslyt = (LinearLayout) findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout) findViewById(R.id.menulyt);

		feedtxt = (TextView) findViewById(R.id.feedtext);
		databasetxt = (TextView) findViewById(R.id.databasetext);
		posttxt = (TextView) findViewById(R.id.posttext);
		localshopstxt = (TextView) findViewById(R.id.localshoptxt);
		moretxt = (TextView) findViewById(R.id.menutxt);

		// On this screen the More tab is drawn as the active one; onResume and onBackPressed
		// restore the same colours and icons.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);

		imgmore.setImageResource(R.drawable.more_active);

		edittext = (TextView) findViewById(R.id.textedit);
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a new adapter from the current wishitems with the edit argument
				// "yes" or "no" instead of changing the existing adapter. Starting from 0, a tap
				// sets the flag to 1, shows "Done" and binds a "yes" adapter; the next tap
				// reverses this.
				if (editflag == 0) {
					editflag = 1;
					edittext.setText("Done");
					WishItemsListAdapter adapter = new WishItemsListAdapter(
							WishListItems.this,
							wishitems, typewhich,"yes",userid);
					list.setAdapter(adapter);

				} else if (editflag == 1) {
					editflag = 0;
					edittext.setText("Edit");
					WishItemsListAdapter adapter = new WishItemsListAdapter(
							WishListItems.this,
							wishitems, typewhich,"no",userid);
					list.setAdapter(adapter);

				}
			}
		});

		// Each tab handler paints its own label #007078 with the active icon, greys the other four
		// tabs and starts the target screen without finishing this one. On return, onResume resets
		// the bar to the More tab.
		feedlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WishListItems.this.feedtxt.setTextColor(Color
						.parseColor("#007078"));
				WishListItems.this.databasetxt.setTextColor(Color.DKGRAY);
				WishListItems.this.posttxt.setTextColor(Color.DKGRAY);
				WishListItems.this.localshopstxt.setTextColor(Color.DKGRAY);
				WishListItems.this.moretxt.setTextColor(Color.DKGRAY);

				WishListItems.this.imgfeed
						.setImageResource(R.drawable.feeds_active);
				WishListItems.this.imgbrands
						.setImageResource(R.drawable.brandsnew_inactive);
				WishListItems.this.imgpost
						.setImageResource(R.drawable.posts_inactive);
				WishListItems.this.imglocalshop
						.setImageResource(R.drawable.local_shop_inactive);
				WishListItems.this.imgmore
						.setImageResource(R.drawable.more_inactive);

				Intent i = new Intent(WishListItems.this, HomeScreen.class);
				startActivity(i);
			}
		});
		databaselyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WishListItems.this.databasetxt.setTextColor(Color
						.parseColor("#007078"));
				WishListItems.this.feedtxt.setTextColor(Color.DKGRAY);
				WishListItems.this.posttxt.setTextColor(Color.DKGRAY);
				WishListItems.this.localshopstxt.setTextColor(Color.DKGRAY);
				WishListItems.this.moretxt.setTextColor(Color.DKGRAY);

				WishListItems.this.imgfeed
						.setImageResource(R.drawable.feeds_inactive);
				WishListItems.this.imgbrands
						.setImageResource(R.drawable.brandsnew_active);
				WishListItems.this.imgpost
						.setImageResource(R.drawable.posts_inactive);
				WishListItems.this.imglocalshop
						.setImageResource(R.drawable.local_shop_inactive);
				WishListItems.this.imgmore
						.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(WishListItems.this,
						BrandSelectionMenu.class);
				startActivity(intent);
			}
		});
		postlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WishListItems.this.posttxt.setTextColor(Color
						.parseColor("#007078"));
				WishListItems.this.feedtxt.setTextColor(Color.DKGRAY);
				WishListItems.this.databasetxt.setTextColor(Color.DKGRAY);
				WishListItems.this.localshopstxt.setTextColor(Color.DKGRAY);
				WishListItems.this.moretxt.setTextColor(Color.DKGRAY);

				WishListItems.this.imgfeed
						.setImageResource(R.drawable.feeds_inactive);
				WishListItems.this.imgbrands
						.setImageResource(R.drawable.brandsnew_inactive);
				WishListItems.this.imgpost
						.setImageResource(R.drawable.posts_active);
				WishListItems.this.imglocalshop
						.setImageResource(R.drawable.local_shop_inactive);
				WishListItems.this.imgmore
						.setImageResource(R.drawable.more_inactive);

				Intent mIntent = new Intent(WishListItems.this, PostScreen.class);
				startActivity(mIntent);
			}
		});
		localshopslyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				WishListItems.this.localshopstxt.setTextColor(Color
						.parseColor("#007078"));

				WishListItems.this.feedtxt.setTextColor(Color.DKGRAY);
				WishListItems.this.databasetxt.setTextColor(Color.DKGRAY);
				WishListItems.this.posttxt.setTextColor(Color.DKGRAY);
				WishListItems.this.moretxt.setTextColor(Color.DKGRAY);

				WishListItems.this.imgfeed
						.setImageResource(R.drawable.feeds_inactive);
				WishListItems.this.imgbrands
						.setImageResource(R.drawable.brandsnew_inactive);
				WishListItems.this.imgpost
						.setImageResource(R.drawable.posts_inactive);
				WishListItems.this.imglocalshop
						.setImageResource(R.drawable.local_shop_active);
				WishListItems.this.imgmore
						.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(WishListItems.this, LocalVapeShops.class);
				startActivity(intent);

			}
		});
		morelyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WishListItems.this.moretxt.setTextColor(Color
						.parseColor("#007078"));
				WishListItems.this.feedtxt.setTextColor(Color.DKGRAY);
				WishListItems.this.databasetxt.setTextColor(Color.DKGRAY);
				WishListItems.this.localshopstxt.setTextColor(Color.DKGRAY);
				WishListItems.this.posttxt.setTextColor(Color.DKGRAY);

				WishListItems.this.imgfeed
						.setImageResource(R.drawable.feeds_inactive);
				WishListItems.this.imgbrands
						.setImageResource(R.drawable.brandsnew_inactive);
				WishListItems.this.imgpost
						.setImageResource(R.drawable.posts_inactive);
				WishListItems.this.imglocalshop
						.setImageResource(R.drawable.local_shop_inactive);
				WishListItems.this.imgmore
						.setImageResource(R.drawable.more_active);

				Intent ii = new Intent(WishListItems.this, MenuOption.class);
				startActivity(ii);
			}
		});

		list = (ListView) findViewById(R.id.listmyfavouriteitemss);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight into wishitems because every adapter here is
				// built from that same list.
				WishListItemsBean jtm = wishitems.get(position);
				String brandid = jtm.getBrandid();
				String typeid = jtm.getTypeid();
				String brandname = jtm.getBrandname();
				
				// The three checks are separate ifs, but typewhich matches at most one value, so
				// at most one screen starts. Atomizers use the keys "atombrandidd" and
				// "atomtypeidd", only juice passes the brand name, and any other category starts
				// nothing.
				if (typewhich.equals("juice")) {
					Intent ii = new Intent(WishListItems.this,
							TypeActivity.class);
					ii.putExtra("brandidd", brandid);
					ii.putExtra("typeidd", typeid);
					ii.putExtra("typename", brandname);
					ii.putExtra("way", "more");
					startActivity(ii);

				} if (typewhich.equals("mods")) {
					Intent ii = new Intent(WishListItems.this,
							ModColorDescription.class);
					ii.putExtra("brandidd", brandid);
					ii.putExtra("typeidd", typeid);
					ii.putExtra("way", "more");
					startActivity(ii);
					
				} if (typewhich.equals("atomizers")) {
					Intent ii = new Intent(WishListItems.this,
							AtomizerColorDescription.class);
					ii.putExtra("atombrandidd", brandid);
					ii.putExtra("atomtypeidd", typeid);
					ii.putExtra("way", "more");
					startActivity(ii);
					
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity; the tab reset runs after it, and
		// removing every pending Handler message stops further AdShowEx runs.
		super.onBackPressed();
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
		// Stops the periodic ad refresh
		adRefreshHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		// Clearing the callbacks here also covers finishes that skip onBackPressed, such as the
		// no-results dialog's OK button or the offline path in onResume.
		super.onDestroy();
		// stop the repeating ad refresh
		adRefreshHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Flurry session opened here pairs with onEndSession in onPause. fetchAd asks for a
		// bottom banner for mBanner, and the result arrives later in spaceDidReceiveAd, which
		// displays it. Any exception is logged with its message.
		try{
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			FlurryAgent.onStartSession(mContext);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);
			FlurryAds.setAdListener(this);
			FlurryAds.fetchAd(mContext, adSpace, mBanner, FlurryAdSize.BANNER_BOTTOM);
			
		} catch(Exception e)
		{
			Log.e(kLogTag, e.getMessage());
		}

		// The category is read again on every resume from the intent that started the activity.
		// The title is chosen by exact match, and any other value leaves the layout's default text
		// in place.
		typewhich = getIntent().getStringExtra("typees");
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		userid = prefs.getString("userid", "user id not exist");
		textView1=(TextView)findViewById(R.id.textView1);
		if(typewhich.equals("juice"))
		{
		textView1.setText("Juice Wish List");
		}
		else if(typewhich.equals("mods"))
		{
			textView1.setText("Mods Wish List");
		}
		else if(typewhich.equals("atomizers"))
		{
			textView1.setText("Atomizers Wish List");
		}

		// The list is reloaded on each resume, so wish-list changes made on other screens show up
		// on return. Without a network, the alert is shown and this activity finishes at once.
		if (ConnectionDetector.isNetworkAvailable(WishListItems.this)) {
			new GetWishList().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(WishListItems.this);
			WishListItems.this.finish();
		}
		// The edit state is reset here because the adapter that GetWishList installs is always
		// built in non-edit mode.
		edittext.setText("Edit");
		editflag = 0;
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
	 * Shows a progress dialog on the UI thread, fetches the raw reply off it, and parses and binds
	 * on the UI thread in onPostExecute. On any network failure result stays "", and JSONTokener
	 * then throws in onPostExecute; that exception is caught silently after the dialog is
	 * dismissed, so the old list stays on screen.
	 */
	class GetWishList extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		ProgressBar progressbar, bar;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(WishListItems.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpPost httppost;
			try {
				// The query is appended directly to Contact.BaseUrl, and only spaces are escaped.
				// For example, type "mods" and user "42" give BaseUrl +
				// "task=viewwishlist&type=mods&user_id=42". The request is a POST with no body. If
				// the URL cannot be built, the task returns with result still "".
				httppost = new HttpPost(new StringBuilder(
						String.valueOf(Contact.BaseUrl)).append(
						String.format("task=viewwishlist&type=")).append(
						typewhich).append("&user_id=").append(userid)
						.toString().replaceAll(" ", "%20"));
			} catch (Exception e) {
				return null;
			}

			try {
				Log.v("response modtypes api", new StringBuilder(
						String.valueOf(Contact.BaseUrl)).append(
						String.format("task=viewwishlist&type=")).append(
						typewhich).append("&user_id=").append(userid)
						.toString().replaceAll(" ", "%20"));
				HttpParams httpParams = new BasicHttpParams();
				// Only connection setup is bounded, at 30000 ms; this code sets no limit on
				// reading the reply.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// The body is decoded as ISO-8859-1, one char per byte, and read line by line;
				// each line is re-terminated with "\n" before being joined into result.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(new StringBuilder(String.valueOf(line)).append(
							"\n").toString());
				}
				is.close();
				result = sb.toString();
				result = sb.toString();
				Log.i("Response.......Mod colors..... ", result);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {
				pDialog.dismiss();

				// nextValue looks only at the top-level JSON type: an object carries a status
				// message, and an array carries the wish-list items.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONObject) {

					JSONObject msg = new JSONObject(result);
					String message = "";
					if (msg.has("message"))
						message = msg.getString("message");

					Log.i("message....array or object.....", message);

					// Only these three messages, compared ignoring case, open the dialog; any
					// other object reply changes nothing on screen.
					if (message.equalsIgnoreCase("Not found juice")
							|| message.equalsIgnoreCase("Not found mods")
							|| message
									.equalsIgnoreCase("Not found atomizers")) {

						dialogBox = new Dialog(WishListItems.this,
								android.R.style.Theme_Translucent_NoTitleBar);
						dialogBox.setContentView(R.layout.add_detail_dialog);
						TextView ok = (TextView) dialogBox
								.findViewById(R.id.ok);
						TextView detailtext = (TextView) dialogBox
								.findViewById(R.id.detailtext);
						detailtext.setText("No result found");
						// OK finishes the activity as well as closing the dialog, so an empty wish
						// list always leads back to the previous screen.
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								WishListItems.this.finish();
								dialogBox.dismiss();
							}
						});
						dialogBox.show();

					}
				} else if (json instanceof JSONArray) {
					wishitems = new ArrayList<WishListItemsBean>();
					JSONArray jo1 = new JSONArray(result);
					for (int i = 0; i < jo1.length(); i++) {
						// Every array element must be a JSON object. Otherwise the cast throws,
						// the catch drops the rest, and the adapter is not replaced, even though
						// wishitems already holds the items read so far.
						JSONObject jo2 = (JSONObject) jo1.get(i);
						WishListItemsBean jb = new WishListItemsBean();

						// Each field is copied only when its key is present, and a missing key
						// leaves that bean field unset. getString turns numeric JSON values into
						// text, so a brand_id of 7 is stored as "7".
						if (jo2.has("user_id")) {
							jb.setUserid(jo2.getString("user_id"));
						}
						if (jo2.has("brand_id")) {
							jb.setBrandid(jo2.getString("brand_id"));
						}
						if (jo2.has("type_id")) {
							jb.setTypeid(jo2.getString("type_id"));
						}
						if (jo2.has("brand_name")) {
							jb.setBrandname(jo2.getString("brand_name"));
						}
						if (jo2.has("flavor_name")) {
							jb.setFlavor_name(jo2.getString("flavor_name"));
						}
						if (jo2.has("image_url")) {
							jb.setImage_url(jo2.getString("image_url"));
						}
						if (jo2.has("date")) {
							jb.setDate(jo2.getString("date"));
						}
						if (jo2.has("mod_color")) {
							jb.setMod_color(jo2.getString("mod_color"));
						}
						if (jo2.has("atomizer_color")) {
							jb.setAtomizer_color(jo2.getString("atomizer_color"));
						}
						wishitems.add(jb);
					}

					// The new adapter is always built in non-edit mode ("no"), which matches the
					// Edit label and flag that onResume resets.
					WishItemsListAdapter adapter = new WishItemsListAdapter(WishListItems.this,
							wishitems, typewhich, "no", userid);
					list.setAdapter(adapter);

				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * This callback and the listener callbacks after it only log their event, except
	 * shouldDisplayAd and spaceDidReceiveAd.
	 */
	@Override
	public void onAdClicked(String arg0) {
		Log.d(kLogTag, "onAdClicked( " + arg0 + " )");
	}

	@Override
	public void onAdClosed(String arg0) {
		Log.d(kLogTag, "onAdClosed( " + arg0 + " )");
	}

	@Override
	public void onAdOpened(String arg0) {
		Log.d(kLogTag, "onAdOpened( " + arg0 + " )");
	}

	@Override
	public void onApplicationExit(String arg0) {
		Log.d(kLogTag, "onApplicationExit( " + arg0 + " )");
	}

	@Override
	public void onRenderFailed(String arg0) {
		Log.d(kLogTag, "onRenderFailed( " + arg0 + " )");
	}

	@Override
	public void onVideoCompleted(String arg0) {
		Log.d(kLogTag, "onVideoCompleted( " + arg0 + " )");
	}

	/**
	 * Returning true allows every ad space and type to be shown.
	 */
	@Override
	public boolean shouldDisplayAd(String space, FlurryAdType adType) {
		Log.d(kLogTag, "shouldDisplayAd( " + space + ", " + adType + " )");
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String space) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + space + " )");
	}

	@Override
	public void spaceDidReceiveAd(String arg0) {
		Log.d(kLogTag, "spaceDidReceiveAd( " + arg0 + " )");
		// This completes the fetchAd request made in onResume by drawing the received ad into
		// mBanner.
		FlurryAds.displayAd(mContext, arg0, mBanner);
	}

	@Override
	public void onRendered(String arg0) {
		Log.d(kLogTag, "onRendered( " + arg0 + " )");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(kLogTag, "onEndSession ");
		// Removing the ad, clearing the listener and ending the session reverse the three Flurry
		// steps taken in onResume, so a resume after this pause starts a fresh session.
		FlurryAds.removeAd(this, adSpace, mBanner);
		FlurryAds.setAdListener(null);
		FlurryAgent.onEndSession(this);

	}
	/**
	 * Fetches the ad description from Contact.Ad_Url with a GET. The reply must be an object with
	 * placements.placement_1 holding redirect_url and image_url. Picasso then loads the image into
	 * adBanner, falling back to the noimage drawable, and a tap opens BuildGuide with the redirect
	 * link.
	 */
	class AdShowEx extends AsyncTask<Void, Void, Void> {
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpGet httppost;
			try {

				httppost = new HttpGet(Contact.Ad_Url);
			} catch (Exception e) {
				return null;
			}
			try {
				HttpParams httpParams = new BasicHttpParams();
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
					sb.append(new StringBuilder(String.valueOf(line)).append(
							"\n").toString());
				}
				is.close();
				result = sb.toString();
				result = sb.toString();
				Log.i("Response.......Mod colors..... ", result);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {
				// After a failed fetch, result is "" and nextValue throws a JSONException, which
				// the catch below prints; the banner shown before stays as it is.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONObject) {

					JSONObject msg = new JSONObject(result);

					// Without "placements", nothing is updated. If placement_1 or either key is
					// missing, the JSONException ends this step, and ad_url may already hold the
					// new link while the image is still the old one.
					if (msg.has("placements")) {
						JSONObject place1 = msg.getJSONObject("placements")
								.getJSONObject("placement_1");
						ad_url = place1.getString("redirect_url");
						adimg_url = place1.getString("image_url");
						Picasso.with(WishListItems.this)
								.load(UrlEncoder.UrlEncode(adimg_url))
								.error(R.drawable.noimage).into(adBanner);
						// The listener is set again on each refresh, but since it reads the ad_url
						// field at tap time, replacing it changes nothing beyond that.
						adBanner.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										WishListItems.this,
										BuildGuide.class);
								intent.putExtra("linkurls", ad_url);
								intent.putExtra("source", "Advertising View");
								intent.putExtra("way", "more");
								startActivity(intent);
							}
						});
					}

					// When the reply has no placements, this logs the image URL from an earlier
					// refresh, or null if none has succeeded yet.
					Log.i("message....array or object.....", String.valueOf(adimg_url));

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
