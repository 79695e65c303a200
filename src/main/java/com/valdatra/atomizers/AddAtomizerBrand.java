/*
 * Collects the details of a new atomizer brand, checks them, and posts them to the server.
 * onCreate reads the atomizer type from the launching intent, wires a first-character filter onto
 * the brand name and sets up the save button. Save copies the text fields into string fields,
 * checks that the brand name is set and that each blog or video review has both a name and a URL,
 * and asks for confirmation. The AddAtomBrands task reads those string fields on a background
 * thread and posts them. On the expected success message it closes this screen and opens
 * AddAtomizerColorDetail with the new brand's id and name.
 */
package com.valdatra.atomizers;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdatra.MyTextView;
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

public class AddAtomizerBrand extends Activity{

	MyTextView save;
	/**
	 * Shared by the empty-brand-name alert and the confirmation popup, so the listeners can
	 * dismiss whichever was shown last.
	 */
	Dialog dialogBox;
	
	/**
	 * Set when a picked image comes back in onActivityResult.
	 */
	Uri currImageURI;
	
	EditText brandname,type,blogreviewone,blogreviewtwo,videoreviewone,videoreviewtwo;
	EditText blognameone,blognametwo,videonameone,videonametwo,description;
	/**
	 * Taken from the "atomtype" intent extra and posted unchanged as atom_type. If the extra is
	 * missing, the equalsIgnoreCase calls in onCreate throw NullPointerException.
	 */
	String atomtype;
	
	/**
	 * These start as empty strings, so a value that is never filled in is posted as "".
	 */
	String brandnames="",types="",blogreviewones="",blogreviewtwos="",videoreviewones="",videoreviewtwos="";
	String img_full="";
	String descriptions = "";
	String blognameones="";
	String blognametwos="";
	String videonameones="";
	String videonametwos="";
	
	SharedPreferences prefs;
	/**
	 * Falls back to "user id not exist" when no userid is saved, and that text is then posted as
	 * user_id.
	 */
	String userid;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keeps the keyboard closed when the form first opens.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setContentView(R.layout.addatomizerbrand_acttivity);
		
		atomtype = getIntent().getStringExtra("atomtype");
		
		brandname = (EditText) findViewById(R.id.editmodbrandname);
		type = (EditText) findViewById(R.id.editmodtype);
		blogreviewone = (EditText) findViewById(R.id.editmodbolgreview1);
		blogreviewtwo = (EditText) findViewById(R.id.editmodbolgreview2);
		videoreviewone = (EditText) findViewById(R.id.editmodvideoreview1);
		videoreviewtwo = (EditText) findViewById(R.id.editmodvideoreview2);
		blognameone = (EditText) findViewById(R.id.editatombolgname1);
		blognametwo = (EditText) findViewById(R.id.editatombolgname2);
		videonameone = (EditText) findViewById(R.id.editatomvideoname1);
		videonametwo = (EditText) findViewById(R.id.editatomvideoname2);
		description = (EditText) findViewById(R.id.editmoddescription);
		
		// Private preferences file "ValdaTra", where the user id is read from.
		prefs = getSharedPreferences("ValdaTra", Context.MODE_PRIVATE);
		userid = prefs.getString("userid", "user id not exist");
		
		// The field only shows a label. atom_type is sent from atomtype as received, not from
		// this text. Any other type leaves the field empty.
		if(atomtype.equalsIgnoreCase("rda"))
		{
			type.setText("RDA");
		}
		else if(atomtype.equalsIgnoreCase("rba"))
		{
			type.setText("RBA");
		}
		else if(atomtype.equalsIgnoreCase("genesis-style"))
		{
			type.setText("Genesis-Style");
		}
		
		// Disabled so the type label cannot be edited.
		type.setEnabled(false);
		
		save = (MyTextView) findViewById(R.id.addbrand_button);
		
