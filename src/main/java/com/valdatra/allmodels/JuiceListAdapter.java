/*
 * Feeds a list of JuiceTypesModel rows to a ListView. Each row shows the flavour name, and loads
 * the image URL with Picasso when one is set, or a placeholder when it is not. The row count comes
 * from the js list, not from the ArrayAdapter's own storage, which is never filled.
 */
package com.valdatra.allmodels;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.cache.ImageLoader;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class JuiceListAdapter extends ArrayAdapter<String> {
	
	ImageLoader imgloader;
	ArrayList<JuiceTypesModel> js;
	
	private final Activity context;
	public JuiceListAdapter(Activity context,ArrayList<JuiceTypesModel> js)
	{
		super(context, R.layout.juicetypelistitems);
		this.js = js;
		this.context = context;
		imgloader = new ImageLoader(context);
	}
	
	/**
	 * Overridden because super was given no items; without it the list would report zero rows.
	 */
	@Override
    public int getCount() {
        return js.size();
    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call, and the view argument is not reused.
		View rowView= inflater.inflate(R.layout.juicetypelistitems, null, true);
		
		MyTextView flavortxt = (MyTextView) rowView.findViewById(R.id.Juiceflavortxt);
		ImageView img = (ImageView) rowView.findViewById(R.id.imgviuw);
		ProgressBar pb = (ProgressBar) rowView.findViewById(R.id.progress);

		JuiceTypesModel jst = js.get(position);
		
		flavortxt.setText(jst.getJuiceflavour());
		
		// A null or empty URL shows the noimage drawable. The progress spinner is hidden in both
		// branches.
		if(jst.getImageurls() == null || jst.getImageurls().equals(""))
		{
			img.setImageResource(R.drawable.noimage);
			pb.setVisibility(View.GONE);
		}
		else
		{
			String url = jst.getImageurls().toString().trim();
			// Spaces become %20 before loading, so "my pic.png" loads as "my%20pic.png"; a failed
			// load falls back to noimage.
			String finalurl = UrlEncoder.UrlEncode(url).toString().trim();
			Picasso.with(context).load(finalurl).error(R.drawable.noimage).into(img);
			pb.setVisibility(View.GONE);
		}

		return rowView;
	}


}
