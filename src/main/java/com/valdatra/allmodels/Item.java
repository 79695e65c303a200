/*
 * Marks a list entry, telling whether it is a section header row.
 */
package com.valdatra.allmodels;

public interface Item {
	public boolean isSectionItem();
}
