package com.valdatra.allmodels;

/**
 * One juice brand of the brand list: its id and its name; a letter row of the list has a name and
 * no id.
 */
public class BrandItems implements Item {

	private String brandid;
	private String name;

	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean isSectionItem() {
		return brandid == null;
	}
}
