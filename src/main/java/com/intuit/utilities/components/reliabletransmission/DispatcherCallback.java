package com.intuit.utilities.components.reliabletransmission;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of each request a dispatcher sends.
 */
public interface DispatcherCallback {
    void dispatchSuccess(Dispatcher dispatcher, NetworkRequest request, String responseBody);

    void dispatchFailed(Dispatcher dispatcher, NetworkRequest request, VolleyError error);

    void dispatchInitiated(Dispatcher dispatcher, NetworkRequest request);
}
