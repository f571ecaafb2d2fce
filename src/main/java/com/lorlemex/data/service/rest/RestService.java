/*
 * Sends JSON requests over HttpURLConnection and turns each reply into a ResponseDto, while
 * subclasses parse the body through parseResponseByService. Every make*Request method goes through
 * performRequest. It builds the connection with getUrlConnection: cookies, timeout, a JSON content
 * type and OAuth headers, then a JSON body for POST/PUT or query parameters for GET/DELETE. It
 * then reads the status, content type and body and hands them to parseResponse. A failed OAuth
 * check ends the request with SERVER_UNAVAILABLE before anything is read. In the delegate's
 * unit-test mode no network call is made and the request reports OPERATION_SUCCESS.
 */
package com.lorlemex.data.service.rest;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.ConnectionUtil;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestService {
    private static final String TAG = "RestService";

    /**
     * Request type codes used by performRequest; getUrlConnection's switch handles only these four
     * values.
     */
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int GET = 3;
    public static final int DELETE = 4;

    static App.Delegate delegate = App.getDelegate();

    /**
     * Implemented per service to map a status code and parsed body to a ResponseDto. The body is
     * null when the reply was not a JSON object, so implementations must handle null. A
     * JSONException or InterruptedException thrown here is caught by parseResponse.
     */
    protected abstract ResponseDto parseResponseByService(int responseCode, JSONObject body)
            throws JSONException, InterruptedException;

    /**
     * A null body, which is what performRequest passes after a failed read, yields
     * UNEXPECTED_CONTENT_TYPE without calling the subclass; any other string is first tried as a
     * JSON object.
     */
    public ResponseDto parseResponse(int responseCode, String responseBody) {
        if (responseBody == null) {
            ResponseDto responseDto = new ResponseDto();
            responseDto.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
            return responseDto;
        }

        Log.d(TAG, "responseString is " + responseBody);
        JSONObject json = null;
        // Text that is not a JSON object, such as a bare array or plain text, leaves json null,
        // and the subclass still runs with the status code.
        try {
            json = new JSONObject(responseBody);
        } catch (JSONException e) {
            //It's okay to ignore it
        }

        try {
            return parseResponseByService(responseCode, json);
        } catch (JSONException e) {
            Log.w(TAG, "Error parsing data", e);
            ResponseDto responseDto = new ResponseDto();
            responseDto.setData(responseBody);
            responseDto.setStatus(MintResponseStatus.UNKNOWN_RESPONSE);
            return responseDto;
        } catch (InterruptedException e) {
            Log.w(TAG, "Exception in thread sleep", e);
            ResponseDto responseDto = new ResponseDto();
            responseDto.setData(responseBody);
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
            return responseDto;
        }
    }

    /**
     * Each of these public entry points only picks the request type; params become the query
     * string for GET/DELETE and the JSON body for PUT/POST.
     */
    public ResponseDto makeGetRequest(String url, Map<String, ?> params) {
        return performRequest(GET, url, params);
    }

    public ResponseDto makePutRequest(String url, Map<String, ?> params) {
        return performRequest(PUT, url, params);
    }

    public ResponseDto makePostRequest(String url, Map<String, ?> params) {
        return performRequest(POST, url, params);
    }

    public ResponseDto makeDeleteRequest(String url, Map<String, ?> params) {
        return performRequest(DELETE, url, params);
    }

    /**
     * The status code starts at 0 and the body at null, and both stay so if opening the stream or
     * reading the status throws; parseResponse then reports UNEXPECTED_CONTENT_TYPE. Once the
     * connection has been obtained it is disconnected on every return path.
     */
    private ResponseDto performRequest(int requestType, String url, Map<String, ?> params) {

        if (App.getDelegate().isUnitTest()) {
            ResponseDto responseDto = new ResponseDto();
            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
            return responseDto;
        }

        // The connection is fully configured here, including writing the body for POST and PUT
        // when the OAuth headers were added, before any response is read.
        RestConnection restConn = getUrlConnection(requestType, url, params);
        // The OAuth check failed, so no body was written and no response is read; the caller sees
        // SERVER_UNAVAILABLE.
        if (!restConn.isGoAhead()) {
            restConn.getConnection().disconnect();
            ResponseDto response = new ResponseDto();
            response.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
            return response;
        }

        String responseString = null;
        HttpURLConnection urlConnection = restConn.getConnection();
        int responseCode = 0;
        try {
            // Opening the input stream sends the request; HttpURLConnection throws IOException
            // here for an error status of 400 or above, so such replies end in the catch blocks
            // below with responseCode still 0.
            InputStream input = new BufferedInputStream(InstrumentationCallbacks.getInputStream(urlConnection));

            try {
                // Each connection call is wrapped in the instrumentation's about-to-be-sent and
                // harvestable callbacks, and a network error is reported before the exception is
                // rethrown to the outer catch.
                InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                responseCode = urlConnection.getResponseCode();
                InstrumentationCallbacks.requestHarvestable(urlConnection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(urlConnection, e);
                throw e;
            }

            String contentType = null;
            InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
            contentType = urlConnection.getHeaderField("Content-Type");
            InstrumentationCallbacks.requestHarvestable(urlConnection);
            // A reply whose Content-Type is exactly text/json is rejected before its body is read;
            // any other value, including null or application/json, is read as text.
            if ("text/json".equals(contentType)) {
                Log.e(TAG, "Unexpected response type ");
                ResponseDto responseDto = new ResponseDto();
                responseDto.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                return responseDto;
            }

            responseString = ConnectionUtil.convertInputStreamToString(input);
        } catch (EOFException e) {
            Log.e(TAG, "EOF Exception; RestService performRequest " + DataUtils
                    .getStackTrace(e));
        } catch (IOException e) {
            Log.e(TAG, "IO Exception; RestService performRequest " + DataUtils.getStackTrace(e));
        } finally {
            urlConnection.disconnect();
        }
        return parseResponse(responseCode, responseString);
    }

    /**
     * Every request type gets cookies, timeout and headers in the same order. POST and PUT write
     * their JSON body only when the OAuth headers were added, while GET and DELETE always set
     * their method. The returned RestConnection carries the connection and the OAuth result.
     */
    private RestConnection getUrlConnection(int requestType, String url, Map<String, ?> params) {
        HttpURLConnection connection = null;
        boolean goAhead = true;
        switch (requestType) {
            case POST:
                connection = ConnectionUtil.getUrlConnection(url);
                ConnectionUtil.addCookiesAndTimeout(connection);
                goAhead = addHeaders(connection);
                if (goAhead) {
                    createBodyForPostAndPut(connection, POST, params);
                }
                break;
            case PUT:
                connection = ConnectionUtil.getUrlConnection(url);
                ConnectionUtil.addCookiesAndTimeout(connection);
                goAhead = addHeaders(connection);
                if (goAhead) {
                    createBodyForPostAndPut(connection, PUT, params);
                }
                break;
            case GET:
                connection = getUrlConnectionForGetAndDelete(url, params);
                ConnectionUtil.addCookiesAndTimeout(connection);
                goAhead = addHeaders(connection);
                // The two-argument overload only sets the HTTP method, so no body is written for
                // GET or DELETE.
                createBodyForPostAndPut(connection, GET);
                break;
            case DELETE:
                connection = getUrlConnectionForGetAndDelete(url, params);
                ConnectionUtil.addCookiesAndTimeout(connection);
                goAhead = addHeaders(connection);
                createBodyForPostAndPut(connection, DELETE);
                break;
        }
        return new RestConnection(connection, goAhead);
    }

    /**
     * Example: with null params the bare url is opened; with params it becomes url + "?" + the
     * encoded query. If encoding fails, the "?" has already been appended, so the URL ends in a
     * lone "?".
     */
    private HttpURLConnection getUrlConnectionForGetAndDelete(String url,
                                                              Map<String, ?> params) {
        String paramString = "";
        if (params != null) {
            try {
                paramString = "";
                paramString += "?";
                paramString += ConnectionUtil.getQueryString(params);
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            Log.i(TAG, "url is " + url + " and param string is " + null);
        }
        return ConnectionUtil.getUrlConnection(url + paramString);
    }


    /**
     * Sets the JSON content type first, then returns false when OauthService reports that it could
     * not add the authorization headers; being protected, subclasses may override it to add more
     * headers.
     */
    protected boolean addHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/json");
        boolean goAhead = true;
        if (!OauthService.checkOauthAuthorizationAndAddHeaders(connection)) {
            goAhead = false;
        }
        return goAhead;
    }

    /**
     * Sets doOutput and the method, opens the output stream and writes convertToJson(params) as
     * UTF-8. Headers must already be set, because HttpURLConnection rejects header changes once
     * the output stream is open. Failures are logged and swallowed, so performRequest still tries
     * to read a response. params must be non-null, since convertToJson iterates over it.
     */
    private void createBodyForPostAndPut(HttpURLConnection connection, int requestType,
                                         Map<String, ?> params) {
        String requestMethod = null;
        if (requestType == PUT) {
            requestMethod = "PUT";
        } else if (requestType == POST) {
            requestMethod = "POST";
        }
        BufferedWriter writer;
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod(requestMethod);
            OutputStream os = null;
            try {
                InstrumentationCallbacks.requestAboutToBeSent(connection);
                os = connection.getOutputStream();
                InstrumentationCallbacks.requestSent(connection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(connection, e);
                throw e;
            }
            writer = new BufferedWriter
                    (new OutputStreamWriter(os, "UTF-8"));
            writer.write(convertToJson(params).toString());
            writer.flush();
            writer.close();
            os.close();
        } catch (ProtocolException e) {
            Log.w(TAG, "ProtocolException for " + connection.getURL() + " with error " + DataUtils
                    .getStackTrace(e));
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "UnsupportedException for " + connection.getURL() + " with error "
                    + DataUtils.getStackTrace(e));
        } catch (IOException e) {
            Log.w(TAG, "IOE for " + connection.getURL() + " with error " + DataUtils
                    .getStackTrace(e));
        }
    }

    /**
     * Overload for GET and DELETE: sets only the method and leaves doOutput at its default of
     * false, so no body is sent.
     */
    private void createBodyForPostAndPut(HttpURLConnection connection, int requestType) {
        String requestMethod = null;
        if (requestType == GET) {
            requestMethod = "GET";
        } else if (requestType == DELETE) {
            requestMethod = "DELETE";
        }
        try {
            connection.setRequestMethod(requestMethod);
        } catch (ProtocolException e) {
            Log.w(TAG, "ProtocolException for " + connection.getURL() + " with error " + DataUtils
                    .getStackTrace(e));
        }
    }

    /**
     * Recursively copies params into a JSONObject. Nested Maps become objects, and each List
     * element is cast to a Map and converted, so lists may hold only maps; other values are stored
     * as they are. Example: {identity={zipCode=12345}} becomes {"identity":{"zipCode":"12345"}}.
     */
    public static JSONObject convertToJson(Map<String, ?> params) {
        Map<String, Object> objectMap = new HashMap<String, Object>();
        for (String key : params.keySet()) {
            Object valueObject = params.get(key);
            if (valueObject instanceof Map) {
                Map<String, ?> valueMap = (Map<String, ?>) valueObject;
                valueObject = convertToJson(valueMap);
            } else if (valueObject instanceof List) {
                JSONArray jsonArray = new JSONArray();
                for (Object inValueObject : (List<Object>) valueObject) {
                    Map<String, ?> inValueMap = (Map<String, ?>) inValueObject;
                    jsonArray.put(convertToJson(inValueMap));
                }
                valueObject = jsonArray;
            }
            objectMap.put(key, valueObject);
        }
        return new JSONObject(objectMap);
    }

    /**
     * Path segment placed between the base URL and each service path, as in base + "/v1" +
     * "/user".
     */
    public static String getApiVersion() {
        return "/v1";
    }
    /**
     * Pairs a configured connection with the OAuth result so performRequest can decide whether to
     * read a response or disconnect at once. As a non-static inner class, each instance holds a
     * reference to the RestService that created it.
     */
    public class RestConnection {
        private HttpURLConnection connection;
        private boolean goAhead;
        public RestConnection(HttpURLConnection connection, boolean goAhead) {
            this.connection = connection;
            this.goAhead = goAhead;
        }
        public HttpURLConnection getConnection() {
            return connection;
        }
        public boolean isGoAhead() {
            return goAhead;
        }
    }

}
