/*
 * Calls the Venmo REST API for the OAuth token exchange, friend lists and payments. Every call
 * goes through performRequest, which sends the parameters as a POST body or appends them to the
 * URL for GET, then passes the body to a BaseParser subclass. Access and refresh tokens live in
 * VenmoUserData. The friend and payment calls refresh the token first if its stored expiry has
 * passed, and refresh again when a reply message contains "OAuth". The public wrappers return
 * OPERATION_SUCCESS, OPERATION_FAILED or VENMO_REFRESH_FAILED.
 */
package com.lorlemex.data.service.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.ConnectionUtil;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.VenmoUserData;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class VenmoAPIService {
	/**
	 * Returns NO_CONNECTION_DETECTED without opening a connection when no network is active, and
	 * the same status after any exception; otherwise it returns the parser's result for the body
	 * and status code.
	 */
	public static ResponseDto performRequest(String url, Map<String, String> params, BaseParser parser, boolean isPost) {

		ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		if (ni == null || !ni.isConnectedOrConnecting()) {
			ResponseDto responseDto = new ResponseDto();
			responseDto.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
			return responseDto;
		}
		
		HttpURLConnection urlConnection = null;
		ResponseDto errorResponse = new ResponseDto();
		errorResponse.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
        OutputStream os = null;

		try {
            if (isPost) {
			    urlConnection = ConnectionUtil.getUrlConnection(url);
			    urlConnection.setDoOutput(true);
			    urlConnection.setChunkedStreamingMode(0);
			    urlConnection.setRequestMethod("POST");
                os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // For POST the parameters form the request body; for GET they are appended to the
                // URL, so GET callers end their URL with "?" or "&".
                writer.write(ConnectionUtil.getQueryString(params));
                writer.flush();
                writer.close();
                os.close();
            } else {
                urlConnection = ConnectionUtil.getUrlConnection(url + ConnectionUtil.getQueryString(params));
	            urlConnection.setRequestMethod("GET");
            }

			// For status codes of 400 and above, getInputStream throws, so those replies go to the
			// catch and return errorResponse instead of reaching the parser.
			int reqStatus = urlConnection.getResponseCode();
			InputStream is = new BufferedInputStream(urlConnection.getInputStream());
			String responseString = ConnectionUtil.convertInputStreamToString(is);
			return parser.parseJSONResponse(responseString, reqStatus);
		} catch(SocketTimeoutException e) {
			MLog.e("com.lorlemex.data", "Socket Timeout exception: " + DataUtils.getStackTrace(e));
		} catch(Throwable t) {
			MLog.e("com.lorlemex.data", "Request exception: " + DataUtils.getStackTrace(t));
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return errorResponse;
	}
		
	/**
	 * Exchanges an authorization code for tokens. Any non-success result becomes
	 * VENMO_REFRESH_FAILED if its message contains "Auth" (which "OAuth" also matches), and
	 * OPERATION_FAILED otherwise, including when there is no network.
	 */
	public static ResponseDto getVenmoPrimaryData(String code) {

		String url = "https://api.venmo.com/v1/oauth/access_token";
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("code", code);
			params.put("client_secret", "YOUR_VENMO_CLIENT_SECRET");
			params.put("client_id", "YOUR_VENMO_CLIENT_ID");
		} catch(Exception e) {
			e.printStackTrace();
		}

		ResponseDto response = performRequest(url, params, new VenmoPrimaryDataParser(), true);
		if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
			if (response.getMessage() != null && response.getMessage().contains("Auth")) {
				response.setStatus(MintResponseStatus.VENMO_REFRESH_FAILED);
			} else {
				response.setStatus(MintResponseStatus.OPERATION_FAILED);
			}
		}

		return response;
	}

	/**
	 * Sends the stored refresh token to the token endpoint, and the parser handles the reply.
	 * Failure messages containing "refresh" map to VENMO_REFRESH_FAILED, and all others to
	 * OPERATION_FAILED.
	 */
	public static ResponseDto refreshVenmoAccessToken() {
		
		String url = "https://api.venmo.com/v1/oauth/access_token";
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("client_id", "YOUR_VENMO_CLIENT_ID");
			params.put("client_secret", "YOUR_VENMO_CLIENT_SECRET");
			params.put("refresh_token", VenmoUserData.getString("_venmorefreshtoken"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ResponseDto response = performRequest(url, params, new VenmoRefreshDataParser(), true);
		if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
			if (response.getMessage() != null && response.getMessage().contains("refresh")) {
				response.setStatus(MintResponseStatus.VENMO_REFRESH_FAILED);
			} else {
				response.setStatus(MintResponseStatus.OPERATION_FAILED);
			}
		}

		return response;	
	}

	/**
	 * Loads the first page of friends. The parser fetches any later pages itself, so the returned
	 * status covers the whole chain.
	 */
	public static ResponseDto getVenmoFriends() {

		String venmoId = VenmoUserData.getString("venmoid");
		// The id in the URL is the long found by using the "venmoid" string as a key, written back
		// out in decimal.
		Long id = VenmoUserData.getLong(venmoId);
		venmoId = Long.toString(id);
		String url = "https://api.venmo.com/v1/users/" + venmoId + "/friends?";
		checkVenmoAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		try {
			// The token is read after checkVenmoAccessToken runs, so a refresh there is used
			// by this request.
			params.put("access_token", VenmoUserData.getString("_venmoaccesstoken"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResponseDto response = performRequest(url, params, new VenmoFriendsListParser(),  false);
		if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
			String responseString = response.getMessage();
			if (responseString != null && responseString.contains("OAuth")) {
				// A message containing "OAuth" triggers a token refresh. If the refresh succeeds,
				// the request is sent once more with the new token.
				boolean success =  wasRefreshSuccessful();
				if(success) {
					params.put("access_token", VenmoUserData.getString("_venmoaccesstoken"));
					response = performRequest(url, params, new VenmoFriendsListParser(),  false);
					// Only one retry is made; a second failure of any kind becomes
					// OPERATION_FAILED.
					if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
						response.setStatus(MintResponseStatus.OPERATION_FAILED);
					}
				} else {
					response.setStatus(MintResponseStatus.VENMO_REFRESH_FAILED);
				}
			} else {
				response.setStatus(MintResponseStatus.OPERATION_FAILED);
			}
		}

		return response;		
	}
	
	/**
	 * Fetches one later page from the server-supplied URL. Its parser calls back here for the next
	 * page, so pages load through nested calls, one stack level per page.
	 */
	public static ResponseDto getMoreVenmoFriends(String paginationURL) {
        // A URL ending in "?limit=50" gains a trailing "&", so the appended query string starts a
        // new parameter.
        if(!paginationURL.endsWith("&"))
            paginationURL += "&";
		checkVenmoAccessToken();
		Map<String, String> params2 = new HashMap<String, String>();
		try {
			params2.put("access_token",VenmoUserData.getString("_venmoaccesstoken"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResponseDto response = performRequest(paginationURL, params2, new VenmoFriendsListPaginationParser(), false);
		if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
			String responseString = response.getMessage();
			if (responseString != null && responseString.contains("OAuth")) {
				boolean success =  wasRefreshSuccessful();
				// Follows the same single refresh-and-retry rule as getVenmoFriends.
				if(success) {
					params2.put("access_token", VenmoUserData.getString("_venmoaccesstoken"));
					response = performRequest(paginationURL, params2, new VenmoFriendsListPaginationParser(), false);
					if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
						response.setStatus(MintResponseStatus.OPERATION_FAILED);
					}
				} else {
					response.setStatus(MintResponseStatus.VENMO_REFRESH_FAILED);
				}
			} else {
				response.setStatus(MintResponseStatus.OPERATION_FAILED);
			}
		}

		return response;
	}
	
	/**
	 * Posts a payment or charge to the given user id with the note and amount; audience is sent
	 * only when type is non-null.
	 */
	public static ResponseDto makeVenmoPaymentOrCharge(long id,  String note, double amount, String type) {

		String url = "https://api.venmo.com/v1/payments?";
		checkVenmoAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		
		try {
			params.put("access_token", VenmoUserData.getString("_venmoaccesstoken"));
			params.put("user_id", Long.toString(id));
			params.put("note", note);
			// Double.toString gives "12.5" for 12.5, but uses scientific notation from 10^7
			// upward, for example "1.0E7".
			params.put("amount", Double.toString(amount));
			if (type != null) {
				params.put("audience", type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResponseDto response = performRequest(url, params, new VenmoPaymentParser(), true);
		if(response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
			if(response.getMessage() != null && response.getMessage().contains("OAuth")){
				// Unlike the friend calls, a successful refresh does not resend the payment, and
				// the result is still OPERATION_FAILED; each call posts at most one payment.
				boolean success = wasRefreshSuccessful();
				if(success) {
					response.setStatus(MintResponseStatus.OPERATION_FAILED);
				} else {
					response.setStatus(MintResponseStatus.VENMO_REFRESH_FAILED);
				}
			} else {
				response.setStatus(MintResponseStatus.OPERATION_FAILED);
			}
		}

		return response;
	}

	/**
	 * Here accessToken holds the current time in milliseconds, and the expiry is a long looked up
	 * by using the "venmoexpiresin" string as a key. Equal values count as expired: a time of 5000
	 * with expiry 5000 triggers a refresh, and the refresh result is not checked.
	 */
	private static void checkVenmoAccessToken() {
		long accessToken = System.currentTimeMillis();
		long expiryTime = VenmoUserData.getLong(VenmoUserData.getString("venmoexpiresin"));
		if(accessToken >= expiryTime){
			refreshVenmoAccessToken();
		}
	}
	
	/**
	 * Runs a refresh and reports only whether it ended in OPERATION_SUCCESS.
	 */
	private static boolean wasRefreshSuccessful() {
		ResponseDto aResponse = refreshVenmoAccessToken();
		return aResponse.getStatus() == MintResponseStatus.OPERATION_SUCCESS;
	}
}
