package com.lorlemex.data.service.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.ConnectionUtil;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.util.MintConstants;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the Http service performing communication with the server.
 */
public class APIHttpService {

    public static final String PAGENAME_IAM_SIGNIN_FAILED = "IAM password change sign into OAUTH falied";
    public static final String PAGENAME_IAM_SIGNIN_FAILED_REASON = "IAM password change failed because ";
    public static final String PAGENAME_IAM_SIGNIN_SUCCESS = "IAM password change sign into OAUTH successful";

    /**
     * <p>Sends a request to the back-end server.</p>
     *
     * @param requestURL    The URL to make the request to
     * @param parameterMap  A Map&lt;String, String&gt; containing the parameters for the request
     * @param postData the request data to be sent as JSON in an HTTP post request body
     * @param b A BaseParser derived object that knows what to do with the response.
     * @return A DTO containing the response to the request
     */
    public static ResponseDto performRequest(String requestURL, Map<String, String> parameterMap, APIRequest postData, BaseParser b) {
        // postData must not be null, since its toJSON builds the body. These overloads always run
        // the OAuth check.
        return performRequest(requestURL,parameterMap,postData.toJSON(), b, true);
    }

    public static ResponseDto performRequest(String requestURL, Map<String, String> parameterMap, String postData, BaseParser b) {
        return performRequest(requestURL,parameterMap,postData, b, true);
    }

    /**
     * Same as the other forms, with the OAuth check made optional.
     */
    public static ResponseDto performRequest(String requestURL, Map<String, String> parameterMap, APIRequest postData, BaseParser b, boolean checkOauth) {
        return performRequest(requestURL,parameterMap,postData.toJSON(), b, checkOauth);
    }

