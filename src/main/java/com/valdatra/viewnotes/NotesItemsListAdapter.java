/*
 * Shows a list of saved notes and lets the user delete one through the server. getView builds each
 * row from the js beans: brand name, type name, note text and an image loaded with Picasso. When
 * edit is "yes", the row shows a delete icon, and tapping it reveals a delete button. That button
 * copies the row's user, brand and type ids into adapter fields and starts DeleteNotes, which
 * reads those fields on its background thread. After the request, DeleteNotes reopens NotesItems
 * for the current typewhich so the list reloads.
 */
package com.valdatra.viewnotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.cache.ImageLoader;
import com.valdatra.util1.ConnectionDetector;
import com.valdatra.util1.Contact;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;

/**
 * Each getView call inflates a new row and ignores the recycled view, so lint's view-holder
 * warning is suppressed and no row state survives scrolling.
 */
@SuppressLint("ViewHolder")
public class NotesItemsListAdapter extends ArrayAdapter<String>{
	 
	 private final Activity context;
	 
	 /**
	  * Rows come from js, not from ArrayAdapter's own list, which stays empty because the super
	  * constructor is given no objects; getCount and getView both read js.
	  */
	 ArrayList<NotesItemsBean> js;

	
	 
	 ImageLoader imgload;
	 /**
	  * typewhich picks the note category sent to the server and the screen reopened afterwards,
	  * and edit controls the delete icon; userid, brandids and typeids hold the ids of the row
	  * whose delete button was tapped most recently.
	  */
	 String typeid,userid , brandids,typeids ,brandid, typewhich , edit ; 
	
	 public NotesItemsListAdapter(Activity context,ArrayList<NotesItemsBean> js, String typewhich , String edit) {
		
	   super(context, R.layout.myfavouritelistitemsview);
	   this.js = js;
	   this.context = context;
	   this.typewhich = typewhich;
	   this.edit = edit;
	   
	   imgload = new ImageLoader(context);
	 }

	 public int getCount()
	 {
	  return js.size();
	 }
	 
	 public View getView(int position, View view, ViewGroup parent) {
	  LayoutInflater inflater = context.getLayoutInflater();
	  View rowView= inflater.inflate(R.layout.myfavouritelistitemsview, null,true);
	  
	  final NotesItemsBean jst = js.get(position);
	  TextView brandtxt = (TextView) rowView.findViewById(R.id.typetxtdet);
	  TextView typetxtval = (TextView) rowView.findViewById(R.id.typetxtval);
	  
	  brandtxt.setText(jst.getBrandname());
	  typetxtval.setText(jst.getTypename());
	  ((TextView) rowView.findViewById(R.id.typetxtdate)).setText(jst.getNote());
	  
	  ImageView atomimage = (ImageView) rowView.findViewById(R.id.atomimage);
	  
	  // A null or empty image path skips the network load; otherwise the trimmed path goes through
	  // UrlEncoder, and a failed load falls back to the same noimage drawable.
	  if (jst.getType_image() != null
				&& !jst.getType_image().equals("")) {
			Picasso.with(context)
					.load(UrlEncoder.UrlEncode(jst.getType_image().toString().trim()))
					.error(R.drawable.noimage)
					
					.into(atomimage);
		} else {
			atomimage.setImageResource(R.drawable.noimage);
		}
	  ImageView delete = (ImageView) rowView.findViewById(R.id.atomdel);
	  
	  // Only "yes" and "no" are handled; any other value keeps whatever visibility the row layout
	  // declares for the icon.
	  if(edit.equals("yes"))
		{
			delete.setVisibility(View.VISIBLE);
		}
		else if(edit.equals("no"))
		{
			delete.setVisibility(View.GONE);
		}
	  
	  final Button deletebutton = (Button) rowView.findViewById(R.id.deletebutton);
	  
	  // Deleting takes two taps: this one only reveals the per-row button, and the request is sent
	  // from that button.
	  delete.setOnClickListener(new OnClickListener(){
		  public void onClick(View v) {
			  deletebutton.setVisibility(View.VISIBLE);
			 
			 
		  }
		  
	  });
	  
	  deletebutton.setOnClickListener(new OnClickListener(){
		  public void onClick(View v) {
			  brandid = jst.getBrandid();
				typeid = jst.getTypeid();
				  // Without a network only an alert is shown, and no task is created.
				  if(ConnectionDetector.isNetworkAvailable(context))
	  				{
						  userid = jst.getUserid();
						  brandids = jst.getBrandid();
						  typeids = jst.getTypeid();
						 
	  					// A new task is built on each tap, because an AsyncTask instance can be
	  					// executed only once.
	  					new DeleteNotes().execute();
	  				}
	  				else
	  				{
	  					ConnectionDetector.DisplayConnectionAlert(context);
	  				}
				  }
				  
			  });
	  
	  return rowView;
	 }
	class DeleteNotes extends AsyncTask<Void, Void, Void> {
		
		ProgressDialog pDialog;
		ProgressBar bar, progressbar;
		InputStream is = null;
		String result = "";
		public JSONArray jArray = null;
		
		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled by back or by an outside touch, so it blocks input
			// until onPostExecute dismisses it.
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}
		
		
		
		@Override
		
		protected Void doInBackground(Void... params) {
			HttpPost httppost = null;
						
			try {
				
				// All parameters go in the query string, and only spaces are escaped. If building
				// the request throws, result keeps its initial empty string, so onPostExecute goes
				// on to reopen the screen as it does after a response.
				httppost = new HttpPost(
						(Contact.BaseUrl + 
									"task=" + "deletenote"+"&type="+typewhich+"&user_id="+userid+"&brand_id="+brandids+"&type_id="+typeids ).replaceAll(" ", "%20"));
				
			} catch (Exception e) {
				return null;
			}
			try {
				Log.v("response modtypes api",(Contact.BaseUrl + 
						"task=" + "deletenote"+"&type="+typewhich+"&user_id="+userid+"&brand_id="+brandids+"&type_id="+typeids ).replaceAll(" ", "%20"));
				
				HttpParams httpParams = new BasicHttpParams();
				// The 30000 ms limit covers only opening the connection.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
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
				Log.i("Response.......Delete notes...... ", result);
				
			} catch (Exception e) {
				// The failure is signalled to onPostExecute through the null result.
				result = null;
			}
			// The return value carries nothing; the outcome is passed through the result field.
			return null;
		}
		
		@Override
		protected void onPostExecute(Void aVoid) {
			
			try {
				
				pDialog.dismiss();
				
				// A failed request leaves the list as it was.
				if(result == null)
				{
					Toast.makeText(context, "Some Error Occured...", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The response text isn't examined. Each of the three categories reopens
				// NotesItems with the matching lowercase "typees" extra, and CLEAR_TOP finishes
				// the activities above an existing NotesItems instance. Any other typewhich only
				// dismisses the dialog.
				if(typewhich.equalsIgnoreCase("juice"))
				{
					Intent ii = new Intent(context , NotesItems.class);
				 
					ii.putExtra("typees", "juice");
					  ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(ii);
				}
				
				if(typewhich.equalsIgnoreCase("mods"))
				{
					Intent ii = new Intent(context , NotesItems.class);
				 
					ii.putExtra("typees", "mods");
					  ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(ii);
				}
				
				if(typewhich.equalsIgnoreCase("atomizers"))
				{
					Intent ii = new Intent(context , NotesItems.class);
				 
					ii.putExtra("typees", "atomizers");
					  ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(ii);
				}
				
			} catch (Exception e) {
				
			}

		}

	}
}
