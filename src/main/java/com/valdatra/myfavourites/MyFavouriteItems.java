/*
 * Shows the signed-in user's favourite juices, mods or atomizers in a list, and lets the user open
 * the detail screen for any of them. onResume reads the "typees" extra into typewhich and, when
 * the network is available, runs GetMyFavourites, which fetches the favourites for that type and
 * user and binds them to the ListView. The same typewhich drives the title, the Edit toggle's
 * adapter and which detail screen a row tap opens. In parallel, AdShowEx loads an image banner now
 * and every 15 seconds through a self-reposting Handler loop, while a Flurry banner session is
 * opened in onResume and closed in onPause.
 */
package com.valdatra.myfavourites;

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
import android.widget.TextView;
import android.widget.Toast;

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
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Only spaceDidReceiveAd and shouldDisplayAd from FlurryAdListener affect behaviour; every other
 * callback just logs under kLogTag.
 */
public class MyFavouriteItems extends Activity implements FlurryAdListener{
	TextView textView1, edittext;
	 ImageView imgfeed, imgbrands,imgpost, imglocalshop, imgmore;
	 LinearLayout feedlyt, databaselyt,postlyt,localshopslyt,morelyt;
	 TextView feedtxt, databasetxt,posttxt,localshopstxt,moretxt;
	 /**
	  * Edit-mode state: 0 builds the adapter with "no" (plain list), 1 with "yes" (edit mode);
	  * onResume resets it to 0 along with the button text.
	  */
	 int editflag=0;
	 /**
	  * Read once in onCreate; when no id is stored, the literal fallback "user id not exist" is
	  * what goes into the request URL and the adapters.
	  */
	 String userid;
	 SharedPreferences prefs;
	 /**
	  * Set in onResume, not onCreate, so it is refreshed from the launching intent before every
	  * reload; it is sent to the server as the type parameter and compared against "juice", "mods"
	  * and "atomizers".
	  */
	 String typewhich;
	 
	 
	 MyFavouriteItemsListAdapter adapter;	  
	 
	 /**
	  * Replaced with a new list on each successful array response and stays null until the first
	  * one; the edit toggle and row clicks read this reference, so they always see the latest
	  * load.
	  */
	 ArrayList<MyFavouriteItemsBean> favouriteitems;
	 ListView list;
	 
	 Dialog dialogBox;
	 
