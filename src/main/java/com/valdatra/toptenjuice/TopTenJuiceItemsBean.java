package com.valdatra.toptenjuice;

import java.util.Comparator;

/**
 * One juice of the top-ten list (task=viewtop10product). An instance also serves as the
 * comparator that puts the list in rank order, rank 1 first.
 */
public class TopTenJuiceItemsBean implements Comparator<TopTenJuiceItemsBean> {

	String brandid, typeid, flavor, flavorprofile1, flavorprofile2,
			flavorprofile3, imageurl, brandname, rank;

	/**
	 * Compares the ranks as numbers, so "10" comes after "9". A missing or non-numeric rank
	 * throws, and TopTenJuiceItems then keeps the server's order.
	 */
	@Override
	public int compare(TopTenJuiceItemsBean first, TopTenJuiceItemsBean second) {
		return Integer.compare(Integer.parseInt(first.getRank().trim()),
				Integer.parseInt(second.getRank().trim()));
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

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}

	public String getFlavorprofile1() {
		return flavorprofile1;
	}

	public void setFlavorprofile1(String flavorprofile1) {
		this.flavorprofile1 = flavorprofile1;
	}

	public String getFlavorprofile2() {
		return flavorprofile2;
	}

	public void setFlavorprofile2(String flavorprofile2) {
		this.flavorprofile2 = flavorprofile2;
	}

	public String getFlavorprofile3() {
		return flavorprofile3;
	}

	public void setFlavorprofile3(String flavorprofile3) {
		this.flavorprofile3 = flavorprofile3;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
