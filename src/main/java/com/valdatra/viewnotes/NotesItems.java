/*
 * Shows the current user's saved notes of one type as a list, with a bottom tab bar and a rotating
 * ad banner. Each time the screen resumes, it reads the type from the "typees" intent extra and
 * the user id from shared preferences. GetNotes then sends them to the viewnote task, fills
 * noteitems and builds the list adapter over it. Tapping a row opens NotePad with that note's
 * fields, and the Edit/Done label rebuilds the adapter over the same list with a "yes" or "no"
 * flag. Separately, AdShowEx fetches a banner placement every 15 seconds through a Handler, and
 * Flurry ad sessions open in onResume and close in onPause.
 */
package com.valdatra.viewnotes;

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
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.notepad.NotePad;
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
 * Implements FlurryAdListener so the Flurry SDK reports ad events here; spaceDidReceiveAd displays
 * the fetched ad and shouldDisplayAd accepts it, while the other callbacks only log.
 */
public class NotesItems extends Activity implements FlurryAdListener {
	/**
	 * Bottom tab bar views. Each tab click colours its own label #007078 and the other labels dark
	 * gray, and swaps icons to their active or inactive forms before starting the target screen.
	 */
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	TextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt,edittext;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore ,addatomdetails;
	/**
	 * Read in onResume. When no id is stored, the default text "user id not exist" goes into the
	 * request URL as is, with its spaces turned into %20.
	 */
	SharedPreferences prefs;
	String userid;
	

	/**
	 * Built only when the server answers with one of the three "Not found" messages handled in
	 * GetNotes.
	 */
	Dialog dialogBox;
	/**
	 * Created on the main thread, so the refresh Runnable and each AdShowEx launch run on the UI
	 * thread.
	 */
	Handler h;
	private Context mContext;
	/**
	 * Read from resources in onCreate and used here only in the session log line.
	 */
	public static String apiKey;
	/**
	 * Target of the Flurry banner; left null if the resource lookups in onCreate throw, because
	 * that exception is swallowed.
	 */
	private String adSpace;
	FrameLayout mBanner;
	private final String kLogTag = "FlurryAdServingAPI";
	
	/**
	 * Filled by AdShowEx. The click listener reads ad_url when clicked, not when it was set, so it
	 * always opens the most recently parsed redirect.
	 */
	ImageView adBanner;
	String ad_url,adimg_url;
	

	ListView list;
	/**
	 * Null until the first array response arrives, then replaced with a fresh list on every
	 * GetNotes array response.
	 */
	ArrayList<NotesItemsBean> noteitems;
	
	/**
	 * Set from the "typees" extra in onResume and passed to the request URL, to the adapter and to
	 * NotePad as "whichtype".
	 */
	String typewhich;
	/**
	 * 0 means view mode and 1 means edit mode; onResume resets it to 0 because GetNotes always
	 * rebuilds the list in view mode.
	 */
	int editflag=0;
	String atombrandids;
	