		// Checks only edits that land at position 0 of the brand name. If the first inserted
		// character is not a letter or digit, a dialog appears, and pressing OK clears the whole
		// field. Returning null accepts the edit as it is, so "-" is inserted first and removed
		// only on OK, while "a" passes with no dialog. Deleting at position 0 gives an empty
		// source, so charAt(0) throws, the catch swallows it, and the deletion goes through.
		InputFilter myFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			    try {
			        if (dstart == 0) {
			            Character c = source.charAt(0);
			            if (!Character.isLetter(c) && !Character.isDigit(c))
			            {
			                final Dialog dialogBox = new Dialog(AddAtomizerBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
			                dialogBox.setContentView(R.layout.add_detail_dialog);
			                MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
			                MyTextView top_name = (MyTextView) dialogBox.findViewById(R.id.detailtext);
			                
			                top_name.setText("First letter must not contain a character.");
			                
			                ok.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									dialogBox.dismiss();
									brandname.setText("");
								}
							});
			                dialogBox.show();
			            }
			        }

			    }
			    catch(Exception e){}
			    return null;
			
			}
		};
		
		// Filters run in array order: input is capped at 30 characters before the first-character
		// check sees it.
		brandname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30),myFilter });
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Closes the keyboard so it does not cover the dialogs that follow.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 

				View view = getCurrentFocus();
				if (view != null) {  
				    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} 
				
				// Left unchanged when blank; in that case the empty-name alert below stops the
				// save anyway.
				if(!brandname.getText().toString().trim().equals(""))
				{
					brandnames = brandname.getText().toString().trim();	
				}
				if(!type.getText().toString().trim().equals(""))
				{
					types = type.getText().toString().trim().toLowerCase();
				}
				// The optional fields are copied every time, so a cleared field is sent empty.
				blogreviewones = blogreviewone.getText().toString().trim();
				blogreviewtwos = blogreviewtwo.getText().toString().trim();
				videoreviewones = videoreviewone.getText().toString().trim();
				videoreviewtwos = videoreviewtwo.getText().toString().trim();
				blognameones = blognameone.getText().toString().trim();
				blognametwos = blognametwo.getText().toString().trim();
				videonameones = videonameone.getText().toString().trim();
				videonametwos = videonametwo.getText().toString().trim();
				descriptions = description.getText().toString().trim();

				// Checks run in a fixed order and only the first failure is shown: brand name,
				// then blog 1, blog 2, video 1 and video 2, each checking name against URL and
				// then URL against name. For example, blog name 1 "X" with an empty blog URL 1
				// shows "Enter Url for blog review 1." and goes no further.
				if(brandname.getText().toString().trim().equals(""))
				{
					dialogBox = new Dialog(AddAtomizerBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
					MyTextView top_name = (MyTextView) dialogBox.findViewById(R.id.detailtext);
					
					top_name.setText("Please enter brand name");
					
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialogBox.dismiss();
						}
					});
					
					dialogBox.show();
				}
				else if(!blognameone.getText().toString().trim().equals("") && blogreviewone.getText().toString().trim().equals(""))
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
					// Reached only when the brand name is set and every review pair is either
					// complete or fully empty.
					brandnames = brandname.getText().toString().trim();
					
					// Yes starts the upload, and No closes the dialog and the whole screen without
					// sending anything.
					dialogBox = new Dialog(AddAtomizerBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.next_validation_popup);
					
					MyTextView yes = (MyTextView) dialogBox.findViewById(R.id.yes);
					MyTextView no = (MyTextView) dialogBox.findViewById(R.id.no);
					yes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialogBox.dismiss();
							
							// The request is started only when a network is available; otherwise a
							// connection alert is shown and nothing is posted.
							if(ConnectionDetector.isNetworkAvailable(AddAtomizerBrand.this))
							{
								new AddAtomBrands().execute();
							}
							else
							{
								ConnectionDetector.DisplayConnectionAlert(AddAtomizerBrand.this);
							}
						}
					});
					no.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialogBox.dismiss();
							finish();
						}
					});
					dialogBox.show();
				}
			}
		});
	}
	
	/**
	 * Posts the form on a background thread and handles the reply on the UI thread. doInBackground
	 * reads the outer activity's string fields and stores the raw reply in result, which
	 * onPostExecute then parses.
	 */
	class AddAtomBrands extends AsyncTask<Void, Void, Void>{

		ProgressDialog pDialog;
		InputStream is = null;
	    /**
	     * Stays "" when the request fails. JSONObject("") then throws in onPostExecute, and the
	     * catch shows the failure toast.
	     */
	    String result = "";
	    public JSONArray jArray = null;
	    
		@Override
	    protected void onPreExecute() 
	    {

			// Shown before the request starts. It is dismissed first thing in onPostExecute.
			pDialog = new ProgressDialog(AddAtomizerBrand.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
	        super.onPreExecute(); 
	    } 
		
		@Override
		protected Void doInBackground(Void... arg0) {

			try
			{
				// A new client is built for each request.
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Contact.BaseUrl);
				
				List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
				nameValueParis.add(new BasicNameValuePair("task", "addatombrand"));
				nameValueParis.add(new BasicNameValuePair("brand_name", brandnames));
				nameValueParis.add(new BasicNameValuePair("atom_type", atomtype));
				nameValueParis.add(new BasicNameValuePair("image", ""));
				nameValueParis.add(new BasicNameValuePair("atom_description", descriptions));
				nameValueParis.add(new BasicNameValuePair("blog_review_1", blogreviewones));	
				nameValueParis.add(new BasicNameValuePair("blog_review_2", blogreviewtwos));
				nameValueParis.add(new BasicNameValuePair("video_review_1", videoreviewones));
				nameValueParis.add(new BasicNameValuePair("video_review_2", videoreviewtwos));
				nameValueParis.add(new BasicNameValuePair("user_id", userid));
				nameValueParis.add(new BasicNameValuePair("blog_name_1", blognameones));
				nameValueParis.add(new BasicNameValuePair("blog_name_2", blognametwos));
				nameValueParis.add(new BasicNameValuePair("video_name_1", videonameones));
				nameValueParis.add(new BasicNameValuePair("video_name_2", videonametwos));
				
				// Form-encodes the pairs as the POST body. If this throws, the outer catch skips
				// the request and result stays "".
				httppost.setEntity(new UrlEncodedFormEntity(nameValueParis));
				Log.v("response registration", "1");
				// BasicResponseHandler returns the body as a string and throws for a status of 300
				// or more. The inner catch only prints the trace, so result stays "".
				BasicResponseHandler res = new BasicResponseHandler();
				try
				{
					result = httpClient.execute(httppost, res);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			catch(Exception e)
			{
			}
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result1) {
            try {
            		 // Dismissed before parsing, so the spinner closes even when parsing fails.
            		 pDialog.dismiss();
            		 Log.v("response atomizer", result);
            		 
                     JSONObject jsonObj = new JSONObject(result);

                     // Success means this exact message, compared ignoring case. Any other message
                     // gives the toast, and a missing key or brand_id throws into the catch.
                     if(jsonObj.getString("message").equalsIgnoreCase("Successfully add atomizer brand"))
                     {
                    	 String brandid = jsonObj.getString("brand_id");
                    	 String brandname = jsonObj.getString("brand_name");

                    	 // Finishing first takes this form off the back stack, so Back from the
                    	 // colour detail screen does not return here.
                    	 finish();
                         Intent intent = new Intent(AddAtomizerBrand.this,AddAtomizerColorDetail.class);
                         intent.putExtra("brandid", brandid);
                         intent.putExtra("brandname", brandname);
                         intent.putExtra("page", "addatomizerbrand");
                         startActivity(intent);
                     }
                     else
                     {
                    	 Toast.makeText(AddAtomizerBrand.this, "Juice brand not added. Please try again.", 2000).show();
                     }
            }
            catch(Exception e)
            {
            	// Reached on any parse error, including the empty result left by a failed request.
            	Toast.makeText(AddAtomizerBrand.this, "Juice brand not added. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	/**
	 * Handles only request code 1 with RESULT_OK: it shows the picked image as a preview and
	 * encodes a JPEG copy at quality 40.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if( resultCode == RESULT_OK )
		{
			if (requestCode == 1) 
			{
				currImageURI = data.getData();

				// The path is looked up here and again for decoding below, so the media store is
				// queried twice.
				Log.i("current imgareurj/../..///  ", getRealPathFromURI(currImageURI));
				
				ImageView brandimg = (ImageView) findViewById(R.id.brandimg);

				// decodeFile returns null if the path cannot be decoded, and the compress call
				// below would then throw.
				Bitmap bitmapOrg = BitmapFactory.decodeFile(getRealPathFromURI(currImageURI));

				brandimg.setVisibility(View.VISIBLE);
				// fit().centerInside() scales the picture to the ImageView's size and keeps the
				// aspect ratio.
				Picasso.with(AddAtomizerBrand.this).load(currImageURI).fit().centerInside().into(brandimg); 
				
				ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
				bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40, thumb_stream);
				thumb_stream.toByteArray();  
			}

		}

	}
	
	/**
	 * Turns a content URI into a file path by reading the media DATA column of the first row.
	 * managedQuery ties the cursor to this activity's lifecycle. If there are no rows, moveToFirst
	 * returns false and getString throws.
	 */
	public String getRealPathFromURI(Uri contentUri) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}
	
	/**
	 * Builds a new one-off dialog on each call, separate from the dialogBox field, showing msg
	 * with an OK button that dismisses it.
	 */
	public void showMessage(String msg)
	{
		final Dialog dialogBox = new Dialog(AddAtomizerBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialogBox.setContentView(R.layout.add_detail_dialog);
		MyTextView ok = (MyTextView) dialogBox.findViewById(R.id.ok);
		MyTextView bodycontent = (MyTextView) dialogBox.findViewById(R.id.detailtext);
		
		bodycontent.setText(msg);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialogBox.dismiss();
			}
		});
		
		dialogBox.show();
	}
}
