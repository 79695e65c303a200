/*
 * Builds one list row per Event, showing the day and month split from its date, the time, name,
 * region, colored registration status and open spots. The row count and row data come from the
 * events list held here, not from the base adapter's own items.
 */
package com.valdatra.wssoc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdatra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventListAdapter extends ArrayAdapter<String> {
	private final Context context;
	/**
	 * The same list object the caller passed in; it is not copied.
	 */
	ArrayList<Event> events;

	public EventListAdapter(Context context, ArrayList<Event> values) {
		super(context, R.layout.event_item);
		this.events = values;
		this.context = context;

	}


	@Override
	public int getCount() {
		// Row count follows the size of events.
		return events.size();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycles rows. If a date is missing or fails to parse, the row shows no day or month
		// rather than those of the recycled view.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.event_item, null);
		}

		Event item = events.get(position);
		TextView e_day, e_month, e_time, e_name, e_region, e_status, e_spots;
		e_day = (TextView) view.findViewById(R.id.e_day);
		e_month = (TextView) view.findViewById(R.id.e_month);
		e_time = (TextView) view.findViewById(R.id.e_time);
		e_name = (TextView) view.findViewById(R.id.e_name);
		e_region = (TextView) view.findViewById(R.id.e_region);
		e_status = (TextView) view.findViewById(R.id.e_status);
		e_spots = (TextView) view.findViewById(R.id.e_spots);

		// For example, month 03 and day 05 set e_day to "5" and e_month to "March". The year is
		// dropped.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		Date d;
		try {
			// a missing date reads as "null", which fails to parse like any other bad date
			d = df.parse(String.valueOf(item.event_date));

			SimpleDateFormat m = new SimpleDateFormat("MMMM");
			SimpleDateFormat f = new SimpleDateFormat("d");
			
			SimpleDateFormat up = new SimpleDateFormat("yyyy");
			String mm = m.format(d);
			String dd = f.format(d);
			e_day.setText( dd);
			e_month.setText(mm);
			e_time.setText(item.event_time);
		} catch (ParseException e) {
			e.printStackTrace();
			e_day.setText("");
			e_month.setText("");
			e_time.setText(item.event_time);
		}

		
		e_name.setText(item.event_name );
		// A missing region displays as "Region: null".
		e_region.setText("Region: " + item.event_region);

		// Precondition: event_status must be non-null, because equals is called on it directly.
		if (item.event_status.equals("Closed")) {
			e_status.setTextColor(Color.RED);
			e_status.setText("Registration Closed");
		} else if (item.event_status.equals("Open")) {
			e_status.setTextColor(Color.GREEN);
			e_status.setText("Registration Open");

		} else {
			e_status.setTextColor(Color.parseColor("#FF7F50"));
			e_status.setText("Registration Not Yet Open");
		}

		e_spots.setText(item.event_spots);
		return view;
	}

}
