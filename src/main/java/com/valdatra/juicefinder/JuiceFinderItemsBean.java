/*
 * Holds one juice's values as strings with getters and setters; JuiceFinderListAdapter reads
 * flavor, brand_name, PG_VG, Nic_Levels and type_image_url from it for each row.
 */
package com.valdatra.juicefinder;

/**
 * One juice of the juice finder results. Every field starts as "" so that a key missing from the
 * server's answer reads as empty, not null.
 */
public class JuiceFinderItemsBean {

	/**
	 * The adapter calls trim() on type_image_url and setText with the other shown fields, and
	 * these calls work on the "" default when no setter has run.
	 */
	private String brand_id = "", brand_name = "", PG_VG = "", Nic_Levels = "",
			ml15_price = "", ml30_price = "", flavor = "", flavor_profile_1 = "",
			flavor_profile_2 = "", flavor_profile_3 = "", id_num = "", image_url = "",
			juice_description = "", type_id = "", type_image_url = "";

	public String getBrand_id() {
		return brand_id;
	}
	/**
	 * Each setter stores its argument as given, with no trimming or check, so passing null
	 * replaces the "" default with null.
	 */
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getPG_VG() {
		return PG_VG;
	}
	public void setPG_VG(String PG_VG) {
		this.PG_VG = PG_VG;
	}
	public String getNic_Levels() {
		return Nic_Levels;
	}
	public void setNic_Levels(String Nic_Levels) {
		this.Nic_Levels = Nic_Levels;
	}
	public void setMl15_price(String ml15_price) {
		this.ml15_price = ml15_price;
	}
	public void setMl30_price(String ml30_price) {
		this.ml30_price = ml30_price;
	}
	public String getFlavor() {
		return flavor;
	}
	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}
	public void setFlavor_profile_1(String flavor_profile_1) {
		this.flavor_profile_1 = flavor_profile_1;
	}
	public void setFlavor_profile_2(String flavor_profile_2) {
		this.flavor_profile_2 = flavor_profile_2;
	}
	public void setFlavor_profile_3(String flavor_profile_3) {
		this.flavor_profile_3 = flavor_profile_3;
	}
	public void setId_num(String id_num) {
		this.id_num = id_num;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setJuice_description(String juice_description) {
		this.juice_description = juice_description;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	/**
	 * The adapter trims this and URL-encodes it to load the row image; a value that is empty after
	 * trimming shows the placeholder instead.
	 */
	public String getType_image_url() {
		return type_image_url;
	}
	public void setType_image_url(String type_image_url) {
		this.type_image_url = type_image_url;
	}

}
