/*
 * A ListView adapter that turns a list of AtomizerReviewModel entries into review rows, each
 * labelled with the same brand and name pair given at construction. getView inflates a row, fills
 * its text from the model at that position, hands the two image addresses to Picasso and maps the
 * rating string onto five cloud images. The adapter only reads the list and the two labels it is
 * given.
 */
package com.valdatra.atomizers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdatra.MyTextView;
import com.valdatra.R;
import com.valdatra.UrlEncoder;
import com.valdatra.socialvapeboss.OtherUserProfile;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

/**
 * Review rows of one atomizer colour: the reviewer (tap opens the profile), the date, which
 * atomizer it is, the review text, the rating as five clouds and the review's photo.
 */
public class AtomizerReviewListAdapter extends BaseAdapter {

	private final Activity context;
	/**
	 * The list is held as given, not copied, so getCount, getItem and getView follow whatever it
	 * holds when the ListView asks.
	 */
	ArrayList<AtomizerReviewModel> reviews;
	/**
	 * Each row shows these two as "brand - name"; for example, atombrand "B" and atomname "N" give
	 * "B - N".
	 */
	String atomname, atombrand;

	public AtomizerReviewListAdapter(Activity context,
			ArrayList<AtomizerReviewModel> reviews, String atomname, String atombrand) {
		super();
		this.context = context;
		this.reviews = reviews;
		this.atomname = atomname;
		this.atombrand = atombrand;
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public AtomizerReviewModel getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever the list changes order or size.
		return position;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on each call and the recycled view is left unused, which the
		// ViewHolder lint suppression allows. The false argument leaves attaching the row to the
		// ListView.
		View rowView = inflater.inflate(R.layout.atomizerreviewlistdata, parent, false);
		final AtomizerReviewModel jst = reviews.get(position);

		MyTextView textusername = (MyTextView) rowView.findViewById(R.id.username);
		textusername.setText("@" + String.valueOf(jst.getUser_name()).trim());
		textusername.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ii = new Intent(context, OtherUserProfile.class);
				// The profile screen gets the reviewer's id, not the name shown on the row.
				ii.putExtra("user_id", jst.getUser_id());
				context.startActivity(ii);
			}
		});

		MyTextView timediff = (MyTextView) rowView.findViewById(R.id.timediff);
		// A null date shows as empty text rather than failing on trim.
		timediff.setText(jst.getDate() == null ? "" : jst.getDate().trim());

		MyTextView atomtitle = (MyTextView) rowView.findViewById(R.id.atomreviewname);
		atomtitle.setText(atombrand + " - " + atomname);

		MyTextView reviewdesc = (MyTextView) rowView.findViewById(R.id.reviewdata);
		reviewdesc.setText(jst.getReview() == null ? "" : jst.getReview().trim());

		// A review without a photo hides the photo; a failed load shows noimage.
		ImageView imgbanner = (ImageView) rowView.findViewById(R.id.imgbanners);
		if (jst.getImage() == null || jst.getImage().trim().equals("")) {
			imgbanner.setVisibility(View.GONE);
		} else {
			Picasso.with(context)
					.load(UrlEncoder.UrlEncode(jst.getImage().trim()))
					.error(R.drawable.noimage).into(imgbanner);
		}

		ImageView userimg = (ImageView) rowView.findViewById(R.id.userimg);
		if (jst.getUser_image() == null || jst.getUser_image().trim().equals("")) {
			// A missing reviewer picture shows the placeholder at once, whereas a missing review
			// photo hides its view entirely.
			userimg.setImageResource(R.drawable.noimage);
		} else {
			Picasso.with(context)
					.load(UrlEncoder.UrlEncode(jst.getUser_image().trim()))
					.error(R.drawable.noimage).into(userimg);
		}

		// The rating ("0" to "5") fills that many clouds; anything unreadable fills none.
		ImageView[] stars = { (ImageView) rowView.findViewById(R.id.star1),
				(ImageView) rowView.findViewById(R.id.star2),
				(ImageView) rowView.findViewById(R.id.star3),
				(ImageView) rowView.findViewById(R.id.star4),
				(ImageView) rowView.findViewById(R.id.star5) };
		int filled = 0;
		try {
			// A rating of "3.5" rounds to 4 and fills four clouds, and "2.4" rounds to 2. A null
			// or non-numeric rating throws, which leaves filled at 0. Anything above 5 fills all
			// five clouds, and a negative value fills none.
			filled = Math.round(Float.parseFloat(jst.getRating().trim()));
		} catch (Exception e) {
		}
		for (int i = 0; i < stars.length; i++) {
			stars[i].setImageResource(i < filled ? R.drawable.cloudfill : R.drawable.cloudempty);
		}
		return rowView;
	}
}
