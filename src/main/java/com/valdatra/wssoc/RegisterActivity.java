/*
 * Shows an event sign-up form with a weight-class spinner and a bottom tab bar, and sends the
 * entry to the server in the background. onCreate reads the event extras from the launching
 * Intent, fills the spinner and binds views, then listener() attaches every click handler. The
 * register image requires all four text fields to be non-empty and the check box ticked before
 * running RegisterofEvent. That task shows a progress dialog, sends the form as URL-encoded query
 * parameters in a POST and reads the reply into result. Back on the UI thread, it shows the
 * reply's message in a dialog whose OK button closes the activity. The shared dialogBox field
 * holds whichever dialog was built last.
 */
package com.valdatra.wssoc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.brand.BrandSelectionMenu;
import com.valdatra.buildguide.BuildGuide;
import com.valdatra.localvapeshops.LocalVapeShops;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.socialvapeboss.PostScreen;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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
import org.json.JSONTokener;

public class RegisterActivity extends Activity {

	ImageView imgfeed,imgbrands,imgpost,imglocalshop,imgmore,registerImg;
	MyTextView feedtxt,databasetxt,posttxt,localshopstxt,moretxt;
	LinearLayout feedlyt,databaselyt,postlyt,localshopslyt,morelyt;

	EditText e_name,e_email,e_age,e_answer;
	MyTextView terms;
	CheckBox chk;
	Spinner weight_spinner;
	/**
	 * Two parallel lists: weight_strings are the spinner labels and w_strings the matching values
	 * sent to the server, so index i of one must pair with index i of the other.
	 */
	List<String>weight_strings,w_strings;
	/**
	 * Both come from the launching Intent and are null if it lacks them; a null event_id is
	 * concatenated into the request as the text "null".
	 */
	String event_id,event_status;
	/**
	 * Reused by the validation dialogs and the result dialog; each OK listener reads this field at
	 * click time, so it dismisses whatever dialog the field then holds.
	 */
	Dialog dialogBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_eventregister);

		weight_strings = new ArrayList<String>();		
		weight_strings.add("Middleweight (Under 165 lbs)");
		weight_strings.add("Light Heavyweight (166 - 199 lbs)");
		weight_strings.add("Heavyweight (200+ lbs)");
		weight_strings.add("Woman's");

		// Weight class values sent to the server, in the same order as the spinner labels
		w_strings = new ArrayList<String>();		
		w_strings.add("Middleweight");
		w_strings.add("Light Heavyweight");
		w_strings.add("Heavyweight");
		w_strings.add("Woman's");

		try {
			URLEncoder.encode("'", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		event_id=getIntent().getStringExtra("event_id");
		event_status=getIntent().getStringExtra("event_status");;

		// With a non-empty adapter, the spinner starts on position 0, Middleweight, so a weight
		// class is always selected.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item, weight_strings);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		weight_spinner = (Spinner)findViewById(R.id.weight); 
		weight_spinner.setAdapter(adapter);

		feedlyt = (LinearLayout)findViewById(R.id.feedlyt);
		databaselyt = (LinearLayout)findViewById(R.id.databaselyt);
		postlyt = (LinearLayout)findViewById(R.id.postlyt);
		localshopslyt = (LinearLayout)findViewById(R.id.localshoplyt);
		morelyt = (LinearLayout)findViewById(R.id.menulyt);

		feedtxt = (MyTextView)findViewById(R.id.feedtext);
		databasetxt = (MyTextView)findViewById(R.id.databasetext);
		posttxt = (MyTextView)findViewById(R.id.posttext);
		localshopstxt = (MyTextView)findViewById(R.id.localshoptxt);
		moretxt = (MyTextView)findViewById(R.id.menutxt);
		// Marks More as the current tab on open, with a darker teal than the #37a5af the tab
		// handlers use.
		moretxt.setTextColor(Color.parseColor("#007078"));

		imgfeed = (ImageView)findViewById(R.id.feedimg);
		imgbrands = (ImageView)findViewById(R.id.databaseimg);
		imgpost = (ImageView)findViewById(R.id.postimg);
		imglocalshop = (ImageView)findViewById(R.id.localshopimg);
		imgmore = (ImageView)findViewById(R.id.menuimg);

		imgmore.setImageResource(R.drawable.more_active);

		registerImg = (ImageView)findViewById(R.id.regEventImg);
		e_name = (EditText)findViewById(R.id.name);
		e_email = (EditText)findViewById(R.id.email);
		e_age = (EditText)findViewById(R.id.age);
		e_answer = (EditText)findViewById(R.id.answer);		
		chk = (CheckBox)findViewById(R.id.chBox);
		terms = (MyTextView)findViewById(R.id.terms);

		listener();
	}

	void listener(){

		// Opens BuildGuide on the waiver page; how the source and way extras are used is decided
		// by BuildGuide.
		terms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i=new Intent(RegisterActivity.this,BuildGuide.class);
				i.putExtra("linkurls","http://www.eventhost.example/waiver-of-liability/");
				i.putExtra("source", "Championship Registration");
				i.putExtra("way", "more");
				startActivity(i);
			}
		});

		registerImg.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {

				// Only lengths are checked, so a field holding just spaces counts as filled, and
				// age is not checked to be a number here.
				if(e_name.getText().length()!=0 && e_email.getText().length()!=0 && e_age.getText().length()!=0 && e_answer.getText().length()!=0){

					if(chk.isChecked()){
						// Runs the request off the UI thread; the task reads the form views
						// itself, so no arguments are passed.
						new RegisterofEvent().execute();
					}
					else
					{
						// Box unchecked: shows the same message as the empty-field case in the
						// else branch below.
						dialogBox = new Dialog(RegisterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
						dialogBox.setContentView(R.layout.add_detail_dialog);	
						TextView ok = (TextView)dialogBox.findViewById(R.id.ok) ;
						TextView bodycontent = (TextView)dialogBox.findViewById(R.id.detailtext) ;	
						bodycontent.setText("Please input each fields.");
						ok.setOnClickListener(new OnClickListener() {			  
							@Override public void onClick(View v) {
								dialogBox.dismiss();
							}
						}); dialogBox.show(); 

					}
				}
				else{
					dialogBox = new Dialog(RegisterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);	
					TextView ok = (TextView)dialogBox.findViewById(R.id.ok) ;
					TextView bodycontent = (TextView)dialogBox.findViewById(R.id.detailtext) ;	
					bodycontent.setText("Please input each fields.");
					ok.setOnClickListener(new OnClickListener() {			  
						@Override public void onClick(View v) {
							dialogBox.dismiss();
						}
					}); dialogBox.show(); 
				}

			}
		});

		// Each tab handler follows one pattern: highlight its own label and icon, dim the other
		// four, then start that tab's screen while this activity stays on the back stack.
		feedlyt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				feedtxt.setTextColor(Color.parseColor("#37a5af"));
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_active);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent i = new Intent(RegisterActivity.this, HomeScreen.class);
				startActivity(i);
			}
		});

		databaselyt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				databasetxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_active);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent=new Intent(RegisterActivity.this,BrandSelectionMenu.class);
				startActivity(intent);		
			}
		});

		postlyt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				posttxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_active);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent mIntent=new Intent(RegisterActivity.this,PostScreen.class);
				startActivity(mIntent);
			}
		});

		localshopslyt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				localshopstxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);
				moretxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_active);
				imgmore.setImageResource(R.drawable.more_inactive);

				Intent intent=new Intent(RegisterActivity.this,LocalVapeShops.class);
				startActivity(intent);
			}
		});

		// Unlike the other tabs, More only restyles the bar and starts no activity, so the user
		// stays on this form.
		morelyt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				moretxt.setTextColor(Color.parseColor("#37a5af"));
				feedtxt.setTextColor(Color.DKGRAY);
				databasetxt.setTextColor(Color.DKGRAY);
				localshopstxt.setTextColor(Color.DKGRAY);
				posttxt.setTextColor(Color.DKGRAY);

				imgfeed.setImageResource(R.drawable.feeds_inactive);
				imgbrands.setImageResource(R.drawable.brandsnew_inactive);
				imgpost.setImageResource(R.drawable.posts_inactive);
				imglocalshop.setImageResource(R.drawable.local_shop_inactive);
				imgmore.setImageResource(R.drawable.more_active);

			}
		});

	}
	/**
	 * Standalone demo of URLEncoder run through its own main method: it prints each string
	 * encoded, e.g. "All fall gala hall" becomes "All+fall+gala+hall" because spaces become plus
	 * signs.
	 */
	public static class JavaUrlEncoderTest {
		public static void main(String[] args) throws UnsupportedEncodingException {
			String urlString = "All fall gala hall";
			String urlString2 = "this\\is/a%test\t_~!@#$%^&*()dude";
			String[] testStrings = { urlString, urlString2 };
			for (String urlString3 : testStrings) {
				String encodedString = URLEncoder.encode(urlString3, "UTF-8");
				System.out.format("'%s'\n", encodedString);
			}
		}
	}

	/**
	 * is carries the response stream from the network step to the read step; result holds the full
	 * body text that onPostExecute parses.
	 */
	class RegisterofEvent extends AsyncTask<Void, Void, Void> {

		InputStream is = null;
		String result = "";
		ProgressBar  bar,progressbar;
		ProgressDialog pDialog;
		public JSONArray jArray = null;

		@Override
		protected void onPreExecute() {

			// Built on the activity rather than the application context because a dialog needs the
			// activity's window; onPostExecute dismisses it before parsing.
			pDialog = new ProgressDialog(RegisterActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try{
				HttpPost httppost;	
				// Maps the spinner position into w_strings, e.g. position 1, "Light Heavyweight
				// (166 - 199 lbs)", sends "Light Heavyweight", which the encoder below turns into
				// Light+Heavyweight.
				String weight_c = "" +w_strings.get(weight_spinner.getSelectedItemPosition());
				Log.v("response modtypes api",""+Contact.BaseUrl+"task=addparticipants&event_id="+event_id+"&name="+e_name.getText().toString()+"&email="+e_email.getText().toString()+"&age="+e_age.getText().toString()+"&weight_class="+weight_c+"&answer="+e_answer.getText().toString());

				String name = e_name.getText().toString();
				String answer = e_answer.getText().toString();		

				// Each user value is URL-encoded in UTF-8 so characters like & or = cannot break
				// the query apart; event_id is appended as it is. All data rides in the query
				// string and the POST has no body.
				Uri myUri = Uri.parse(""+Contact.BaseUrl+"task=addparticipants&event_id="+event_id+"&name="+URLEncoder.encode(name, "UTF-8")+"&email="+URLEncoder.encode(e_email.getText().toString(), "UTF-8")+"&age="+URLEncoder.encode(e_age.getText().toString(), "UTF-8")+"&weight_class="+URLEncoder.encode(weight_c, "UTF-8")+"&answer="+URLEncoder.encode(answer, "UTF-8"));

				Log.v("Response mod",myUri.toString());
				httppost = new HttpPost(myUri.toString());
				try {
					HttpParams httpParams;
					httpParams = new BasicHttpParams();
					// The 30000 ms value bounds only the connect step; these params set no read
					// timeout.
					HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
					HttpClient httpclient = new DefaultHttpClient(httpParams);
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();
					is = entity.getContent();

				} catch (Exception e) {
					// On any network failure, result stays "". onPostExecute then gets a parse
					// exception and shows an error toast; no dialog appears.
					return null;
				}
				String line = null;
				try {
					// Decodes the reply as ISO-8859-1 and appends a newline after each line, so
					// result always ends with "\n" when the body is non-empty.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"), 8);
					StringBuilder sb = new StringBuilder();
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");					
					}
					is.close();
					// result is set only after the whole body is read, so a failure while reading
					// leaves it empty and onPostExecute falls through to the error toast.
					result = sb.toString();
					result=sb.toString();
					Log.i("Response.......Mod colors..... ", result);
				} catch (Exception e) {

				}

			}catch(Exception pe){

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try

			{
				pDialog.dismiss();	
				// nextValue reveals the reply's top-level type: only a JSON object leads to the
				// dialog, while an array or a bare value ends quietly once the progress dialog is
				// closed.
				Object json = new JSONTokener(result).nextValue();
				if (json instanceof JSONObject){
					JSONObject msg = new JSONObject(result);
					String message = "";
					// A reply without a message key still shows the dialog, with an empty body.
					if(msg.has("message")){														
						message = msg.getString("message");		
					}

					Log.i("message....array or object.....",message);

					dialogBox = new Dialog(RegisterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					dialogBox.setContentView(R.layout.add_detail_dialog);	
					TextView ok = (TextView)dialogBox.findViewById(R.id.ok) ;
					TextView bodycontent = (TextView)dialogBox.findViewById(R.id.detailtext) ;	
					bodycontent.setText(message);

					// OK finishes the activity, returning to whatever screen launched it, and then
					// dismisses the dialog.
					ok.setOnClickListener(new OnClickListener() {			  
						@Override public void onClick(View v) {
							finish();
							dialogBox.dismiss();
						}
					}); dialogBox.show(); 

				}    

			}catch(Exception e)
			{
				// Any failure here, such as an empty result or malformed JSON, ends with this
				// short toast and the form stays open.
				Log.d("exception",e.toString());
				Toast.makeText(RegisterActivity.this, "Some Error Occured...", Toast.LENGTH_SHORT).show();
			}

		}
	}


}
