/*
 * Collects a new brand's name, its fixed type, a description and up to two blog and two video
 * reviews, then posts them to the server. onCreate binds the fields, fills the locked type from
 * the intent's modtype extra and wires the save button. Save copies the trimmed field values into
 * string fields and validates them. After a yes in a confirm dialog, it starts AddModBrands if the
 * network is up. The task sends the copied strings as a form post; on a success message it opens
 * AddmodColorDetail with the returned id and name and closes this screen.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.Base64;
import com.valdatra.R;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddModBrand extends Activity
{
	/**
	 * Input fields of the form. Each has a matching string field below that save fills with its
	 * trimmed text before the upload reads it.
	 */
	EditText brandname,type,blogreviewone, blogreviewtwo,videoreviewone,videoreviewtwo,blognameone,blognametwo,videonameone,videonametwo,description;
	/**
	 * Values that the upload task sends. They start empty, so a field that is never copied is
	 * posted as an empty string. page is only passed through to the next screen.
	 */
	String brandnames="",types="",blogreviewones="",blogreviewtwos="",videoreviewones="",page="",
			videoreviewtwos="",descriptions="",blognameones="",blognametwos="",videonameones="",userid;
	TextView save;
	/**
	 * img_thumbnail receives the Base64 JPEG built in onActivityResult.
	 */
	String videonametwos="",modtype,img_full="",img_thumbnail="";
	Uri currImageURI;
	SharedPreferences prefs;
	/**
	 * Dialog shared by the save handler's prompts. Each new prompt replaces it, and the click
	 * listeners dismiss whichever dialog it holds at that moment.
	 */
	Dialog dialogBox;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.addmodbrand_activity);
		brandname=(EditText) findViewById(R.id.editmodbrandname);
		type=(EditText) findViewById(R.id.editmodtype);
		blogreviewone=(EditText) findViewById(R.id.editmodbolgreview1);
		blogreviewtwo=(EditText) findViewById(R.id.editmodbolgreview2);
		videoreviewone=(EditText) findViewById(R.id.editmodvideoreview1);
		videoreviewtwo=(EditText) findViewById(R.id.editmodvideoreview2);
		blognameone=(EditText) findViewById(R.id.editmodbolgname1);
		blognametwo=(EditText) findViewById(R.id.editmodbolgname2);
		videonameone=(EditText) findViewById(R.id.editmodvideoname1);
		videonametwo=(EditText) findViewById(R.id.editmodvideoname2);
		description=(EditText) findViewById(R.id.editmoddescription);
		Intent intent=getIntent();
		modtype=intent.getStringExtra("modtype");
		page=intent.getStringExtra("page");
		prefs = getSharedPreferences("ValdaTra", MODE_PRIVATE);
		// If no user id was stored, the fallback text itself is sent as user_id.
		userid = prefs.getString("userid", "user id not exist");
		save=(TextView)findViewById(R.id.addbrand_button);
		// Only the first letter is capitalized for display, so "juice" shows as "Juice". modtype
		// must be non-null and non-empty, or substring throws. Save lowercases the text back into
		// types, while the upload sends modtype unchanged.
		type.setText(modtype.substring(0, 1).toUpperCase()+modtype.substring(1));
		type.setEnabled(false);

		// This filter never rejects text: it returns null, which keeps what was typed, and it only
		// warns when the first character is neither a letter nor a digit.
		InputFilter myFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				try {

					// A dstart of 0 means the edit lands at the start of the field, so the first
					// char of source becomes the name's first char. On a deletion source is empty,
					// charAt throws, and the empty catch lets the edit go through.
					if (dstart == 0) {
						Character c = source.charAt(0);
						if (!Character.isLetter(c) && !Character.isDigit(c)) {
							Dialog dialogBox=new Dialog(AddModBrand.this,android.R.style.Theme_Translucent_NoTitleBar);
							dialogBox.setContentView(R.layout.add_detail_dialog);
							TextView ok=(TextView)dialogBox.findViewById(R.id.ok);
							TextView bodycontent=(TextView)dialogBox.findViewById(R.id.detailtext);
							bodycontent.setText("First letter must not contain a character.");
							ok.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v)
								{
									dialogBox.dismiss();

									// Dismissing the warning also clears the whole name, so the
									// user starts over.
									brandname.setText("");
								}
							});
							dialogBox.show();
						}
					}
				} catch (Exception e) {}
				return null;
			}
		};

		// The length filter runs first and caps the name at 30 characters; the first-character
		// check runs after it.
		brandname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30), myFilter });
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// The brand name and type are copied only when non-blank. The other fields are
				// copied every time, so a cleared field is sent empty.
				if(!brandname.getText().toString().trim().equals("")){
					brandnames=(brandname.getText().toString()).trim();}
				if(!type.getText().toString().trim().equals("")){
					types=(type.getText().toString().trim()).toLowerCase();}
				blogreviewones=(blogreviewone.getText().toString()).trim();
				blogreviewtwos=(blogreviewtwo.getText().toString()).trim();
				videoreviewones=(videoreviewone.getText().toString()).trim();
				videoreviewtwos=(videoreviewtwo.getText().toString()).trim();
				blognameones=(blognameone.getText().toString()).trim();
				blognametwos=(blognametwo.getText().toString()).trim();
				videonameones=(videonameone.getText().toString()).trim();
				videonametwos=(videonametwo.getText().toString()).trim();
				descriptions=(description.getText().toString()).trim();

				InputMethodManager inputManager = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE); 

				//check if no view has focus:
				View view = getCurrentFocus();
				// The keyboard is hidden so it does not cover the dialogs that follow.
				// getCurrentFocus returns null when no view has focus.
				if (view != null) 
				{  
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// This checks the live field, not brandnames, so a blank name always reaches the
				// prompt below even if an earlier save copied a name.
				if(brandname.getText().toString().trim().length()!=0)
				{	
					// Each blog or video entry needs both a name and a URL, or neither. The pairs
					// are checked in a fixed order (blog 1, blog 2, video 1, video 2), and only
					// the first half-filled pair is reported. For example, with blog name 2 set
					// and URL 2 empty, and video 1 also half filled, only "Enter Url for blog
					// review 2." is shown.
					if(!blognameone.getText().toString().trim().equals("") && blogreviewone.getText().toString().trim().equals(""))
					{
						if(blogreviewone.getText().toString().trim().equals(""))
						{
							showMessage("Enter Url for blog review 1.");
						}

					}
					else if(!blogreviewone.getText().toString().trim().equals("") && blognameone.getText().toString().trim().equals(""))
					{
						if(blognameone.getText().toString().trim().equals(""))
						{
							showMessage("Enter Name for blog review 1.");
						}

					}
					else if(!blognametwo.getText().toString().trim().equals("") && blogreviewtwo.getText().toString().trim().equals(""))
					{
						if(blogreviewtwo.getText().toString().trim().equals(""))
						{
							showMessage("Enter Url for blog review 2.");
						}

					}
					else if(!blogreviewtwo.getText().toString().trim().equals("") && blognametwo.getText().toString().trim().equals(""))
					{
						if(blognametwo.getText().toString().trim().equals(""))
						{
							showMessage("Enter Name for blog review 2.");
						}
					}
					else if(!videonameone.getText().toString().trim().equals("") && videoreviewone.getText().toString().trim().equals(""))
					{
						if(videoreviewone.getText().toString().trim().equals(""))
						{
							showMessage("Enter Url for video review 1.");
						}
					}
					else if(!videoreviewone.getText().toString().trim().equals("") && videonameone.getText().toString().trim().equals(""))
					{
						if(videonameone.getText().toString().trim().equals(""))
						{
							showMessage("Enter Name for video review 1.");
						}
					}
					else if(!videonametwo.getText().toString().trim().equals("") && videoreviewtwo.getText().toString().trim().equals(""))
					{
						if(videoreviewtwo.getText().toString().trim().equals(""))
						{
							showMessage("Enter Url for video review 2.");
						}
					}
					else if(!videoreviewtwo.getText().toString().trim().equals("") && videonametwo.getText().toString().trim().equals(""))
					{
						if(videonametwo.getText().toString().trim().equals(""))
						{
							showMessage("Enter Name for video review 2.");
						}
					}
					else
					{
						// All pairs are consistent, so the user is asked to confirm. Yes checks
						// connectivity before starting the upload; No closes the screen without
						// sending.
						dialogBox=new Dialog(AddModBrand.this,android.R.style.Theme_Translucent_NoTitleBar);
						dialogBox.setContentView(R.layout.next_validation_popup);
						TextView yes=(TextView)dialogBox.findViewById(R.id.yes);
						TextView no=(TextView)dialogBox.findViewById(R.id.no);
						yes.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View arg0)
							{			
								dialogBox.dismiss();
								if(ConnectionDetector.isNetworkAvailable(AddModBrand.this))
								{
									// A new task instance is built on each tap, because an
									// AsyncTask can run only once.
									new AddModBrands().execute();	
								}
								else
								{
									ConnectionDetector.DisplayConnectionAlert(AddModBrand.this);
								}
							}
						});
						no.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View arg0)
							{
								dialogBox.dismiss();
								finish();
							}
						});			
						dialogBox.show();
					}	
				}
				else
				{
					// With a blank name, only a notice is shown and the form stays open.
					dialogBox=new Dialog(AddModBrand.this,android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					TextView ok=(TextView)dialogBox.findViewById(R.id.ok);
					TextView bodycontent=(TextView)dialogBox.findViewById(R.id.detailtext);
					bodycontent.setText("Please enter brand name");
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0)
						{
							dialogBox.dismiss();

						}
					});
					dialogBox.show();
				}
			}
		});	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only requestCode 1 with RESULT_OK is handled; all other results are ignored.
		if ((resultCode == RESULT_OK) && (requestCode == 1)) 
		{
			currImageURI=data.getData();

			ImageView brandimg = (ImageView) findViewById(R.id.brandimg);

			// The full image is decoded from the file path that the media store resolves for the
			// picked URI. This bitmap feeds only the thumbnail below, while Picasso loads the
			// preview from the URI itself.
			Bitmap bitmapOrg=BitmapFactory.decodeFile(getRealPathFromURI(currImageURI));
			brandimg.setVisibility(View.VISIBLE);
			Picasso.with(AddModBrand.this).load(currImageURI)
			.fit()
			.centerInside()
			.into(brandimg);
			ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
			// JPEG quality 40 trades detail for size. The bytes are stored as Base64 text in
			// img_thumbnail.
			bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40 , thumb_stream);
			img_thumbnail= Base64.encodeBytes(thumb_stream.toByteArray());
		}
	}
	/**
	 * Maps a content URI to a file path by querying the media store's DATA column and reading the
	 * first row. The URI must resolve to at least one row, because the first row is read without
	 * checking the result of moveToFirst.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	/**
	 * Shows msg in a one-button dialog. The dialog is a local variable, so it does not replace the
	 * shared dialogBox field.
	 */
	public void showMessage(String msg)
	{
		Dialog dialogBox=new Dialog(AddModBrand.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);
		TextView ok=(TextView)dialogBox.findViewById(R.id.ok);
		TextView bodycontent=(TextView)dialogBox.findViewById(R.id.detailtext);
		bodycontent.setText(msg);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				dialogBox.dismiss();

			}
		});
		dialogBox.show();
	}
	/**
	 * Sends the form as one POST and acts on the reply. It reads the activity's string fields on a
	 * background thread, so save must copy them before execute is called.
	 */
	class AddModBrands extends AsyncTask<Void, Void, Void>
	{
		public JSONArray jArray = null ;
		ProgressDialog pDialog;
		InputStream  is = null;
		/**
		 * Raw response body. It is written in doInBackground, parsed in onPostExecute, and stays
		 * empty when the request fails.
		 */
		String result = "";
		@Override
		protected void onPreExecute() 
		{
			// The progress dialog is shown on the UI thread before the request starts, and
			// onPostExecute dismisses it first.
			pDialog = new ProgressDialog(AddModBrand.this);
			pDialog.setMessage("Loading...");	
			pDialog.show();
			super.onPreExecute();

		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{	
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Every request goes to Contact.BaseUrl. The task pair names the server action,
				// and the other pairs carry the form values.
				HttpPost httppost = new HttpPost(Contact.BaseUrl);
				List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
				nameValueParis.add(new BasicNameValuePair("task", "addmodsbrand"));
				nameValueParis.add(new BasicNameValuePair("brand_name",brandnames));
				nameValueParis.add(new BasicNameValuePair("mod_type",modtype));
				nameValueParis.add(new BasicNameValuePair("image",""));
				nameValueParis.add(new BasicNameValuePair("mod_description",descriptions));
				nameValueParis.add(new BasicNameValuePair("blog_review_1",blogreviewones));
				nameValueParis.add(new BasicNameValuePair("blog_review_2",blogreviewtwos));
				nameValueParis.add(new BasicNameValuePair("video_review_1",videoreviewones));
				nameValueParis.add(new BasicNameValuePair("video_review_2",videoreviewtwos));
				nameValueParis.add(new BasicNameValuePair("user_id",userid));
				nameValueParis.add(new BasicNameValuePair("blog_name_1",blognameones));
				nameValueParis.add(new BasicNameValuePair("blog_name_2",blognametwos));
				nameValueParis.add(new BasicNameValuePair("video_name_1",videonameones));
				nameValueParis.add(new BasicNameValuePair("video_name_2",videonametwos));

				// The pairs are encoded as an application/x-www-form-urlencoded body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValueParis));

				// BasicResponseHandler returns the body as a string for 2xx replies and throws
				// otherwise, which lands in the inner catch.
				BasicResponseHandler res = new BasicResponseHandler();
				try
				{
					// If the request fails, result stays "", so the JSON parse in onPostExecute
					// throws and its catch shows the failure.
					result = httpClient.execute(httppost, res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			catch(Exception e)
			{
				Log.e("log_tag", "Error in http connection "+e.toString());
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void res) 
		{
			Log.v("response addmodbrand", result);
			try
			{
				// The dialog is dismissed before parsing, so the spinner closes even when the
				// reply is not valid JSON.
				pDialog.dismiss();
				JSONObject jsonObj=new JSONObject(result);
				// Success is recognized only by this exact message text, compared without regard
				// to case. Any other message shows the retry toast.
				if(jsonObj.getString("message").equalsIgnoreCase("Successfully add mod brand"))
				{
					String brandid=jsonObj.getString("brand_id");
					String brandname=jsonObj.getString("brand_name");
					// Calling finish before starting the detail screen removes this form from the
					// back stack, so pressing back from the detail screen does not return here.
					finish();
					Intent detailIntent=new Intent(AddModBrand.this, AddmodColorDetail.class);
					// The new brand's id and name come from the reply, not from the form, and page
					// is passed through unchanged.
					detailIntent.putExtra("brandyid", brandid);
					detailIntent.putExtra("brandname", brandname);
					detailIntent.putExtra("page", page);
					startActivity(detailIntent);
				}
				else
				{
					Toast.makeText(AddModBrand.this, "Juice brand not added. Please try again." , 2000).show();
				}	
			}
			catch(Exception e)
			{
				// This runs on an empty or non-JSON reply, and when message, brand_id or
				// brand_name is missing from it.
				Toast.makeText(AddModBrand.this, "Juice brand not added. Please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
