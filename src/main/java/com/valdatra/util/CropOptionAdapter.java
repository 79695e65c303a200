/*
 * Supplies the rows of the crop-app chooser from a list of CropOption values: getView fills the
 * crop_selector row's icon and name from the option at the given position.
 */
package com.valdatra.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatra.R;

import java.util.ArrayList;

/**
 * Rows of the crop-app chooser: each app's icon and name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {
	private ArrayList<CropOption> mOptions;
	private LayoutInflater mInflater;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, R.layout.crop_selector, options);

		mOptions = options;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered, so scrolling reuses the
			// same few rows.
			convertView = mInflater.inflate(R.layout.crop_selector, null);
		}

		CropOption item = mOptions.get(position);

		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);

		return convertView;
	}
}
