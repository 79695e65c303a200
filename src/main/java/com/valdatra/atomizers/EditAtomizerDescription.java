/*
 * Lets the user edit an atomizer brand's description, two blog reviews and two video reviews, and
 * optionally attach a gallery image, then posts the changes to the server. onCreate fills the form
 * from the launching Intent's extras and wires two buttons: one opens an image picker, the other
 * validates the review pairs. If validation passes, it copies the trimmed text into the String
 * fields and starts UpdateAtom. onActivityResult stores the picked image as Base64 strings that
 * UpdateAtom reads later. UpdateAtom builds the request off the UI thread and then, on the UI
 * thread, either records "atomedit" in shared preferences and closes the screen or shows the
 * server's message.
 */
package com.valdatra.atomizers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import com.valdatra.MyTextView;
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

public class EditAtomizerDescription extends Activity{

	/**
	 * Each review has two boxes. The blog boxes are paired blogreviewone with blognameone and
	 * blogreviewtwo with blognametwo, and the video boxes are paired videoreviewone with
	 * videonameone and videoreviewtwo with videonametwo. Validation and the request both rely on
	 * these pairings.
	 */
	EditText blogreviewone,blogreviewtwo,videoreviewone,videoreviewtwo,description,videonameone,videonametwo,blognameone,blognametwo;
	/**
	 * These start empty and are set from the matching field on each save, so a field cleared
	 * after an earlier attempt is sent empty.
	 */
	String blogreviewones = "",blogreviewtwos="",videoreviewones="",videoreviewtwos="",descriptions="",blognameones="",blognametwos="",videonameones="",videonametwos="";
	Button save;
	MyTextView clickheretoadd;
	SharedPreferences prefs;
	/**
	 * These are copied from the launching Intent and sent unchanged as brand_id, user_id and
	 * type_id.
	 */
	String brandid,userid,typeid;
	Uri currImageURI;
	/**
	 * Set only after a picked image decodes. UpdateAtom sends img_thumbnail, which stays "" if
	 * nothing is picked.
	 */
	String img_full="";
	String img_thumbnail="";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descriptioneditatomizers);
		prefs = this.getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		blogreviewone=(EditText) findViewById(R.id.editbrandbolgreview1);
		blogreviewtwo=(EditText) findViewById(R.id.editbrandbolgreview2);
		videoreviewone= (EditText) findViewById(R.id.editbrandvideoreview1);
		videoreviewtwo=(EditText) findViewById(R.id.editbrandvideoreview2);
		blognameone=(EditText) findViewById(R.id.editbrandbolgname1s);
		blognametwo=(EditText) findViewById(R.id.editbrandbolgname2);
		videonameone= (EditText) findViewById(R.id.editbrandvideoname1);
		videonametwo=(EditText) findViewById(R.id.editbrandvideoname2);
		description=(EditText) findViewById(R.id.textbranddesc);
		description.setScroller(new Scroller(EditAtomizerDescription.this));
		description.setMaxLines(5);
		description.setVerticalScrollBarEnabled(true);
		description.setMovementMethod(new ScrollingMovementMethod());
		clickheretoadd=(MyTextView) findViewById(R.id.clickhere);
		save=(Button) findViewById(R.id.adddetail_button);
		
		Intent ii=getIntent();
		brandid=ii.getStringExtra("brand_id");
		userid=ii.getStringExtra("user_id");
		typeid=ii.getStringExtra("type_id");
		// The blogname extras fill the blogreview boxes and the blogreview extras fill the
		// blogname boxes. The video extras go to the boxes with matching names.
		blogreviewone.setText(ii.getStringExtra("blogname1"));
		blogreviewtwo.setText(ii.getStringExtra("blogname2"));
		blognameone.setText(ii.getStringExtra("blogreview1"));
		blognametwo.setText(ii.getStringExtra("blogreview2"));
		videoreviewone.setText(ii.getStringExtra("videoreview1"));
		videoreviewtwo.setText(ii.getStringExtra("videoreview2"));
		videonameone.setText(ii.getStringExtra("videoname1"));
		videonametwo.setText(ii.getStringExtra("videoname2"));
		description.setText(ii.getStringExtra("description"));
		
		// pick an image from the gallery
		clickheretoadd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 1 is the only code onActivityResult handles, so these two values
				// must stay in step.
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
			}
		});
		
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager inputManager = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE); 

						inputManager.hideSoftInputFromWindow(save.getWindowToken(),  
						         0);
				
				// The checks run in order and stop at the first pair where one box is filled and
				// its partner is empty. That means each tap shows at most one message. For
				// example, if blognameone holds text and blogreviewone is blank, only "Enter Name
				// for blog review 1." appears and nothing is saved.
				if((!(blognameone.getText().toString().trim().equals(""))) &&(blogreviewone.getText().toString().trim().equals(""))){
					if(blogreviewone.getText().toString().trim().equals("")){
						showMessage("Enter Name for blog review 1.");
					}
				}
				else if((!(blogreviewone.getText().toString().trim().equals(""))) &&(blognameone.getText().toString().trim().equals(""))){
					if(blognameone.getText().toString().trim().equals("")){
						showMessage("Enter Url for blog review 1.");
					}
				}
				else if((!(blognametwo.getText().toString().trim().equals(""))) &&(blogreviewtwo.getText().toString().trim().equals(""))){
					if(blogreviewtwo.getText().toString().trim().equals("")){
						showMessage("Enter Name for blog review 2.");
					}
				}
				else if((!(blogreviewtwo.getText().toString().trim().equals(""))) &&(blognametwo.getText().toString().trim().equals(""))){
					if(blognametwo.getText().toString().trim().equals("")){
						showMessage("Enter Url for blog review 2.");
					}
				}
				else if((!(videonameone.getText().toString().trim().equals(""))) &&(videoreviewone.getText().toString().trim().equals(""))){
					if(videoreviewone.getText().toString().trim().equals("")){
						showMessage("Enter Url for video review 1.");
					}
				}
				else if((!(videoreviewone.getText().toString().trim().equals(""))) &&(videonameone.getText().toString().trim().equals(""))){
					if(videonameone.getText().toString().trim().equals("")){
						showMessage("Enter Name for video review 1.");
					}
				}
				else if((!(videonametwo.getText().toString().trim().equals(""))) &&(videoreviewtwo.getText().toString().trim().equals(""))){
					if(videoreviewtwo.getText().toString().trim().equals("")){
						showMessage("Enter Url for video review 2.");
					}
				}
				else if((!(videoreviewtwo.getText().toString().trim().equals(""))) &&(videonametwo.getText().toString().trim().equals(""))){
					if(videonametwo.getText().toString().trim().equals("")){
						showMessage("Enter Name for video review 2.");
					}
				}
				else{
					blogreviewones=blogreviewone.getText().toString().trim();
					blogreviewtwos=blogreviewtwo.getText().toString().trim();
					videoreviewones=videoreviewone.getText().toString().trim();
					videoreviewtwos=videoreviewtwo.getText().toString().trim();
					blognameones=blognameone.getText().toString().trim();
					blognametwos=blognametwo.getText().toString().trim();
					videonameones=videonameone.getText().toString().trim();
					videonametwos=videonametwo.getText().toString().trim();
					descriptions=description.getText().toString().trim();

					// Without a network the copied values stay in the fields, but no request is
					// made.
					if(ConnectionDetector.isNetworkAvailable(EditAtomizerDescription.this))
					{
						new UpdateAtom().execute();
					}else{
						ConnectionDetector.DisplayConnectionAlert(EditAtomizerDescription.this);
					}
				}
			}
		});
	}

	/**
	 * Only a successful pick with request code 1 is handled; anything else, or an image that
	 * cannot be read, leaves the image and both encoded strings untouched.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				currImageURI = data.getData();
				Log.i("current imgareurj/../..///  ",
						String.valueOf(currImageURI));
				ImageView brandimg = (ImageView) findViewById(R.id.brandimg);
				Bitmap bitmapOrg = null;
				try {
					bitmapOrg = BitmapFactory.decodeStream(getContentResolver().openInputStream(currImageURI));
				} catch (FileNotFoundException e) {
				}
				// An unreadable pick leaves the form as it was.
				if (bitmapOrg == null) {
					Toast.makeText(EditAtomizerDescription.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
					return;
				}
				clickheretoadd.setVisibility(View.GONE);
				brandimg.setVisibility(View.VISIBLE);
				brandimg.setImageBitmap(bitmapOrg);

				ByteArrayOutputStream full_stream = new ByteArrayOutputStream();
				// The same bitmap is compressed twice: as PNG into img_full and as JPEG at quality
				// 40 into img_thumbnail. Each result is Base64-encoded with DEFAULT flags, which
				// insert line breaks.
				bitmapOrg.compress(Bitmap.CompressFormat.PNG, 40, full_stream);
				img_full = Base64.encodeToString(full_stream.toByteArray(), Base64.DEFAULT);
				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40, thumb_stream);
				
				img_thumbnail = Base64.encodeToString(thumb_stream.toByteArray(),Base64.DEFAULT);
			}
		}
	}

	/**
	 * Reads the MediaStore DATA column from the first row that the content URI returns. It assumes
	 * the query yields at least one row.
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
	 * Shows msg in a full-screen translucent dialog with no title bar. The dialog closes only
	 * through its ok view.
	 */
	public void showMessage(final String msg){
		final Dialog dialogBox = new Dialog(EditAtomizerDescription.this, android.R.style.Theme_Translucent_NoTitleBar);  
		dialogBox.setContentView(R.layout.add_detail_dialog);
		MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
		MyTextView bodycontent = (MyTextView) dialogBox.findViewById(R.id.detailtext);
		bodycontent.setText(msg);
		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialogBox.dismiss();
				}
		});
		dialogBox.show();
	}
	/**
	 * Runs the update request. The progress dialog opens before the background work and is
	 * dismissed on every branch of onPostExecute, and result carries the response text between the
	 * two.
	 */
	class UpdateAtom extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;

		/**
		 * URLEncoder turns a space into "+" and a literal "+" into "%2B", so replacing "+"
		 * afterwards affects only the spaces. For example, "a b+c" becomes "a+b%2Bc" and then
		 * "a%20b%2Bc". A null value goes through String.valueOf and is sent as the text "null".
		 */
		private String encodeParam(String value) throws UnsupportedEncodingException {
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}

		@Override
		protected void onPreExecute() {
			
			pDialog = new ProgressDialog(EditAtomizerDescription.this);
			pDialog.setMessage("Loading...");
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost httppost = null;
			String query = null;
			try {

				// The server's blog_review_N receives the blogname box and blog_review_N_text
				// receives the blogreview box. The server's video_review_N receives the
				// videoreview box and video_review_N_text receives the videoname box.
				query = "task=" + "updateatom" + "&brand_id="
						+ encodeParam(brandid)+"&atom_desc="+encodeParam(descriptions)+"&type_id="+encodeParam(typeid)+"&blog_review_1="+encodeParam(blognameones)+"&blog_review_2="+encodeParam(blognametwos)+"&video_review_1="+encodeParam(videoreviewones)+"&video_review_2="+encodeParam(videoreviewtwos) +"&blog_review_1_text="+encodeParam(blogreviewones) +"&blog_review_2_text="+encodeParam(blogreviewtwos) +"&video_review_1_text="+encodeParam(videonameones)+"&video_review_2_text="+encodeParam(videonametwos)+"&user_id="+encodeParam(userid);
				
				query = query.replaceAll(" ", "%20");
				// All parameters go in the URL query appended to Contact.BaseUrl; the picked image
				// (or "") goes in the POST body.
				httppost = new HttpPost(Contact.BaseUrl + query);
				httppost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("image", img_thumbnail))));
			} catch (Exception e) {
				// result stays "", so onPostExecute fails to parse it, dismisses the progress
				// dialog and shows the failure.
				return null;
			}
			try {
				Log.v("response juicebrands api", Contact.BaseUrl + query);
				HttpParams httpParams = new BasicHttpParams();
				// 30000 ms, or 30 s, applies to connecting and to each read.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				// Any connection, timeout or read failure is swallowed by the empty catch below.
				// Because result is assigned only after the whole body is read, a failure part-way
				// leaves it "".
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// The body is decoded as ISO-8859-1 with an 8-character buffer. readLine strips
				// the line endings, so each line is re-joined with "\n", which JSONObject treats
				// as whitespace.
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

		/**
		 * This runs on the UI thread. The screen counts as saved only if the JSON has a "message"
		 * equal, ignoring case, to "Successfully updated mod".
		 */
		protected void onPostExecute(Void result1) {
			
			try {
				// Any parse or network failure lands in the catch below, which closes the dialog
				// and shows the failure.
				JSONObject  jsonObj = new JSONObject(result);
				if (jsonObj.has("message")) {
					if(jsonObj.getString("message").equalsIgnoreCase("Successfully updated mod")){
						pDialog.dismiss();
						// Marks the "resumeatomtype" preference as "atomedit" before finishing.
						// commit writes it synchronously, so the value is stored by the time this
						// screen closes.
						Editor editor=prefs.edit();
						editor.putString("resumeatomtype", "atomedit");
						editor.commit();
						finish();
					}else{
					  pDialog.dismiss();
					  // Any other server message is shown word for word in the dialog, and the
					  // form stays open for another try.
					  showMessage(jsonObj.getString("message"));
					}
				}else{
					pDialog.dismiss();
					showMessage("Atomizer brand not updated.Please try again.");
				}
			} catch (Exception e) {
				pDialog.dismiss();
				Toast.makeText(EditAtomizerDescription.this, "Atomizer brand not updated.Please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
