/*
 * A plain holder for the seven text fields of one review, with getters, setters and Parcel support
 * so a list of them can travel inside an Intent extra. The rating and date also stay as strings
 * and are parsed or trimmed only where they are shown.
 */
package com.valdatra.atomizers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user's review of an atomizer colour. Parcelable, so AtomizerColorDescription can hand the
 * whole list to UserAtomizerReviewData in the "reviews" extra.
 */
public class AtomizerReviewModel implements Parcelable {

	/**
	 * Any of these may be null; writeString and readString carry a null through a parcel
	 * unchanged.
	 */
	private String user_id, user_name, user_image, review, rating, date, image;

	public AtomizerReviewModel() {
		super();
	}

	/**
	 * The fields must be read in exactly the order writeToParcel writes them. If one side changes
	 * without the other, every later field lands in the wrong slot.
	 */
	protected AtomizerReviewModel(Parcel in) {
		user_id = in.readString();
		user_name = in.readString();
		user_image = in.readString();
		review = in.readString();
		rating = in.readString();
		date = in.readString();
		image = in.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling. newArray
	 * supplies typed arrays for parcelled collections.
	 */
	public static final Parcelable.Creator<AtomizerReviewModel> CREATOR = new Parcelable.Creator<AtomizerReviewModel>() {

		@Override
		public AtomizerReviewModel createFromParcel(Parcel in) {
			return new AtomizerReviewModel(in);
		}

		@Override
		public AtomizerReviewModel[] newArray(int size) {
			return new AtomizerReviewModel[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads them.
		dest.writeString(user_id);
		dest.writeString(user_name);
		dest.writeString(user_image);
		dest.writeString(review);
		dest.writeString(rating);
		dest.writeString(date);
		dest.writeString(image);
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

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
