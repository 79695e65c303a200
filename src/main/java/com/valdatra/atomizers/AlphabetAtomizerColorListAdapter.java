/*
 * Backs an alphabetical list that mixes letter headers and color entries in one flat list of Row
 * objects. Section rows use the alphabetheader layout, and Item rows use the newrows layout with a
 * name and a remote image. getItemViewType tells the two kinds apart so recycled views match the
 * row kind, and setRows swaps in a new list and supplies the activity Picasso loads images with.
 */
package com.valdatra.atomizers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlphabetAtomizerColorListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so before setRows is called the count is 0 and getView, which needs act, is
	 * not reached.
	 */
	private List<Row> rows;
	Activity act;
	/**
	 * Marker base type; getView casts each row to Section or Item according to getItemViewType.
	 */
	public static abstract class Row {
	}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class Item extends Row {
		public final String text,imgurl;
		
		public Item(String text,String imgurl) {
			this.text = text;
			this.imgurl= imgurl;
		}
	}

	public AlphabetAtomizerColorListAdapter() {
		super();
		rows = new ArrayList<Row>();
	}
	
	public void setRows(List<Row> rows,Activity act) {
		this.rows = rows;
		notifyDataSetChanged();
		this.act=act;
	}

	@Override
	public int getCount() {
		Log.e("size in adapter...",""+rows.size()+"");
		return rows.size();
	}

	@Override
	public Row getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * With two view types, a convertView handed to getView was built for the same kind of row, so
	 * the layout lookups below find their views.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return (getItem(position) instanceof Section) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (getItemViewType(position) == 0) { // Item
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.newrows, null);
			}
			Item item = (Item) getItem(position);
			ImageView iv = (ImageView) view.findViewById(R.id.imgviuw);
			
			MyTextView tv = (MyTextView) view.findViewById(R.id.textviewname);
			tv.setText(item.text);
			
			// A null or empty URL shows the noimage drawable. Otherwise the trimmed URL is encoded
			// before loading, and noimage is also shown if the load fails.
			if(item.imgurl != null && !item.imgurl.equals(""))
			{
				
				String url=UrlEncoder.UrlEncode(item.imgurl.toString().trim()).toString().trim();
				Picasso.with(act)
						.load(url)
						.error(R.drawable.noimage)
						.into(iv);			
			}
			else
			{
				iv.setImageResource(R.drawable.noimage);			
			}

		} else { // Section
			if (view == null) {
				view =((LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alphabetheader, parent, false);

			}

			Section section = (Section) getItem(position);

			MyTextView textview = (MyTextView) view.findViewById(R.id.alphabetletter);
			textview.setText(section.text);

		}
		return view;
	}
}
