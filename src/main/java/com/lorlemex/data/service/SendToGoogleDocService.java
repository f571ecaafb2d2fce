/*
 * Posts form-encoded parameters to a URL and reports only whether the exchange finished, not what
 * the server answered. ConnectionUtil opens the connection, adds cookies and timeouts, and builds
 * the body from the map. Each network step is reported to the AppDynamics instrumentation
 * callbacks. Any exception gives OPERATION_FAILED, while any HTTP response code, including an
 * error code, gives OPERATION_SUCCESS.
 */
package com.lorlemex.data.service;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.MintSharedPreferences;
import com.nordeLio.infra.DataConstants;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

public class SendToGoogleDocService {

    @Inject
    public SendToGoogleDocService() {
    }

    /**
     * sendHttpRequest to a given endpoint with given parameters
     *
     * @param url    endpoint
     * @param params parameters that would be included in the post call
     */
    @SuppressWarnings("rawtypes")
    public ResponseDto sendFeedbackToGoogleSpreadsheet(final String url, final Map<String, ?> params) {
        HttpURLConnection urlConnection = null;
        ResponseDto responseDto = new ResponseDto();
        try {
            // The app's "custom" environment (its endpoint settings) sends the forms to its REST server.
            urlConnection = ConnectionUtil.getUrlConnection("custom".equals(MintSharedPreferences.getEnvironment())
                    ? url.replace(DataConstants.GOOGLE_DOC_BASE_URL, MintSharedPreferences.getEpRest()) : url);
            urlConnection.setRequestMethod("POST");
            ConnectionUtil.addCookiesAndTimeout(urlConnection);
            urlConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=\"UTF-8\"");
            //add query parameters to the post body
            urlConnection.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body streams without a
            // Content-Length having to be known first.
            urlConnection.setChunkedStreamingMode(0);
            InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
            OutputStream out;
            try {
                out = urlConnection.getOutputStream();
                InstrumentationCallbacks.requestSent(urlConnection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(urlConnection, e);
                throw e;
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(ConnectionUtil.getQueryString(params));
            writer.flush();
            writer.close();

            //capture the response
            InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
            int responseCode;
            try {
                // Reading the response code completes the request; the code is only logged and
                // never changes the returned status.
                responseCode = urlConnection.getResponseCode();
                InstrumentationCallbacks.requestHarvestable(urlConnection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(urlConnection, e);
                throw e;
            }
            Log.d(SendToGoogleDocService.class.getSimpleName(), "response code : " + responseCode + " posting to " + url);
            out.close();
            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        } catch (Exception e) {
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return responseDto;
    }
}
