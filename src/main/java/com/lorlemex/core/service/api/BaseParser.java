/*
 * Turns a reply body into a result object: the JSON is parsed once, an "error" member takes
 * priority over success handling, and subclasses supply onSuccess for everything else.
 */
package com.lorlemex.core.service.api;

import android.util.Log;

import com.google.gson.Gson;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.util.MintConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser {
	static final String ERROR = "error";
	
	/**
	 * Holds the last parsed reply, so a parser instance carries state between parsing and getJSON;
	 * APIHttpService builds a new parser for every request.
	 */
	JSONObject jsonObject;
	
	/**
	 * Declared final so no subclass can bypass error detection. Malformed JSON, or a JSONException
	 * from errorHandling or onSuccess, returns a fresh ResponseDTO with no status set here.
	 */
	public final Object parseJSONResponse(String jsonString, int status) {
		Object o; 
		try {
			jsonObject = new JSONObject(jsonString);
			
			/*
			 * check for errors in the response
			 */
			o = errorHandling();
			if (o != null) {
				Log.d("1010", "Error:" + new Gson().toJson(o));
			} else {
				o = onSuccess(jsonObject);
			}
		} catch (JSONException e) {
			Log.e(MintConstants.TAG, "Parsing exception");
			o = new ResponseDTO();
		}

		return o;
	}
	
	/**
	 * The default returns null, so a reply parsed with BaseParser itself yields null on success.
	 */
	public Object onSuccess(JSONObject json) throws JSONException {
		return null;
	}

	

	/**
	 * The "error" value is read as a string (an object value comes back as its JSON text) and
	 * mapped by Gson onto APIError's message, exception and data fields.
	 */
	protected APIError errorHandling() throws JSONException {
		
		APIError e;
		if (jsonObject.has(ERROR)) {
			String temp = jsonObject.getString(ERROR);
			Gson gson = new Gson();
			e = gson.fromJson(temp, APIError.class);
		} else {
			e = null;
		}
		return e;
		
	}

	public JSONObject getJSON() {
		return this.jsonObject;
	}
	
	public static class APIError {
		String message;
		String exception;
		String data;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getException() {
			return exception;
		}

		public void setException(String exception) {
			this.exception = exception;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		
	}
}
