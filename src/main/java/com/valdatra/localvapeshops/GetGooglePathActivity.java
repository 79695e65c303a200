/*
 * Shows a map with a route from the user's position to a chosen shop, along with a bottom tab bar
 * and two ad sources. onCreate reads both coordinates from string extras of the launching Intent,
 * places markers, and starts ReadTask, which fetches a directions JSON document in the background
 * and hands the text to ParserTask, whose output is drawn as a red polyline. Alongside that,
 * AdShowEx fetches an ad description from Contact.Ad_Url at start and then every 15 seconds
 * through handler, and loads the banner image with Picasso. A Flurry banner is fetched in onResume
 * and torn down in onPause, and the way extra picks which footer tab is highlighted on resume.
 */
package com.valdatra.localvapeshops;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valdatra.MenuOption;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetGooglePathActivity extends FragmentActivity implements
		LocationListener, FlurryAdListener {
	final String TAG = "PathGoogleMapActivity";
	GoogleMap googleMap;
	/**
	 * Boxed values parsed from the Intent's string extras; the Api_ pair is the destination and
	 * the current pair is the starting point.
	 */
	Double Api_Latitude, Api_Longitude, currentLatitude, currentlongitude;
	/**
	 * title labels the destination marker; ad_url and adimg_url are filled by AdShowEx from each
	 * ad response and keep the last successful values.
	 */
	String title,ad_url,adimg_url;
	/**
	 * Built in onCreate and read by getMapsApiDirectionsUrl and addMarkers, so both points must be
	 * set before either of those runs.
	 */
	private LatLng startpoint;
	private LatLng endpoint;
	ImageView adBanner;
	
	/**
	 * Five footer tabs, each a layout with a caption and an icon; highlighting a tab means a teal
	 * caption and active icon, with the other four dark gray and inactive.
	 */
	LinearLayout feedlyt,databaselyt,postlyt,localshopslyt,morelyt;
	TextView feedtxt,databasetxt,posttxt,localshopstxt,moretxt;
	ImageView imgfeed,imgbrands,imgpost,imglocalshop,imgmore;
	/**
	 * The empty default survives only if parsing throws before way is read in onCreate, and it
	 * matches none of the branches in onResume.
	 */
	String way="";
///////////---------------------------------Flurry adds Declaration------------------------------------
	FrameLayout mBanner;
	
    /**
     * Static, so the most recently created instance sets it for all instances; within this class
     * it is read only by the log line in onResume.
     */
    public static String apiKey;
    private String adSpace;
    private final String kLogTag = "FlurryAdServingAPI";
    /**
     * Set to this activity in onCreate and passed wherever the Flurry calls need a Context.
     */
    private Context mContext;
	
//////////---------------------------------Ad SHow Declaration-------------------------------------
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawpathmapactivity);
		adBanner=(ImageView) findViewById(R.id.adBanner);
		// Created on the main thread, so the refresh runnable and the AsyncTasks it starts are
		// posted to the UI thread's queue.
		handler=new Handler();
		// The first ad fetch runs at once; the runnable below fires only after the first 15000 ms
		// delay.
		new AdShowEx().execute();
		// Reload the ad banner every 15 seconds
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Log.d("adShow","adShow Call");
				new AdShowEx().execute();
				// Reposting itself keeps the cycle going, for example fetches at 0 s, 15 s, 30 s
				// and so on, until onDestroy clears the handler's queue.
				handler.postDelayed(this, 15000);
			}
		}, 15000);
		//////////////Flurry adds method called-----------------------------------------------------

        // Create ad container
       
        mBanner=(FrameLayout) findViewById(R.id.banner);

        // Initialize Activity context
        mContext = this;
        
        apiKey = getResources().getString(R.string.flurryadid);
        adSpace = getResources().getString(R.string.flurryadspace);
        
        // Enable logging
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		
		/////Footer Id.............Methods Called 																-------------------------------------------
		feedlyt=(LinearLayout)findViewById(R.id.feedlyt);
		databaselyt=(LinearLayout)findViewById(R.id.databaselyt);
		postlyt=(LinearLayout)findViewById(R.id.postlyt);
		localshopslyt=(LinearLayout)findViewById(R.id.localshoplyt);
		morelyt=(LinearLayout)findViewById(R.id.menulyt);
		feedtxt=(TextView)findViewById(R.id.feedtext);
		databasetxt=(TextView)findViewById(R.id.databasetext);
		posttxt=(TextView)findViewById(R.id.posttext);
		localshopstxt=(TextView)findViewById(R.id.localshoptxt);
		moretxt=(TextView)findViewById(R.id.menutxt);	
		databasetxt.setTextColor(Color.parseColor("#007078"));
		
		//Image Method Called...........................
		
		imgfeed=(ImageView)findViewById(R.id.feedimg);
		imgbrands=(ImageView)findViewById(R.id.databaseimg);
		imgpost=(ImageView)findViewById(R.id.postimg);
		imglocalshop=(ImageView)findViewById(R.id.localshopimg);
		imgmore=(ImageView)findViewById(R.id.menuimg);	
		// The brands tab is highlighted at creation; onResume may move the highlight based on way.
		imgbrands.setImageResource(R.drawable.brandsnew_active);
		
		// Getting intent values for passing...................................................---------------------------------------
		Intent in = getIntent();
		// A missing extra makes parseDouble throw, and the empty catch then leaves every later
		// field in this block, including title and way, unassigned.
		try {
			Api_Longitude = Double.parseDouble(in
					.getStringExtra("Api_Longitude"));
			Api_Latitude = Double.parseDouble(in
					.getStringExtra("Api_Latitude"));
			currentLatitude = Double.parseDouble(in
					.getStringExtra("currentlat"));
			currentlongitude = Double.parseDouble(in
					.getStringExtra("currentlong"));
			title = in.getStringExtra("title");
			way = in.getStringExtra("way");
		} catch (Exception e) {

		}
		// ---------------------Getting current location and place location
		// latitude and longitude-------------------------
		startpoint = new LatLng(currentLatitude, currentlongitude);
		// The route runs from the user's current position (start) to the shop (end).
		endpoint = new LatLng(Api_Latitude, Api_Longitude);
		Log.d("", startpoint + "-----------" + endpoint);
		
		// ------------------------Getting Google map from fragment----------------------------------------------
		googleMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		googleMap.setMyLocationEnabled(true);
		MarkerOptions options = new MarkerOptions();
		options.position(startpoint);
		// position is a setter, so the second call replaces the first and this untitled marker
		// lands on endpoint; addMarkers later adds a titled marker at each end.
		options.position(endpoint);
		googleMap.addMarker(options);

		// The directions request runs asynchronously, so the camera move and markers below are
		// placed before the route arrives.
		new ReadTask().execute(getMapsApiDirectionsUrl());

		// Zoom level 11 centred on the user's position rather than on the route's midpoint.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startpoint, 11));
		addMarkers();
		
		
		
		
		// Each footer tab highlights itself, dims the other four, then starts its screen with a
		// plain Intent.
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
			
				Intent  i=new Intent(GetGooglePathActivity.this,HomeScreen.class);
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
				
				Intent intent=new Intent(GetGooglePathActivity.this,BrandSelectionMenu.class);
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
				
				Intent mIntent = new Intent(GetGooglePathActivity.this, PostScreen.class);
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
				// LocalVapeShops is in this same package, so it needs no import.
				Intent intent=new Intent(GetGooglePathActivity.this,LocalVapeShops.class);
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
				Intent ii = new Intent(GetGooglePathActivity.this,
						MenuOption.class);
				startActivity(ii);
				
			}
		});
	}
	
	
	  @Override 
	    public void onBackPressed() {
	    
		  // Puts the footer back to the brands highlight set in onCreate.
		  super.onBackPressed();
		  										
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
			handler.removeMessages(0);
	    }

	@Override
	protected void onDestroy() {
		// The null token removes every queued callback and message, which stops the 15 second ad
		// loop; without it the runnable keeps reposting after the activity is destroyed.
		super.onDestroy();
		// stop the repeating ad refresh
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	  protected void onResume() {
	        super.onResume();

	        // Setup ad listener and call fetch
	        try {
	            
	            Log.d(kLogTag, "onStartSession:  "+apiKey);
	            // The session started here pairs with onEndSession in onPause, and the listener is
	            // set before fetchAd so spaceDidReceiveAd can reach this activity.
	            FlurryAgent.onStartSession(mContext);
	            FlurryAgent.setLogEnabled(true);
	    		FlurryAgent.setLogLevel(Log.DEBUG);
	    		       FlurryAds.setAdListener(this);
	            FlurryAds.fetchAd(mContext, adSpace,mBanner, FlurryAdSize.BANNER_BOTTOM);
	        } catch (Exception e) {
	            Log.e(kLogTag, e.getMessage());
	        }
	        
	    	
			  // way is compared with equals; "local", "more" and "brands" move the highlight, and
			  // any other value keeps whatever highlight is already shown.
			  if(way.equals("local")){
					localshopstxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					databasetxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop.setImageResource(R.drawable.local_shop_active);
					imgmore.setImageResource(R.drawable.more_inactive);
			  }else if(way.equals("more")){
				  moretxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					databasetxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_inactive);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_active);  
			  }
			  else if(way.equals("brands")){
					databasetxt.setTextColor(Color.parseColor("#007078"));
					feedtxt.setTextColor(Color.DKGRAY);
					posttxt.setTextColor(Color.DKGRAY);
					moretxt.setTextColor(Color.DKGRAY);
					localshopstxt.setTextColor(Color.DKGRAY);
					imgfeed.setImageResource(R.drawable.feeds_inactive);
					imgbrands.setImageResource(R.drawable.brandsnew_active);
					imgpost.setImageResource(R.drawable.posts_inactive);
					imglocalshop.setImageResource(R.drawable.local_shop_inactive);
					imgmore.setImageResource(R.drawable.more_inactive);
			  }
	  }
	/**
	 * For a start of 40.7,-74.0 and an end of 40.8,-73.9 this yields Contact.Maps_Url followed by
	 * directions/json?origin=40.7,-74.0&destination=40.8,-73.9&sensor=false.
	 */
	private String getMapsApiDirectionsUrl() {
		return Contact.Maps_Url + "directions/json?"
				+ "origin=" + startpoint.latitude + "," + startpoint.longitude
				+ "&" + "destination=" + endpoint.latitude + ","
				+ endpoint.longitude + "&" + "sensor=false";
	}

	// ---------------------------Adding Marker in the google
	// map-----------------
	private void addMarkers() {
		// The guard makes the method a no-op when no map was obtained; green marks the start and
		// red marks the destination, which is titled with the title extra.
		if (googleMap != null) {
			googleMap.addMarker(new MarkerOptions()
					.position(startpoint)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
					.title("Current Location"));
			googleMap.addMarker(new MarkerOptions()
					.position(endpoint)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
					.title(title));

		}
	}

	/**
	 * Downloads the directions text off the UI thread and passes it to ParserTask.
	 */
	private class ReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			// An empty string is returned on any failure; ParserTask then cannot build a
			// JSONObject from it and yields null routes.
			String data = "";
			try {
				HttpConnection http = new HttpConnection();
				data = http.readUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so parsing is handed to a second background
			// task from here.
			new ParserTask().execute(result);
		}
	}

	/**
	 * Produces a list of routes, each a list of point maps whose "lat" and "lng" values are
	 * strings, as read by onPostExecute below.
	 */
	private class ParserTask extends
			AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

		@Override
		protected List<List<HashMap<String, String>>> doInBackground(
				String... jsonData) {
			JSONObject jObject;
			List<List<HashMap<String, String>>> routes = null;
			try {
				jObject = new JSONObject(jsonData[0]);
				PathJSONParser parser = new PathJSONParser();
				// Any parse failure is printed and routes stays null, which onPostExecute turns
				// into the toast.
				routes = parser.parse(jObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return routes;
		}

		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
			ArrayList<LatLng> points = null;
			PolylineOptions polyLineOptions = null;
			try {
				// A null routes list throws inside the try here and ends at the "Unable to draw a
				// path" toast.
				for (int i = 0; i < routes.size(); i++) {
					points = new ArrayList<LatLng>();
					polyLineOptions = new PolylineOptions();
					List<HashMap<String, String>> path = routes.get(i);
					for (int j = 0; j < path.size(); j++) {
						HashMap<String, String> point = path.get(j);
						// Coordinates arrive as strings; a missing or malformed value throws and
						// also ends at the toast.
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);
						points.add(position);
					}
					// Each outer pass replaces points and polyLineOptions, so the single
					// addPolyline after the loop draws the last route, 5 px wide and red.
					polyLineOptions.addAll(points);
					polyLineOptions.width(5);
					polyLineOptions.color(Color.RED);
				}
				googleMap.addPolyline(polyLineOptions);
			} catch (Exception e) {
				Toast.makeText(GetGooglePathActivity.this,
						"Unable to draw a path", 3000).show();
			}
		}
	}

	/**
	 * The location callbacks are left empty; both endpoints come from Intent extras instead of
	 * location updates.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}
  //////////////////Flurry Adds Methods to override-------------------
    
 // Display ad when it has been received from flurry      
    @Override
    public void spaceDidReceiveAd(String adSpace) 
    {
        // Called after the fetchAd in onResume succeeds; the ad is placed into the mBanner
        // container.
        Log.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");

        // Get ad and put inside container
        FlurryAds.displayAd(mContext,adSpace,mBanner);
    }

 // Cleanup and deallocate ad space
    @Override 
	  public void onPause() {
		// Mirrors onResume: it removes the ad, detaches the listener so callbacks stop targeting
		// this activity, then ends the session opened there.
		super.onPause();
		
		 Log.d(kLogTag, "onEndSession ");
	        FlurryAds.removeAd(this, adSpace,mBanner);
	        FlurryAds.setAdListener(null);

	        //  Close session to flurry
	        FlurryAgent.onEndSession(this);
		
	  }
//Callbacks triggered for various ad events for user tracking

    @Override
    public void spaceDidFailToReceiveAd(String adSpace) 
    {
        // This and the callbacks below only log the event with the ad space name.
        Log.d(kLogTag, "spaceDidFailToReceiveAd(" + adSpace + " )");
    }

    @Override
    public void onAdClicked(String adSpace) 
    {
        Log.d(kLogTag, "onAdClicked( " + adSpace + " )");
    }

    @Override
    public void onAdClosed(String adSpace) 
    {
        Log.d(kLogTag, "onAdClosed( " + adSpace + " )");
    }

    @Override
    public void onAdOpened(String adSpace) 
    {
        Log.d(kLogTag, "onAdOpened( " + adSpace + " )");
    }

    @Override
    public void onApplicationExit(String adSpace) 
    {
        Log.d(kLogTag, "onApplicationExit( " + adSpace + " )");
    }

    @Override
    public void onRenderFailed(java.lang.String adSpace) 
    {
        Log.d(kLogTag, "onRenderFailed( " + adSpace + " )");
    }

    @Override
    public void onVideoCompleted(String adSpace) 
    {
        Log.d(kLogTag, "onVideoCompleted( " + adSpace + " )");
    }

    @Override
    public boolean shouldDisplayAd(String adSpace, FlurryAdType type)
    {
        // Returning true allows every offered ad type to be shown.
        Log.d(kLogTag, "shouldDisplayAd( " + adSpace + ", " + type + " )");

        // Return false if app does not want the ad to be displayed
        return true;
    }

    @Override
    public void onRendered(String adSpace)
    {
        Log.d(kLogTag, "onRendered( " + adSpace + " )");
    }

///////////////////Ad Show Enablre Class-------------------------------	
				 class AdShowEx extends AsyncTask<Void, Void, Void> 
					{
					
					    /**
					     * is and result are instance state written in doInBackground and read in
					     * onPostExecute; a new task per refresh starts each cycle with an empty
					     * result.
					     */
					    InputStream is = null;
					    String result = "";
					 
					
					    public JSONArray jArray = null;
					    @Override
					    protected void onPreExecute() {
					        super.onPreExecute();
					    }
					
					    @Override
					    	@SuppressWarnings("deprecation")
							protected Void doInBackground(Void... params)
					    	{
					    	HttpGet httppost ;
					    	
					    	try
					    	{
					    		// If Contact.Ad_Url cannot be parsed as a URI, the task ends here
					    		// with result still empty.
					    		httppost = new HttpGet(Contact.Ad_Url);	    		
					    	}
					    	catch (Exception e) 
					    	{
					    		return null;
							}
					       
						
					        try 
					        
					        	{
					        	 HttpParams httpParams = new BasicHttpParams();
								 // The 30000 ms limit applies only to opening the connection; no
								 // read timeout is set here.
								 HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
					            HttpClient httpclient = new DefaultHttpClient(httpParams);
					            HttpResponse response = httpclient.execute(httppost);
					            HttpEntity entity = response.getEntity();
					            is = entity.getContent();
					            
					         
					
					            // The response is decoded as ISO-8859-1 through an 8-character
					            // buffer, and each line read gets a trailing newline appended.
					            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
					            StringBuilder sb = new StringBuilder();
					            String line = null;
					            while ((line = reader.readLine()) != null) 
					            {
					                sb.append(line + "\n");
						
					            }
					            // Closing the stream releases the connection content; any
					            // exception before this point leaves result empty, since the catch
					            // below is empty.
					            is.close();
					            result = sb.toString();
							   
					            result = sb.toString();
					            
					            Log.i("Response.......Mod colors..... ", result);
					            
					        	} 
					        	catch (Exception e) 
					        	{
					        	}
					        
					        return null;
					        
					    }
					  
					    
					    @Override
					    protected void onPostExecute(Void v) 
					    {
					    	try 
					    	{
					    		// Peeking with JSONTokener tells an object apart from an array; an
					    		// empty result throws JSONException, which is caught below and
					    		// leaves the banner unchanged.
					    		Object json=new JSONTokener(result).nextValue();
					    			if(json instanceof JSONObject){
					    				JSONObject msg=new JSONObject(result);
					    				
					    				
					    				// Without a placements key nothing changes, and the log
					    				// below reports the previous image URL.
					    				if(msg.has("placements")){
					    					JSONObject place = msg.getJSONObject("placements");
					    					
					    						// "placement_"+1 forms the key placement_1, so only
					    						// that placement is used; a missing key or field
					    						// throws JSONException and skips the banner update.
					    						JSONObject place1=place.getJSONObject("placement_"+1);
					    					
					    						 // Stored in a field, so the click listener reads the
					    						 // latest ad_url at click time.
					    						 ad_url=place1.getString("redirect_url");
							    				 adimg_url=place1.getString("image_url");
							    				    // The image URL is encoded before loading, and the
							    				    // noimage drawable is shown if the load fails.
							    				    Picasso.with(GetGooglePathActivity.this)
													 .load(UrlEncoder.UrlEncode(adimg_url))
												      .error(R.drawable.noimage).into(adBanner);
							    				    // The listener is replaced on each refresh; it opens
							    				    // BuildGuide with the ad link, a source label, and
							    				    // way set to "more".
							    				    adBanner.setOnClickListener(new View.OnClickListener() {
														
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(GetGooglePathActivity.this, BuildGuide.class);
															intent.putExtra("linkurls", ad_url);
															intent.putExtra("source", "Advertising View");
															intent.putExtra("way", "more");
															startActivity(intent);
														}
													});
					    				}
					    				
					    				
					    				
					    				// Logs the image URL, or "null" if no ad has loaded yet.
					    				Log.i("message....array or object.....", String.valueOf(adimg_url));
					    				
					    			}
					    			
					    		}
					    	
					    		
					    		 
					    	 catch (JSONException e) 
					    	{
							e.printStackTrace();
							}
					    }
					}
				
			

}
