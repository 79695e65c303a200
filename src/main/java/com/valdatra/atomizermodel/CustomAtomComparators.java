/*
 * Orders AtomizerColorModel entries by color, lowercased first, so "red" and "Red" compare equal;
 * null colors throw.
 */
package com.valdatra.atomizermodel;

import com.valdatra.atomizers.AtomizerColorModel;

import java.util.Comparator;

public class CustomAtomComparators implements Comparator<AtomizerColorModel>{

	@Override
	public int compare(AtomizerColorModel lhs, AtomizerColorModel rhs) {
		return lhs.getAtomizercolor().toLowerCase().compareTo(rhs.getAtomizercolor().toLowerCase());
	}

}
