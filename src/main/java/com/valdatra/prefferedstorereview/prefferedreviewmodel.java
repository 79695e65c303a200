/*
 * Holds one store review as seven strings and turns it into a Parcel and back, so a list of
 * reviews can travel inside an intent. writeToParcel writes the fields in one fixed order, and
 * CREATOR calls the private Parcel constructor, which reads them back in that same order, so the
 * two must always change together.
 */
package com.valdatra.prefferedstorereview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user's review of a preferred store: who wrote it (user_id, user_name, user_image), when
 * (date), the text (review), an optional photo (image) and the rating "0".."5". Parcelable, so
 * PreferredShopsItemsDescription can hand the list to PrefferedUserReviewData in the "reviews"
 * extra.
 */
public class prefferedreviewmodel implements Parcelable {

	String user_id, user_name, user_image, date, review, image, rating;

	/**
	 * Used when a review is built field by field through the setters; every field stays null until
	 * it is set.
	 */
	public prefferedreviewmodel() {
	}

	/**
	 * Reads the strings in exactly the order writeToParcel writes them; swapping two lines would,
	 * for example, put the date into user_name after the trip.
	 */
	private prefferedreviewmodel(Parcel in) {
		user_id = in.readString();
		user_name = in.readString();
		user_image = in.readString();
		date = in.readString();
		review = in.readString();
		image = in.readString();
		rating = in.readString();
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(user_name);
		dest.writeString(user_image);
		dest.writeString(date);
		dest.writeString(review);
		dest.writeString(image);
		dest.writeString(rating);
	}

	/**
	 * The Parcelable contract needs this static CREATOR to rebuild single reviews and arrays of
	 * them.
	 */
	public static final Parcelable.Creator<prefferedreviewmodel> CREATOR = new Parcelable.Creator<prefferedreviewmodel>() {
		public prefferedreviewmodel createFromParcel(Parcel in) {
			return new prefferedreviewmodel(in);
		}

		public prefferedreviewmodel[] newArray(int size) {
			return new prefferedreviewmodel[size];
		}
	};
}
