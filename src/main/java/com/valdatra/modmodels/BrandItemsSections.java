package com.valdatra.modmodels;

/**
 * Letter header row of the A-Z mod colour list; NamesAdapter shows its letter in alphabetheader.
 */
public class BrandItemsSections implements Item {

	private final char sectionLetter;

	public BrandItemsSections(char sectionLetter) {
		this.sectionLetter = sectionLetter;
	}

	public char getSectionLetter() {
		return sectionLetter;
	}

	@Override
	public boolean isSectionItem() {
		return true;
	}
}
