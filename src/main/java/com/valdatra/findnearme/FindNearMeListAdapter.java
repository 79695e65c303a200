/*
 * Builds one list row per nearby-shop bean, showing its name and its distance in miles, and turns
 * each row's directions icon into a popup with four actions: call the shop, open a route in the
 * maps app, open the shop's description screen, or cancel. The adapter keeps its own bean list and
 * the user's coordinates from the constructor. getCount reads that list because the ArrayAdapter's
 * internal list is never filled. A fresh row view is inflated on every getView call, and the popup
 * is built anew on every icon click.
 */
package com.valdatra.findnearme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.R;
import com.valdatra.prefferedshops.PreferredShopsItemsDescription;
import com.valdatra.util1.ConnectionDetector;

import java.util.ArrayList;

public class FindNearMeListAdapter extends ArrayAdapter<String> 
{
	/**
	 * Source of every row; getCount and getView both index it by position, so it must be non-null
	 * and should not shrink while the list is shown.
	 */
	ArrayList<FindNearMeItemsBean> items;
	private final Activity context;
	/**
	 * The user's starting point, inserted as-is into the directions query as the source
	 * coordinates.
	 */
	String latti,longi;
	
	public FindNearMeListAdapter(Activity context , ArrayList<FindNearMeItemsBean> items , String latti , String longi) 
	{
		super(context, R.layout.findthisjuicelistdata);
		this.items = items ;
		this.context = context;
		this.latti = latti;
		this.longi = longi;
	}
	/**
	 * Needed because the superclass is given only a layout and no objects, so its own count would
	 * be zero.
	 */
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * The recycled view argument is ignored and a new row is inflated each time; the annotation
	 * silences the lint warning about that.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View view, ViewGroup parent) 
	{
		
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.findthisjuicelistdata, null, true);
		
		// Captured as final so the click listeners below act on the bean of this row.
		final FindNearMeItemsBean jst = items.get(position);
		
		TextView textvapebosscompany = (TextView)rowView.findViewById(R.id.textvapebosscompany); 
		textvapebosscompany.setText(jst.getName());
		
		TextView timedistanceaway = (TextView)rowView.findViewById(R.id.textdistanceaway); 
		// A distance of 2.5 is shown as "2.5 Miles Away".
		timedistanceaway.setText(jst.getDistance()+" Miles Away");
		
		ImageView imgclickdirections = (ImageView)rowView.findViewById(R.id.clickherefordirections);
		imgclickdirections.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(context);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.customdialog);

				final TextView compname  = (TextView)d.findViewById(R.id.textcompname);
				TextView call  = (TextView)d.findViewById(R.id.textcall);
				TextView getdirection = (TextView)d.findViewById(R.id.textgetdirections);
				TextView storeinfo = (TextView)d.findViewById(R.id.textstoreinfo);
				TextView cancel = (TextView) d.findViewById(R.id.textcancel);
				
				compname.setText(jst.getName().toUpperCase());
				call.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						try 
						{
							// With a null or empty phone, an info dialog opens over the action
							// popup, which stays open. Otherwise the popup closes and ACTION_CALL
							// starts. Any exception, such as a SecurityException when the call
							// permission is missing, becomes a toast.
							if(jst.getPhone()==null||jst.getPhone().equals(""))
							{
								final Dialog dialogBox=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
								dialogBox.setContentView(R.layout.add_detail_dialog);
								TextView ok = (TextView) dialogBox.findViewById(R.id.ok);
								TextView detailtext = (TextView) dialogBox.findViewById(R.id.detailtext);
								detailtext.setText("This action is not available");
								ok.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View arg0)
									{
										dialogBox.dismiss();
									}
								});
								dialogBox.show();
							}
							else
							{
								d.dismiss();		
								String uri = "tel:" +jst.getPhone();
								Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse(uri));
								context.startActivity(callIntent);
							}	
						} catch (Exception e) {
							Toast.makeText(context, "Your call has failed...",Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				});

				getdirection.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With a network, the popup stays open behind the maps app; without one,
						// the connection alert is shown and the popup closes.
						if (ConnectionDetector.isNetworkAvailable(context))
						{
							
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
									Uri.parse("http://maps.google.com/maps?saddr="+latti+","+longi+"&daddr="+jst.getLatitude()+","+jst.getLongitude()));
											intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
											context.startActivity(intent);
						}
						else
						{
						ConnectionDetector.DisplayConnectionAlert(context);
						d.dismiss();
						}
					}
				});

				storeinfo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The receiving screen looks up the shop by the "storeidd" extra; "way"
						// set to "brands" is passed along with it.
						d.dismiss();
						Intent ii = new Intent(context, PreferredShopsItemsDescription.class);
						ii.putExtra("storeidd", jst.getId());
						ii.putExtra("way", "brands");
						context.startActivity(ii);
					}
				});
				
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						d.dismiss();
					}
				});
				d.show();
			}
		});
		

		return rowView;
	}

}
