/*
 * Turns an HTTP response into a typed object for the services that send this request. It first
 * lets the app's authorization client check the status and headers, returning its exception as a
 * Volley error on failure; otherwise it decodes the body, wraps it under an experiments key and
 * parses it with Gson.
 */
package com.lorlemex.core.settings.wasabi;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Log;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.intuit.spc.authorization.AuthorizationClient;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExperimentRequest<T> extends Request<T> {
	private static final String LOG_TAG = "ExperimentRequest";

	public ExperimentRequest(Context context, int method, String url,
			String body, ServiceCaller<T> caller, Class<T> clazz, Gson gson) {
		super(context, method, url, body, caller, clazz, gson);
	}

	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {
		try {

			// Volley supplies single-valued headers, but the authorization client takes
			// lists, so each value becomes a one-element list.
			Map<String, List<String>> headers = new HashMap<String, List<String>>();

			for (Map.Entry<String, String> headerName : response.headers
					.entrySet()) {
				headers.put(headerName.getKey(),
						Arrays.asList(headerName.getValue()));
			}
			// Requires the application object to be an ApplicationContext, or this cast throws.
			AuthorizationClient authClient = ((ApplicationContext) getContext()
					.getApplicationContext()).getAuthorizationClient();
			if (authClient.hasAuthorizationFailureResponse(response.statusCode,
					headers)) {
				Exception exp = authClient
						.handleAuthorizationFailureResponse(response.statusCode,
								headers);
				return Response.error(new VolleyError(exp));
			}
			// Decodes with the charset named in the response headers, falling back to UTF-8.
			String json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			// Wrapping lets a bare array parse into the experiments list field, e.g. [{...}]
			// becomes {"experiments":[{...}]}.
			json = "{\"experiments\":" + json + "}";
			Log.d(LOG_TAG, "json: "+json);
			T parsedResponse = gson.fromJson(json, getClazz());
			// Only GET requests treat a null result as a parse error; other methods can succeed
			// with null.
			if (getMethod() == Method.GET && parsedResponse == null) {
				//if parsed response is null, json is not valid
				return Response.error(new ParseError());
			}
			return Response.success(parsedResponse,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}

	}
}
