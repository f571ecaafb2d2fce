/*
 * Sends one HTTP request synchronously on the calling thread and captures the result, logging
 * before and after the exchange. A Request starts with a default set of headers that callers may
 * overwrite before passing it to sendHttpRequest. sendHttpRequest copies the headers onto an
 * HttpURLConnection, writes the body when there is one, then reads the status, message, headers
 * and body into a Response. It reports each step to the AppDynamics InstrumentationCallbacks.
 * Failures inside the connection block are stored in Response.error instead of being thrown.
 * Request and response bodies, and two header values, are masked with asterisks in the logs unless
 * the SENSITIVE level is loggable.
 */
package com.intuit.spc.authorization.handshake.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.DeviceInfo;
import com.intuit.spc.authorization.util.CommonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HttpClient implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * Callers set transactionName, url, verb and content after construction; only content is
     * written to the wire, while contentText is used only for logging.
     */
    public static class Request {
        public Context androidContext;
        public String transactionName;
        public URL url;
        public String verb;
        public Map<String, String> headers;
        public byte[] content;
        public String contentText;

        public Request(Context androidContext) {
            this.androidContext = androidContext;

            // Intuit header
            headers = new LinkedHashMap<String, String>();
            // The LinkedHashMap keeps insertion order, so headers are added to the connection in
            // the order they are put here; callers may replace any entry, including this
            // form-encoded default.
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // HttpUserAgent.initialize must run before any Request is built, because getInstance
            // returns null until then and calling getText on it would throw.
            String userAgent = HttpUserAgent.getInstance().getText();
            headers.put("User-Agent", userAgent);

            // Try to add the language code (eg. "en-US") in the language bucket
            String language_code = java.util.Locale.getDefault().toString().replace("_", "-");
            // Locale.toString joins its parts with underscores, so en_US becomes en-US here.
            headers.put("Accept-Language", language_code);

            headers.put("intuit_device_info", CommonUtil.getDeviceInfo());

            headers.put("Cache-Control", "no-cache, no-store");
            // A new random UUID is created for each Request, so each request gets its own
            // transaction id; resending the same Request object reuses that id.
            headers.put("intuit_tid", UUID.randomUUID().toString());
            headers.put("intuit_deviceid", DeviceInfo.getDeviceId(androidContext));
            headers.put("intuit_locale", Locale.getDefault().toString().replace("_", "-"));
            String country = Locale.getDefault().getCountry();
            // getCountry returns an empty string for language-only locales such as plain en, so
            // the literal $neutral is sent in that case.
            if (country == null || country.length() == 0) {
                country = "$neutral";
            }
            headers.put("intuit_country", country);
        }
    }

    public static class Response implements Serializable {

        private static final long serialVersionUID = 1;

        public Context androidContext;
        public String transactionName;
        public URL url;
        /**
         * statusCode stays -1 when no status line was received, for example when connecting fails,
         * and error then holds the exception.
         */
        public int statusCode = -1;
        public WebHeaderCollection headers;
        public byte[] content;
        public String contentText;
        public Exception error;
        public String responseMessage;
    }

    /**
     * Returns false when there is no active network or it is not connected; a true result does not
     * show that any particular server is reachable.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static Response sendHttpRequest(Request request) {

        logRequest(request);

        Response response = new Response();
        response.androidContext = request.androidContext;
        response.transactionName = request.transactionName;
        response.url = request.url;

        HttpURLConnection conn = null;
        try {
            // Any failure from here on, including a null url, is caught below and recorded in
            // response.error.
            conn = (HttpURLConnection) request.url.openConnection();
            conn.setRequestMethod(request.verb);

            for (String header : request.headers.keySet()) {
                conn.addRequestProperty(header, request.headers.get(header));
            }

            conn.setUseCaches(false);
            conn.setDoInput(true);

            // Every verb other than GET is opened for writing, even when content is null.
            if (!"GET".equalsIgnoreCase(request.verb)) {
                conn.setDoOutput(true);
            }

            if (request.content != null) {
                // Each blocking call is wrapped the same way: requestAboutToBeSent first, then
                // requestSent or requestHarvestable on success, or networkError followed by a
                // rethrow. This lets the monitoring library see every network step, and the
                // rethrown exception reaches the outer catch.
                InstrumentationCallbacks.requestAboutToBeSent(conn);
                OutputStream outputStream;
                try {
                    outputStream = conn.getOutputStream();
                    InstrumentationCallbacks.requestSent(conn);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(conn, e);
                    throw e;
                }
                BufferedOutputStream buffered = new BufferedOutputStream(outputStream);
                try {
                    buffered.write(request.content);
                } finally {
                    // Closing the buffered stream flushes the body and closes the connection's
                    // output stream before the response is read.
                    buffered.close();
                }
            }

            InstrumentationCallbacks.requestAboutToBeSent(conn);
            final int responseCode;
            try {
                // getResponseCode sends the request if nothing has been sent yet, then blocks
                // until the status line arrives.
                responseCode = conn.getResponseCode();
                InstrumentationCallbacks.requestHarvestable(conn);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(conn, e);
                throw e;
            }
            response.statusCode = responseCode;

            InstrumentationCallbacks.requestAboutToBeSent(conn);
            String responseMessage;
            try {
                responseMessage = conn.getResponseMessage();
                InstrumentationCallbacks.requestHarvestable(conn);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(conn, e);
                throw e;
            }
            response.responseMessage = responseMessage;

            WebHeaderCollection responseHeaders = new WebHeaderCollection();
            InstrumentationCallbacks.requestAboutToBeSent(conn);
            Map<String, List<String>> headerFields = conn.getHeaderFields();
            InstrumentationCallbacks.requestHarvestable(conn);
            responseHeaders.setComplexHeaders(headerFields);
            response.headers = responseHeaders;

            InputStream inputStream;

            try {
                // HttpURLConnection throws here for error statuses, commonly a
                // FileNotFoundException, so that type is not logged and the error stream is read
                // instead.
                inputStream = InstrumentationCallbacks.getInputStream(conn);

            } catch (IOException e) {

                if (!(e instanceof FileNotFoundException)) {
                    Logger.getInstance().log(e);
                }

                // For error responses
                inputStream = InstrumentationCallbacks.getErrorStream(conn);
            }

            BufferedInputStream buffered = new BufferedInputStream(inputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The body is copied at most 500 bytes per read. For example, a 1,200-byte body could
            // arrive as reads of 500, 500 and 200 bytes before read returns -1.
            byte dataBuffer[] = new byte[500];
            int numBytesRead;

            try {
                while ((numBytesRead = buffered.read(dataBuffer)) != -1) {
                    byteArrayOutputStream.write(dataBuffer, 0, numBytesRead);
                }
            } finally {
                buffered.close();
            }

            response.content = byteArrayOutputStream.toByteArray();

            if (response.content != null) {
                // The body is decoded as UTF-8 whatever charset the response Content-Type header
                // names.
                response.contentText = new String(response.content, "UTF-8");
            }

            buffered.close();
            byteArrayOutputStream.close();

        } catch (Exception e) {
            // SocketTimeoutException is a subclass of InterruptedIOException, so timeouts are also
            // logged only at debug level as cancellations.
            if (e instanceof InterruptedIOException) {
                Logger.getInstance().logDebug("HTTP request cancelled: " + e.getLocalizedMessage());
            } else {
                Logger.getInstance().log(e);
            }
            // Fields filled before the failure, such as statusCode, remain set, so callers must
            // check error before trusting them.
            response.error = e;
        } finally {
            if (conn != null) {
                // The connection is disconnected on success and on failure alike.
                conn.disconnect();
            }
        }

        logResponse(response);

        return response;
    }

    /**
     * Logs outgoing HTTP request information.
     * Headers and body are redacted if 'Logger.LogLevel.SENSITIVE' is not loggable.
     */
    private static void logRequest(Request request) {
        String logMsg;
        if (!Logger.getInstance().isLoggable(Logger.LogLevel.SENSITIVE)) {
            // Redact all sensitive info
            String contentText = redactText(request.contentText);
            // The masked copy is a HashMap, so the logged header order can differ from the order
            // sent; the request's own map is left unchanged.
            Map<String, String> headers = redactSensitiveHeaders(request.headers);
            logMsg = String.format(Locale.US, "Sending '%s' request: URL: '%s', Verb: '%s', Headers: '%s', Content: '%s'",
                    request.transactionName, request.url, request.verb, headers.toString(), contentText);
        } else {
            // Log everything
            logMsg = String.format(Locale.US, "Sending '%s' request: URL: '%s', Verb: '%s', Headers: '%s', Content: '%s'",
                    request.transactionName, request.url, request.verb, request.headers.toString(), request.contentText);
        }
        Logger.getInstance().logInfo(logMsg);
    }

    /**
     * Logs response information.
     * The body is redacted if 'Logger.LogLevel.SENSITIVE' is not loggable.
     */
    private static void logResponse(Response response) {
        String responseLogMsg;
        // On error, only the URL and the exception message are logged, because headers may not
        // have been read.
        if (response.error != null) {
            responseLogMsg = String.format(Locale.US, "Received '%s' response: URL: '%s', Error: '%s'",
                    response.transactionName, response.url, response.error.getMessage());
        } else {
            if (!Logger.getInstance().isLoggable(Logger.LogLevel.SENSITIVE)) {
                // Redact sensitive info
                String contentText = redactText(response.contentText);
                responseLogMsg = String.format(Locale.US, "Received '%s' response: URL: '%s', Status code: '%d', Headers: '%s', Content: '%s'",
                        response.transactionName, response.url, response.statusCode, response.headers.toString(), contentText);
            } else {
                // Log everything
                responseLogMsg = String.format(Locale.US, "Received '%s' response: URL: '%s', Status code: '%d', Headers: '%s', Content: '%s'",
                        response.transactionName, response.url, response.statusCode, response.headers.toString(), response.contentText);
            }
        }
        Logger.getInstance().logInfo(responseLogMsg);
    }

    /**
     * Only the length survives masking: "abc" becomes "***", and null becomes an empty string.
     */
    private static String redactText(String text) {
        if (text == null) {
            return "";
        } else {
            char[] characters = new char[text.length()];
            Arrays.fill(characters, '*');
            return new String(characters);
        }
    }

    private static Map<String, String> redactSensitiveHeaders(Map<String, String> headers) {
        Map<String, String> sanitizedHeaders = new HashMap<String, String>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                // Header names are matched case-insensitively, and only these two names have their
                // values masked; every other header is copied as is.
                if (key.equalsIgnoreCase("Authorization") || key.equalsIgnoreCase("intuit_risk_profiling_data")) {
                    sanitizedHeaders.put(key, redactText(headers.get(key)));
                } else {
                    sanitizedHeaders.put(key, headers.get(key));
                }
            }
        }
        return sanitizedHeaders;
    }
}
