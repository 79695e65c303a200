/*
 * Holds one juice type's record as plain strings, with a getter and setter per field and no
 * validation or parsing. Flags such as top_10_juice or new_juice therefore stay in whatever string
 * form they were set. As an Item it never reports itself as a section item. Its natural order is
 * the type name ignoring case, so sorting a list of these beans by natural order arranges them
 * alphabetically by name. JuiceCustomListadapter reads the same name as row text and imageurls as
 * the row's image source.
 */
package com.valdatra.juiceswecarry;

import com.valdatra.allmodels.Item;

public class juicetypesmodelcustomid implements Item ,Comparable<juicetypesmodelcustomid>{
/**
 * Every field starts null until its setter runs; none is given a default.
 */
private String juice_id,
custom_id,
id_num,
 top_10_juice,
  type_name,
  new_juice,
  featured_juice,
  flavor_profile_1,
  flavor_profile_2,
  flavor_profile_3,
  blog_review_sel_1,
  blog_review_sel_2,
  video_review_sel_1,
  video_review_sel_2,
  blogreview1,
  blogreview2,
  videoreview1,
  videoreview2,
  imageurls,
  juicedescription,
  typeid;
 

public String getJuice_id() {
	return juice_id;
}
public void setJuice_id(String juice_id) {
	this.juice_id = juice_id;
}
public String getCustom_id() {
	return custom_id;
}
public void setCustom_id(String custom_id) {
	this.custom_id = custom_id;
}
public String getId_num() {
	return id_num;
}
public void setId_num(String id_num) {
	this.id_num = id_num;
}
public String getTop_10_juice() {
	return top_10_juice;
}
public void setTop_10_juice(String top_10_juice) {
	this.top_10_juice = top_10_juice;
}
/**
 * Also the sort key in compareTo, so it must be set on any bean that gets compared.
 */
public String getType_name() {
	return type_name;
}
public void setType_name(String type_name) {
	this.type_name = type_name;
}
public String getNew_juice() {
	return new_juice;
}
public void setNew_juice(String new_juice) {
	this.new_juice = new_juice;
}
public String getFeatured_juice() {
	return featured_juice;
}
public void setFeatured_juice(String featured_juice) {
	this.featured_juice = featured_juice;
}
public String getFlavor_profile_1() {
	return flavor_profile_1;
}
public void setFlavor_profile_1(String flavor_profile_1) {
	this.flavor_profile_1 = flavor_profile_1;
}
public String getFlavor_profile_2() {
	return flavor_profile_2;
}
public void setFlavor_profile_2(String flavor_profile_2) {
	this.flavor_profile_2 = flavor_profile_2;
}
public String getFlavor_profile_3() {
	return flavor_profile_3;
}
public void setFlavor_profile_3(String flavor_profile_3) {
	this.flavor_profile_3 = flavor_profile_3;
}
public String getBlog_review_sel_1() {
	return blog_review_sel_1;
}
public void setBlog_review_sel_1(String blog_review_sel_1) {
	this.blog_review_sel_1 = blog_review_sel_1;
}
public String getBlog_review_sel_2() {
	return blog_review_sel_2;
}
public void setBlog_review_sel_2(String blog_review_sel_2) {
	this.blog_review_sel_2 = blog_review_sel_2;
}
public String getVideo_review_sel_1() {
	return video_review_sel_1;
}
public void setVideo_review_sel_1(String video_review_sel_1) {
	this.video_review_sel_1 = video_review_sel_1;
}
public String getVideo_review_sel_2() {
	return video_review_sel_2;
}
public void setVideo_review_sel_2(String video_review_sel_2) {
	this.video_review_sel_2 = video_review_sel_2;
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
public String getTypeid() {
	return typeid;
}
public void setTypeid(String typeid) {
	this.typeid = typeid;
}
/**
 * A null or empty value makes JuiceCustomListadapter show its noimage placeholder instead of
 * loading an image.
 */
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
 * Fixed at false: no instance of this class reports itself as a section item.
 */
@Override
public boolean isSectionItem() {
	return false;
}
/**
 * Lowercases both names, using the default locale, before comparing. Example: "apple" against
 * "Banana" compares "apple" with "banana" and gives a negative result. Plain compareTo would put
 * "Banana" first, because 'B' (66) sorts below 'a' (97). Names that differ only in case return 0.
 * A null type name on either side throws NullPointerException.
 */
@Override
public int compareTo(juicetypesmodelcustomid another) {
	
	return this.getType_name().toLowerCase().compareTo(another.getType_name().toLowerCase());
}




}
