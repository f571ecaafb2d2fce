/*
 * Gson fills the single string field from the JSON key "experience"; callers read it through the
 * getter.
 */
package com.lorlemex.data.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MintSightsWasabiResponse {

	@SerializedName("experience")
	@Expose
	private String experience;
	
	/**
	 * Returns null when the parsed JSON had no "experience" key.
	 */
	public String getExperience() {
		return experience;
	}
}
