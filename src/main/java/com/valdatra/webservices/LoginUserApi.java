/*
 * Signs a user in through the server on a background thread and then routes the UI by the reply.
 * doInBackground posts to the mainappsignin task, with login type, mobile type and device token in
 * the query, and keeps the response text in result. onPostExecute then parses result as JSON. If
 * the message reads "Successfully login", it stores name, user id and email in prefs, finishes the
 * login screen and opens HomeScreen. Any other message is shown in a dialog, and both input fields
 * are cleared.
 */
package com.valdatra.webservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatra.LoginOptionsAndRegistration;
import com.valdatra.LoginScreen;
import com.valdatra.R;
import com.valdatra.SplashScreenActivity;
import com.valdatra.socialvapeboss.HomeScreen;
import com.valdatra.util1.Contact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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
 * The String params are ignored; every input comes from the constructor.
 */
public class LoginUserApi extends AsyncTask<String, Integer, Void> {
 	
	    InputStream is = null;
	    String result = "";
	    public static JSONArray jArray = null;
	    Context context;
	    ProgressBar bar;
	    SharedPreferences prefs;
	    EditText email, password;
	    String devicetokens, logintypes;
	    String user_email,user_name,devicetype,user_pass,registertype;

	     /**
	      * The LoginScreen is stored as a plain Context and later cast to Activity so it can be
	      * finished after a successful login.
	      */
	     public LoginUserApi(ProgressBar bar, LoginScreen context, EditText email, EditText password, String logintypes, String devicetokens, SharedPreferences prefs) {

	        this.bar = bar;
	        this.context = context;
	        this.email = email;
	        this.password = password;
	        this.prefs = prefs;
	        this.devicetokens = devicetokens;
	        this.logintypes = logintypes;
	     }



	    @Override
	    protected void onPreExecute() {
	    }

	    
	    @Override
	    protected Void doInBackground(String... params) {

	        HttpPost httppost;

	        try {

	            // Only spaces in the query are escaped, to %20.
	            httppost
	                    = new HttpPost((Contact.BaseUrl
	                    + "task=" + "mainappsignin&"
	                    + "login_type=" + logintypes + "&mobile_type=android"
	                    + "&device_token=" + devicetokens ).replaceAll(" ", "%20"));
	            // the typed email and password travel URL-encoded in the form body, not in the URL
	            List<NameValuePair> form = new ArrayList<NameValuePair>();
	            form.add(new BasicNameValuePair("email", email.getText().toString().trim()));
	            form.add(new BasicNameValuePair("password", password.getText().toString().trim()));
	            // The form body is encoded in UTF-8.
	            httppost.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));

	        } catch (Exception e) {

	            // Returning early leaves result as "". JSONObject then throws on that empty text
	            // in onPostExecute, and the catch only hides the bar.
	            return null;
	        }

	        try {

	        	// The numbered logs mark how far the request got: 1 before the call is logged, 2
	        	// before it is sent, 3 after the response arrives, 4 after the body is read.
	        	Log.e("1","1");
	            // the password is masked so it never reaches the log
	            Log.v("response login asdfsd    api",(Contact.BaseUrl
	                    + "task=" + "mainappsignin&"
	                    + "email=" + (email.getText().toString()) + "&password=" + "****" + "&login_type=mobile&mobile_type=android"
	                    + "&device_token=" + devicetokens ).replaceAll(" ", "%20"));
	            Log.e("2","2");

	            HttpParams httpParams = new BasicHttpParams();
	            HttpConnectionParams
	                    .setConnectionTimeout(httpParams, 30000);
	            HttpClient httpclient = new DefaultHttpClient(httpParams);
	            HttpResponse response = httpclient.execute(httppost);
	            
	            HttpEntity entity = response.getEntity();
	            is = entity.getContent();
	            Log.e("3","3");

	        } catch (Exception e) {
	            return null;
	        }

	        // A read failure is swallowed, and result stays "" because it is assigned only after
	        // the whole body has been read.
	        try {
	           

	            BufferedReader reader = new BufferedReader(
	                    new InputStreamReader(is, "iso-8859-1"), 8);
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            while ((line = reader.readLine()) != null) {

	                sb.append(line + "\n");
	            }
	            is.close();
	            Log.e("4","4");
	            result = sb.toString();
	            Log.e("response login - do in back", result);
	        } catch (Exception e) {
	              }

	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void aVoid) {
	    	Log.v("response login",result);

	    	
	        try 
	        {
	        	 
	        	// The options screen is finished before the reply is parsed, so it closes whether
	        	// or not the login succeeds.
	        	LoginOptionsAndRegistration.obj.finish();
	           JSONObject jsonObj = new JSONObject(result);
	          
	           // The bar is hidden only when the reply has a "message" key or when handling
	           // throws; a valid JSON reply without that key leaves it showing.
	           if (jsonObj.has("message")) 
				{
					bar.setVisibility(View.GONE);

					// Success is recognised only by this exact text, compared without regard to
					// case; any other message counts as a failure and is shown to the user.
					if (jsonObj.getString("message").equalsIgnoreCase("Successfully login")) 
					{
						
						SharedPreferences.Editor editor = prefs.edit();
						SplashScreenActivity.signup = "yes";

						// Each key is optional and is saved under a different pref name: name as
						// username, user_id as userid, email as useremail. A missing key leaves
						// the earlier stored value in place.
						if (jsonObj.has("name"))
							editor.putString("username", jsonObj.getString("name"));

						if (jsonObj.has("user_id"))
							editor.putString("userid", jsonObj.getString("user_id"));
						
						if (jsonObj.has("email"))
							editor.putString("useremail", jsonObj.getString("email"));


						// commit writes synchronously, so HomeScreen can read the new values as
						// soon as it starts.
						editor.commit();
						bar.setVisibility(View.GONE);
						((Activity) context).finish();
						
						Intent i = new Intent(context, HomeScreen.class);
						context.startActivity(i);

					} 
					else
					{
						showMessage(jsonObj.getString("message"));
				
						email.setText("");
						password.setText("");
					}
				}
	    
	        } 
	        catch (Exception e) 
	        {
	        	// Parsing or UI errors hide the bar and show the user no message.
	        	bar.setVisibility(View.GONE);
	        }

	    }
	    
	    /**
	     * Shows msg in a translucent dialog without a title, built from add_detail_dialog, whose
	     * ok view dismisses it.
	     */
	    public void showMessage(String msg)
	    {
	    	final Dialog dialogBox = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
		  	dialogBox.setContentView(R.layout.add_detail_dialog);
		  	
		  	TextView ok = (TextView)dialogBox.findViewById(R.id.ok);
		  	TextView bodycontent= (TextView)dialogBox.findViewById(R.id.detailtext);
		  	bodycontent.setText(msg);
		  	ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					dialogBox.dismiss();
				}
			});
	    	
	    	dialogBox.show();
	    }
	
}
