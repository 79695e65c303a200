/*
 * Supplies the rows of a juice-type list, each showing one juicetypesmodelcustomid's type name and
 * image. The constructor stores the bean list and creates one ImageLoader that every row shares.
 * getCount reads that list directly, and getView fetches the bean at the given position to fill a
 * row.
 */
package com.valdatra.juiceswecarry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatra.R;
import com.valdatra.cache.ImageLoader;

import java.util.ArrayList;

public class JuiceCustomListadapter extends ArrayAdapter<String> {
private final Activity context;

ArrayList<juicetypesmodelcustomid> js;
public JuiceCustomListadapter(Activity context,ArrayList<juicetypesmodelcustomid> js) {
// The super call passes no list, so the adapter's own backing list stays empty and the overridden
// getCount supplies the row count.
super(context, R.layout.juicetypelistitems);
this.js=js;
this.context = context;
// Created once here and reused by every row that has an image URL.
imgloader= new ImageLoader(context);
}
@Override
public int getCount() {
return js.size();
}
ImageLoader imgloader ;
@Override
public View getView(int position, View view, ViewGroup parent) {
LayoutInflater inflater = context.getLayoutInflater();
// A fresh row is inflated on each call; the recycled view argument is never reused.
View rowView= inflater.inflate(R.layout.juicetypelistitems, null, true);
TextView flavortxt = (TextView) rowView.findViewById(R.id.Juiceflavortxt);
ImageView img=(ImageView)rowView.findViewById(R.id.imgviuw);
ProgressBar pb=(ProgressBar)rowView.findViewById(R.id.progress);
juicetypesmodelcustomid jst =js.get(position);
flavortxt.setText(jst.getType_name());
// A null or empty URL gets the noimage placeholder; the first else pairs with the empty-string
// test, the second with the null test.
if(jst.getImageurls()!=null)
	if(!jst.getImageurls().equals(""))
	{
		imgloader.DisplayImage(jst.getImageurls(), img, pb, context);
	}
	else
		{
		img.setImageResource(R.drawable.noimage);
		}
	else
	{
		img.setImageResource(R.drawable.noimage);
	}
return rowView;
}	
}
