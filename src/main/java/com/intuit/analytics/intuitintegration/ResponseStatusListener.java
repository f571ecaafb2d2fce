package com.intuit.analytics.intuitintegration;

import com.android.volley.VolleyError;

/**
 * Told how a dispatched batch ended: the HTTP status, or the error.
 */
public interface ResponseStatusListener {

    void onResponse(int statusCode);

    void onError(VolleyError error);
}
