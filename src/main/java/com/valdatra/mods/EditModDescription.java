/*
 * Lets the user edit a mod brand's description, two blog reviews and two video reviews, and
 * optionally pick an image, then sends everything to the server. onCreate fills the form from
 * intent extras and wires up the image picker and the save button. The picker's result comes back
 * through onActivityResult, which stores the image as Base64. Save checks that every review has
 * both a name and a URL, copies the fields into the string fields, and runs UpdateMods. Its
 * background step posts the data; its onPostExecute either records success in shared preferences
 * and finishes, or shows the server's message.
 */
package com.valdatra.mods;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.R;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class EditModDescription extends Activity {

	/**
	 * Each review is a pair of inputs, as the validation messages and request parameters show.
	 * blogreviewone, blogreviewtwo, videonameone and videonametwo hold the names. blognameone,
	 * blognametwo, videoreviewone and videoreviewtwo hold the URLs.
	 */
	EditText blogreviewone, blogreviewtwo, videoreviewone, videoreviewtwo;
	EditText blognameone, blognametwo, videonameone, videonametwo, description;
	TextView clickheretoadd;
	Button save;
	Uri currImageURI;
	/**
	 * These are trimmed snapshots of the inputs, taken only when validation passes, and UpdateMods
	 * reads them in the background.
	 */
	String blogreviewones = "", blogreviewtwos = "", videoreviewones = "",
			videoreviewtwos = "";
	String descriptions = "", blognameones = "", blognametwos = "",videonameones = "",
			videonametwos = "";
	/**
	 * These come from the intent extras. A missing extra leaves null, which encodeParam sends as
	 * the text null.
	 */
	String brandid = "",userid="",typeid="";
	/**
	 * Base64 of the picked image. Both stay empty until a pick decodes, so a save without a pick
	 * posts image as an empty string.
	 */
	String img_full = "", img_thumbnail = "";
	/**
	 * Opened in onCreate and written only after a successful update.
	 */
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.descriptioneditmods);
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		blogreviewone = (EditText) findViewById(R.id.editbrandbolgreview1);

		blogreviewtwo = (EditText) findViewById(R.id.editbrandbolgreview2);
		videoreviewone = (EditText) findViewById(R.id.editbrandvideoreview1);

		videoreviewtwo = (EditText) findViewById(R.id.editbrandvideoreview2);
		blognameone = (EditText) findViewById(R.id.editbrandbolgname1s);

		blognametwo = (EditText) findViewById(R.id.editbrandbolgname2);
		videonameone = (EditText) findViewById(R.id.editbrandvideoname1);

		videonametwo = (EditText) findViewById(R.id.editbrandvideoname2);
		description = (EditText) findViewById(R.id.textbranddesc);
		clickheretoadd = (TextView) findViewById(R.id.clickhere);
		save = (Button) findViewById(R.id.adddetail_button);

		Intent ii = getIntent();

		brandid = ii.getStringExtra("brand_id");
		userid = ii.getStringExtra("user_id");
		typeid = ii.getStringExtra("type_id");
		// The blog extras are read crosswise: blogreviewone (a name field) gets blogname1 and
		// blognameone (a URL field) gets blogreview1. The video fields each take the extra of
		// their own name.
		blogreviewone.setText(ii.getStringExtra("blogname1"));

		blogreviewtwo.setText(ii.getStringExtra("blogname2"));
		blognameone.setText(ii.getStringExtra("blogreview1"));

		blognametwo.setText(ii.getStringExtra("blogreview2"));
		videoreviewone.setText(ii.getStringExtra("videoreview1"));

		videoreviewtwo.setText(ii.getStringExtra("videoreview2"));
		videonameone.setText(ii.getStringExtra("videoname1"));

		videonametwo.setText(ii.getStringExtra("videoname2"));
		description.setText(ii.getStringExtra("description"));

		clickheretoadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// let the user pick an image
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), 1);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before any message dialog or progress dialog appears.
				inputManager.hideSoftInputFromWindow(save.getWindowToken(), 0);

				// Checks run in a fixed order: blog 1, blog 2, video 1, video 2. Only the first
				// pair with exactly one side filled is reported; a pair with both sides empty or
				// both filled passes. For example, a blog 1 URL with an empty name shows Enter
				// Name for blog review 1, and nothing is sent. Each inner if repeats its outer
				// test, so it always holds when reached.
				if (!blognameone.getText().toString().trim().equals("")
						&& blogreviewone.getText().toString().trim()
								.equals("")) {
					if (blogreviewone.getText().toString().trim().equals("")) {
						showMessage("Enter Name for blog review 1.");
						
					}

				} else if (!blogreviewone.getText().toString().trim()
						.equals("")
						&& blognameone.getText().toString().trim().equals("")) {
					if (blognameone.getText().toString().trim().equals("")) {
						showMessage("Enter Url for blog review 1.");

					}

				} else if (!blognametwo.getText().toString().trim().equals("")
						&& blogreviewtwo.getText().toString().trim().equals("")) {
					if (blogreviewtwo.getText().toString().trim().equals("")) {
						showMessage("Enter Name for blog review 2.");

					}

				} else if (!blogreviewtwo.getText().toString().trim()
						.equals("")
						&& blognametwo.getText().toString().trim().equals("")) {
					if (blognametwo.getText().toString().trim().equals("")) {
						showMessage("Enter Url for blog review 2.");

					}

				} else if (!videonameone.getText().toString().trim().equals("")
						&& videoreviewone.getText().toString().trim()
								.equals("")) {
					if (videoreviewone.getText().toString().trim().equals("")) {
						showMessage("Enter Url for video review 1.");

					}

				} else if (!videoreviewone.getText().toString().trim()
						.equals("")
						&& videonameone.getText().toString().trim().equals("")) {
					if (videonameone.getText().toString().trim().equals("")) {
						showMessage("Enter Name for video review 1.");

					}

				} else if (!videonametwo.getText().toString().trim().equals("")
						&& videoreviewtwo.getText().toString().trim().equals("")) {
					if (videoreviewtwo.getText().toString().trim().equals("")) {
						showMessage("Enter Url for video review 2.");

					}

				} else if (!videoreviewtwo.getText().toString().trim()
						.equals("")
						&& videonametwo.getText().toString().trim().equals("")) {
					if (videonametwo.getText().toString().trim().equals("")) {
						showMessage("Enter Name for video review 2.");

					}

				} else {
					// Each stored string is set from its field on every save, so a cleared field
					// is sent as "".
					blogreviewones = blogreviewone.getText().toString().trim();
					blogreviewtwos = blogreviewtwo.getText().toString().trim();
					videoreviewones = videoreviewone.getText().toString().trim();
					videoreviewtwos = videoreviewtwo.getText().toString().trim();
					blognameones = blognameone.getText().toString().trim();
					blognametwos = blognametwo.getText().toString().trim();
					videonameones = videonameone.getText().toString().trim();
					videonametwos = videonametwo.getText().toString().trim();
					descriptions = description.getText().toString().trim();

					// Without a connection the snapshot is kept but no request is made, so the
					// user must press save again.
					if (ConnectionDetector.isNetworkAvailable(EditModDescription.this)) {
						new UpdateMods().execute();
					} else {
						ConnectionDetector
								.DisplayConnectionAlert(EditModDescription.this);
					}

				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or another request code leaves the image and the form untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				currImageURI = data.getData();

				Log.i("current imgareurj/../..///  ",
						String.valueOf(currImageURI));
				ImageView brandimg = (ImageView) findViewById(R.id.brandimg);
				// Decodes from the URI's stream, so a pick without a file path works too; an
				// unreadable pick leaves the form as it was.
				Bitmap bitmapOrg = null;
				try {
					bitmapOrg = BitmapFactory.decodeStream(getContentResolver().openInputStream(currImageURI));
				} catch (FileNotFoundException e) {
				}
				if (bitmapOrg == null) {
					Toast.makeText(EditModDescription.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
					return;
				}
				// The prompt is swapped for the preview only after a successful decode.
				clickheretoadd.setVisibility(View.GONE);
				brandimg.setVisibility(View.VISIBLE);
				brandimg.setImageBitmap(bitmapOrg);

				ByteArrayOutputStream full_stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 40 has no effect on this stream.
				bitmapOrg.compress(Bitmap.CompressFormat.PNG, 40, full_stream);
				img_full = Base64.encodeToString(full_stream.toByteArray(), Base64.DEFAULT);

				// Thumbnail image
				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				// The thumbnail keeps the bitmap's full size; only JPEG quality 40 makes it
				// smaller than the PNG. This is the string UpdateMods posts.
				bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40,
						thumb_stream);
				img_thumbnail = Base64.encodeToString(thumb_stream.toByteArray(),
						Base64.DEFAULT);

			}
		}

	}

	/**
	 * Looks up the file path stored in the MediaStore DATA column for the URI and reads it from
	 * the first row of the result.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * URLEncoder turns spaces into + and reserved characters into percent escapes, so a b&c
	 * becomes a+b%26c and cannot break the query. String.valueOf turns null into the text null.
	 */
	private static String encodeParam(String value)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	public void showMessage(String msg) {

		// A new full-screen translucent dialog is built on every call, with the given text in
		// detailtext. Tapping ok only dismisses it, so the form keeps its contents.
		final Dialog dialogBox = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);

		final TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
		final TextView bodycontent = (TextView) dialogBox
				.findViewById(R.id.detailtext);
		bodycontent.setText(msg);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBox.dismiss();
			}
		});

		dialogBox.show();
	}

	/**
	 * Runs the update request off the main thread. result holds the response text that
	 * doInBackground fills and onPostExecute parses.
	 */
	class UpdateMods extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(EditModDescription.this);
			pDialog.setMessage("Loading...");
			// The dialog can't be dismissed by back or by an outside tap while the request runs.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpPost httppost;

			try {
				// All values travel in the query string, and only the picked image (or "") in the
				// POST body. Every value is
				// encoded, so any space left for replaceAll can only come from Contact.BaseUrl.
				// The parameters start directly after it with "task=".
				httppost = new HttpPost((Contact.BaseUrl
						+ "task=updatemods" + "&brand_id=" + encodeParam(brandid)
						+ "&mod_desc=" + encodeParam(descriptions) + "&type_id="
						+ encodeParam(typeid) + "&blog_review_1=" + encodeParam(blognameones)
						+ "&blog_review_2=" + encodeParam(blognametwos)
						+ "&video_review_1=" + encodeParam(videoreviewones)
						+ "&video_review_2=" + encodeParam(videoreviewtwos)
						+ "&blog_review_1_text=" + encodeParam(blogreviewones)
						+ "&blog_review_2_text=" + encodeParam(blogreviewtwos)
						+ "&video_review_1_text=" + encodeParam(videonameones)
						+ "&video_review_2_text=" + encodeParam(videonametwos)
						+ "&user_id=" + encodeParam(userid))

				.replaceAll(" ", "%20"));
				// The form body holds one pair, image, which UrlEncodedFormEntity encodes again,
				// so Base64's + and / characters and its line breaks arrive percent-escaped.
				httppost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("image", img_thumbnail))));
			} catch (Exception e) {

				// result stays "", so onPostExecute fails to parse it, closes the dialog and shows
				// the failure.
				return null;
			}
			try {
				// Logs the same URL built above; encodeParam depends only on its input, so the
				// logged URL matches the request.
				Log.v("response juicebrands api",
						(Contact.BaseUrl
								+ "task=updatemods" + "&brand_id=" + encodeParam(brandid)
								+ "&mod_desc=" + encodeParam(descriptions) + "&type_id="
								+ encodeParam(typeid) + "&blog_review_1=" + encodeParam(blognameones)
								+ "&blog_review_2=" + encodeParam(blognametwos)
								+ "&video_review_1=" + encodeParam(videoreviewones)
								+ "&video_review_2=" + encodeParam(videoreviewtwos)
								+ "&blog_review_1_text=" + encodeParam(blogreviewones)
								+ "&blog_review_2_text=" + encodeParam(blogreviewtwos)
								+ "&video_review_1_text=" + encodeParam(videonameones)
								+ "&video_review_2_text=" + encodeParam(videonametwos)
								+ "&user_id=" + encodeParam(userid))
								.replaceAll(" ", "%20"));
				// 30 000 ms, i.e. 30 s, and it applies to connecting and to each read.
				int timeoutSocket = 30000;
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutSocket);
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
				HttpClient httpclient = new DefaultHttpClient(httpParams);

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
				Log.i("Response........ ", result);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {

				// Dismissed first so the dialog closes on every path, including a parse failure.
				pDialog.dismiss();

				// An empty or non-JSON response throws here, and the catch shows the failure.
				JSONObject jsonObj = new JSONObject(result);

				if (jsonObj.has("message")) {

					// Only this message, compared ignoring case, counts as success. Any other
					// message text is shown as it came.
					if (jsonObj.getString("message").equalsIgnoreCase(
							"Successfully updated mod")) {
						pDialog.dismiss();
						SharedPreferences.Editor editor = prefs.edit();
						// Leaves resumemodtype set to modedit in the ValdaTra preferences before
						// finish closes this screen.
						editor.putString("resumemodtype", "modedit");

						editor.commit();
						finish();
					} else {
						pDialog.dismiss();
						showMessage(jsonObj.getString("message"));
					}

				} else {
					pDialog.dismiss();
					// Reached when the response is a JSON object with no message key.
					showMessage("Mod brand not updated."
							+ "Please try again.");
				}

			} catch (Exception e) {
				// Reached for empty or unparseable responses, including when the request never
				// ran.
				Toast.makeText(EditModDescription.this, "Mod brand not updated.Please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
