/*
 * Fills a sectioned list where each position is either a header showing one letter or a row with a
 * name and an image. getView reads the item at the position, picks the layout from isSectionItem,
 * and casts the item to BrandItemsSections or ModColorModel to match. A recycled view is reused
 * when its tag matches the last holder made for that kind. Image rows pass an encoded URL and the
 * row's progress bar to ImageLoader.
 */
package com.valdatra.modmodels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.cache.ImageLoader;
import com.valdatra.mods.ModColorModel;

import java.util.ArrayList;

/**
 * Custom ArrayAdapter with sectioning capabilities.
 */
public class NamesAdapter extends ArrayAdapter<Item>
{
	/**
	 * This is the same list given to the superclass, and getView indexes it directly.
	 */
	private ArrayList<Item> items;
	/**
	 * Scratch field that is overwritten at the start of every getView call.
	 */
	private Item objItem=null;
	Activity context;
	private LayoutInflater vi;
	/**
	 * These are the holders from the latest getView of each kind. A recycled view is reused only
	 * when its tag is that same holder object.
	 */
	ViewHolderName holderName;
	ViewHolderSectionName holderSection;
	ProgressBar pb;
	ImageLoader imgloader;
	public NamesAdapter(Context context, ArrayList<Item> items)
	{
		super(context, 0, items);
		this.context= (Activity) context;
		this.items = items;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader=new ImageLoader(context);
	}
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		objItem = items.get(position);
		if (objItem.isSectionItem())
		{
			BrandItemsSections sectionItem=(BrandItemsSections)objItem;
			// A null convertView, or one tagged with any other holder, is replaced by a freshly
			// inflated header. The letter TextView is looked up again in both cases.
			if (convertView ==null || !convertView.getTag().equals(holderSection))
			{
				convertView = vi.inflate(R.layout.alphabetheader, null);
				holderSection=new ViewHolderSectionName();
				convertView.setTag(holderSection); 
			}
			else
			{
				holderSection=(ViewHolderSectionName)convertView.getTag();
			}
			holderSection.section = (TextView)convertView.findViewById(R.id.alphabetletter);
			holderSection.section.setText(String.valueOf(sectionItem.getSectionLetter()));
		}
		else
		{	
			ModColorModel modItem=(ModColorModel)objItem;
			if (convertView !=null && convertView.getTag().equals(holderName))
			{
				holderName=(ViewHolderName)convertView.getTag();
			}
			else
			{
				convertView = vi.inflate(R.layout.newrows, null);
				holderName = new ViewHolderName();
				convertView.setTag(holderName);	
			}
			holderName.name = (TextView) convertView.findViewById(R.id.textviewname);
			holderName.img = (ImageView)convertView.findViewById(R.id.imgviuw);
			// The spinner is not kept in the holder, so it is found again for each row and stored
			// in a shared field.
			pb=(ProgressBar)convertView.findViewById(R.id.progress);
			if (holderName.name != null) 
			{   
				holderName.name.setText(modItem.getModcolor().toString().trim());
			}
			// With no image URL the placeholder is shown and the spinner is hidden here, because
			// no load is started for this row.
			if(modItem.getImageurl()==null || modItem.getImageurl().equals(""))
			{
				holderName.img.setImageResource(R.drawable.noimage);
				pb.setVisibility(View.GONE);
			}
			else
			{
				// The URL is trimmed and then encoded before it is handed to the loader along with
				// the row's spinner, which the loader shows until the image is in.
				imgloader.DisplayImage(UrlEncoder.UrlEncode(modItem.getImageurl().toString().trim()), holderName.img,pb,context);
			}

		}
		return convertView;
	}
	public static class ViewHolderName
	{
		public TextView name;
		public ImageView img;
	}
	public static class ViewHolderSectionName
	{
		public TextView section;
	}

}