    /**
     * Posts the JSON data to the URL and hands the response to the parser.
     * The OAuth check and headers are only applied when checkOauth is set.
     */
    public static ResponseDto performRequest(String requestURL, Map<String, String> parameterMap, String postData, BaseParser parser, boolean checkOauth) {
        ResponseDto returnData = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        Context context = App.getInstance();
        App.Delegate delegate = App.getDelegate();

        // Without an active or connecting network no request is made, and NO_CONNECTION_DETECTED
        // is returned.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork && activeNetwork.isConnectedOrConnecting()) {

            // Adds clientType to the caller's own map, so the map must be mutable and keeps the
            // entry afterwards. A value the caller already gave is left alone.
            if (!parameterMap.containsKey("clientType")) {
                parameterMap.put("clientType", delegate.getClientType());
            }

            try {
                // Parameters travel in the query string, while postData goes in the body.
                connection = ConnectionUtil.getUrlConnection(requestURL + "?" + ConnectionUtil.getQueryString(parameterMap));

                ConnectionUtil.addCookiesAndTimeout(connection);

                // A failed OAuth check is reported as NO_CONNECTION_DETECTED, the same status as
                // having no network.
                if (checkOauth) {
                    boolean oauthCheckResult = OauthService.checkOauthAuthorizationAndAddHeaders(connection);
                    if (!oauthCheckResult) {
                        returnData = new ResponseDto();
                        returnData.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
                        return returnData;
                    }
                }

                // Every request is sent as a JSON POST, whatever the parameters.
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                InstrumentationCallbacks.requestAboutToBeSent(connection);
                try {
                    outputStream = connection.getOutputStream();
                    InstrumentationCallbacks.requestSent(connection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(connection, e);
                    throw e;
                }

                // The body is written as UTF-8. The writer and stream are closed before any
                // response header is read.
                BufferedWriter bw = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                bw.write(postData);

                // And we can start sending it
                bw.flush();
                bw.close();
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }

                // A text/json content type marks an unexpected response
                InstrumentationCallbacks.requestAboutToBeSent(connection);
                // Reading a header makes the connection wait for the server's response.
                String contentType = connection.getHeaderField("Content-Type");
                InstrumentationCallbacks.requestHarvestable(connection);
                // Only an exact "text/json" match is rejected. Any other type, or a missing
                // header, goes on to be parsed.
                if ("text/json".equals(contentType)) {
                    Log.e("APIHTTPService", "Unexpected response type ");
                    returnData = new ResponseDto();
                    returnData.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return returnData;
                }

                // The body is read before the status code is fetched.
                String returnJSON = ConnectionUtil.convertInputStreamToString(new BufferedInputStream(InstrumentationCallbacks.getInputStream(connection)));

                InstrumentationCallbacks.requestAboutToBeSent(connection);
                int responseCode;
                try {
                    responseCode = connection.getResponseCode();
                    InstrumentationCallbacks.requestHarvestable(connection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(connection, e);
                    throw e;
                }

                // A null body is reported as an unexpected content type rather than as a parse
                // failure.
                if (returnJSON == null) {
                    returnData = new ResponseDto();
                    returnData.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return returnData;
                }

                if (delegate.isDebugBuild()) {
                    Log.d("response", "Response:\n" + returnJSON);
                }

                // The response code is only handed to the parser; this method makes no decision on
                // it.
                returnData = parser.parseJSONResponse(returnJSON, responseCode);
                return returnData;
            } catch (MalformedURLException e) {
                Log.w("APIHTTPService",  "Error in creating connection for " + requestURL + " with error " + DataUtils.getStackTrace(e));
                returnData = new ResponseDto();
                returnData.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
                return returnData;
            } catch (IOException e) {
                Log.w("APIHTTPService", "IOE in creating connection for " + requestURL + " with error " + DataUtils.getStackTrace(e));
                returnData = new ResponseDto();
                returnData.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
                return returnData;
            } finally {
                // This runs on every return above, so the connection is released on the early
                // exits too.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        // Reached only when there is no active network.
        Log.e("com.lorlemex.data", "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
        ResponseDto returnData1 = new ResponseDto();
        returnData1.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
        return returnData1;
    }

    /**
     * Tells the server to grab the user's profile
     *
     * @return The response data DTO
     */
    public static ResponseDto updateUserProfile() {
        String requestURL = App.getDelegate().getBaseUrl() + "processRequest.xevent";

        GetUserProfileRequest request = new GetUserProfileRequest();

        // A plain BaseParser's onSuccess returns null, so a successful call returns null.
        BaseParser b = new BaseParser();

        return performRequest(requestURL, DataUtils.createStandardRequestParameters(), request, b);
    }

    /**
     * Fetches the user's profile to extract the information from the response
     * and populate into the appropriate objects
     *
     * @return The response data DTO
     */
    public static ResponseDto getUserProfile() {
        String requestURL = App.getDelegate().getBaseUrl() + "processRequest.xevent";

        GetUserProfileRequest request = new GetUserProfileRequest();

        UserProfileParser b = new UserProfileParser();

        // Unlike the other calls, this one sends only getUserProfile plus the added clientType,
        // not the standard parameters.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("getUserProfile", "");

        return performRequest(requestURL, paramMap, request, b);
    }

    /**
     * Fetches the list of categories
     *
     * @param flowType The type of flow that instigated this data load, only for use with logging
     * @return The response data DTO
     */
    public static ResponseDto getCategories(MintConstants.CategoryFlow flowType) {

        String requestURL = App.getDelegate().getBaseUrl() + "processRequest.xevent";
        // This is an incremental fetch of categories changed since the stored time. CategoryParser
        // saves the new time.
        Long lastUpdate = MintSharedPreferences.getLastCategoryUpdateTime();
        GetCategoriesRequest request = new GetCategoriesRequest(lastUpdate);
        return performRequest(requestURL, DataUtils.createStandardRequestParameters(), request, new CategoryParser(flowType));

    }

    /**
     * Fetches the server's A/B test values; ABTestParser stores them in the preferences.
     *
     * @return The response data DTO
     */
    public static ResponseDto getABTestInstructions() {
        String requestURL = App.getDelegate().getBaseUrl() + "testing.xevent";
        return performRequest(requestURL, DataUtils.createStandardRequestParameters(), new APIRequest(), new ABTestParser());
    }

    /**
     * Fetches the list of ALL categories
     *
     * @return The response data DTO
     */
    public static ResponseDto getAllCategories() {
        String requestURL = App.getDelegate().getBaseUrl() + "processRequest.xevent";
        GetAllCategoriesRequest request = new GetAllCategoriesRequest();
        // Same request name as getCategories but without modifiedFrom. The response comes back
        // unparsed.
        return performRequest(requestURL, DataUtils.createStandardRequestParameters(), request, new DummyParser(), true);
    }

    /**
     * Requests deletion of the standard categories
     *
     * @return The response data DTO
     */
    public static ResponseDto deleteStandardCategories() {
        return deleteStandardCategories(null);
    }

    /**
     * Requests deletion of the standard categories, except any of those in
     * the exclusion list
     *
     * @param listOfSpclCategoryIDs An array of categories to exclude from deletion
     * @return The response data DTO
     */
    public static ResponseDto deleteStandardCategories(long[] listOfSpclCategoryIDs) {

        String requestURL = App.getDelegate().getBaseUrl() + "processRequest.xevent";
        DeleteStandardCategoriesRequest request = new DeleteStandardCategoriesRequest();
        // Null means no exclusion list is set on the request.
        if (listOfSpclCategoryIDs != null){
            request.setListOfExcludedCategories(listOfSpclCategoryIDs);
        }
        return performRequest(requestURL, DataUtils.createStandardRequestParameters(), request, new DummyParser(), true);
    }

    /**
     * Sends a batch of requests to the server in a single call
     *
     * @param requests List of APIRequest objects to be sent to the server
     * @return The response data DTO
     */
    public static ResponseDto performBatchRequest(List<APIRequest> requests) {
        String requestURL = App.getDelegate().getBaseUrl() + "processBatchRequest.xevent";

        Map<String, String> paramMap = DataUtils.createStandardRequestParameters();

        BatchRequest request = new BatchRequest(requests);
        // Every batch carries the same fixed batch ID.
        request.setBatchID("batch007");

        // BatchParser returns the raw JSON object to the caller.
        return performRequest(requestURL, paramMap, request, new BatchParser(), true);
    }

}
