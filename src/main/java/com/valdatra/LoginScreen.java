/*
 * Drives a login form: it checks the email and password fields, then passes them, the stored login
 * type and a push registration id to LoginUserApi. It also offers a forgot-password dialog that
 * posts the entered email to the server and shows the reply. registerDevice runs at create, and
 * again on a login click when no id is held. It reads a cached id from a separate preferences
 * file, then starts a thread that registers with GoogleCloudMessaging if that id is empty. regid
 * is the state shared by that thread and the login click, and validation errors and results appear
 * in dialogs.
 */
package com.valdatra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;
import com.valdatra.webservices.LoginUserApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.regex.Pattern;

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

public class LoginScreen extends Activity implements OnClickListener {

	MyTextView forgetpassword;
	EditText login_email_edit, login_password_edit;
	ProgressBar loginbar;
	Dialog dialogBox;
	InputMethodManager imm;
	ImageView login_email_btn;
	LoginUserApi loginapi;
	RelativeLayout main_login_lyt;
	SharedPreferences prefs;
	int screenHeight, screenWidth;
	CountDownTimer myCountDown;
	/** Holds the login delayed for the device registration, so Back can drop it. */
	Handler loginHandler = new Handler();
	int count = 1;
	/**
	 * logintype is read once at create from the "logintypee" key and passed unchanged to every
	 * LoginUserApi this screen builds.
	 */
	String logintype, devicetokens;
	String fbg_fstname, fbg_email, mailid;

	GoogleCloudMessaging gcm;

	/**
	 * Written on the UI thread by registerDevice and on a worker thread by registerInBackground;
	 * an empty string means no usable id, which makes a login click register again and wait.
	 */
	String regid = "";
	private static final String PROPERTY_APP_VERSION = "APP_VERSION";
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
					+ "[_A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginscreen);
		context = this;

		login_email_edit = (EditText) findViewById(R.id.login_email);
		login_password_edit = (EditText) findViewById(R.id.login_password);
		login_email_btn = (ImageView) findViewById(R.id.login_email_btn);
		loginbar = (ProgressBar) findViewById(R.id.progress);
		forgetpassword = (MyTextView) findViewById(R.id.staticforgotpass);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Missing keys read back as 0 or "".
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		screenWidth = prefs.getInt("width", 0);
		screenHeight = prefs.getInt("height", 0);
		logintype = prefs.getString("logintypee", "");
		devicetokens = prefs.getString("deviceid", "");