	/**
	 * Inflates the layout, binds the views, wires the listeners and starts the ad cycle; notes are
	 * loaded in onResume, not here, so they reload on every return.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfavouriteitemsdetails_activity);

		// Any exception here is ignored, leaving mBanner and adSpace null for the later Flurry
		// calls.
		try {
			mBanner = (FrameLayout) findViewById(R.id.banner);
			mContext = this;
			apiKey = getResources().getString(R.string.flurryadid);
			adSpace = getResources().getString(R.string.flurryadspace);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.VERBOSE);
		}

		catch (Exception ex) {
		}

		
		adBanner = (ImageView) findViewById(R.id.adBanner);
		
		// Load the ad banner now and refresh it every 15 seconds
		h = new Handler();
		
		// The first fetch starts at once and the Runnable repeats it, giving fetches at 0 s, 15 s,
		// 30 s and so on while the activity lives.
		new AdShowEx().execute();
		
		h.postDelayed(new Runnable() {
			public void run() {
				Log.d("adShow", "adShow Call");
				
				new AdShowEx().execute();
				
				// Reposting the same Runnable keeps the loop going until onDestroy removes all
				// callbacks.
				h.postDelayed(this, 15000);
			}
		}, 15000);
		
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
		edittext = (TextView) findViewById(R.id.textedit);
		
		// The "more" tab starts highlighted, and onResume restores the same styling.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		
		imgmore.setImageResource(R.drawable.more_active);
		
		// Flips editflag and the label between "Edit" and "Done", then replaces the adapter so
		// rows are redrawn in the new mode without refetching.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(editflag==0){
					
					editflag=1;
					edittext.setText("Done");
					
					// Edit mode passes "yes" as the adapter's last argument and view mode passes
					// "no"; the list and type stay the same.
					NotesItemsListAdapter adpt = new NotesItemsListAdapter(NotesItems.this, noteitems, typewhich,"yes");
					list.setAdapter(adpt);
				}
				else if(editflag==1){
					
					 editflag=0;
					 edittext.setText("Edit");
					 
					 NotesItemsListAdapter adpt = new NotesItemsListAdapter(NotesItems.this, noteitems, typewhich,"no");
						list.setAdapter(adpt);
				}
			
			}
		});
		list = (ListView) findViewById(R.id.listmyfavouriteitemss);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	         public void onItemClick(AdapterView<?> parent,
	        		View view, int position, long id)
	         {
					// position indexes noteitems, so the adapter must always be built
					// over this same list; both edit-mode branches and GetNotes pass it.
					NotesItemsBean jtm = noteitems.get(position);

					jtm.getBrandid();
					jtm.getTypeid();
					jtm.getBrandname();
					
					// NotePad receives the note text, user, brand and type ids, the type name
					// under the "flavor" key, the brand name and the list type.
					Intent in = new Intent(NotesItems.this,NotePad.class);
					
					in.putExtra("notesstatus", jtm.getNote());
					in.putExtra("user_id", jtm.getUserid());
					in.putExtra("brand_id", jtm.getBrandid());
					in.putExtra("type_id", jtm.getTypeid());
					in.putExtra("flavor", jtm.getTypename());
					in.putExtra("brandname", jtm.getBrandname());
					in.putExtra("whichtype", typewhich);
					
					startActivity(in);
					
	         }
	     });
		
		
		// Restyles the tab bar before leaving; when this screen is resumed again, onResume puts
		// the highlight back on "more".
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
				
				Intent i = new Intent(NotesItems.this, HomeScreen.class);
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
				
				Intent intent = new Intent(NotesItems.this,
						BrandSelectionMenu.class);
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

				Intent mIntent = new Intent(NotesItems.this, PostScreen.class);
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

				Intent intent = new Intent(NotesItems.this,
						LocalVapeShops.class);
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

				Intent ii = new Intent(NotesItems.this, MenuOption.class);
				startActivity(ii);
			}
		});

	}

	/**
	 * super.onBackPressed finishes the activity, so the restyling below only touches views of a
	 * screen that is already closing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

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
		
		
		h.removeMessages(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop the repeating ad refresh
		h.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs after onCreate and on every return, for example after editing a note in NotePad, so the
	 * list is always refetched.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			Log.d(kLogTag, "onStartSession:  " + apiKey);
			// Starts the analytics session that onPause ends, keeping the two calls paired per
			// visible period.
			FlurryAgent.onStartSession(mContext);

			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.DEBUG);

			FlurryAds.setAdListener(this);
			// fetchAd works asynchronously; when an ad is ready, spaceDidReceiveAd is called and
			// shows it in mBanner.
			FlurryAds.fetchAd(mContext, adSpace, mBanner,FlurryAdSize.BANNER_BOTTOM);

		} catch (Exception ex) {
			Log.e(kLogTag, ex.getMessage());
		}
		
		typewhich = getIntent().getStringExtra("typees");
		
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		userid = prefs.getString("userid", "user id not exist");
        
        
        // When offline, an alert is shown and the activity finishes without starting GetNotes.
        if (ConnectionDetector.isNetworkAvailable(this)) {
        	new GetNotes().execute();
		
		}else{
			ConnectionDetector.DisplayConnectionAlert(NotesItems.this);
			finish();
		}

        // GetNotes always builds the adapter in view mode, so the toggle is reset to match.
        edittext.setText("Edit");
		
		editflag=0;
		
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

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");

		/**
		 * Call displayAd to actually display the ad that has already been
		 * fetched
		 */
		FlurryAds.displayAd(mContext, adSpace, mBanner);
	}

	@Override
	public void onPause() {
		// Clearing the listener keeps ad callbacks from a later fetch from reaching this paused
		// activity.
		super.onPause();
		Log.d(kLogTag, "onEndSession ");

		/**
		 * Call removeAd to remove the ads from the given viewgroup when an ad
		 * is currently being displayed.
		 */
		FlurryAds.removeAd(this, adSpace, mBanner);
		FlurryAds.setAdListener(null);

		/** End the Flurry session */
		FlurryAgent.onEndSession(this);
	}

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

	@Override
	public boolean shouldDisplayAd(String arg0, FlurryAdType arg1) {
		Log.d(kLogTag, "shouldDisplayAd( " + arg0 + ", " + arg1 + " )");
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String arg0) {
		Log.d(kLogTag, "spaceDidFailToReceiveAd(" + arg0 + " )");

	}

	@Override
	public void onRendered(String arg0) {
		Log.d(kLogTag, "onRendered( " + arg0 + " )");
	}
	
	
	/**
	 * Fetches the banner placement with a GET to Contact.Ad_Url off the UI thread. On any network
	 * failure, result stays "", the tokenizer in onPostExecute throws a JSONException, and the old
	 * banner stays.
	 */
	class AdShowEx extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";

		public JSONArray jArray = null;

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpGet httppost;
			try {

				httppost = new HttpGet(Contact.Ad_Url);
				
			} catch (Exception e1) {
				return null;
			}

			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Only a 30000 ms connection timeout is set; no socket read timeout is configured
				// here.
				HttpConnectionParams.setConnectionTimeout(httpParameters,30000);
				
				HttpClient httpclient = new DefaultHttpClient(httpParameters);

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				// Reads the body line by line as ISO-8859-1, adding a newline after each line; the
				// 8 is the reader's buffer size in characters.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();

				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				result = sb.toString();
				Log.i("Response.......Mod colors..... ", result);
			}

			catch (Exception e) {

			}

			return null;
		}

		protected void onPostExecute(Void v) {
			
			try {

				// nextValue only peeks at the top-level JSON type; the whole text is then parsed
				// again as an object.
				Object json = new JSONTokener(result).nextValue();

				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(result);

					// Expects placements.placement_1 with redirect_url and image_url; if either
					// key is missing, getJSONObject or getString throws and the banner is left as
					// it was.
					if (msg.has("placements")) 
					{
						JSONObject place1 = msg.getJSONObject("placements").getJSONObject("placement_1");
						
						ad_url = place1.getString("redirect_url");
						
						adimg_url = place1.getString("image_url");
						
		                 // The image URL is encoded with UrlEncoder before loading, and the
		                 // noimage drawable is shown if loading fails.
		                 Picasso.with(NotesItems.this)
		                 .load(UrlEncoder.UrlEncode(adimg_url))
		                 .error(R.drawable.noimage)
		                 .into(adBanner);
		                 
		                 
		                 // Each refresh installs a new listener in place of the old one; a click
		                 // opens BuildGuide on the ad link, tagged as coming from the advertising
		                 // view.
		                 adBanner.setOnClickListener(new View.OnClickListener() {
		         			@Override
		         			public void onClick(View v) {
		         				
		         				Intent intent = new Intent(NotesItems.this, BuildGuide.class);
		         				intent.putExtra("linkurls", ad_url);
		         				intent.putExtra("source", "Advertising View");
		         				intent.putExtra("way", "more");
		         				startActivity(intent);
		         			}
		         		});  
					}
					// Also runs when there are no placements, logging the previous image URL, or
					// null if none has been parsed yet.
					Log.i("message....array or object.....",String.valueOf(adimg_url));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
	}
	
	
	/**
	 * Shows a modal progress dialog, POSTs the viewnote request, then either shows a "No result
	 * found" dialog or fills the list. The dialog cannot be cancelled, so the user waits until the
	 * request returns or the connection attempt times out.
	 */
	class GetNotes extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		ProgressBar bar, progressbar;
		ProgressDialog pDialog;
		public JSONArray jArray = null;

		protected void onPreExecute() {
			
			pDialog = new ProgressDialog(NotesItems.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpPost httppost;
			try {

		// Only spaces are escaped, as %20; every other character of typewhich and userid goes
		// into the query unchanged. The parameters travel in the URL and the POST has no body.
		httppost = new HttpPost((Contact.BaseUrl+"task=viewnote"+"&type="+typewhich+"&user_id="+userid).replaceAll(" ", "%20"));
				

			} catch (Exception e1) {
				return null;
			}

			try {
				
// Logs exactly the URL built for the request above.
Log.v("response modtypes api", (Contact.BaseUrl+"task=viewnote"+"&type="+typewhich+"&user_id="+userid).replaceAll(" ", "%20"));
				
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,30000);
				
				HttpClient httpclient = new DefaultHttpClient(httpParameters);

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
				result = sb.toString();
				Log.i("Response.......Mod colors..... ", result);
			}

			catch (Exception e) {

			}

			return null;
		}

		protected void onPostExecute(Void v) {
			try {
				
				// Dismissed before parsing, so the dialog closes even when the empty or invalid
				// response text makes the tokenizer throw.
				pDialog.dismiss();

				// An object response carries a message, and an array response carries the notes.
				Object json = new JSONTokener(result).nextValue();

				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(result);

					String msgs = "";
					if (msg.has("message")) 
					{
						msgs = msg.getString("message");
					}
					Log.i("message....array or object.....",msgs);

					// Matched without regard to case; any other message, or an object with no
					// message, leaves the screen unchanged.
					if(msgs.equalsIgnoreCase("Not found juice") ||
							msgs.equalsIgnoreCase("Not found mods") ||
							msgs.equalsIgnoreCase("Not found atomizers")) {
						
						dialogBox = new Dialog(NotesItems.this,android.R.style.Theme_Translucent_NoTitleBar);
						dialogBox.setContentView(R.layout.add_detail_dialog);

						TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
						TextView txt_desc=(TextView) dialogBox.findViewById(R.id.detailtext);
						txt_desc.setText("No result found");
						
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// OK closes this screen, returning the user to the one that opened
								// it.
								finish();
								dialogBox.dismiss();

							}
						});
						dialogBox.show();
					}
				} else if (json instanceof JSONArray) {

					// The field is replaced before parsing. If an element fails, for example one
					// that is not an object so the cast throws, the catch below leaves
					// noteitems holding the partial list while the ListView keeps its
					// previous adapter.
					noteitems = new ArrayList<NotesItemsBean>();

					JSONArray jo1 = new JSONArray(result);

					// An empty array gives an empty list, so the adapter shows no rows and no
					// dialog appears.
					for (int i = 0; i < jo1.length(); i++) {

						JSONObject jo2 = (JSONObject) jo1.get(i);

						NotesItemsBean jb = new NotesItemsBean();

						// Each key is copied only when present, so a missing key leaves that bean
						// field at NotesItemsBean's default.
						if (jo2.has("id")) 
						{
							jb.setNoteid(jo2.getString("id"));
						}
						
						if (jo2.has("user_id")) 
						{
							jb.setUserid(jo2.getString("user_id"));
						}
						
						if (jo2.has("brand_id")) 
						{
							jb.setBrandid(jo2.getString("brand_id"));
						}
						
						if (jo2.has("type_id")) 
						{
							jb.setTypeid(jo2.getString("type_id"));
						}
						
						if (jo2.has("brand_name")) 
						{
							jb.setBrandname(jo2.getString("brand_name"));
						}
						
						if (jo2.has("type_name")) 
						{
							jb.setTypename(jo2.getString("type_name"));
						}
						
						if (jo2.has("note")) 
						{
							jb.setNote(jo2.getString("note"));
						}
						
						if (jo2.has("date")) 
						{
							jb.setDate(jo2.getString("date"));
						}
						
						if (jo2.has("type_image")) 
						{
							jb.setType_image(jo2.getString("type_image"));
						}
						
						noteitems.add(jb);
					}

				  // Always built in view mode ("no"), matching the editflag reset done in
				  // onResume.
				  NotesItemsListAdapter adpt = new NotesItemsListAdapter(NotesItems.this, noteitems, typewhich,"no");
				  list.setAdapter(adpt);

				}

			} catch (Exception e) {
				
			}
		}
	}

	
	
	
	
}
