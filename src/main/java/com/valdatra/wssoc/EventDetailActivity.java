/*
 * Shows the details of one event, chosen by the "event_id" intent extra, and offers a register
 * button and a bottom tab bar to other sections. onCreate binds the views and attaches the click
 * handlers. Every onResume checks connectivity and then starts a GetEvents task, or shows an alert
 * and closes the screen. GetEvents fetches the event on a background thread, then on the UI thread
 * parses the reply, fills the text views and stores the parsed event in the shared item field. The
 * register handler reads item's status, so it can only act after a load has finished.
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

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

public class EventDetailActivity extends Activity {
	MyTextView feedtxt, databasetxt, posttxt, localshopstxt, moretxt;
	ImageView imgfeed, imgbrands, imgpost, imglocalshop, imgmore;
	LinearLayout feedlyt, databaselyt, postlyt, localshopslyt, morelyt;
	/**
	 * Read once in onCreate, then used both in the request query and as an extra passed to
	 * RegisterActivity. A missing extra leaves it null, and concatenation then puts the text
	 * "null" into the query.
	 */
	String event_id;
	/**
	 * The last event parsed by GetEvents. It stays null until the first successful load, and the
	 * register handler checks it for that reason.
	 */
	Event item;
	MyTextView e_name, e_address, e_city, e_state, e_regDate, e_time, e_date,
			e_status, e_spots;
	ImageView registerImg;
	/**
	 * One field is reused by every dialog this screen shows. Each OK handler dismisses whichever
	 * dialog the field points to when it is tapped.
	 */
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_eventdetail);
		event_id = getIntent().getStringExtra("event_id");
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
		// This screen belongs to the "more" tab, so that tab starts highlighted in the bar.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView) findViewById(R.id.feedimg);
		imgbrands = (ImageView) findViewById(R.id.databaseimg);
		imgpost = (ImageView) findViewById(R.id.postimg);
		imglocalshop = (ImageView) findViewById(R.id.localshopimg);
		imgmore = (ImageView) findViewById(R.id.menuimg);
		imgmore.setImageResource(R.drawable.more_active);
		e_name = (MyTextView) findViewById(R.id.e_name);
		e_address = (MyTextView) findViewById(R.id.e_address);
		e_city = (MyTextView) findViewById(R.id.e_city);
		e_state = (MyTextView) findViewById(R.id.e_state);

		e_date = (MyTextView) findViewById(R.id.e_date);
		e_time = (MyTextView) findViewById(R.id.e_time);

		e_regDate = (MyTextView) findViewById(R.id.e_regDate);
		e_status = (MyTextView) findViewById(R.id.e_status);
		e_spots = (MyTextView) findViewById(R.id.e_spots);

		registerImg = (ImageView) findViewById(R.id.regEventImg);
		// Must run after all the findViewById calls, because the handlers use those fields.
		listener();
	}

	void listener() {
		registerImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// item is assigned in GetEvents.onPostExecute; until the details with their status
				// have loaded, a tap does nothing. Status is compared case-sensitively against
				// "Closed" and "Open".
				if (item == null || item.event_status == null) {
					return;
				}
				String status = item.event_status;
				// A "Closed" status shows a dialog whose OK button closes both the dialog and this
				// screen.
				if (status.equals("Closed")) {
					dialogBox = new Dialog(EventDetailActivity.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
					TextView detailtext = (TextView) dialogBox
							.findViewById(R.id.detailtext);
					detailtext
							.setText("Sorry, but registration for this event has been closed. Feel free to come join us at the event in case some participants do not show.");
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				}

				else if (status.equals("Open")) {
					Intent i = new Intent(EventDetailActivity.this,
							RegisterActivity.class);
					i.putExtra("event_id", event_id);
					i.putExtra("event_status", item.event_status);
					startActivity(i);
				} else {
					dialogBox = new Dialog(EventDetailActivity.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
					TextView detailtext = (TextView) dialogBox
							.findViewById(R.id.detailtext);
					detailtext
							.setText("Sorry, registration for this event hasn't started yet. Please check the Regstration Open time.");
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				}

			}
		});
		// Each tab handler highlights its own tab in #37a5af, greys the others and starts that
		// section. finish is not called, so this screen stays on the back stack.
		feedlyt.setOnClickListener(new OnClickListener() {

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
				Intent i = new Intent(EventDetailActivity.this,
						HomeScreen.class);
				startActivity(i);
				
			}
		});
		databaselyt.setOnClickListener(new OnClickListener() {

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
				Intent intent = new Intent(EventDetailActivity.this,
						BrandSelectionMenu.class);
				startActivity(intent);
			}
		});

		postlyt.setOnClickListener(new OnClickListener() {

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
				Intent mIntent = new Intent(EventDetailActivity.this,
						PostScreen.class);
				startActivity(mIntent);
			}
		});
		localshopslyt.setOnClickListener(new OnClickListener() {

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
				Intent intent = new Intent(EventDetailActivity.this,
						LocalVapeShops.class);
				startActivity(intent);
			}
		});
		// The "more" tab only updates the highlight and starts no activity.
		morelyt.setOnClickListener(new OnClickListener() {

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

	@Override
	protected void onResume() {
		// This runs on every return to the foreground, so the details are fetched again each time.
		// Without a network connection the alert is shown and the screen closes, leaving no empty
		// page behind.
		if(ConnectionDetector.isNetworkAvailable(this)){
			new GetEvents().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
			finish();
		}
		super.onResume();
	}

	/**
	 * Fetches and shows the event details. doInBackground fills result off the UI thread, and
	 * onPostExecute reads result and touches the views on the UI thread.
	 */
	class GetEvents extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		ProgressBar progressbar;
		/**
		 * Content stream of the response body. It is closed only after the whole body has been
		 * read.
		 */
		InputStream is = null;
		/**
		 * Stays empty when the request fails. onPostExecute then cannot parse it and shows an
		 * error toast, leaving the views unchanged.
		 */
		String result = "";
		ProgressBar bar;
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			// The progress dialog opens before the background work starts and is dismissed first
			// thing in onPostExecute, whatever the outcome.
			pDialog = new ProgressDialog(EventDetailActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost httppost = null;

			try {
				// The task and event id are added as query parameters to Contact.BaseUrl. If
				// HttpPost rejects the resulting URI, the task returns at once and result stays
				// "".
				httppost = new HttpPost(Contact.BaseUrl + "task=eventdetails"
						+ "&event_id=" + event_id);
			} catch (Exception e) {
				return null;
			}

			try {

				Log.v("response modtypes api", Contact.BaseUrl + "task="
						+ "eventdetails");
				HttpParams httpParameters = new BasicHttpParams();
				// Only the connection timeout is set, at 30000 ms. Reading the response has no
				// timeout set here.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(
						httpParameters, timeoutConnection);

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
			} catch (Exception e) {
			}
			// On a network or read failure result keeps whatever it held, possibly "", and
			// onPostExecute tells the user.
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {

				pDialog.dismiss();
				// nextValue shows the shape of the reply. An object carries a server message and
				// an array carries event records. An empty or malformed result throws here and
				// goes to the error toast.
				Object json = new JSONTokener(result)
						.nextValue();
				if (json instanceof JSONObject) {

					JSONObject msg = new JSONObject(
							result);
					String message = "";
					if (msg.has("message")) {
						message = msg.getString("message");
					}

					Log.i("message....array or object.....", message);
					// Only these three messages, compared case-insensitively, open the "No result
					// found" dialog. Any other object reply is logged and leaves the views blank.
					if (message
							.equalsIgnoreCase("Not found juice")
							|| message
									.equalsIgnoreCase("Not found mods")
							|| message
									.equalsIgnoreCase("Not found atomizers")) {
						dialogBox = new Dialog(EventDetailActivity.this,
								android.R.style.Theme_Translucent_NoTitleBar);
						dialogBox.setContentView(R.layout.add_detail_dialog);
						TextView ok = (TextView) dialogBox
								.findViewById(R.id.ok);
						TextView bodycontent = (TextView) dialogBox
								.findViewById(R.id.detailtext);
						bodycontent
								.setText("No result found");
						ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
								dialogBox.dismiss();
							}
						});
						dialogBox.show();

					}
				} else if (json instanceof JSONArray) {

					ArrayList<Event> eventlist = new ArrayList<Event>();
					JSONArray response = new JSONArray(
							result);
					// Each element replaces item and overwrites the views. With several elements,
					// the screen and the register button reflect the last one.
					for (int i = 0; i < response.length(); i++) {
						// An element that is not an object throws ClassCastException here, which
						// the outer catch handles.
						JSONObject jobj = (JSONObject) response.get(i);
						item = new Event();

						// Every field is read only when its key is present. A missing key leaves
						// that Event field null and leaves the matching view with its earlier
						// text.
						if (jobj.has("Event_ID")) {
							item.event_id = jobj.getString("Event_ID");
						}
						if (jobj.has("Location_Name")) {
							item.event_name = jobj.getString("Location_Name");
							e_name.setText(item.event_name);
						}
						if (jobj.has("Location_Address")) {
							item.event_address = jobj
									.getString("Location_Address");
							e_address.setText(item.event_address);
						}
						if (jobj.has("Location_City")) {
							item.event_city = jobj.getString("Location_City");
							e_city.setText(item.event_city);
						}
						if (jobj.has("Location_State")) {
							item.event_state = jobj.getString("Location_State");
							e_state.setText(item.event_state);
						}
						if (jobj.has("Region")) {
							item.event_region = jobj.getString("Region");
						}
						if (jobj.has("Date_of_Event")) {
							item.event_date = jobj.getString("Date_of_Event");
							// Parses MM/dd/yyyy and shows the month name and the day without a
							// leading zero, dropping the year. For example, month 03 and day 05
							// show as "March 5" in the default locale. Parsing is lenient by
							// default, so an out-of-range month rolls into the next year instead
							// of failing.
							SimpleDateFormat df = new SimpleDateFormat(
									"MM/dd/yyyy");
							Date d;
							try {
								d = df.parse(item.event_date);

								SimpleDateFormat m = new SimpleDateFormat(
										"MMMM");
								SimpleDateFormat f = new SimpleDateFormat("d");
								SimpleDateFormat up = new SimpleDateFormat(
										"yyyy");
								String mm = m.format(d);
								String dd = f.format(d);
								e_date.setText( mm + " "
										+ dd);
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
						if (jobj.has("Time_of_Event")) {
							item.event_time = jobj.getString("Time_of_Event");
							e_time.setText(item.event_time);
						}
						// Stored here and shown only by the next block, which runs when the
						// registration time key exists.
						if (jobj.has("Date_of_Registration_Open")) {
							item.event_regdate = jobj
									.getString("Date_of_Registration_Open");
						}
						// This block parses event_regdate, so it depends on the registration date
						// having been read above. If that key was missing, parse receives null and
						// throws NullPointerException, which this catch does not handle. Parsing
						// then stops at the outer catch.
						if (jobj.has("Time_of_Registration_Open")) {
							item.event_regtime = jobj
									.getString("Time_of_Registration_Open");

							SimpleDateFormat df = new SimpleDateFormat(
									"MM/dd/yyyy");
							Date d;
							try {
								d = df.parse(item.event_regdate);

								SimpleDateFormat m = new SimpleDateFormat(
										"MMMM d");

								// Combines the date and the raw time string. For example, month
								// 03, day 05 and "10:00 AM" give "March 5 10:00 AM".
								e_regDate.setText(m.format(d) + " " + item.event_regtime );
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
						if (jobj.has("No_of_Entries")) {
							item.event_entires = jobj.getString("No_of_Entries");
						}

						if (jobj.has("Open_Spots")) {
							item.event_spots = jobj.getString("Open_Spots");
							e_spots.setText(item.event_spots);
						}
						// The status is mapped the same way as in EventListAdapter: "Closed" in
						// red, "Open" in green, and anything else in orange as not yet open. This
						// matches the three branches of the register handler.
						if (jobj.has("Status")) {
							item.event_status = jobj.getString("Status");
							if (item.event_status.equals("Closed")) {
								e_status.setTextColor(Color.RED);
								e_status.setText("Registration Closed");
							} else if (item.event_status.equals("Open")) {
								e_status.setTextColor(Color.GREEN);
								e_status.setText("Registration Open");
							} else {
								e_status.setTextColor(Color.parseColor("#FF7F50"));
								e_status.setText("Registration Not Yet Open");
							}

						}

						eventlist.add(item);

					}

				}

			} catch (Exception e) {
				// An error stops processing at the failing element, and views already set keep
				// their values; the user is told.
				Log.d("exception", e.toString());
				Toast.makeText(EventDetailActivity.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}

		}
	}

}
