/*
 * Builds one list row per TopTenJuiceItemsBean from the list given to the constructor, in that
 * list's order. The ArrayAdapter base gets only the row layout: getCount reads the bean list
 * instead, and getView inflates a new row on every call, fills its texts and loads the image
 * through Picasso.
 */
package com.valdatra.toptenjuice;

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
 * Rows of the top-ten juices: rank, image, brand name, flavour and up to three flavour profiles.
 */
@SuppressLint("ViewHolder")
public class TopTenJuiceListAdapter extends ArrayAdapter<String> {

	private final Activity context;
	ArrayList<TopTenJuiceItemsBean> js;

	public TopTenJuiceListAdapter(Activity context, ArrayList<TopTenJuiceItemsBean> js) {
		// No items go to the base adapter; the rows come only from js.
		super(context, R.layout.toptenjuicelistitemsview);
		this.context = context;
		this.js = js;
	}

	@Override
	public int getCount() {
		return js.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.toptenjuicelistitemsview, null, true);

		TopTenJuiceItemsBean jst = js.get(position);
		TextView ranktxt = (TextView) rowView.findViewById(R.id.topranktxt);
		TextView brandtxt = (TextView) rowView.findViewById(R.id.topbrandtxt);
		TextView flavortxt = (TextView) rowView.findViewById(R.id.topflavortxt);
		TextView profiletxt = (TextView) rowView.findViewById(R.id.topprofiletxt);
		ImageView juiceimage = (ImageView) rowView.findViewById(R.id.topjuiceimage);

		ranktxt.setText(jst.getRank());
		brandtxt.setText(jst.getBrandname());
		flavortxt.setText(jst.getFlavor());

		// The profiles are joined with ", "; empty ones are left out.
		StringBuilder profiles = new StringBuilder();
		String[] profile = { jst.getFlavorprofile1(), jst.getFlavorprofile2(),
				jst.getFlavorprofile3() };
		for (int i = 0; i < profile.length; i++) {
			// Example: the profiles "Fruity", null and " Sweet " give "Fruity, Sweet"; a comma is
			// written only before the second or a later kept profile.
			if (profile[i] != null && !profile[i].trim().equals("")) {
				if (profiles.length() > 0) {
					profiles.append(", ");
				}
				profiles.append(profile[i].trim());
			}
		}
		profiletxt.setText(profiles.toString());

		// A null or empty URL shows the placeholder at once; otherwise the trimmed, encoded URL is
		// loaded, with the placeholder shown if loading fails.
		if (jst.getImageurl() != null && !jst.getImageurl().equals("")) {
			Picasso.with(context)
					.load(UrlEncoder.UrlEncode(jst.getImageurl().trim()))
					.error(R.drawable.noimage).into(juiceimage);
		} else {
			juiceimage.setImageResource(R.drawable.noimage);
		}
		return rowView;
	}
}
