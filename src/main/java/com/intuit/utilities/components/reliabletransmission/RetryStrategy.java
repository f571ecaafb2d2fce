package com.intuit.utilities.components.reliabletransmission;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Decides when a failed request is sent again and when it is given up. It is also the Volley retry
 * policy of each send.
 */
public interface RetryStrategy extends RetryPolicy {
    boolean maxRetryCountExceeded(NetworkRequest networkRequest);

    void onSendFailed(ItemQueue itemQueue, NetworkRequest networkRequest, VolleyError error);
}
