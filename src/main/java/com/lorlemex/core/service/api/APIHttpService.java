/*
 * Static gateway that sends API calls to the server: each helper appends an endpoint path to the
 * configured base URL, builds an APIRequest and a parser, and hands both to performRequest.
 * performRequest checks connectivity, puts the standard parameters in the query string, and posts
 * the request's JSON body with an optional Authorization header and a saved pod cookie. It then
 * passes the body text read by request() to the parser. Results come back as Object, so callers
 * test with instanceof: a parser product, an APIError, or a ResponseDTO carrying a failure status.
 * Login is the helper that stores the token, guid and user id that later authorized calls read
 * back.
 */
package com.lorlemex.core.service.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lorlemex.core.base.App;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.service.RelaxedSslHttpClient;
import com.lorlemex.data.service.api.LoginData;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintProperties;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class APIHttpService {
	public final static int AUTO_DATA_UPDATE_INTERVAL = 300000;

    /**
     * Shortcut with auth set to true, so the Authorization header goes out whenever a token is
     * stored.
     */
    public static Object performRequest(String url,
                                         Map<String, String> parameters, APIRequest request,
                                         BaseParser parser) {
        return performRequest(url, parameters, request, parser, true);
    }

    /**
     * Posts the request as JSON and parses the reply. Falls back to a
     * NO_CONNECTION_DETECTED response when there is no network or the request fails.
     */
    public static Object performRequest(String url,
                                         Map<String, String> parameters, APIRequest request,
                                         BaseParser parser, boolean auth) {
        // The result is one of three kinds: whatever the parser returns (which may itself be an
        // APIError or a ResponseDTO), an UNEXPECTED_CONTENT_TYPE ResponseDTO, or the
        // NO_CONNECTION_DETECTED ResponseDTO built at the end.
        Object response = null;
        Context context = App.getInstance();
        ConnectivityManager connManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the next check treats
        // that as offline.
        NetworkInfo mInternet = connManager.getActiveNetworkInfo();

        // When offline, the whole block is skipped and control falls to the NO_CONNECTION_DETECTED
        // result below without opening a connection.
        if (mInternet != null && mInternet.isConnectedOrConnecting()) {
            DefaultHttpClient client = null;
            HttpPost post = null;

            HttpParams httpParams = new BasicHttpParams();
            // Both timeouts are in milliseconds, so 60 * 1000 allows 60 seconds to connect and 60
            // seconds of socket inactivity while reading.
            HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);

            // Any URL containing the substring "stage" gets RelaxedSslHttpClient, which receives
            // its params through setParams instead of the constructor; every other URL gets a
            // plain DefaultHttpClient.
            if (url.contains("stage")) {
                client = new RelaxedSslHttpClient();
                client.setParams(httpParams);
            } else {
                client = new DefaultHttpClient(httpParams);
            }

            // A stored pod cookie is added to this newly built client's cookie store so that it is
            // sent with this request.
            Cookie podCookie = MintSharedPreferences.getPodCookie(context);
            if (podCookie != null) {
                client.getCookieStore().addCookie(podCookie);
            }

            try {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                // Parameters go into the query string, not the body; for example {a=1, b=x y}
                // becomes "?a=1&b=x+y". The "?" is appended even when the map is empty, and pair
                // order follows the map's iteration order.
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                String queryString = URLEncodedUtils.format(nvps, "UTF-8");
                url += "?" + queryString;
                post = new HttpPost(url);

                // The header is added only when auth is true and a token has been saved, for
                // example by login; otherwise the request goes out without it.
                if (auth && MintSharedPreferences.getToken(context) != null) {
                    post.addHeader("Authorization", MintUtils.getAuthenticationHeader());
                }

                List<NameValuePair> nvpsPost = new ArrayList<NameValuePair>();
                // The body is the request's toJSON output, sent as UTF-8 with a JSON content type;
                // BatchRequest overrides toJSON so that several requests share one post.
                String requestValue = request.toJSON();
                StringEntity entity = new StringEntity(requestValue, "UTF-8");
                post.setEntity(entity);
                post.setHeader("Content-type", "application/json");
                // This call blocks the calling thread up to the timeouts above. Any exception from
                // here on, including the RuntimeException that request() throws, is caught below.
                HttpResponse reply = client.execute(post);

                // Only the first Content-Type header is examined; a missing header leaves
                // contentType null, and that case goes to the parsing branch.
                Header[] headers = reply.getHeaders("Content-Type");
                String contentType = null;
                if (headers != null && headers.length != 0) {
                    contentType = headers[0].getValue();
                }
                // Only an exact "text/json" value short-circuits to UNEXPECTED_CONTENT_TYPE
                // without reading the body; any other value, such as "application/json;
                // charset=UTF-8", is parsed.
                if ("text/json".equals(contentType)) {
                    Log.e(MintConstants.TAG, "Unexpected response type ");
                    response = new ResponseDTO();
                    ((ResponseDTO) response).setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return response;
                }else{
                    // The status is handed to parseJSONResponse, which does not read it, so the
                    // body is parsed the same way whatever the status code.
                    int reqStatus = reply.getStatusLine().getStatusCode();
                    String responseString = request(reply);
                    response = parser.parseJSONResponse(responseString, reqStatus);
                    return response;
                }

            } catch (Throwable e) {
                // Every failure, whether network, I/O or a runtime exception from a parser, is
                // logged here and then drops through to the NO_CONNECTION_DETECTED result, so
                // callers see a timeout and a bad reply the same way.
                Log.e(MintConstants.TAG, "Request exception: " + MintUtils.getStackTrace(e));
            } finally {
                if (post != null) {
                	// Aborting releases the connection on both the success and the failure path;
                	// on success the return value is already computed before this runs.
                	post.abort();
                }
            }
        }

        // Reached both when no network is available and when the try block threw.
        Log.e(MintConstants.TAG, "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
        response = new ResponseDTO();
        ((ResponseDTO) response).setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);

        return response;
    }

    /**
     * Reads the entity line by line with the platform default charset and appends "\n" after every
     * line, so "a\r\nb" becomes "a\nb\n". Any failure while reading is rethrown as a
     * RuntimeException.
     */
    public static String request(HttpResponse response) {
        String result = "Error";
        InputStream in = null;
        try {
            in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // Closing again in finally also releases the stream when reading throws before the
            // close above.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Uses the plain BaseParser, whose onSuccess returns null, so a successful reply yields null;
     * only error replies or failures yield an APIError or a ResponseDTO.
     */
    public static Object updateUserProfile() {

        String url = MintProperties.getBaseUrl(App.getInstance().getApplicationContext());
        url += "processRequest.xevent";

        APIRequest request = new GetUserProfileRequest();
        BaseParser parser = new BaseParser();
        Map<String, String> parameters = MintUtils.createStandardRequestParameters();

        return performRequest(url, parameters, request, parser);
    }

    public static Object getCategories() {
        Context context = App.getInstance();
        String url = MintProperties.getBaseUrl(context);
        url += "processRequest.xevent";

        // The stored last update time becomes modifiedFrom, and CategoryParser saves the reply's
        // modifiedTo after storing the categories, so each call starts where the previous
        // successful one ended.
        Long lastModifiedTimeInSeconds = MintSharedPreferences.getLastCategoryUpdateTime(context);

        APIRequest request = new GetCategoriesRequest(lastModifiedTimeInSeconds);
        Map<String, String> parameters = MintUtils.createStandardRequestParameters();

        return performRequest(url, parameters, request, new CategoryParser());
    }

    public static Object login(String userName, String password) {
        String url = MintProperties.getBaseUrl(App.getInstance().getApplicationContext());
        url += "quickenLogin.xevent";

        LoginRequest request = new LoginRequest();
        request.setUserName(userName);
        request.setPassword(password);

        LoginParser parser = new LoginParser();

        Map<String, String> parameters = MintUtils.createStandardRequestParameters();

        // Credentials are saved only when LoginParser produced LoginData; an APIError or a
        // ResponseDTO leaves the stored token untouched.
        Object reply = performRequest(url, parameters, request, parser);
        if (reply instanceof LoginData) {
            LoginData ld = (LoginData) reply;
            Context context = App.getInstance();
            MintSharedPreferences.setToken(context, ld.getToken());
            MintSharedPreferences.setGuid(context, ld.getGuid());
            // The user id arrives as a string and must be numeric; parseLong would throw
            // NumberFormatException out of login after the token and guid are already stored.
            MintSharedPreferences.setUserId(context, Long.parseLong(ld.getUserID()));
        }

        return reply;
    }

    public static Object emailResetCode(String loginName, String postalCode) {
        String url = MintProperties.getBaseUrl(App.getInstance());
        url += "quickenResetPassword.xevent";

        PasswordResetRequest request = new PasswordResetRequest();
        request.setLoginName(loginName);
        request.setPostalCode(postalCode);

        ResetPasswordParser parser = new ResetPasswordParser();

        Map<String, String> parameters = MintUtils.createStandardRequestParameters();

        return performRequest(url, parameters, request, parser);
    }

	/**
	 * Returns the "values" object, or null for any other outcome: an APIError, a ResponseDTO from
	 * a parse failure, or the offline fallback.
	 */
	public static JSONObject getABTestInstructions() throws JSONException {
		String url = MintProperties.getBaseUrl(App.getInstance());
		url += "testing.xevent";

		APIRequest request = new APIRequest();
		Map<String, String> parameters = MintUtils.createStandardRequestParameters();
		Object response = APIHttpService.performRequest(url, parameters, request, new ABTestParser());
		JSONObject json = null;
		if (response instanceof JSONObject) {
			json = (JSONObject) response;
		}
		return json;
	}

	/**
	 * The reply is parsed by LoginParser, so success gives LoginData, but unlike login nothing is
	 * written to preferences here.
	 */
	public static Object recoverUser(String email, String resetCode,
			String password, String passwordVerify) {
		String url = MintProperties.getBaseUrl(App.getInstance());
		url += "quickenRecover.xevent";

		RecoverUserRequest request = new RecoverUserRequest();
		request.setLoginName(email);
		request.setPassword(password);
		request.setPasswordResetToken(resetCode);
		request.setPasswordConfirm(passwordVerify);

		LoginParser parser = new LoginParser();

		Map<String, String> parameters = MintUtils.createStandardRequestParameters();

		return performRequest(url, parameters, request, parser);
	}

	/**
	 * The excluded ids are sent as a JSON array under listOfExcludedCategories; a successful reply
	 * comes back as an UnparsedResponse from DummyParser.
	 */
	public static Object deleteStandardCategories(long[] excludedCategories) {
		String url = MintProperties.getBaseUrl(App.getInstance().getApplicationContext());
		url += "processRequest.xevent";

		DeleteStandardCategoriesRequest request = new DeleteStandardCategoriesRequest();
		request.setListOfExcludedCategories(excludedCategories);

		Map<String, String> parameters = MintUtils.createStandardRequestParameters();

		return performRequest(url, parameters, request, new DummyParser(), true);
	}

	/**
	 * Passes null as the exclusion list.
	 */
	public static Object deleteStandardCategories() {
		return deleteStandardCategories(null);
	}


	/**
	 * Bundles the given requests into one batchedRequests body with a fixed batch id and posts it
	 * to the batch endpoint; BatchParser returns the whole reply for the caller to split.
	 */
	public static Object performBatchRequest(List<APIRequest> requestList){
		String url = MintProperties.getBaseUrl(App.getInstance().getApplicationContext());
		url += "processBatchRequest.xevent";

		Map<String, String> parameters = MintUtils.createStandardRequestParameters();
		BatchRequest batchRequest = new BatchRequest(requestList);
		batchRequest.setBatchID("batch007");
		return performRequest(url, parameters, batchRequest, new BatchParser(), true);
	}

	/**
	 * Sends any APIRequest to the single-request endpoint with auth set, returning an
	 * UnparsedResponse on success.
	 */
	public static Object executeRequest(APIRequest apiRequest){
		String url = MintProperties.getBaseUrl(App.getInstance().getApplicationContext());
		url += "processRequest.xevent";

		Map<String, String> parameters = MintUtils.createStandardRequestParameters();
		return performRequest(url, parameters, apiRequest, new DummyParser(), true);
	}

	/**
	 * Unlike getCategories, sends no modifiedFrom and stores nothing; the raw reply is returned as
	 * an UnparsedResponse.
	 */
	public static Object getAllCategories() {

		String url = MintProperties.getBaseUrl(App.getInstance().getApplicationContext());
		url += "processRequest.xevent";

		GetAllCategoriesRequest request = new GetAllCategoriesRequest();

		Map<String, String> parameters = MintUtils.createStandardRequestParameters();
		return APIHttpService.performRequest(url, parameters, request, new DummyParser(), true);

	}
}
