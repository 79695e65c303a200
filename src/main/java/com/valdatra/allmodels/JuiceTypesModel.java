/*
 * Holds one juice type record as plain string fields with getters and setters: brand and type ids,
 * flavour, image URL, description, and two blog and two video review entries plus their texts. It
 * serves as a list entry that is never a section header, and its natural order is by flavour.
 */
package com.valdatra.allmodels;

public class JuiceTypesModel implements Item ,Comparable<JuiceTypesModel>{

	private  String brandid;
	private  String typeid;
	private  String juiceflavour;
	/**
	 * JuiceListAdapter treats null or an empty string here as no image and shows a placeholder.
	 */
	private  String imageurls;
	private  String juicedescription;
	private String blogreview1;
	private String blogreview2;
	private String videoreview1;
	private String videoreview2;
	private String blogreviewtext;
	private String videoreviewtext;
	
	public String getBrandid() {
		return brandid;
	}
	public String getBlogreview1() {
		return blogreview1;
	}
	public void setBlogreview1(String blogreview1) {
		this.blogreview1 = blogreview1;
	}
	public String getBlogreview2() {
		return blogreview2;
	}
	public void setBlogreview2(String blogreview2) {
		this.blogreview2 = blogreview2;
	}
	public String getVideoreview1() {
		return videoreview1;
	}
	public void setVideoreview1(String videoreview1) {
		this.videoreview1 = videoreview1;
	}
	public String getVideoreview2() {
		return videoreview2;
	}
	public void setVideoreview2(String videoreview2) {
		this.videoreview2 = videoreview2;
	}
	public String getBlogreviewtext() {
		return blogreviewtext;
	}
	public void setBlogreviewtext(String blogreviewtext) {
		this.blogreviewtext = blogreviewtext;
	}
	public String getVideoreviewtext() {
		return videoreviewtext;
	}
	public void setVideoreviewtext(String videoreviewtext) {
		this.videoreviewtext = videoreviewtext;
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
	public String getJuiceflavour() {
		return juiceflavour;
	}
	public void setJuiceflavour(String juiceflavour) {
		this.juiceflavour = juiceflavour;
	}
	public String getImageurls() {
		return imageurls;
	}
	public void setImageurls(String imageurls) {
		this.imageurls = imageurls;
	}
	
	public String getJuicedescription() {
		return juicedescription;
	}
	public void setJuicedescription(String juicedescription) {
		this.juicedescription = juicedescription;
	}

	/**
	 * Uses case-sensitive String order, so "Zesty" sorts before "apple" because capitals come
	 * first. A null flavour on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(JuiceTypesModel another) {
		return this.getJuiceflavour().compareTo(another.getJuiceflavour());
	}

	/**
	 * Always false, so these records are never treated as section header rows.
	 */
	@Override
	public boolean isSectionItem() {
		return false;
	}

}
