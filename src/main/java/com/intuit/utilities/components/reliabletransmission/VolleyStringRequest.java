/*
 * Adapts a stored NetworkRequest to Volley. The method and url go to the StringRequest
 * constructor, and the headers and body are read from the request each time Volley asks for them.
 */
package com.intuit.utilities.components.reliabletransmission;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends a stored request: its method, url, headers and payload.
 */
public class VolleyStringRequest extends StringRequest {
    private final NetworkRequest request;

    public VolleyStringRequest(NetworkRequest request, Response.Listener<String> responseListener,
                               Response.ErrorListener errorListener) {
        super(request.getMethod(), request.getUrl(), responseListener, errorListener);
        this.request = request;
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.getHeaders();
    }

    @Override
    public byte[] getBody() {
        // Volley sends these stored bytes as the body without change.
        return request.getPayload();
    }
}
