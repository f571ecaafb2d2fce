/*
 * Returns a successful batch reply whole, wrapped in an UnparsedResponse, leaving the results for
 * each request to the caller.
 */
package com.lorlemex.core.service.api;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchParser extends BaseParser {
	@Override
	public Object onSuccess(JSONObject json) throws JSONException {
		return new UnparsedResponse(json);
	}
}
