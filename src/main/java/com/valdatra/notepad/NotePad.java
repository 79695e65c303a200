package com.valdatra.notepad;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatra.R;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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
 * Shows the user's note for one item (a juice flavour, mod colour or atomizer colour) and lets
 * him change it. Extras: "notesstatus" (the note so far), "user_id", "brand_id", "type_id",
 * "brandname", "flavor" (the item's name) and "whichtype" ("juice", "mods" or "atomizers").
 * Save stores the text with task=addnote, which keeps one note per user and item, and closes the
 * screen; the notes list reloads itself on return.
 */
public class NotePad extends Activity {
	TextView brandtxt, flavortxt;
	EditText notetext;
	Button save;
	String notesstatus, userid, brandid, typeid, brandname, flavor, whichtype;
	String notes = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notepad_activity);

		brandtxt = (TextView) findViewById(R.id.notebrandtxt);
		flavortxt = (TextView) findViewById(R.id.noteflavortxt);
		notetext = (EditText) findViewById(R.id.notetext);
		save = (Button) findViewById(R.id.savenote);

		Intent ii = getIntent();
		notesstatus = ii.getStringExtra("notesstatus");
		userid = ii.getStringExtra("user_id");
		brandid = ii.getStringExtra("brand_id");
		typeid = ii.getStringExtra("type_id");
		flavor = ii.getStringExtra("flavor");
		brandname = ii.getStringExtra("brandname");
		whichtype = ii.getStringExtra("whichtype");

		brandtxt.setText(brandname);
		flavortxt.setText(flavor);
		if (notesstatus != null) {
			notetext.setText(notesstatus);
			notetext.setSelection(notetext.getText().length());
		}

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(save.getWindowToken(), 0);

				notes = notetext.getText().toString().trim();
				// An emptied note is not saved; the list's Edit mode deletes notes.
				if (notes.equals("")) {
					showMessage("Please enter your note.");
				} else if (ConnectionDetector.isNetworkAvailable(NotePad.this)) {
					new SaveNote().execute();
				} else {
					ConnectionDetector.DisplayConnectionAlert(NotePad.this);
				}
			}
		});
	}

	/**
	 * Form-encodes in UTF-8, so a note may hold any characters, "&" included.
	 */
	private static String encodeParam(String value)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * Shows msg in a full-screen translucent dialog that the OK view closes.
	 */
	public void showMessage(String msg) {
		final Dialog dialogBox = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);
		TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
		TextView detailtext = (TextView) dialogBox.findViewById(R.id.detailtext);
		detailtext.setText(msg);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBox.dismiss();
			}
		});
		dialogBox.show();
	}

	/**
	 * Posts the note with all values in the query string. The reply is an object whose "message"
	 * is "Note saved successfully" when the note was stored; then the screen closes, otherwise
	 * the message is shown.
	 */
	class SaveNote extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		String result = "";

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(NotePad.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String url = Contact.BaseUrl + "task=addnote" + "&type="
						+ encodeParam(whichtype) + "&user_id=" + encodeParam(userid)
						+ "&brand_id=" + encodeParam(brandid) + "&type_id="
						+ encodeParam(typeid) + "&note=" + encodeParam(notes);
				Log.v("response addnote api", url);
				HttpPost httppost = new HttpPost(url);
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.i("Response.......Add note...... ", result);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			pDialog.dismiss();
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.has("message")) {
					if (jsonObj.getString("message").equalsIgnoreCase(
							"Note saved successfully")) {
						finish();
					} else {
						showMessage(jsonObj.getString("message"));
					}
				} else {
					showMessage("Note not saved. Please try again.");
				}
			} catch (Exception e) {
				showMessage("Note not saved. Please try again.");
			}
		}
	}
}
