/*
 * A mutable holder for one request's parts. Both maps start empty and the body starts null. Each
 * setter stores the given reference rather than a copy, so later changes to a passed map show
 * here.
 */
package com.intuit.utilities.components.reliabletransmission;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers, query parameters and body of one request built by a transformer.
 */
public class HTTPTransformResult {
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> queryParams = new HashMap<>();
    private byte[] body;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // A null argument replaces the empty default, so readers must then handle a null map.
        this.headers = headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
