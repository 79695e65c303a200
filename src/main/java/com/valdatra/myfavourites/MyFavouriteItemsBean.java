package com.valdatra.myfavourites;

/**
 * One row of the user's favourites (task=getfavourites). Only the colour or flavour field that
 * matches the list's type is filled: flavor_name for juice, mod_color for mods, atomizer_color
 * for atomizers.
 */
public class MyFavouriteItemsBean {

	String userid, brandid, typeid, brandname, flavor_name, image_url, date,
			mod_color, atomizer_color;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getFlavor_name() {
		return flavor_name;
	}

	public void setFlavor_name(String flavor_name) {
		this.flavor_name = flavor_name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMod_color() {
		return mod_color;
	}

	public void setMod_color(String mod_color) {
		this.mod_color = mod_color;
	}

	public String getAtomizer_color() {
		return atomizer_color;
	}

	public void setAtomizer_color(String atomizer_color) {
		this.atomizer_color = atomizer_color;
	}
}
