/*
 * Collects a new juice brand's name, PG/VG ratio, nicotine level and two prices from a form, asks
 * for confirmation, and posts the values to the server as query parameters from a background task.
 * The spinner listeners and the Save handler write their choices into the string fields. The
 * task's doInBackground then reads those fields into the request URL, so they must be set before
 * Yes starts it. onPostExecute parses the stored response text as JSON. On the expected success
 * message it closes this screen and opens AddDetails with the returned brand id and name.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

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

@SuppressLint("DefaultLocale")
public class AddBrand extends Activity{
	EditText juicebrand,ml15price,ml30price;
	MyTextView save;
	/**
	 * Spinner positions index these resource arrays directly, so each array's order must match its
	 * spinner's entries.
	 */
	String[] pgvgarray,addbrandsinputs;
	/**
	 * These strings are what gets sent; an empty string means a spinner was left on its first
	 * entry or a field was blank.
	 */
	String juicebrands="";
	String pgvg="";
	String nicotine="";
	String ml15="";
	String ml30="";
	String user_ids="";
	Dialog dialogBox;
	Uri currImageURI;
	String img_thumbnail="";
	Spinner pg_vg,nicotinestrength;
	SharedPreferences prefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.addbrand_activity);
		juicebrand=(EditText)findViewById(R.id.editjuicebrand);
		pg_vg=(Spinner)findViewById(R.id.editpg_vg);
		nicotinestrength=(Spinner)findViewById(R.id.editnicotinestrength);
		ml15price=(EditText)findViewById(R.id.editml15price);
		ml30price=(EditText)findViewById(R.id.editml30price);
		prefs=getSharedPreferences("ValdaTra", MODE_PRIVATE);
		// When no id was ever stored, the literal default text becomes user_ids and is sent as
		// user_id.
		user_ids=prefs.getString("userid", "user id not exist");
		// Acts only when an edit lands at position 0. If the first inserted character is neither a
		// letter nor a digit, such as typing "#" into the empty field, it shows a dialog whose OK
		// clears the field.
		InputFilter myFilter=new InputFilter() {
			
			@SuppressLint("ShowToast") @Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// A deletion passes an empty source, so charAt(0) throws; the catch swallows that
				// and no dialog appears.
				try {
					if(dstart==0)
					{
						Character c= source.charAt(0);
						if(!Character.isLetter(c) && !Character.isDigit(c))
						{
							final Dialog dialogBox=new Dialog(AddBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
							dialogBox.setContentView(R.layout.add_detail_dialog);
							MyTextView ok=(MyTextView) dialogBox.findViewById(R.id.ok);
							MyTextView detailtext=(MyTextView) dialogBox.findViewById(R.id.detailtext);
							detailtext.setText("First letter must not contain a character.");
							ok.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogBox.dismiss();
									juicebrand.setText("");
								}
							});
							dialogBox.show();
							
						}
					}
				} catch (Exception e) {
				}
				// Returning null accepts the edit as typed, so the rejected character stays
				// visible until OK clears the field.
				return null;
			}	
		};
		// The filters run in array order, so the 30-character cap trims the input before myFilter
		// sees it.
		juicebrand.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30),myFilter});
		
		save=(MyTextView)findViewById(R.id.addbrand_button);
		
		pgvgarray=getResources().getStringArray(R.array.pgvg);
		addbrandsinputs=getResources().getStringArray(R.array.addbrandsinputs);
		nicotinestrength.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 counts as no choice; any other position, such as 2, sends
				// addbrandsinputs[2].
				if(position==0){
					nicotine="";
				}else{
					nicotine=addbrandsinputs[position];
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		pg_vg.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					pgvg="";
				}
				else{
					pgvg=pgvgarray[position];
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or whitespace-only name only shows a prompt; nothing is sent.
				if(juicebrand.getText().toString().trim().equals(""))
				{
					dialogBox=new Dialog(AddBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);
					MyTextView ok=(MyTextView) dialogBox.findViewById(R.id.ok);
					MyTextView detailtext=(MyTextView) dialogBox.findViewById(R.id.detailtext);
					detailtext.setText("Please enter brand name");
					ok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
						}
					});
					dialogBox.show();
				}
				else{
					juicebrands=juicebrand.getText().toString().trim();
					
					// The prices below are read when Save is tapped, before Yes is chosen. An
					// empty price field is sent empty.
					dialogBox=new Dialog(AddBrand.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.next_validation_popup);
					MyTextView yes=(MyTextView) dialogBox.findViewById(R.id.yes);
					MyTextView no=(MyTextView) dialogBox.findViewById(R.id.no);
					yes.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
							// The task starts only after the network check passes; otherwise an
							// alert is shown and the stored values are kept for another try.
							if(ConnectionDetector.isNetworkAvailable(AddBrand.this)){
								new AddBrandBack().execute();
							}else{
								ConnectionDetector.DisplayConnectionAlert(AddBrand.this);
							}
						}
					});
					no.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogBox.dismiss();
							// Choosing No closes the whole screen without saving, not just the
							// dialog.
							finish();
						}
					});
					dialogBox.show();
				}

				// These lines run in both branches, after the dialog is shown, so the keyboard is
				// hidden whichever dialog appears.
				ml15=ml15price.getText().toString().trim();
				ml30=ml30price.getText().toString().trim();
				InputMethodManager inputManager = (InputMethodManager)
			            AddBrand.this.getSystemService(Context.INPUT_METHOD_SERVICE); 

			       View view = AddBrand.this.getCurrentFocus();
			       if (view != null) {  
			           inputManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			       }
			}
		});
		
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Request code 1 is the image pick. The chosen URI is turned into a file path through
		  // MediaStore, then decoded, shown, and encoded.
		  if (resultCode == RESULT_OK && requestCode == 1) {
	            currImageURI = data.getData();
	            Log.i("current imgareurj/../..///  ", getRealPathFromURI(currImageURI));
	            ImageView brandimg=(ImageView)findViewById(R.id.brandimg);
	            	            
				    Bitmap bitmapOrg = BitmapFactory.decodeFile(getRealPathFromURI(currImageURI));
				    
				    brandimg.setVisibility(View.VISIBLE);
				    brandimg.setImageBitmap(bitmapOrg);
	            	    ByteArrayOutputStream full_stream = new ByteArrayOutputStream();
	            	    bitmapOrg.compress(Bitmap.CompressFormat.PNG, 40, full_stream);
	            	     // Base64.DEFAULT inserts line breaks into the output.
	            	     img_thumbnail= Base64.encodeToString(full_stream.toByteArray(), Base64.DEFAULT);

	            	    // This JPEG encoding at quality 40 overwrites the PNG result, so
	            	    // img_thumbnail ends up holding the JPEG text.
	            	    ByteArrayOutputStream thumb_stream = new ByteArrayOutputStream();
	            	    bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40, thumb_stream);
	            	    img_thumbnail= Base64.encodeToString(thumb_stream.toByteArray(), Base64.DEFAULT);

	        }
	}
	
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the first row for the URI; managedQuery leaves closing the
		// cursor to the activity lifecycle.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	// Async task that posts the new brand to the server
	class AddBrandBack extends AsyncTask<Void, Void, Void>{
		InputStream is = null;
		ProgressDialog pDialog; 
		 /**
		  * Stays empty if building the request or reading the response fails, which makes the JSON
		  * parse in onPostExecute throw and show the failure toast.
		  */
		 String result = "";
		public JSONArray jArray = null;
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; the dialog is dismissed in
			// onPostExecute.
			pDialog=new ProgressDialog(AddBrand.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
			super.onPreExecute();
		}
		// Encodes a query parameter value so it cannot inject further parameters
		private String encodeParam(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (Exception e) {
				// If encoding throws, the raw value is used unchanged.
				return value;
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			HttpPost httppost = null ;
			try {
				// URLEncoder turns spaces into '+', so the later replaceAll only changes spaces
				// left in Contact.BaseUrl. The image parameter is always sent empty. If the URL
				// cannot be parsed, the task returns with result still empty.
				httppost = new HttpPost((Contact.BaseUrl+"task=addjuicebrand"+"&brand_name="+encodeParam(juicebrands)+"&image="+"&PG_VG="+encodeParam(pgvg)+"&nic_levels="+encodeParam(nicotine)+"&ml15_price="+encodeParam(ml15)+"&ml30_price="+encodeParam(ml30)+"&user_id="+encodeParam(user_ids)).replaceAll(" ", "%20"));
			
			
			}catch (Exception e) {
				return null;
			  } 
			
			try{
				Log.v("response juicebrands api", (Contact.BaseUrl+"task=addjuicebrand"+"&brand_name="+encodeParam(juicebrands)+"&image="+"&PG_VG="+encodeParam(pgvg)+"&nic_levels="+encodeParam(nicotine)+"&ml15_price="+encodeParam(ml15)+"&ml30_price="+encodeParam(ml30)+"&user_id="+encodeParam(user_ids)).replaceAll(" ", "%20"));
				
				 HttpParams httpParams = new BasicHttpParams();
				    // Waits up to 30000 ms, that is 30 seconds, to connect.
				    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				    HttpClient httpclient = new DefaultHttpClient(httpParams);
                
				    HttpResponse response = httpclient.execute(httppost);
				 
				    HttpEntity entity = response.getEntity();
		            is = entity.getContent();
		            
		            // Decodes the body as ISO-8859-1 with an 8-character buffer and appends "\n"
		            // after each line. result is assigned only after the whole body is read, so a
		            // failure partway through leaves it empty.
		            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
                     StringBuilder sb = new StringBuilder();
                     for (String line; (line = reader.readLine()) != null; sb.append(line+"\n"));
                        is.close();
                    result = sb.toString();
                   Log.i("Response add brand ", result);
                    
		            
			}catch(Exception e){
		           
			 }
			return null;
		}
		@Override
		protected void onPostExecute(Void result1) {
			pDialog.dismiss();
			try {
				  JSONObject jsonObj = new JSONObject(result);
				  
				  // Success is recognised only by this exact message text, ignoring case. Any
				  // other message shows the retry toast.
				  if(jsonObj.getString("message").equalsIgnoreCase("Successfully add juice brand")){
		            	// finish() does not end this method, so the extras below are still read
		            	// and AddDetails is started. A missing brand_id or brand_name throws and
		            	// leads to the failure toast instead.
		            	finish();
		            	 String brandid = jsonObj.getString("brand_id");
			                String brandname = jsonObj.getString("brand_name");
		            	 Intent intent=new Intent(AddBrand.this, AddDetails.class);
		            	 intent.putExtra("brandid",brandid);
		 				 intent.putExtra("brandname", brandname);
		 				 // The page value "addbrand" is passed so AddDetails receives which screen
		 				 // opened it.
		 				 intent.putExtra("page","addbrand");
	            	 	 startActivity(intent);
		            	
		            }else{
		            	Toast.makeText(AddBrand.this, "Juice brand not added. Please try again.", 2000).show();
		            }
			  
			   }catch(Exception e){
				Toast.makeText(AddBrand.this, "Juice brand not added. Please try again.", Toast.LENGTH_SHORT).show();
				}
			
		}
	}
}
