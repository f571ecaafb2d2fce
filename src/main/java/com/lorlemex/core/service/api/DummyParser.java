/*
 * Passes any successful reply through unchanged as an UnparsedResponse, for callers that read the
 * JSON themselves.
 */
package com.lorlemex.core.service.api;

import org.json.JSONException;
import org.json.JSONObject;

public class DummyParser extends BaseParser {

	public DummyParser() {
	}
	
	@Override
	public Object onSuccess(JSONObject json) throws JSONException {
		return new UnparsedResponse(json);
	}
}
