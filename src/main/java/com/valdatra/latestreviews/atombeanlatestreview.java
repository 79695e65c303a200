package com.valdatra.latestreviews;

import com.valdatra.review.UserReviewItemsBean;

/**
 * One user's review of an atomizer (task=getrating&type=atomizers): the fields of a juice review,
 * with the atomizer's brand id (atom_id) as the reviewed item.
 */
public class atombeanlatestreview extends UserReviewItemsBean {

	String atom_id;

	public String getAtom_id() {
		return atom_id;
	}

	public void setAtom_id(String atom_id) {
		this.atom_id = atom_id;
	}
}
