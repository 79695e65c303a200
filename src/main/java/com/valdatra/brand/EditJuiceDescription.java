/*
 * Lets a user edit a juice's details. onCreate fills the spinners and text boxes from the
 * launching Intent's extras, and spinner listeners keep the chosen values in string fields.
 * Picking a picture through the chooser decodes it and keeps Base64 PNG and JPEG copies. On save,
 * the paired review name and URL boxes are checked, the box text is copied into the fields, and
 * UpdateJuice posts everything to Contact.BaseUrl with task=updatejuice off the main thread. A
 * success message from the server writes a resume flag to the "ValdaTra" preferences and closes
 * the activity; any other reply is shown in a dialog.
 */
package com.valdatra.brand;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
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

/**
 * Expects the extras brand_id, user_id and type_id, the five spinner values, and the review and
 * description texts. The spinner extras are read with length(), so they must be present.
 */
@SuppressLint("ShowToast")
public class EditJuiceDescription extends Activity {
	/**
	 * Paired review boxes. Going by the save-time messages, blogreviewone/two and videonameone/two
	 * take names, while blognameone/two and videoreviewone/two take URLs.
	 */
	EditText blogreviewone,blogreviewtwo,videoreviewone,videoreviewtwo,
	blognameone,blognametwo,videonameone,videonametwo,description;
	MyTextView clickheretoadd;
	Spinner flavourprofile1,flavourprofile2,flavourprofile3,pgvg;
	Spinner strength;
	/**
	 * Resource arrays behind the strength and flavour spinners; a spinner position indexes
	 * straight into its array.
	 */
	String[] addbrandsinputs,flavorarray;
	String userid,typeid,brandid;
	/**
	 * Request values start as "" so every query parameter is sent even when empty. The spinner
	 * values change on selection, and the text values change only on a valid save.
	 */
	String pgvgs="";
	String strengths="";
	String flavourprofiles1="";
	String flavourprofiles2="";
	String flavourprofiles3="";
	String blogreviewones="";
	String blogreviewtwos="";
	String videoreviewones="";
	String videoreviewtwos="";
	String descriptions="";
	String blognameones="";
	String blognametwos="";
	String videonameones="";
	String videonametwos="";
	Button save;
	Uri currImageURI;
	String[] pgvgarray;
	/**
	 * Base64 forms of the picked picture. Both stay "" until onActivityResult decodes one, and a
	 * failed pick keeps the earlier values.
	 */
	String img_full = "";
	String img_thumbnail = "";
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.descriptioneditjuice);
		
		/*Remove vertical scrollbar from scroll view*/
		ScrollView sView = (ScrollView) findViewById(R.id.scroll);
		sView.setVerticalScrollBarEnabled(false);
		
		// Same preference file that onPostExecute writes the resume flag into.
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		flavorarray = getResources().getStringArray(R.array.addflavours);
		pgvgarray = getResources().getStringArray(R.array.pgvg);
		addbrandsinputs = getResources().getStringArray(R.array.addbrandsinputs);
		
		pgvg = (Spinner)findViewById(R.id.editflavor);
		strength = (Spinner)findViewById(R.id.editbrandbolgname1);
		flavourprofile1 = (Spinner)findViewById(R.id.editflavorprofile1);
		flavourprofile2 = (Spinner)findViewById(R.id.editflavorprofile2);
		flavourprofile3 = (Spinner)findViewById(R.id.editflavorprofile3);
		blogreviewone = (EditText)findViewById(R.id.editbrandbolgreview1);
		blogreviewtwo = (EditText)findViewById(R.id.editbrandbolgreview2);
		videoreviewone = (EditText)findViewById(R.id.editbrandvideoreview1);
		videoreviewtwo = (EditText)findViewById(R.id.editbrandvideoreview2);
		blognameone = (EditText)findViewById(R.id.editbrandbolgname1s);
		blognametwo = (EditText)findViewById(R.id.editbrandbolgname2);
		videonameone = (EditText)findViewById(R.id.editbrandvideoname1);
		videonametwo = (EditText)findViewById(R.id.editbrandvideoname2);
		description = (EditText)findViewById(R.id.textbranddesc);
		clickheretoadd = (MyTextView)findViewById(R.id.clickhere);
		save = (Button)findViewById(R.id.adddetail_button);

		// The brand, user and type ids are kept only to build the request URL; nothing here checks
		// them.
		Intent juiceIntent = getIntent();
		brandid = juiceIntent.getStringExtra("brand_id");
		userid = juiceIntent.getStringExtra("user_id");
		typeid = juiceIntent.getStringExtra("type_id");
		
		Log.v("response juice desc", juiceIntent.getStringExtra("flavourprofile1").toString()+"fdhjkuyt");
		
		/*get position for Juice Flavour Profile 1*/
		for(int i=0; i<flavorarray.length; i++){
			if(juiceIntent.getStringExtra("flavourprofile1").length()==0){
				flavourprofile1.setSelection(0);
			}
			else if(juiceIntent.getStringExtra("flavourprofile1").equalsIgnoreCase(flavorarray[i].toString())){
				flavourprofile1.setSelection(i);
				// Setting i to length-1 lets the loop's i++ reach length, so the search stops at
				// the first match, just as the other loops stop by setting length.
				i=flavorarray.length-1;
			}
		}	
		
		/*get position for Juice Flavour Profile 2*/
		for(int i=0; i<flavorarray.length; i++){
			if(juiceIntent.getStringExtra("flavourprofile2").length()==0){
				flavourprofile2.setSelection(0);
			}
			else if(juiceIntent.getStringExtra("flavourprofile2").equalsIgnoreCase(flavorarray[i].toString())){
				flavourprofile2.setSelection(i);
				i=flavorarray.length;
			}
		}	
		
		/*get position for Juice Flavour Profile 3*/
		for(int i=0; i<flavorarray.length; i++){
			if(juiceIntent.getStringExtra("flavourprofile3").length()==0){
				flavourprofile3.setSelection(0);
			}
			else if(juiceIntent.getStringExtra("flavourprofile3").equalsIgnoreCase(flavorarray[i].toString())){
				flavourprofile3.setSelection(i);
				i=flavorarray.length;
			}
		}
		
		/*get position for Juice Flavour */
		for(int i=0; i<pgvgarray.length; i++){
			if(juiceIntent.getStringExtra("vgpg").length()==0){
				pgvg.setSelection(0);
			}
			else if(juiceIntent.getStringExtra("vgpg").equalsIgnoreCase(pgvgarray[i].toString())){
				pgvg.setSelection(i);
				i=pgvgarray.length;
			}
		}	
			
		/*get position for Juice Strength */
		for(int i=0; i<addbrandsinputs.length; i++){
			if(juiceIntent.getStringExtra("strength").length()==0){
				strength.setSelection(0);
			}
			else if(juiceIntent.getStringExtra("strength").equalsIgnoreCase(addbrandsinputs[i].toString())){
				strength.setSelection(i);
				i=addbrandsinputs.length;
			}
		}			
		// blogreviewone/two take the blogname extras and blognameone/two the blogreview extras,
		// which agrees with which box holds the name in the save checks.
		blogreviewone.setText(juiceIntent.getStringExtra("blogname1"));
		blogreviewtwo.setText(juiceIntent.getStringExtra("blogname2"));
		blognameone.setText(juiceIntent.getStringExtra("blogreview1"));
		blognametwo.setText(juiceIntent.getStringExtra("blogreview2"));
		videoreviewone.setText(juiceIntent.getStringExtra("videoreview1"));
		videoreviewtwo.setText(juiceIntent.getStringExtra("videoreview2"));
		videonameone.setText(juiceIntent.getStringExtra("videoname1"));
		videonametwo.setText(juiceIntent.getStringExtra("videoname2"));
		description.setText(juiceIntent.getStringExtra("description"));
		
		// Opens a chooser for any image type; request code 1 is the one onActivityResult checks.
		clickheretoadd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
				"Select Picture"), 1);
			}
		});
		
		// Position 0 is mapped to "" rather than its array text, so choosing the first entry sends
		// an empty flavour profile.
		flavourprofile1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position== 0){
					flavourprofiles1 = "";
				}else{
					flavourprofiles1 = flavorarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		flavourprofile2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position== 0){
					flavourprofiles2 = "";
				}else{
					flavourprofiles2 = flavorarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		flavourprofile3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position== 0){
					flavourprofiles3 = "";
				}else{
					flavourprofiles3 = flavorarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Same rule as the flavour spinners: position 0 sends an empty PG_VG.
		pgvg.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position== 0)
				{
					pgvgs = "";
				}else{
					pgvgs = pgvgarray[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
		// Position 0 sends empty nic_levels; any other position sends that addbrandsinputs entry.
		strength.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position== 0)
				{
					strengths = "";
				}else{
					strengths = addbrandsinputs[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Checks the four name/URL pairs in order and reports only the first pair with one box
		// filled and the other empty. The request is sent only when no pair is half filled.
		// Example: a URL in blognameone with blogreviewone blank shows "Enter Name for blog review
		// 1" and sends nothing.
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    inputManager.hideSoftInputFromWindow(save.getWindowToken(), 0);
				if(!blognameone.getText().toString().trim().equals("") && blogreviewone.getText().toString().trim().equals("")){
					if(blogreviewone.getText().toString().trim().equals("")){
						showMessage("Enter Name for blog review 1.");
					}
				}
				else if(!blogreviewone.getText().toString().trim().equals("") && blognameone.getText().toString().trim().equals("")){
					if(blognameone.getText().toString().trim().equals("")){
						showMessage("Enter Url for blog review 1.");
					}
				}
				else if(!blognametwo.getText().toString().trim().equals("") && blogreviewtwo.getText().toString().trim().equals("")){
					if(blogreviewtwo.getText().toString().trim().equals("")){
						showMessage("Enter Name for blog review 2.");
					}
				}
				else if(!blogreviewtwo.getText().toString().trim().equals("") && blognametwo.getText().toString().trim().equals("")){
					if(blognametwo.getText().toString().trim().equals("")){
						showMessage("Enter Url for blog review 2.");
					}
				}
				else if(!videonameone.getText().toString().trim().equals("") && videoreviewone.getText().toString().trim().equals("")){
					if(videoreviewone.getText().toString().trim().equals("")){
						showMessage("Enter Url for video review 1.");
					}
				}
				else if(!videoreviewone.getText().toString().trim().equals("") && videonameone.getText().toString().trim().equals("")){
					if(videonameone.getText().toString().trim().equals("")){
						showMessage("Enter Name for video review 1.");
					}
				}
				else if(!videonametwo.getText().toString().trim().equals("") && videoreviewtwo.getText().toString().trim().equals("")){
					if(videoreviewtwo.getText().toString().trim().equals("")){
						showMessage("Enter Url for video review 2.");
					}
				}
				else if(!videoreviewtwo.getText().toString().trim().equals("") && videonametwo.getText().toString().trim().equals("")){
					if(videonametwo.getText().toString().trim().equals("")){
						showMessage("Enter Name for video review 2.");
					}
				}
				else{
					Log.i("idhar...hai....", "next....");
						
					// Each field is assigned from its box on every tap, so an emptied box is sent
					// empty.
					blogreviewones = blogreviewone.getText().toString().trim();
					blogreviewtwos = blogreviewtwo.getText().toString().trim();
					videoreviewones = videoreviewone.getText().toString().trim();
					videoreviewtwos = videoreviewtwo.getText().toString().trim();
					blognameones = blognameone.getText().toString().trim();
					blognametwos = blognametwo.getText().toString().trim();
					videonameones = videonameone.getText().toString().trim();
					videonametwos = videonametwo.getText().toString().trim();
					descriptions = description.getText().toString().trim();
					// The network is checked only after validation, so an offline save still shows
					// the field messages first. When offline, the connection alert is shown and
					// the fields keep their newly copied values.
					if (ConnectionDetector.isNetworkAvailable(EditJuiceDescription.this)){
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(save.getWindowToken(), 0);
						// A new task is created on each tap because an AsyncTask can run only
						// once. Its non-cancelable progress dialog blocks further taps while it
						// runs.
						new UpdateJuice().execute();
					}
					else
					{
						ConnectionDetector.DisplayConnectionAlert(EditJuiceDescription.this);
					}		
				}
			}
		});		
		
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a different request code leaves the image and its Base64 fields
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                currImageURI = data.getData();
                Log.i("current imgareurj/../..///  ",
                        String.valueOf(currImageURI));
                ImageView brandimg = (ImageView) findViewById(R.id.brandimg);
                Bitmap bitmapOrg = null;
                try {
                    // A missing stream is swallowed here and caught by the null check below, which
                    // also catches an image that cannot be decoded.
                    bitmapOrg = BitmapFactory.decodeStream(getContentResolver().openInputStream(currImageURI));
                } catch (FileNotFoundException e) {
                }
                if (bitmapOrg == null) {
                    Toast.makeText(EditJuiceDescription.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // Replaces the add prompt with the picture, but only after the decode has
                // succeeded.
                clickheretoadd.setVisibility(View.GONE);
                brandimg.setVisibility(View.VISIBLE);
                brandimg.setImageBitmap(bitmapOrg);
                
                ByteArrayOutputStream full_stream = new ByteArrayOutputStream();
				// PNG is lossless, so quality 40 matters only for the JPEG copy below.
				bitmapOrg.compress(Bitmap.CompressFormat.PNG, 40, full_stream);

				// Base64.DEFAULT inserts line breaks; the form entity escapes them when
				// img_thumbnail is sent.
				img_full = Base64.encodeToString(full_stream.toByteArray(), Base64.DEFAULT);

				/* thumbnail image */
				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40, thumb_stream);

				img_thumbnail = Base64.encodeToString(thumb_stream.toByteArray(),
						Base64.DEFAULT);

            }
        }
    }
	
	/**
	 * Queries the DATA column for the URI with an activity-managed cursor, moves to the first row
	 * and returns that column's string.
	 */
	public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
	}
	
	/***************************Method
	 * for input message*************************************/
	public void showMessage(String msg) {
		// Full-screen translucent dialog built from add_detail_dialog. Its OK view only dismisses
		// it, so the screen behind stays as it was.
		final Dialog dialogBox = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);

		dialogBox.setContentView(R.layout.add_detail_dialog);

		MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);

		MyTextView bodycontent = (MyTextView) dialogBox
				.findViewById(R.id.detailtext);
		
		bodycontent.setText(msg);

		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialogBox.dismiss();
			}
		});

		dialogBox.show();
	}
	
	/***************************Method
	 * for juice type*************************************/
	class UpdateJuice extends AsyncTask<Void, Void, Void> {
		/**
		 * Response text handed from doInBackground to onPostExecute. It stays "" when the request
		 * fails, which makes the JSON parse throw.
		 */
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// Shown before the request starts; every path in onPostExecute dismisses it.
			pDialog = new ProgressDialog(EditJuiceDescription.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Every value goes in the query string of the POST, and only the picked image (or
				// "") in its body. Uri.encode already turns spaces into %20, so the replaceAll only
				// touches raw spaces in Contact.BaseUrl.
				HttpPost httppost = new HttpPost(
						(Contact.BaseUrl
						+ "task=updatejuice"
						+ "&brand_id="
						+ Uri.encode(brandid)
						+ "&type_id="
						+ Uri.encode(typeid)
						+ "&PG_VG="
						+ Uri.encode(pgvgs)							
						+ "&nic_levels="
						+ Uri.encode(strengths)
						+ "&juice_description="
						+ Uri.encode(descriptions)
						+ "&blog_review_1="
						+ Uri.encode(blognameones)
						+ "&blog_review_2="
						+ Uri.encode(blognametwos)
						+ "&video_review_1="
						+ Uri.encode(videoreviewones)
						+ "&video_review_2="
						+ Uri.encode(videoreviewtwos)						
						+ "&flavor_profile_1="
						+ Uri.encode(flavourprofiles1)
						+ "&flavor_profile_2="
						+ Uri.encode(flavourprofiles2)
						+ "&flavor_profile_3="
						+ Uri.encode(flavourprofiles3)
						+ "&blog_review_1_text="
						+ Uri.encode(blogreviewones)
						+ "&blog_review_2_text="
						+ Uri.encode(blogreviewtwos)						
						+ "&video_review_1_text="
						+ Uri.encode(videonameones) 
						+ "&video_review_2_text="
						+ Uri.encode(videonametwos)									
						+ "&user_id="
						+ Uri.encode(userid))
						.replaceAll(" ", "%20"));
				// Form-encoded body with a single "image" field: the JPEG thumbnail, or "" when no
				// picture was picked.
				httppost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("image", img_thumbnail))));
				
				Log.v("response juicebrands api", (Contact.BaseUrl
						+ "task=updatejuice" 
						+ "&brand_id="
						+ brandid
						+ "&type_id="
						+ typeid
						+ "&PG_VG="
						+ pgvg							
						+ "&nic_levels="
						+ strengths
						+ "&juice_description="
						+descriptions						
						+ "&blog_review_1="
						+ blogreviewones
						+ "&blog_review_2="
						+ blogreviewtwos
						+ "&video_review_1="
						+ videoreviewones
						+ "&video_review_2="
						+ videoreviewtwos						
						+ "&flavor_profile_1="
						+ flavourprofiles1
						+ "&flavor_profile_2="
						+ flavourprofiles2
						+ "&flavor_profile_3="
						+ flavourprofiles3
						+ "&blog_review_1_text="
						+ blognameones
						+ "&blog_review_2_text="
						+ blognametwos						
						+ "&video_review_1_text="
						+ videonameone 
						+ "&video_review_2_text="
						+ videonametwos						
						+ "&user_id="+ userid)
						.replaceAll(" ", "%20"));

				HttpParams httpParams = new BasicHttpParams();
				// The 30-second limit applies to establishing the connection.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				// Reads the reply as ISO-8859-1 line by line and appends "\n" after each line; the
				// JSON parser accepts the trailing newline.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				Log.v("Response Edit juice", result);

			} catch (Exception e) {
				// Any network, timeout or IO failure is only logged, and result keeps its earlier
				// value.
				Log.v("Response Edit juice","Error in http connection " + e.toString());
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void v) {
			try {
			
				// Success needs a case-insensitive match of the whole message text. Any other
				// message, including server errors, is shown to the user as it came.
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.has("message")) {
					if (jsonObj.getString("message").equalsIgnoreCase("Successfully Updated Juice")) {
						pDialog.dismiss();
						SharedPreferences.Editor editor = prefs.edit();
						// Writes "brandedit" under "resumebrandtype" in the shared preferences,
						// then closes the activity.
						editor.putString("resumebrandtype", "brandedit");
				        editor.commit();
						finish();
					}else{
						pDialog.dismiss();
						showMessage(jsonObj.getString("message"));
					}
				} else {
					// A JSON reply without "message" gets a fixed retry text instead.
					pDialog.dismiss();
					showMessage("Juice brand not edit.Please try again.");
				}
			} catch (Exception e) {
				// unparsable or empty response: don't leave the non-cancelable progress dialog on screen
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}

		}

	}

}
