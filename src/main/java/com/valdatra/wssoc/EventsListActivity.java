/*
 * Shows a list of events fetched from the server, with a bottom tab bar. Each time the activity
 * resumes with a network connection, the inner GetEvents task posts to Contact.BaseUrl +
 * "task=events" in the background and keeps the raw body in its result field. Back on the UI
 * thread it parses that body: a JSON array becomes the shared eventlist and the ListView's
 * adapter, while a JSON object carrying one of three not-found messages opens a dialog that closes
 * the screen. Tapping a row opens EventDetailActivity with that row's event_id, and the tab bar
 * recolors its items and starts the other screens.
 */
package com.valdatra.wssoc;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONTokener;

public class EventsListActivity extends Activity {

	ListView list;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	Dialog dialogBox;

	/**
	 * Filled only by GetEvents when the response is a JSON array, and replaced by a fresh list on
	 * every fetch; list rows index directly into it.
	 */
	ArrayList<Event> eventlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventlist);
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
		// The screen opens with the more tab marked current, in a different teal from the #37a5af
		// that the tab handlers apply.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgmore.setImageResource(R.drawable.more_active);

		list = (ListView) findViewById(R.id.eventlist);

		listener();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from a detail screen or another tab fetches the
		// events again. Without a network the alert is shown and the activity finishes at once.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new GetEvents().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
			finish();
		}
		super.onResume();
	}

	void listener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter is built from eventlist itself, so the clicked position indexes the
				// same list; rows exist only after an array response has filled it.
				Intent i = new Intent(EventsListActivity.this,
						EventDetailActivity.class);
				i.putExtra("event_id", eventlist.get(position).event_id);

				startActivity(i);
			}
		});

		// Each tab handler sets its own label to #37a5af and its icon to the active image, turns
		// the other four to dark gray and inactive icons, then starts its screen without finishing
		// this one.
		feedlyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				feedtxt.setTextColor(Color.parseColor("#37a5af"));
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_active);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent i = new Intent(EventsListActivity.this, HomeScreen.class);
				startActivity(i);

			}
		});

		databaselyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				databasetxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_active);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent = new Intent(EventsListActivity.this, BrandSelectionMenu.class);
				startActivity(intent);

			}
		});

		postlyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				posttxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_active);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);
				
				Intent mIntent = new Intent(EventsListActivity.this,PostScreen.class);
				startActivity(mIntent);
				
			}
		});

		localshopslyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				localshopstxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_active);
				imgmore.setImageResource(R.drawable.more_inactive);
				
				Intent intent = new Intent (EventsListActivity.this, LocalVapeShops.class);
				startActivity(intent);
			}
		});

		// The more tab only updates the highlight; it starts no screen.
		morelyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				moretxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);

			}
		});

	}

	/**
	 * A single-use task; onResume creates a new one each time. The body string travels from
	 * doInBackground to onPostExecute through the result field, not through the task's return
	 * value, which is always null.
	 */
	class GetEvents extends AsyncTask<Void, Void, Void> {

		ProgressBar bar, progressbar;

		ProgressDialog pDialog;

		InputStream is = null;

		String result = "";

		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {

			// This dialog is dismissed first thing in onPostExecute, whatever the response turns
			// out to be.
			pDialog = new ProgressDialog(EventsListActivity.this);

			pDialog.setMessage("Loading...");

			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient httpclient;

			HttpPost httppost;
			try {
				// If building the request throws, the task returns with result still "", which
				// onPostExecute turns into the error toast.
				httppost = new HttpPost(Contact.BaseUrl + "task=events");

			} catch (Exception e1) {
				return null;
			}

			try {
				Log.v("response modtypes api", Contact.BaseUrl + "task=events");

				HttpParams httpParams = new BasicHttpParams();
				// Only the connect timeout of 30000 ms is set on these params; no read timeout is
				// set here.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				httpclient = new DefaultHttpClient(httpParams);

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				is = entity.getContent();

				// The body is decoded as ISO-8859-1 through an 8-character buffer, and each line
				// gets a trailing newline, so a body [{...}] becomes "[{...}]\n"; the trailing
				// whitespace does not disturb JSON parsing.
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

			} catch (Exception e) {

			}

			// Any failure in the request or the read is swallowed by the empty catch above, so
			// result keeps "" unless the read finished.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				// Dismissing before parsing closes the dialog even when the parsing below throws.
				pDialog.dismiss();
				// The response is either an object with a "message" or an array of events
				Object json = new JSONTokener(this.result)
						.nextValue();

				if (json instanceof JSONObject) {
					// this.result is needed because the parameter named result is the Void from
					// doInBackground and hides the field.
					JSONObject msg = new JSONObject(
							this.result);

					// An object without a message key yields "", which matches none of the three
					// cases below, so nothing is shown.
					String message = "";
					if (msg.has("message")) {
						message = msg.getString("message");
					}

					Log.i("message....array or object.....", message);

					// Only these three messages, compared ignoring case, open the dialog; any
					// other object response leaves the list untouched and shows nothing.
					if (message.equalsIgnoreCase("Not found juice")
							|| message.equalsIgnoreCase("Not found mods")
							|| message
									.equalsIgnoreCase("Not found atomizers")) {

						dialogBox = new Dialog(EventsListActivity.this,
								android.R.style.Theme_Translucent_NoTitleBar);
						dialogBox.setContentView(R.layout.add_detail_dialog);

						TextView ok = (TextView) dialogBox
								.findViewById(R.id.ok);
						TextView text = ((TextView) dialogBox
								.findViewById(R.id.detailtext));

						text.setText("No result found");

						ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Pressing OK closes both the dialog and the activity, returning
								// to the previous screen.
								finish();
								dialogBox.dismiss();
							}
						});

						dialogBox.show();

					}

				} else if (json instanceof JSONArray) {
					// A new list replaces the previous one before filling, so a refetch on resume
					// does not append duplicates.
					eventlist = new ArrayList<Event>();
					JSONArray response = new JSONArray(
							this.result);

					for (int i = 0; i < response.length(); i++) {

						// Each element must be an object; anything else throws ClassCastException
						// and ends in the catch below with the error toast.
						JSONObject jobj = (JSONObject) response.get(i);

						Event item = new Event();

						// A key missing from an element leaves the matching Event field unset;
						// present values are read with getString, which also turns numbers into
						// strings, so {"Event_ID": 7} gives "7".
						if (jobj.has("Event_ID")) {
							item.event_id = jobj.getString("Event_ID");
						}

						if (jobj.has("Location_Name")) {
							item.event_name = jobj.getString("Location_Name");
						}
						
						if (jobj.has("Location_Address")) {
							item.event_address = jobj.getString("Location_Address");
						}
						
						if (jobj.has("Location_City")) {
							item.event_city = jobj.getString("Location_City");
						}

						if (jobj.has("Location_State")) {
							item.event_state = jobj.getString("Location_State");
						}

						if (jobj.has("Region")) {
							item.event_region = jobj.getString("Region");
						}

						if (jobj.has("Date_of_Event")) {
							item.event_date = jobj.getString("Date_of_Event");
						}

						if (jobj.has("Time_of_Event")) {
							item.event_time = jobj.getString("Time_of_Event");
						}

						if (jobj.has("Date_of_Registration_Open")) {
							item.event_regdate = jobj
									.getString("Date_of_Registration_Open");
						}

						if (jobj.has("Time_of_Registration_Open")) {
							item.event_regtime = jobj
									.getString("Time_of_Registration_Open");
						}

						if (jobj.has("No_of_Entries")) {
							item.event_entires = jobj.getString("No_of_Entries");
						}

						if (jobj.has("Open_Spots")) {
							item.event_spots = jobj.getString("Open_Spots");
						}

						if (jobj.has("Status")) {
							item.event_status = jobj.getString("Status");
						}

						eventlist.add(item);
					}

					Log.d("event_size", String.valueOf(eventlist.size()));

					// A new adapter is set on every fetch, built with the application context
					// rather than the activity.
					EventListAdapter adapter = new EventListAdapter(
							getApplicationContext(), eventlist);
					list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					Log.d("adapter", eventlist.toString());
				}
			} catch (Exception e) {
				// Parse and cast errors, and an empty result after a network failure, end here and
				// are shown to the user.
				Log.d("exception", e.toString());
				Toast.makeText(EventsListActivity.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
