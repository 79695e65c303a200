/*
 * Holds one mod colour entry as four strings (colour, brand id, type id and image URL) for use as
 * an Item, and sorts entries by the colour text.
 */
package com.valdatra.mods;

import com.valdatra.modmodels.Item;

public class ModColorModel implements Item, Comparable<ModColorModel> {

	private String modcolor, brandid, typeid, imageurl;

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getModcolor() {
		return modcolor;
	}

	public void setModcolor(String modcolor) {
		this.modcolor = modcolor;
	}

	@Override
	public boolean isSectionItem() {
		return false;
	}

	@Override
	public int compareTo(ModColorModel another) {

		return getModcolor().compareTo(another.getModcolor());
	}

}
