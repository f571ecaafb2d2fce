/*
 * Builds a clickstream JSON body from the configuration, device details, optional session
 * properties and raw event strings, gzips it, and posts it through a Volley queue, reporting the
 * outcome to a caller-supplied status listener. Each constructor resolves the "trinity"
 * integration to form the base URL and creates the queue with a network stack chosen by SDK level.
 * dispatch then runs getMobileClickstreamPayloadJSON and compressPayload in turn, and wraps the
 * bytes in NetworkRequest. That request sends them with a gzip Content-Encoding header and routes
 * results back to the listeners built in dispatch.
 */
package com.intuit.analytics.intuitintegration;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.intuit.analytics.ConfigurationV2;
import com.intuit.analytics.IAConfiguration;
import com.intuit.analytics.IAConfigurationV2;
import com.intuit.analytics.IAException;
import com.intuit.analytics.IAIntuitIntegrationConfigV2;
import com.intuit.analytics.IALogger;
import com.intuit.mos.deviceinfo.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends gzip-compressed clickstream events to the Trinity endpoint.
 * The configuration can be replaced after construction with {@link #overrideConfig(IAConfigurationV2)}.
 */
public class IAIntuitIntegrationTrinityDispatcher {

    private Context context;
    private String baseTrinityURL;
    private IAIntuitIntegrationConfigV2 intuitIntegration;
    /**
     * Read by dispatch on every call, so a replacement through overrideConfig affects only
     * payloads built afterwards.
     */
    private IAConfigurationV2 configuration;

    /**
     * One queue per dispatcher instance; every request from dispatch goes through it.
     */
    private RequestQueue requestQueue;

    public IAIntuitIntegrationTrinityDispatcher(Context context, IAConfiguration configuration) throws IAException {

        this.context = context;
        // Converted so the field always holds the V2 type, while the integration lookup on the
        // next line is given the original V1 object.
        this.configuration = ConfigurationV2.getInstance().convertToV2(configuration);
        this.intuitIntegration = (IAIntuitIntegrationConfigV2) ConfigurationV2.getInstance().getIntegrationAsObject("trinity", configuration, IAIntuitIntegrationConfigV2.class);
        this.baseTrinityURL = "https://" + intuitIntegration.getHost() + intuitIntegration.getBasepath();

        requestQueue = Volley.newRequestQueue(context, volleyNetworkStack());
    }

    public IAIntuitIntegrationTrinityDispatcher(Context context, IAConfigurationV2 configuration) throws IAException {

        this.context = context;
        this.configuration = configuration;
        this.intuitIntegration = (IAIntuitIntegrationConfigV2) ConfigurationV2.getInstance().getIntegrationAsObject("trinity", configuration, IAIntuitIntegrationConfigV2.class);
        this.baseTrinityURL = "https://" + intuitIntegration.getHost() + intuitIntegration.getBasepath();

        requestQueue = Volley.newRequestQueue(context, volleyNetworkStack());
    }

    /**
     * Swaps only the configuration used for payload fields; intuitIntegration and baseTrinityURL
     * keep their construction-time values, so the target host does not change.
     */
    public void overrideConfig(IAConfigurationV2 configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns as soon as the request is queued, and the listener is called later. If the JSON
     * cannot be built or compression throws, nothing is sent and the listener is never called.
     */
    public void dispatch(String baseURL, Map hydraDetails, List eventsPayload, ResponseStatusListener responseStatusListener) {

        String constructedURL = baseTrinityURL + baseURL;
        IALogger.logInfo("Dispatching to: " + constructedURL);

        String mobileClickstreamPayloadJSONString = getMobileClickstreamPayloadJSON(configuration, hydraDetails, eventsPayload);
        // A null here means a JSONException was caught while building the body, for example an
        // event missing "name" or "timestamp".
        if (mobileClickstreamPayloadJSONString != null) {
            try {
                byte[] compressedRequestBody = compressPayload(mobileClickstreamPayloadJSONString);
                IALogger.logDebug("compressedRequestBody" + compressedRequestBody.toString());
                NetworkRequest request = new NetworkRequest(Request.Method.POST
                        , constructedURL
                        , compressedRequestBody
                        , new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        IALogger.logDebug("Dispatch completed with response status: " + response.statusCode);
                        // Runs on the queue's delivery thread once Volley treats the exchange as a
                        // success; only the status code is passed on.
                        responseStatusListener.onResponse(response.statusCode);
                    }
                }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        IALogger.logError("Error while dispatching: " + error.toString());
                        // Network failures and statuses that Volley treats as errors arrive here,
                        // and the whole VolleyError is passed on.
                        responseStatusListener.onError(error);
                    }
                });

                // Adding to the queue starts the asynchronous send; NetworkRequest supplies the
                // headers and body at that point.
                requestQueue.add(request);
            } catch (IOException ex) {
                IALogger.logError("Error while compressing request payload: " + ex.getMessage());
            }
        }
    }

    @Nullable
    private String getMobileClickstreamPayloadJSON(IAConfigurationV2 configuration, Map hydra, List eventsPayload) {

        try {
            JSONArray mobileEventsDataArray = new JSONArray();
            JSONObject mobileEventsData = new JSONObject();

            mobileEventsData.put("data_version", "2.0");

            // Each combined string is written under two keys below: os under os and os_version,
            // and platform under platform and device.
            String os = DeviceInfo.osName() + ", " + DeviceInfo.osVersion();
            String platform = DeviceInfo.manufacturerName() + ", " + DeviceInfo.modelName();

            JSONObject serverObj = new JSONObject();
            serverObj.put("test", false);

            JSONObject applicationData = new JSONObject();
            applicationData.put("app_id", configuration.getAppId());
            applicationData.put("offering_id", configuration.getOfferingId());
            applicationData.put("app_name", configuration.getAppName());
            applicationData.put("app_version", configuration.getAppVersion());
            applicationData.put("device_id", configuration.getDeviceId());
            applicationData.put("carrier", DeviceInfo.carrierNetworkName(context));
            applicationData.put("locale", DeviceInfo.userLocale());
            applicationData.put("os", os);
            applicationData.put("os_version", os);
            applicationData.put("platform", platform);
            applicationData.put("device", platform);
            applicationData.put("properties", new JSONObject());
            applicationData.put("server", serverObj);
            applicationData.put("session", new JSONObject());

            mobileEventsData.put("application", applicationData);

            JSONArray eventsJSON = new JSONArray();
            // Every element must be a JSON object string containing "timestamp" and "name". get
            // throws for a missing key, and that throw discards the whole payload. For example,
            // {"name":"tap","timestamp":5} becomes
            // {"timestamp":5,"event_sequence_number":5,"event_name":"tap"}.
            for (String event : (List<String>) eventsPayload) {
                JSONObject item = new JSONObject(event);
                item.put("event_sequence_number", item.get("timestamp"));

                item.put("event_name", item.get("name"));
                item.remove("name");
                eventsJSON.put(item);
            }

            JSONArray dataJSONArray = new JSONArray();

            JSONObject dataObj = new JSONObject();

            // The object is added before it is filled; the array holds the same reference, so the
            // later puts still appear in the output.
            dataJSONArray.put(dataObj);
            dataObj.put("events", eventsJSON);

            // With no hydra map, the data object has no session key at all.
            if (hydra != null) {

                JSONObject jsonObject = jsonObjectFromMap((Map<String, String>) hydra);
                JSONObject sessionObject = new JSONObject();
                sessionObject.put("properties", jsonObject);
                dataObj.put("session", sessionObject);

            }

            mobileEventsData.put("data", dataJSONArray);

            mobileEventsDataArray.put(mobileEventsData);

            return mobileEventsDataArray.toString();
        } catch (JSONException ex) {
            IALogger.logError(ex.getMessage());
        }

        return null;
    }

    /**
     * Encodes the string as UTF-8 and writes it through gzip. finish writes the gzip trailer
     * before toByteArray, so the returned bytes form a complete stream.
     */
    public byte[] compressPayload(String jsonPayload) throws IOException {

        IALogger.logDebug("Compressing events: " + jsonPayload);

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
        gzipStream.write(jsonPayload.getBytes("UTF-8"));
        gzipStream.finish();
        gzipStream.close();
        byte[] compressedPayload = byteStream.toByteArray();
        gzipStream.close();

        return compressedPayload;
    }

    /**
     * Copies each entry separately. An entry whose put throws is logged and left out while the
     * rest are kept, so this method never fails as a whole.
     */
    private JSONObject jsonObjectFromMap(Map<String, String> map) {
        JSONObject jsObject = new JSONObject();

        for (String key : map.keySet()) {

            try {
                jsObject.put(key, map.get(key));
            } catch (Exception ex) {
                IALogger.logError(ex.getMessage());
            }
        }
        return jsObject;
    }

    private HttpStack volleyNetworkStack() {
        HttpStack stack;
        // The range is API 16 through 19 inclusive. If the custom factory cannot be created, the
        // code falls back to a plain HurlStack, so building the queue does not fail here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Jelly Bean through KitKat: use a socket factory that enables TLS 1.2
            try {
                stack = new HurlStack(null, new TLSV12SocketFactory());
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("VolleyHelper", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
        } else {
            stack = new HurlStack();
        }
        return stack;
    }

    /**
     * Carries the pre-compressed body and both listeners; Volley calls getHeaders and getBody when
     * it sends, and parseNetworkResponse and the deliver methods when it finishes.
     */
    class NetworkRequest extends Request<NetworkResponse> {

        private byte[] requestBody;
        private Response.Listener responseListener;
        private Response.ErrorListener errorListener;

        public NetworkRequest(int method, String url, byte[] requestBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
            // The error listener is given to the superclass and also kept in a field, because
            // deliverError below calls the field directly.
            super(method, url, errorListener);
            this.requestBody = requestBody;
            this.responseListener = responseListener;
            this.errorListener = errorListener;
        }

        /**
         * Returns the extra HTTP headers sent with this request; the body is gzip-encoded.
         *
         * @throws AuthFailureError
         */

        @Override

        public Map<String, String> getHeaders() throws AuthFailureError {

            Map<String, String> headers = new HashMap<String, String>();

            headers.put("Content-Encoding", "gzip");

            return headers;

        }

        @Override

        public byte[] getBody()

                throws AuthFailureError {

            return requestBody;

        }

        @Override

        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {

            // Passes the raw response through unchanged as the result, with a cache entry parsed
            // from its headers.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));

        }

        @Override
        public void deliverError(VolleyError error) {
            errorListener.onErrorResponse(error);
        }

        @Override

        protected void deliverResponse(NetworkResponse response) {

            // Guards against a null response listener; dispatch always supplies one, but the
            // constructor accepts null.
            if (responseListener != null) {

                responseListener.onResponse(response);

            }

        }

        @Override

        protected VolleyError parseNetworkError(VolleyError volleyError) {

            return super.parseNetworkError(volleyError);

        }


        /**
         * Describes the JSON before compression; the gzip layer is signalled separately by the
         * Content-Encoding header from getHeaders.
         */
        @Override
        public String getBodyContentType() {

            return "application/json";

        }

    }

}
