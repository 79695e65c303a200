/*
 * Orders BrandItems by name ignoring case; a null name throws NullPointerException.
 */
package com.valdatra.allmodels;

import java.util.Comparator;

public class CustomJuiceComparator implements Comparator<BrandItems> {

	@Override
	public int compare(BrandItems lhs, BrandItems rhs) {
		return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
	}

}
