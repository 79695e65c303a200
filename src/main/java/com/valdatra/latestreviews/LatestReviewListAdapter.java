/*
 * Binds one of three review lists (juice, mod or atomizer reviews) to the rows of a list view.
 * Each constructor stores one list and a type string, and the constructors differ only in
 * parameter order. The other two lists stay null. getCount and getView both branch on that type,
 * case-insensitively, so the type passed must name the list that was supplied, or the null list is
 * read and throws. Each row shows brand, type name, user, date, an image and a five-cloud rating,
 * and tapping its username opens that user's profile.
 */
package com.valdatra.latestreviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.review.UserReviewItemsBean;
import com.valdatra.socialvapeboss.OtherUserProfile;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class LatestReviewListAdapter extends ArrayAdapter<String> {
	private Activity context;
	/**
	 * Juice reviews, read when type is "juice"; null unless the first constructor built the
	 * adapter.
	 */
	ArrayList<UserReviewItemsBean> js;
	/**
	 * Mod reviews, read when type is "mods"; set only by the second constructor.
	 */
	ArrayList<modbeanslatestreview> js1;
	/**
	 * Atomizer reviews, read when type is "atomizers"; set only by the third constructor.
	 */
	ArrayList<atombeanlatestreview> js2;
	/**
	 * Compared case-insensitively against "juice", "mods" and "atomizers", so "Juice" works too; a
	 * null value throws on the first comparison.
	 */
	String type;
	/**
	 * Juice constructor. The super call passes no list, so getCount alone decides the row count,
	 * and the size log dereferences js, so a null list throws here.
	 */
	public LatestReviewListAdapter(Activity context, ArrayList<UserReviewItemsBean> js,String type) {
		super(context, R.layout.newlatestdetailslistdata);
		this.js = js;
		this.type=type;
		this.context = context;
		 Log.i("Response.......another side..... ",""+ js.size());
	}

	
	/**
	 * Mod constructor. Only the argument order (list, Activity, type) tells it apart from the
	 * other two overloads.
	 */
	public LatestReviewListAdapter(ArrayList<modbeanslatestreview> js, Activity context,String type) {
		super(context, R.layout.newlatestdetailslistdata);
		js1 = js;
		this.type=type;
		this.context = context;
		Log.i("Response.......Mod colors..... ","modssssss");
	}


	/**
	 * Atomizer constructor, taking its arguments in the order list, type, Activity.
	 */
	public LatestReviewListAdapter(ArrayList<atombeanlatestreview> js2,String type,Activity context) {
		super(context, R.layout.newlatestdetailslistdata);
		this.js2=js2;
		this.type=type;
		this.context = context;
		Log.i("Response.......Mod colors..... ","atomssssssss");
	}


	@Override
	public int getCount() {
		// Only the list the type names is read, so the two null lists are never touched when the
		// type matches the constructor used.
		int count=0;
		
		// A type matching none of the three leaves count at 0, so the list shows no rows.
		if (type.equalsIgnoreCase("juice"))
		{
			count= js.size();
		}
		if (type.equalsIgnoreCase("mods"))
		{
			count= js1.size();
		}
		if (type.equalsIgnoreCase("atomizers"))
		{
			count= js2.size();
		}
		return count;
	}

	/**
	 * The row id is simply the position, so ids shift whenever the underlying list changes.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A new row is inflated on every call and the recycled view is ignored; the lint suppression
	 * covers exactly that.
	 */
	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View view, ViewGroup parent) {
		Log.i("Response.......another side..... ","hello this is");
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.newlatestdetailslistdata,
				null, true);
		Log.i("Response.......another side..... ",""+position);
		TextView txtjuicename = (TextView) rowView
				.findViewById(R.id.juicename);
		TextView txtjuicetype = (TextView) rowView
				.findViewById(R.id.juicetype);
		TextView txtflavor = (TextView) rowView.findViewById(R.id.flavor);
		TextView txtusername = (TextView) rowView.findViewById(R.id.username);
		ImageView img = (ImageView) rowView.findViewById(R.id.imgjuicereview);
		TextView txtdate = (TextView) rowView.findViewById(R.id.datetext);
		ProgressBar pb = (ProgressBar) rowView.findViewById(R.id.progress);
		// Each matching branch overwrites this with the bean's rating. A null rating makes the
		// equals tests below throw NullPointerException.
		String starsselected = "0";

		
		if (type.equalsIgnoreCase("juice"))
		{
			final UserReviewItemsBean jst = js.get(position);

			txtjuicename.setText(jst.getBrand_name());
			txtjuicetype.setText(jst.getType_name());
			txtusername.setText("@" + jst.getUser_name());
			txtdate.setText(jst.getDate());
			starsselected = jst.getRating();
			txtflavor.setText("Flavor:");

			// Picasso loads the URL asynchronously after it passes through UrlEncoder, and shows
			// the placeholder if the load fails. The progress bar is hidden at once in both
			// branches, not when loading ends.
			if (jst.getImage_url() != null && !jst.getImage_url().equals("")) {
					Picasso.with(context).load(UrlEncoder.UrlEncode(jst.getImage_url().replaceAll("\\/","/").toString())).error(R.drawable.noimage)
							.into(img);
					Log.i("imgare urllsss", jst.getImage_url().replaceAll("\\/","/").toString());
					pb.setVisibility(View.GONE);
				} else {
					img.setImageResource(R.drawable.noimage);
					pb.setVisibility(View.GONE);
				}

			// jst is final so this listener captures this row's bean. A tap starts
			// OtherUserProfile with the bean's user id under the "user_id" extra.
			txtusername.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent ii=new Intent(context,OtherUserProfile.class);
					ii.putExtra("user_id", jst.getUser_id());
					context.startActivity(ii);

				}
			});
		}
		
		if (type.equalsIgnoreCase("mods"))
		{
			final modbeanslatestreview jst = js1.get(position);

			txtjuicename.setText(jst.getBrand_name());
			txtjuicetype.setText(jst.getType_name());
			txtusername.setText("@" + jst.getUser_name());
			txtdate.setText(jst.getDate());
			starsselected = jst.getRating();
			// Mod and atomizer rows share this label; juice rows show "Flavor:" instead.
			txtflavor.setText("Color/Metal:");

			if (jst.getImage_url() != null && !jst.getImage_url().equals("")) {
					Picasso.with(context).load(UrlEncoder.UrlEncode(jst.getImage_url().replaceAll("\\/","/").toString())).error(R.drawable.noimage)
					.into(img);
					pb.setVisibility(View.GONE);
				} else {
					img.setImageResource(R.drawable.noimage);
					pb.setVisibility(View.GONE);
				}

			txtusername.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent ii=new Intent(context,OtherUserProfile.class);
					ii.putExtra("user_id", jst.getUser_id());
					context.startActivity(ii);

				}
			});
		}
		
		if (type.equalsIgnoreCase("atomizers"))
		{
			final atombeanlatestreview jst = js2.get(position);

			txtjuicename.setText(jst.getBrand_name());
			txtjuicetype.setText(jst.getType_name());
			txtusername.setText("@" + jst.getUser_name());
			txtdate.setText(jst.getDate());
			starsselected = jst.getRating();
			txtflavor.setText("Color/Metal:");

			if (jst.getImage_url() != null && !jst.getImage_url().equals("")) {
					Picasso.with(context).load(UrlEncoder.UrlEncode(jst.getImage_url().replaceAll("\\/","/").toString())).error(R.drawable.noimage)
					.into(img);
					pb.setVisibility(View.GONE);
				} else {
					img.setImageResource(R.drawable.noimage);
					pb.setVisibility(View.GONE);
				}

			txtusername.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent ii=new Intent(context,OtherUserProfile.class);
					ii.putExtra("user_id", jst.getUser_id());
					context.startActivity(ii);

				}
			});
		}
		// Example: rating "3" matches the fourth test, filling clouds 1 to 3 and emptying 4 and 5.
		// Values "5" and "4.5" match no test and reach the last branch. The tests compare exact
		// strings, so " 3" with a leading space also fills all five.
		ImageView starView1 = (ImageView) rowView.findViewById(R.id.star1);
		ImageView starView2 = (ImageView) rowView.findViewById(R.id.star2);
		ImageView starView3 = (ImageView) rowView.findViewById(R.id.star3);
		ImageView starView4 = (ImageView) rowView.findViewById(R.id.star4);
		ImageView starView5 = (ImageView) rowView.findViewById(R.id.star5);

		// the rating fills that many clouds; any value other than 0-4 fills all five
		if (starsselected.equals("0")) {
			starView1.setImageResource(R.drawable.cloudempty);
			starView2.setImageResource(R.drawable.cloudempty);
			starView3.setImageResource(R.drawable.cloudempty);
			starView4.setImageResource(R.drawable.cloudempty);
			starView5.setImageResource(R.drawable.cloudempty);

		} else if (starsselected.equals("1")) {
			starView1.setImageResource(R.drawable.cloudfill);
			starView2.setImageResource(R.drawable.cloudempty);
			starView3.setImageResource(R.drawable.cloudempty);
			starView4.setImageResource(R.drawable.cloudempty);
			starView5.setImageResource(R.drawable.cloudempty);
		} else if (starsselected.equals("2")) {
			starView1.setImageResource(R.drawable.cloudfill);
			starView2.setImageResource(R.drawable.cloudfill);
			starView3.setImageResource(R.drawable.cloudempty);
			starView4.setImageResource(R.drawable.cloudempty);
			starView5.setImageResource(R.drawable.cloudempty);
		} else if (starsselected.equals("3")) {
			starView1.setImageResource(R.drawable.cloudfill);
			starView2.setImageResource(R.drawable.cloudfill);
			starView3.setImageResource(R.drawable.cloudfill);
			starView4.setImageResource(R.drawable.cloudempty);
			starView5.setImageResource(R.drawable.cloudempty);
		} else if (starsselected.equals("4")) {
			starView1.setImageResource(R.drawable.cloudfill);
			starView2.setImageResource(R.drawable.cloudfill);
			starView3.setImageResource(R.drawable.cloudfill);
			starView4.setImageResource(R.drawable.cloudfill);
			starView5.setImageResource(R.drawable.cloudempty);
		} else {
			starView1.setImageResource(R.drawable.cloudfill);
			starView2.setImageResource(R.drawable.cloudfill);
			starView3.setImageResource(R.drawable.cloudfill);
			starView4.setImageResource(R.drawable.cloudfill);
			starView5.setImageResource(R.drawable.cloudfill);
		}
		return rowView;
	}

}
