/*
 * Carries one mod brand's id, name, type, image URL and description as strings, each set through
 * its own setter, and sorts entries by brand name.
 */
package com.valdatra.mods;

public class ModTypeModel implements Comparable<ModTypeModel>{

	private String modbrand_id, modbrand_name,mod_type,modimage_url,
			mod_description;

	public String getModbrand_id() {
		return modbrand_id;
	}

	public void setModbrand_id(String modbrand_id) {
		this.modbrand_id = modbrand_id;
	}

	public String getModbrand_name() {
		return modbrand_name;
	}

	public void setModbrand_name(String modbrand_name) {
		this.modbrand_name = modbrand_name;
	}

	public String getMod_type() {
		return mod_type;
	}

	public void setMod_type(String mod_type) {
		this.mod_type = mod_type;
	}

	public String getModimage_url() {
		return modimage_url;
	}

	public void setModimage_url(String modimage_url) {
		this.modimage_url = modimage_url;
	}

	public String getMod_description() {
		return mod_description;
	}

	public void setMod_description(String mod_description) {
		this.mod_description = mod_description;
	}

	@Override
	public int compareTo(ModTypeModel another) {
		return getModbrand_name().compareTo(another.getModbrand_name());
	}
}
