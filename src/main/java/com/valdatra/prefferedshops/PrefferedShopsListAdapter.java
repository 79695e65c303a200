package com.valdatra.prefferedshops;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatra.R;
import com.valdatra.UrlEncoder;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of PrefferedShopsItems: the store's logo, name, "city, state" and its average rating in
 * clouds. The rows come from items, not ArrayAdapter's own storage.
 */
public class PrefferedShopsListAdapter extends ArrayAdapter<String> {

	private final Activity context;
	ArrayList<PrefferedShopsItemsBean> items;

	public PrefferedShopsListAdapter(Activity context,
			ArrayList<PrefferedShopsItemsBean> items) {
		super(context, R.layout.prefferedshopslistdata);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.prefferedshopslistdata, null, true);
		PrefferedShopsItemsBean jst = items.get(position);

		TextView name = (TextView) rowView.findViewById(R.id.shopname);
		name.setText(jst.getName());

		TextView place = (TextView) rowView.findViewById(R.id.shopaddress);
		place.setText(cityState(jst));

		TextView rating = (TextView) rowView.findViewById(R.id.shoprating);
		rating.setText(clouds(jst.getAverage()));

		ImageView logo = (ImageView) rowView.findViewById(R.id.shoplogo);
		if (jst.getLogo() == null || jst.getLogo().trim().equals("")) {
			logo.setImageResource(R.drawable.noimage);
		} else {
			Picasso.with(context)
					.load(UrlEncoder.UrlEncode(jst.getLogo().trim()))
					.error(R.drawable.noimage).into(logo);
		}
		return rowView;
	}

	/**
	 * "Austin, TX" from city and state_abr, leaving out whichever is missing.
	 */
	static String cityState(PrefferedShopsItemsBean jst) {
		String city = jst.getCity() == null ? "" : jst.getCity().trim();
		String state = jst.getState_abr() == null ? "" : jst.getState_abr().trim();
		if (city.equals("") || state.equals("")) {
			return city + state;
		}
		return city + ", " + state;
	}

	/**
	 * The average as the map's info window shows it, e.g. "3.5 Clouds"; "Not rated yet" when the
	 * store has no number.
	 */
	static String clouds(String average) {
		try {
			return Double.parseDouble(average) + " Clouds";
		} catch (Exception e) {
			return "Not rated yet";
		}
	}
}
