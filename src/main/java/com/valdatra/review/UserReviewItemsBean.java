/*
 * Plain holder for one juice review as the server sent it: every field is a string set one by one
 * through setters, with no parsing or checks, so a rating or score stays text such as "4".
 */
package com.valdatra.review;

/**
 * One user's review of a juice (task=getrating&type=juice): who wrote it and when, the item
 * reviewed, the overall rating "0".."5" and the scores and note given.
 */
public class UserReviewItemsBean {

	/**
	 * Seventeen package-private strings, all null until set; numbers such as the scores and the
	 * steep time are kept as text, so callers convert them themselves.
	 */
	String user_id, user_name, juice_id, image_url, brand_name, type_id,
			type_name, rating, note, date, strength, vapor_production, flavor,
			throat_hit, value, image, steeptime;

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

	public String getJuice_id() {
		return juice_id;
	}

	public void setJuice_id(String juice_id) {
		this.juice_id = juice_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getRating() {
		return rating;
	}

	/**
	 * Stores the value as given; nothing here keeps it within "0".."5" or rejects null.
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDate() {
		return date;
	}

	/**
	 * The date is kept in whatever format it arrives in; nothing parses it here.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * This and the other score setters below store their text unchanged, just like setRating.
	 */
	public void setStrength(String strength) {
		this.strength = strength;
	}

	public void setVapor_production(String vapor_production) {
		this.vapor_production = vapor_production;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}

	public void setThroat_hit(String throat_hit) {
		this.throat_hit = throat_hit;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSteeptime(String steeptime) {
		this.steeptime = steeptime;
	}
}
