/*
 * Fetches the juice finder's search options from the server and passes them to the selection
 * screen. onPreExecute shows a modal progress dialog on the UI thread. doInBackground posts to the
 * getjuicefinderitems task and keeps the whole reply body in result. onPostExecute parses result
 * as JSON and either starts JuiceFinderSelection or shows a toast. The result field is the only
 * state the background step hands to the UI step, and it stays "" when the request fails.
 */
package com.valdatra.juicefinder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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

/**
 * Start of the juice finder, run from the menu: loads the PG/VG ratios and the flavors the
 * finder can search by, then opens JuiceFinderSelection with both lists.
 */
public class GetJuiceItemsData extends AsyncTask<Void, Void, Void> {

	/**
	 * Hosts the progress dialog, and is the context that shows the toast and starts the next
	 * screen.
	 */
	Activity activity;
	InputStream is = null;
	/**
	 * Starts as "" so a failed request reaches onPostExecute as an empty body, which JSONObject
	 * rejects, leaving both lists empty and showing "No Data found".
	 */
	String result = "";
	ProgressDialog pDialog;

	public GetJuiceItemsData(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		pDialog = new ProgressDialog(activity);
		pDialog.setMessage("Loading...");
		// Neither back nor a tap outside closes the dialog, so only onPostExecute dismisses it.
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpPost httppost;
		try {
			// If building the request throws, the task ends with result still "" and onPostExecute
			// reports no data.
			httppost = new HttpPost(Contact.BaseUrl + "task=getjuicefinderitems");
		} catch (Exception e) {
			return null;
		}
		try {
			Log.v("response juice finder items api", Contact.BaseUrl + "task=getjuicefinderitems");

			HttpParams httpParams = new BasicHttpParams();
			// This is a 30 second limit on opening the connection; when it is hit the exception is
			// caught below and result stays "".
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

			// ISO-8859-1 maps each byte to one char, and readLine drops line ends, so each line
			// gets "\n" appended again.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
			Log.i("Response juice finder items ", result);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		try {
			pDialog.dismiss();
		} catch (Exception e) {
		}
		ArrayList<String> pgvglist = new ArrayList<String>();
		ArrayList<String> flavorlist = new ArrayList<String>();
		try {
			JSONObject jobj = new JSONObject(result);
			// A missing key leaves its list empty instead of failing. For example,
			// {"pgvg":["50/50"]} gives one ratio and no flavors, and the finder still opens.
			if (jobj.has("pgvg")) {
				JSONArray pgvgs = jobj.getJSONArray("pgvg");
				for (int i = 0; i < pgvgs.length(); i++) {
					pgvglist.add(pgvgs.getString(i));
				}
			}
			if (jobj.has("flavor")) {
				JSONArray flavors = jobj.getJSONArray("flavor");
				for (int i = 0; i < flavors.length(); i++) {
					flavorlist.add(flavors.getString(i));
				}
			}
		} catch (Exception e) {
			Log.e("juice finder items", "Unreadable answer: " + e);
		}
		// Nothing to choose from (or no readable answer): the finder is not opened.
		if (pgvglist.size() == 0 && flavorlist.size() == 0) {
			Toast.makeText(activity, "No Data found", Toast.LENGTH_LONG).show();
		} else {
			// Reached only when at least one list has a value; the other list is still passed,
			// possibly empty.
			Intent intent = new Intent(activity, JuiceFinderSelection.class);
			intent.putStringArrayListExtra("pgvglist", pgvglist);
			intent.putStringArrayListExtra("flavorlist", flavorlist);
			activity.startActivity(intent);
		}
	}
}
