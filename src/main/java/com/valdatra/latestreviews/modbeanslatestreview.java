package com.valdatra.latestreviews;

import com.valdatra.review.UserReviewItemsBean;

/**
 * One user's review of a mod (task=getrating&type=mods): the fields of a juice review, with the
 * mod's brand id (mods_id) as the reviewed item.
 */
public class modbeanslatestreview extends UserReviewItemsBean {

	String mods_id;

	public String getMods_id() {
		return mods_id;
	}

	public void setMods_id(String mods_id) {
		this.mods_id = mods_id;
	}
}
