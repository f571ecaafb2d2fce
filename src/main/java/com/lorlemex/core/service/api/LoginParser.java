/*
 * Maps the reply's successfulLogin object onto LoginData with Gson; a reply without that object
 * becomes an empty ResponseDTO through BaseParser.
 */
package com.lorlemex.core.service.api;

import com.google.gson.Gson;
import com.lorlemex.data.service.api.LoginData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser {
	@Override
	public Object onSuccess(JSONObject json) throws JSONException {
		String value = json.getJSONObject("successfulLogin").toString();

		return new Gson().fromJson(value, LoginData.class);
	}	
}
