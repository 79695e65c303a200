package com.valdatra.juicefinder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one juice finder result per row: the juice image, its flavour, its brand, and its PG/VG
 * and nicotine levels.
 */
public class JuiceFinderListAdapter extends ArrayAdapter<String> {

	ArrayList<JuiceFinderItemsBean> js;

	private final Activity context;

	/**
	 * The list stays in this class, not in ArrayAdapter, so getCount and getView read js.
	 */
	public JuiceFinderListAdapter(Activity context, ArrayList<JuiceFinderItemsBean> js) {
		super(context, R.layout.juicefinderlistitems);
		this.js = js;
		this.context = context;
	}

	@Override
	public int getCount() {
		return js.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.juicefinderlistitems, null, true);

		MyTextView flavortxt = (MyTextView) rowView.findViewById(R.id.finderflavortxt);
		MyTextView brandtxt = (MyTextView) rowView.findViewById(R.id.finderbrandtxt);
		MyTextView pgvgtxt = (MyTextView) rowView.findViewById(R.id.finderpgvgtxt);
		ImageView img = (ImageView) rowView.findViewById(R.id.imgviuw);

		JuiceFinderItemsBean jfb = js.get(position);

		flavortxt.setText(jfb.getFlavor());
		brandtxt.setText(jfb.getBrand_name());
		pgvgtxt.setText("PG/VG: " + jfb.getPG_VG() + "   Nicotine: " + jfb.getNic_Levels());

		// A juice with no image shows the placeholder, as does an image that fails to load.
		if (jfb.getType_image_url().trim().equals("")) {
			img.setImageResource(R.drawable.noimage);
		} else {
			String finalurl = UrlEncoder.UrlEncode(jfb.getType_image_url().trim());
			Picasso.with(context).load(finalurl).error(R.drawable.noimage).into(img);
		}

		return rowView;
	}

}
