/*
 * Models a provider error parsed from JSON with Gson, made of a code, a message, a type and keyed
 * extra data.
 */
package com.lorlemex.appServices.models;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.List;

public class ProviderError {

	public static class Result {
		public List<ProviderError> error;
		
		/**
		 * Parses a JSON object whose error field is a list and returns its first element, or null
		 * when Gson yields no object.
		 */
		public static ProviderError getError(String json) {
			Gson gson = new Gson();
            Result singleResult = GsonInstrumentation.fromJson(gson, json, Result.class);
            if (singleResult != null) {
                return singleResult.error.get(0);
            }
            return null;
		}
	}
	
	public String code;
	public String message;
	public String type;
	public ExtData extData;
	
	public static class Entry {
		public String key;
		public String value;
	}
	
	public static class ExtData {
		public List<Entry> entry;
	
		/**
		 * Matches keys case-insensitively and returns the first hit, or null if none matches.
		 */
		public Entry getEntry(String key) {
			Entry result = null;
			for (Entry e : entry) {
				if (e.key.equalsIgnoreCase(key)) {
					result = e;
					break;
				}
			}
			return result;
		}
	}
	
}
