/*
 * Declares the same onSuccess signature that BaseParser's subclasses override.
 */
package com.lorlemex.core.service.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface RequestParser {
	public Object onSuccess(JSONObject json) throws JSONException ;
}
