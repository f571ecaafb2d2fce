/*
 * Returns the reply's "values" object as it is; a reply without that key raises JSONException,
 * which BaseParser turns into an empty ResponseDTO.
 */
package com.lorlemex.core.service.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTestParser extends BaseParser {
	@Override
	public Object onSuccess(JSONObject json) throws JSONException {
		JSONObject ABTests = json.getJSONObject("values");
		return ABTests;
	}
}
