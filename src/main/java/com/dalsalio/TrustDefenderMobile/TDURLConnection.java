/*
 * Declares the package-private contract for an HTTP connection. It covers adding headers, issuing
 * a GET or POST, reading the response as a stream, aborting or closing, and querying the host,
 * URL, HTTP status and THMStatusCode.
 */
package com.dalsalio.TrustDefenderMobile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

interface TDURLConnection
{
    void addHeaders(Map<String, String> headers);

    long get(String a_url);
    long post(String a_url, HttpParameterMap params);
    InputStream getResponseStream() throws IOException;
    void abort();
    void consumeContentAndClose();

    // getters
    int getHttpStatusCode();
    String getHost();
    String getURL();
    THMStatusCode getStatus();
}
