/*
 * Lists stores that carry a given juice, near the device. onCreate reads a one-shot fix from
 * GPSTracker, releases its updates at once, and starts GetStoresNearMe only when there is both a
 * fix and a network. The task builds its URL from the juiceid, latti and longi set here and turns
 * the JSON answer into FindNearMeItemsBean objects for FindNearMeListAdapter.
 */
package com.valdatra.findnearme;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valdatra.localvapeshops.HttpConnection;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Find near me, opened from the juice detail (TypeActivity) with the juice's "typeidd": the
 * stores that carry it, near the device (GPSTracker), nearest first
 * (task=getstoresnearme&juice_id=&latitude=&longitude=), listed by FindNearMeListAdapter.
 */
public class FindNearMeItems extends ListActivity {

	String juiceid, latti, longi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		juiceid = getIntent().getStringExtra("typeidd");
		GPSTracker gps = new GPSTracker(this);
		// The constructor has already read the last known fix, so updates are stopped before it is
		// used and later fixes are not awaited.
		gps.stopUsingGPS();
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		} else if (ConnectionDetector.isNetworkAvailable(this)) {
			// Concatenation turns each double into a string, e.g. 40.5 becomes "40.5".
			latti = "" + gps.getLatitude();
			longi = "" + gps.getLongitude();
			new GetStoresNearMe().execute();
		} else {
			ConnectionDetector.DisplayConnectionAlert(this);
		}
	}

	class GetStoresNearMe extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				return new HttpConnection().readUrl(Contact.BaseUrl + "task=getstoresnearme&juice_id="
						+ juiceid + "&latitude=" + latti + "&longitude=" + longi);
			} catch (Exception e) {
				// A failure yields "", which the JSON parse in onPostExecute rejects, so the
				// screen shows an empty list and the toast.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<FindNearMeItemsBean> items = new ArrayList<FindNearMeItemsBean>();
			try {
				JSONArray ja = new JSONObject(result).getJSONArray("stores_detail");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					FindNearMeItemsBean bean = new FindNearMeItemsBean();
					bean.id = jo.getString("id");
					bean.name = jo.getString("name");
					// phone alone is optional (optString gives "" when absent). A missing required
					// key throws and ends the loop, keeping the stores read so far.
					bean.phone = jo.optString("phone");
					bean.latitude = jo.getString("latitude");
					bean.longitude = jo.getString("longitude");
					bean.distance = jo.getString("distance");
					items.add(bean);
				}
			} catch (Exception e) {
				Log.d("exception", e.toString());
			}
			if (items.size() == 0) {
				Toast.makeText(FindNearMeItems.this, "No result found", Toast.LENGTH_LONG).show();
			}
			// The adapter is set even when empty and also receives the user's position.
			setListAdapter(new FindNearMeListAdapter(FindNearMeItems.this, items, latti, longi));
		}
	}
}