	 /**
	  * Written by AdShowEx.onPostExecute on each refresh; the banner's click listener reads ad_url
	  * when clicked, so it follows the most recently loaded ad.
	  */
	 String adimg_url,ad_url,atombrandids;
	    ImageView adBanner;
	 /**
	  * Created on the main thread, so the refresh Runnable and the AsyncTask launches it posts run
	  * there; its queue is cleared in onBackPressed and onDestroy to end the loop.
	  */
	 Handler handler;
	 
	 
	 public static String apiKey;
	 private final String kLogTag = "FlurryAdServingAPI";
	 private Context mContext;
	 FrameLayout mBanner;
	 /**
	  * Flurry ad space name from resources, shared by fetchAd in onResume and removeAd in onPause.
	  */
	 private String adSpace;

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.myfavouriteitemsdetails_activity);
		 
		 adBanner= (ImageView)findViewById(R.id.adBanner);
		    handler = new Handler(); 
		    // Loads the banner at once rather than waiting for the first 15 second tick.
		    new AdShowEx().execute();
		    
		    // refresh the ad banner every 15 seconds
		    handler.postDelayed(new Runnable(){   
		        public void run() {   
		        	Log.d("adShow", "adShow Call");
		        	  new AdShowEx().execute();
		            // The Runnable reposts itself, so the refresh keeps running every 15000 ms
		            // until handler.removeCallbacksAndMessages(null) drops it.
		            handler.postDelayed( this,15 * 1000);          
		            }   
		        }, 15 * 1000);
		// Resource lookups and Flurry logging setup; an exception here is only printed, and the
		// rest of onCreate still runs.
		try {
			mBanner = (FrameLayout) findViewById(R.id.banner);
			mContext = this;
			apiKey = getResources().getString(R.string.flurryadid);
			adSpace = getResources().getString(R.string.flurryadspace);
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogLevel(Log.VERBOSE);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		 textView1 = (TextView) findViewById(R.id.textView1); 
		 feedlyt = (LinearLayout) findViewById(R.id.feedlyt);
		 databaselyt = (LinearLayout) findViewById(R.id.databaselyt);
		 postlyt=(LinearLayout)findViewById(R.id.postlyt);
		 localshopslyt=(LinearLayout)findViewById(R.id.localshoplyt);

		 morelyt=(LinearLayout)findViewById(R.id.menulyt);
		 
		 feedtxt = (TextView) findViewById(R.id.feedtext);
		 databasetxt = (TextView) findViewById(R.id.databasetext);
		 posttxt  = (TextView) findViewById(R.id.posttext);	
		 localshopstxt  = (TextView) findViewById(R.id.localshoptxt);
		 
		 
		 moretxt = (TextView) findViewById(R.id.menutxt);
		 // The More tab starts highlighted, because this screen sits under the More menu; onResume
		 // and onBackPressed re-apply the same highlight.
		 moretxt.setTextColor(Color.parseColor("#007078"));
		 
		 imgfeed = (ImageView) findViewById(R.id.feedimg);
		 imgbrands = (ImageView) findViewById(R.id.databaseimg);
		 imgpost=(ImageView)findViewById(R.id.postimg);
		 imglocalshop=(ImageView)findViewById(R.id.localshopimg);
		 
		 imgmore = (ImageView) findViewById(R.id.menuimg);
		 imgmore.setImageResource(R.drawable.more_active);
		 
		 edittext=(TextView)findViewById(R.id.textedit);
		 // Private preferences file "ValdaTra", the same place the user id is read from.
		 prefs = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		 userid = prefs.getString("userid", "user id not exist");
		 
		 edittext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each press flips editflag and swaps in a fresh adapter over the same
				// favouriteitems list, so switching modes does not refetch anything.
				if(editflag==0)
				{editflag=1;
				edittext.setText("Done");
				MyFavouriteItemsListAdapter editAdapter = new MyFavouriteItemsListAdapter(MyFavouriteItems.this,favouriteitems,"yes",typewhich,userid);
				list.setAdapter(editAdapter);}
				
					else if(editflag==1)
					{editflag=0;
					edittext.setText("Edit");
					MyFavouriteItemsListAdapter plainAdapter = new MyFavouriteItemsListAdapter(MyFavouriteItems.this,favouriteitems,"no",typewhich,userid);
					list.setAdapter(plainAdapter);}
			}
		});
		 // Assigned after the Edit listener is registered, which is fine because that listener
		 // only reads list when clicked.
		 list= (ListView) findViewById(R.id.listmyfavouriteitemss);
		 
		 
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				// The adapter was built from this same list, so the clicked position indexes
				// favouriteitems directly.
				MyFavouriteItemsBean jtm = favouriteitems.get(position);
					
					String brandid = jtm.getBrandid();
					String typeid = jtm.getTypeid();
					// The brand name is what gets passed on as the type name, and only the juice
					// screen receives it.
					String typename = jtm.getBrandname();
				
					// Three separate ifs, but typewhich equals at most one of the strings, so at
					// most one screen opens; any other type makes a row tap do nothing.
					if (typewhich.equals("juice"))
					{
	Intent ii = new Intent(MyFavouriteItems.this, TypeActivity.class);
{
						
	ii.putExtra("brandidd", brandid);
	ii.putExtra("typeidd", typeid);
	ii.putExtra("typename", typename);

	ii.putExtra("way", "more");

	startActivity(ii);}}
					
				if (typewhich.equals("mods"))
				{
					
	 Intent ii = new Intent(MyFavouriteItems.this, ModColorDescription.class);
{
						
	ii.putExtra("brandidd", brandid);
	ii.putExtra("typeidd", typeid);

	ii.putExtra("way", "more");

	startActivity(ii);}}

				
	if (typewhich.equals("atomizers"))
	{
		
	// The atomizer screen takes its ids under the keys "atombrandidd" and "atomtypeidd" instead of
	// "brandidd" and "typeidd".
	Intent ii = new Intent(MyFavouriteItems.this, AtomizerColorDescription.class);
	{
							
		ii.putExtra("atombrandidd", brandid);
		ii.putExtra("atomtypeidd", typeid);

		ii.putExtra("way", "more");

		startActivity(ii);}}

	
	}
		 });
		 
		 
		 
		 
		 
		 
		 // Listeners 
		 feedlyt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
				
						// Each tab handler highlights its own label and icon, dims the other four,
						// and then starts the target screen without finishing this one, so Back
						// returns here.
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
						
					Intent i = new Intent(MyFavouriteItems.this, HomeScreen.class);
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
						
					Intent intent = new Intent(MyFavouriteItems.this, BrandSelectionMenu.class);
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
					Intent mIntent = new Intent(MyFavouriteItems.this,PostScreen.class);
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
					Intent intent = new Intent(MyFavouriteItems.this,LocalVapeShops.class);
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
					Intent ii = new Intent(MyFavouriteItems.this, MenuOption.class);
	{
										startActivity(ii);}
					
				}
			}); 
			
	}
	
	@Override
	public void onBackPressed()
	{
	        super.onBackPressed();
	        // Runs after super.onBackPressed() has started finishing the activity; it restores the
	        // More tab highlight before the screen goes away.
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
			// Cancels the self-reposting ad refresh loop started in onCreate.
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		// Also clears the ad refresh loop for every other way the activity can end, not just the
		// Back key.
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onResume() {
	
		
		  super.onResume();
		
		 
			try {
				   
					Log.d(kLogTag, "onStartSession:  " + apiKey);
					
					// Starts the Flurry session here, paired with onEndSession in onPause, so each
					// visible period gets its own session.
					FlurryAgent.onStartSession(mContext);
					FlurryAgent.setLogEnabled(true);
					FlurryAgent.setLogLevel(Log.DEBUG);
					FlurryAds.setAdListener(this);
					// Asks for a bottom banner in mBanner; when one arrives, spaceDidReceiveAd
					// shows it.
					FlurryAds.fetchAd(mContext, adSpace, mBanner, FlurryAdSize.BANNER_BOTTOM);
				}
				catch(Exception ex) {
					Log.e(kLogTag, ex.getMessage());
				}
		
		 // Any value other than the three known types leaves the title text unchanged.
		 typewhich=getIntent().getStringExtra("typees");
		 if (typewhich.equals("juice"))
			{
		textView1.setText("My Favorite Juices");
			}
			
		else if (typewhich.equals("mods"))
		{
				textView1.setText("My Favorite Mods");
		}
		
		else if (typewhich.equals("atomizers"))
		{
				textView1.setText("My Favorite Atomizers");
		}
		  
		  
		  
		  
		  // The fetch repeats on every resume, so the list is reloaded after returning from a
		  // detail screen; with no network the alert is shown and the activity finishes.
		  if (ConnectionDetector.isNetworkAvailable(this)) {
			  new GetMyFavourites().execute();
				
				
				} else {
					ConnectionDetector.DisplayConnectionAlert(this);
					finish();
				}
		  
		  
		  
	  
		
		  // Resets edit mode to plain, matching the "no" adapter that GetMyFavourites binds when
		  // its response arrives.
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
	
	/**
	 * Fetches the favourites of type typewhich for userid on a background thread and builds the
	 * list or a "No result found" dialog on the UI thread.
	 */
	class GetMyFavourites extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable dialog keeps the user from acting on a stale list while loading;
			// onPostExecute dismisses it before parsing.
			pDialog = new ProgressDialog(MyFavouriteItems.this);
		      pDialog.setMessage("Loading...");
		      pDialog.setCancelable(false);
		      pDialog.setCanceledOnTouchOutside(false);
		      pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// http post
			try {
				
				DefaultHttpClient hc = new DefaultHttpClient();
				BasicResponseHandler response = new BasicResponseHandler();
				
				// Parameters are appended straight after Contact.BaseUrl, and only spaces are
				// escaped to %20. For example, type "mods" and user "42" give BaseUrl +
				// "task=getfavourites&type=mods&user_id=42".
				HttpPost http = new HttpPost((Contact.BaseUrl
						+ "task=getfavourites"
						+ "&type="+typewhich
						+ "&user_id="+userid).replaceAll(" ", "%20"));
				
				Log.v("response modtypes api", (Contact.BaseUrl
					+ "task=getfavourites"
						+ "&type="+typewhich
						+ "&user_id="+userid).replaceAll(" ", "%20"));
				
				
				try {
					// BasicResponseHandler returns the body as a String and throws for non-2xx
					// status codes; on any failure result keeps its initial value and the error is
					// only printed.
					result = hc.execute(http, response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("Response.......Mod colors..... ", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {
				// Runs on the UI thread; a failed or unparseable response lands in the catch below
				// and shows a "Some Error Occured..." toast instead of updating the list.
				pDialog.dismiss();
				Log.i("Result.......", result);

				Object json = new JSONTokener(result)
						.nextValue();
				// An object response means no list: only the three exact "No favourite ... found"
				// messages (case-insensitive) open the dialog, and any other object is ignored,
				// leaving the current list as it was.
				if (json instanceof JSONObject) {
					JSONObject msg = new JSONObject(
							result);

					String message = "";

					if (msg.has("message")) {
						message = msg.getString("message");
					}
					Log.i("message....array or object.....", message);

					if (message.equalsIgnoreCase("No favourite juice found")
							|| message.equalsIgnoreCase("No favourite mods found") || message.equalsIgnoreCase("No favourite atomizers found"))  {

						dialogBox = new Dialog(MyFavouriteItems.this,
								android.R.style.Theme_Translucent_NoTitleBar);

						dialogBox.setContentView(R.layout.add_detail_dialog);
						TextView ok = (TextView) dialogBox
								.findViewById(R.id.ok);
						TextView detailtxt = (TextView) dialogBox
								.findViewById(R.id.detailtext);
						
						detailtxt.setText("No result found");
					
						ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								// OK closes the screen as well as the dialog, since there is
								// nothing to show.
								finish();
								dialogBox.dismiss();

							}
						});
						
							
						dialogBox.show();

					}

				}

				else if (json instanceof JSONArray) {

					JSONArray jo1 = new JSONArray(result);
					favouriteitems = new ArrayList<MyFavouriteItemsBean>();

					
					for (int i = 0; i < jo1.length(); i++) {
						JSONObject jo2 = (JSONObject) jo1.get(i);

						MyFavouriteItemsBean jb = new MyFavouriteItemsBean();
					
						// Each field is copied only if its key is present; a missing key leaves
						// that bean field at its default, so one partial row does not abort the
						// whole parse.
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
						favouriteitems.add(jb);
						
						
						
					}

					
					
					Log.e("arraylistmodstypes-SIZE", String.valueOf(favouriteitems.size()));
					Log.e("arraylistmodstypes----------------", "" +favouriteitems);
					// Binds in plain mode ("no"), matching editflag 0, which onResume already set.
					adapter = new MyFavouriteItemsListAdapter(MyFavouriteItems.this,
							favouriteitems,"no",typewhich,userid);
					 
					  list.setAdapter(adapter);
				}

			} catch (Exception e) {
				Toast.makeText(MyFavouriteItems.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}

			
		}}
		
	 /**
	  * Loads a single ad placement and shows its image in adBanner; result, is and jArray are
	  * per-instance, so each 15 second tick works on its own task.
	  */
	 class AdShowEx extends AsyncTask<Void,Void,Void> {
			
		  
		  InputStream is =null;
	    		 java.lang.String result = "";
	    		 public JSONArray jArray = null;
	    	  @Override
	    	  protected void onPreExecute() {
	    	    super.onPreExecute();
	    	   
	    	    
	    	   
	    	  }
		   
	    	    @Override
	    	    protected Void doInBackground(Void... params) {
	    	    	
	    	    	HttpGet httppost;
	    	    	try {
	    	    		
	    	    		// Building the request is guarded separately, so a malformed
	    	    		// Contact.Ad_Url ends the task with result left empty.
	    	    		httppost = new HttpGet(Contact.Ad_Url);
	    	    		
	    	    	} catch (Exception e) {
	    	    		
	    	    		return null;
	    	    	}
	    	    	try {
	    	    		
	    	    		HttpParams httpParameters = new BasicHttpParams();
	    	    		// Only a 30000 ms connection timeout is set here; reading the body uses
	    	    		// the client's default socket timeout.
	    	    		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
	    	    		HttpClient httpclient = new DefaultHttpClient(httpParameters);
	    	    		HttpResponse response = httpclient.execute(httppost);
	    	    		HttpEntity entity = response.getEntity();
	    	    		is = entity.getContent();
	    	    		BufferedReader reader = new BufferedReader(
	    	    		new InputStreamReader(is, "iso-8859-1"), 8);
	    	    		StringBuilder sb = new StringBuilder();
	    	    		java.lang.String line = null;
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
	    	    
	    	    @Override
	    	    protected void onPostExecute(Void result1) {
	    	    	
	    	    	
	    	    	
	    	    	
	    	    	
	    	    	try {
	    	    		 // An empty or non-JSON result makes nextValue throw JSONException, which
	    	    		 // is only printed, so a failed refresh keeps the previous banner and
	    	    		 // click target.
	    	    		 Object json = new JSONTokener(result).nextValue();
	    	    		 

	    	    	  if (json instanceof JSONObject) {
	    	    		    JSONObject msg = new JSONObject(result);
	    	    		  
	    	    		    if (msg.has("placements")) {
	    	    		    
	    	    		    	// Expects placements.placement_1 holding redirect_url and
	    	    		    	// image_url; a missing key throws JSONException and skips the
	    	    		    	// banner update.
	    	    		    	JSONObject place1 =msg.getJSONObject("placements").getJSONObject("placement_1");
	    	    		    	
	    	    		    	ad_url=place1.getString("redirect_url");
	    	    		    	adimg_url=place1.getString("image_url");
	    	    		    	
	    	    		    	// Picasso loads the encoded image URL into the banner and falls
	    	    		    	// back to R.drawable.noimage if the load fails.
	    	    		    	Picasso.with(MyFavouriteItems.this).load(UrlEncoder.UrlEncode(adimg_url)).error(R.drawable.noimage).into(adBanner);
	    	    		    	
	      	    		    	
	    	    		    	// The listener is set again on each refresh, opening BuildGuide
	    	    		    	// with the current ad_url, source "Advertising View" and way
	    	    		    	// "more".
	    	    		    	adBanner.setOnClickListener(new View.OnClickListener() {
	    	    		    		
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(MyFavouriteItems.this, BuildGuide.class);
											intent.putExtra("linkurls", ad_url);
											intent.putExtra("source", "Advertising View");
										intent.putExtra("way", "more");

										startActivity(intent);
											
									
										
									}
								});
	    	    		    }  
	    	    		   
	    	    		    
	    	    		   Log.i("message....array or object.....",  String.valueOf(adimg_url));
	    	    	   }
	    	    		} catch (JSONException e) {
	    					
	    					e.printStackTrace();
	    				}
	    	    	
	    	    	
	    	 
	    	    }
	    	
	    	
	    
		 
	    }

	@Override
	public void spaceDidReceiveAd(String adSpace) {

		Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");
		// Callback from the fetchAd call in onResume; it renders the received ad into mBanner.
		FlurryAds.displayAd(mContext, adSpace, mBanner);
	
	}


	@Override
	public void onPause() {
		super.onPause();
		Log.d(kLogTag, "onEndSession ");
		// Removes the banner and unregisters the listener before ending the session, so no ad
		// callbacks reach this activity while it is paused.
		FlurryAds.removeAd(this, adSpace, mBanner);
		FlurryAds.setAdListener(null);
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
		Log.d(kLogTag, "shouldDisplayAd( " + arg0+", " +arg1+" )");
		// Always returning true lets every ad type Flurry offers be displayed.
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
}