		// Each tap builds a new dialog into the shared dialogBox field; reset copies a non-empty,
		// pattern-matching address into mailid for ForgotPassword to read, and closes the dialog
		// only when a network is found, so the user can retry otherwise.
		forgetpassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogBox = new Dialog(LoginScreen.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialogBox.setContentView(R.layout.forgot_password_popup);
				final MyTextView cancel = (MyTextView) dialogBox
						.findViewById(R.id.cancel_text);
				final MyTextView resetpass = (MyTextView) dialogBox
						.findViewById(R.id.reset_password_text);
				final EditText edit = (EditText) dialogBox
						.findViewById(R.id.email_box);

				resetpass.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								LoginScreen.this);
						alert.setNeutralButton("Ok", null);
						if (edit.getText().toString().trim().length() == 0) {
							alert.setMessage("Please enter email.");
							alert.show();
						} else if (!checkEmail(edit.getText().toString().trim())) {
							alert.setMessage("Please enter a valid email.");
							alert.show();
						} else {
							mailid = edit.getText().toString().trim();
							if (ConnectionDetector
									.isNetworkAvailable(LoginScreen.this)) {
								new ForgotPassword().execute();
								dialogBox.dismiss();
							} else {
								ConnectionDetector
										.DisplayConnectionAlert(LoginScreen.this);
							}
						}
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBox.dismiss();
					}
				});
				dialogBox.show();
			}
		});

		// Started at create so an id is often ready before the first login click.
		registerDevice();

		login_email_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Checks run in order and stop at the first failure; the password is measured after
		// trimming, so "  abcd " counts as 4 and is rejected.
		case R.id.login_email_btn:
			if (login_email_edit.getText().toString().trim().length() == 0) {
				showMessage("Please enter email.");
			} else if (!checkEmail(login_email_edit.getText().toString().trim())) {
				showMessage("invalid email id.");
			} else if (login_password_edit.getText().toString().trim().length() == 0) {
				showMessage("Please enter password.");
			} else if (login_password_edit.getText().toString().trim().length() < 5) {
				showMessage("Please enter atleast 5 char in password.");
			} else {
				if (ConnectionDetector.isNetworkAvailable(this)) {
					imm.hideSoftInputFromWindow(login_email_btn.getWindowToken(), 0);
					loginbar.setVisibility(View.VISIBLE);
					// An empty regid means neither the cache nor the worker has produced an id
					// yet; registration starts again and the login is sent 3000 ms later with
					// whatever regid holds then, which can still be empty.
					if (regid.length() == 0) {
						registerDevice();
						// give the background registration time to obtain an id
						loginHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// regid is read when the runnable runs, not at click time, so an
								// id stored by the worker in the meantime is used.
								loginapi = new LoginUserApi(loginbar,
										LoginScreen.this, login_email_edit,
										login_password_edit, logintype, regid,
										prefs);
								loginapi.execute();
							}
						}, 3000);

					} else {
						loginapi = new LoginUserApi(loginbar, LoginScreen.this,
								login_email_edit, login_password_edit,
								logintype, regid, prefs);
						loginapi.execute();
					}
				} else {
					ConnectionDetector.DisplayConnectionAlert(this);
				}
			}

			break;
		}

	}

	@Override
	public void onBackPressed() {
		// The activity finishes first; a login still waiting for the device registration is
		// dropped, and a pending login task is then cancelled, with any exception ignored.
		super.onBackPressed();
		loginHandler.removeCallbacksAndMessages(null);
		try {
			if (loginapi != null) {
				loginapi.cancel(true);
			}
		} catch (Exception e) {
		}
	}

	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * Reads the cached id on the UI thread before starting the worker, so the worker registers
	 * only when the cache gave nothing; each call starts a new thread.
	 */
	private void registerDevice() {
		gcm = GoogleCloudMessaging.getInstance(this);
		regid = getRegistrationId(LoginScreen.this);
		Thread thread = new Thread(null, registeronserver, "");
		thread.start();

	}

	/**
	 * Runs off the UI thread and posts to reg_serverHandler after the try block, so the message is
	 * sent even when an exception was caught.
	 */
	public Runnable registeronserver = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {

			try {
				if (regid.isEmpty()) {
					registerInBackground();
				}
				sendRegistrationIdToBackend();
			} catch (Exception e) {
				e.printStackTrace();
			}
			reg_serverHandler.sendMessage(new Message());
		}
	};
	/**
	 * Created on the UI thread, so its message is handled there; it only logs.
	 */
	Handler reg_serverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("registered on server", "true");
		}
	};

	/**
	 * On success regid is replaced and persisted with the current version code; on failure the
	 * exception is printed and regid keeps its previous value.
	 */
	private void registerInBackground() {
		try {
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}
			String ids = "YOUR_GCM_SENDER_ID";
			regid = gcm.register(ids);

			storeRegistrationId(context, regid);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected boolean sendRegistrationIdToBackend() {

		SharedPreferences prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		Log.e("redId", regid);
		return true;

	}

	/**
	 * Stores the id together with the app version code so getRegistrationId can discard it after
	 * an update; commit writes before returning.
	 */
	protected void storeRegistrationId(Context context, String regid) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DEVICE_ID", regid);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		Log.e("redId", regid);

		editor.commit();
	}

	@SuppressLint("NewApi")
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString("DEVICE_ID", "");
		if (registrationId.isEmpty()) {
			Log.i("", "Registration not found.");
			return "";
		}
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("", "App version changed.");
			return "";
		}
		return registrationId;

	}

	/**
	 * A lookup failure for the app's own package becomes an unchecked exception.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * A separate file from "ValdaTra", named by HomeScreen's simple class name.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(HomeScreen.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/* //////////the forget password api is Done here//////////// */

	class ForgotPassword extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;

		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginScreen.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		/**
		 * Builds a POST to the base URL with the task and email as query parameters, with a 30
		 * second connection timeout, and reads the whole body as ISO-8859-1 into result; a failure
		 * while sending or reading leaves result as it was.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient;
			HttpPost httppost;
			try {
				// The email goes into the query URL-encoded, so a '+' in it stays a '+'. If building
				// the request fails, result stays "" and onPostExecute shows nothing.
				httppost = new HttpPost(
						(Contact.BaseUrl + "task=forgetpassword"
								+ "&email=" + URLEncoder.encode(mailid, "UTF-8"))
								.replaceAll(" ", "%20"));

			} catch (Exception e) {
				return null;
			}

			try {

				// The logged URL carries the raw, unencoded email.
				Log.v("response juicebrands api",
						(Contact.BaseUrl + "task=forgetpassword" + "&email="
								+ mailid).replaceAll(" ", "%20"));

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				httpclient = new DefaultHttpClient(httpParams);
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
				Log.i("Response add brand ", result);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// The progress dialog is dismissed first; an empty or non-JSON result, or one without
			// "message", lands in the empty catch and nothing more is shown. Only "send password
			// successfully", case ignored, counts as success; any other message shows the
			// not-exists text.
			try {
				pDialog.dismiss();
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.getString("message");
				Log.i("useriddsss....", message);
				if (message.equalsIgnoreCase("send password successfully")) {
					dialogBox = new Dialog(LoginScreen.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					final MyTextView ok = (MyTextView) dialogBox
							.findViewById(R.id.ok);
					final MyTextView bodycontent = (MyTextView) dialogBox
							.findViewById(R.id.detailtext);
					bodycontent
							.setText("Check your mail, password sent\nsuccessfully.");
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				} else {
					dialogBox = new Dialog(LoginScreen.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					final MyTextView ok = (MyTextView) dialogBox
							.findViewById(R.id.ok);
					final MyTextView bodycontent = (MyTextView) dialogBox
							.findViewById(R.id.detailtext);
					bodycontent.setText("Mail id not exists.");
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uses a local dialog rather than the dialogBox field, so a validation message leaves the
	 * forgot-password dialog reference untouched.
	 */
	public void showMessage(String msg) {
		final Dialog dialogBox = new Dialog(LoginScreen.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);
		final MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
		final MyTextView bodycontent = (MyTextView) dialogBox
				.findViewById(R.id.detailtext);
		bodycontent.setText(msg);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBox.dismiss();
			}
		});
		dialogBox.show();
	}

}
