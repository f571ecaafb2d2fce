package com.intuit.utilities.components.reliabletransmission;

import com.android.volley.VolleyError;

/**
 * Handed to the queue callback when a stored request is dropped after its last retry.
 */
public class RTRetryCountExceededVolleyError extends VolleyError {
    public RTRetryCountExceededVolleyError(String message) {
        super(message);
    }
}
