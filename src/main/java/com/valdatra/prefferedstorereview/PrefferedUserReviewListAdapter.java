/*
 * Turns each prefferedreviewmodel into a list row showing an "@" username, a time text, the review
 * text, an optional review image, a circular user avatar and a five-icon rating. Items live in the
 * reviews list rather than in ArrayAdapter's own storage, so getCount is overridden to report that
 * list's size. Tapping a username opens OtherUserProfile for that review's author.
 */
package com.valdatra.prefferedstorereview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatra.CircleTransform;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.cache.ImageLoader;
import com.valdatra.socialvapeboss.OtherUserProfile;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

/**
 * Typed as ArrayAdapter<String> but never given strings; rows come entirely from reviews through
 * getCount and getView.
 */
public class PrefferedUserReviewListAdapter extends ArrayAdapter<String>{
	private final Activity context;
	ArrayList<prefferedreviewmodel> reviews;
	ImageLoader imgload;
	public PrefferedUserReviewListAdapter(Activity context,
			ArrayList<prefferedreviewmodel> reviews) {
		// The base adapter is given only a layout id and no items, so without the getCount
		// override the list would show no rows.
		super(context, R.layout.prefferedreviewlistdata);
		this.reviews = reviews;
		this.context = context;
		imgload = new ImageLoader(context);
	}
	@Override
	public int getCount() {
		Log.i("Response.......Mod colors..... ", reviews.size() + "");
		return reviews.size(); 
	} 
	
	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		
		View rowView = inflater.inflate(R.layout.prefferedreviewlistdata, null,
				true);
		// Declared final so the username click listener can capture this row's review.
		final prefferedreviewmodel jst = reviews.get(position);
		TextView textusername = (TextView) rowView
				.findViewById(R.id.username);
		textusername.setText("@"+jst.getUser_name().toString().trim());
		textusername.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(context, OtherUserProfile.class);
				ii.putExtra("user_id",jst.getUser_id());
				context.startActivity(ii);
			}
		});
		TextView timediff = (TextView) rowView
				.findViewById(R.id.timediff);
		timediff.setText(jst.getDate().toString().trim());

		TextView reviewdesc = (TextView) rowView
				.findViewById(R.id.reviewdata);
		reviewdesc.setText(jst.getReview().toString().trim());
		
		ImageView imgbanner = (ImageView) rowView.findViewById(R.id.imgbanners); 
		try {
		// A null or empty image hides the banner so the row shrinks; any exception while loading
		// is swallowed and the row is still returned.
		if (jst.getImage() == null || jst.getImage().equals("")) {
			imgbanner.setVisibility(View.GONE);
		} else {
			Picasso
			.with(context)
			.load(UrlEncoder.UrlEncode(jst.getImage().toString().trim()))
			.error(R.drawable.noimage).into(imgbanner);
			
		}
		}
		catch (Exception e) {
			
		}
		ImageView userimg = (ImageView) rowView
				.findViewById(R.id.userimg);
		
		// Without an avatar URL the row shows the noimage drawable; otherwise CircleTransform
		// crops the loaded picture to a circle.
		if (jst.getUser_image() == null || jst.getUser_image().equals("")) {
			userimg.setImageResource(R.drawable.noimage);
		} else {
			Picasso
			.with(context)
			.load(UrlEncoder.UrlEncode(jst.getUser_image().toString().trim()))
			.transform(new CircleTransform()).into(userimg);
			
		}
		ImageView starView1 = (ImageView) rowView.findViewById(R.id.star1);
		ImageView starView2 = (ImageView) rowView.findViewById(R.id.star2);
		ImageView starView3 = (ImageView) rowView.findViewById(R.id.star3);
		ImageView starView4 = (ImageView) rowView.findViewById(R.id.star4);
		ImageView starView5 = (ImageView) rowView.findViewById(R.id.star5);

		/* Rating Scale Here */
		String starsselected = jst.getRating();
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
