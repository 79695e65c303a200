package com.valdatra.brandmodel;

import com.valdatra.allmodels.JuiceTypesModel;

import java.util.Comparator;

/**
 * Orders juice types by flavour name, ignoring case; a null flavour throws.
 */
public class CustomJuiceTypeComparators implements Comparator<JuiceTypesModel> {

	@Override
	public int compare(JuiceTypesModel lhs, JuiceTypesModel rhs) {
		return lhs.getJuiceflavour().toLowerCase().compareTo(rhs.getJuiceflavour().toLowerCase());
	}

}
