/*
 * Holds one atomizer color entry and orders entries by their color name.
 */
package com.valdatra.atomizers;

public class AtomizerColorModel implements Comparable<AtomizerColorModel> {

	private String atomizertypeid;
	private String atomizerbrandid;
	private String atomizercolor;
	private String imagecolor;

	public String getImagecolor() {
		return imagecolor;
	}

	public void setImagecolor(String imagecolor) {
		this.imagecolor = imagecolor;
	}

	public AtomizerColorModel() {
		super();
	}

	public String getAtomizertypeid() {
		return atomizertypeid;
	}

	public void setAtomizertypeid(String atomizertypeid) {
		this.atomizertypeid = atomizertypeid;
	}

	public String getAtomizerbrandid() {
		return atomizerbrandid;
	}

	public void setAtomizerbrandid(String atomizerbrandid) {
		this.atomizerbrandid = atomizerbrandid;
	}

	public String getAtomizercolor() {
		return atomizercolor;
	}

	public void setAtomizercolor(String atomizercolor) {
		this.atomizercolor = atomizercolor;
	}

	/**
	 * Uses String.compareTo, so ordering is case-sensitive by character code: "Red" sorts before
	 * "blue". A null color on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(AtomizerColorModel another) {
		return this.getAtomizercolor().compareTo(another.getAtomizercolor());
	}
}
