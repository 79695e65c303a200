/*
 * Lets the signed-in user change four profile fields and send them to the server. onCreate
 * prefills the boxes from the first entry of Global's profile list and wires the save button. Each
 * tap, when online, runs EditProfileService, which reads the boxes on the UI thread, calls
 * WebserviceHandler in the background and then shows the message held in Global.
 */
package com.valdatra.socialvapeboss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.R;
import com.valdatra.util.CommonUtils;
import com.valdatra.util.WebserviceHandler;

import java.util.HashMap;

/**
 * Edits the signed-in user's name, username, website and bio, filled from the profile that
 * UsersProfileScreen loaded, and saves them with task "editprofile". On success it closes, and
 * UsersProfileScreen loads the profile again on resume.
 */
public class EditProfile extends Activity {
	Global global;
	SharedPreferences sp;
	String task = "editprofile", userId = "";
	TextView header_txt, save_btn;
	EditText name_edt, username_edt, website_edt, bio_edt;
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile);
		global = (Global) getApplicationContext();
		sp = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		// Empty when no user id was stored, in which case the request goes out with an empty id.
		userId = sp.getString("userid", "");

		header_txt = (TextView) findViewById(R.id.header_txt);
		header_txt.setText("Edit Profile");
		name_edt = (EditText) findViewById(R.id.name_edt);
		username_edt = (EditText) findViewById(R.id.username_edt);
		website_edt = (EditText) findViewById(R.id.website_edt);
		bio_edt = (EditText) findViewById(R.id.bio_edt);

		// If the profile list is still empty, the boxes start blank instead of throwing on get(0).
		if (global.getMyprofilelist().size() > 0) {
			HashMap<String, String> profile = global.getMyprofilelist().get(0);
			name_edt.setText(profile.get("name"));
			username_edt.setText(profile.get("username"));
			website_edt.setText(profile.get("website_link"));
			bio_edt.setText(profile.get("bio"));
		}

		save_btn = (TextView) findViewById(R.id.save_btn);
		save_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The connectivity helper answers with the text "true" when a network is up;
				// otherwise the internet dialog opens and nothing is sent.
				if (CommonUtils.getConnectivityStatusString(EditProfile.this).equalsIgnoreCase("true")) {
					new EditProfileService().execute();
				} else {
					CommonUtils.openInternetDialog(EditProfile.this);
				}
			}
		});
	}

	class EditProfileService extends AsyncTask<String, Void, String> {
		boolean isServiceCalled;
		String name, username, website, bio;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The boxes are read here on the UI thread, because doInBackground must not touch
			// views; leading and trailing spaces are dropped.
			name = name_edt.getText().toString().trim();
			username = username_edt.getText().toString().trim();
			website = website_edt.getText().toString().trim();
			bio = bio_edt.getText().toString().trim();
			pd = ProgressDialog.show(EditProfile.this, "", "Please wait...");
		}

		@Override
		protected String doInBackground(String... params) {
			isServiceCalled = WebserviceHandler.EditProfileService(EditProfile.this, task, userId,
					name, username, website, bio);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Three outcomes: success shows the server message and closes the screen; failure
			// shows the server message if there is one, or else a generic error, and the screen
			// stays open for another try.
			if (isServiceCalled) {
				Toast.makeText(EditProfile.this, global.getMessage(), Toast.LENGTH_SHORT).show();
				finish();
			} else if (global.getMessage().length() > 0) {
				Toast.makeText(EditProfile.this, global.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(EditProfile.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
