package com.intuit.utilities.components.reliabletransmission;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Each send is one Volley attempt with the configured timeout; a failed request waits one drain
 * interval per failure so far (1, 2, 3 ... intervals) before it is sent again, and is given up
 * after maxRetries resends. Without a configuration, Volley's default timeout and retry count apply.
 */
public class DefaultRetryStrategy implements RetryStrategy {
    private final int timeoutMs;
    private final int maxRetries;
    private final long intervalMs;
    private int currentRetryCount;

    public DefaultRetryStrategy() {
        this.timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        this.maxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
        this.intervalMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    }

    public DefaultRetryStrategy(RTConfiguration configuration) {
        this.timeoutMs = configuration.getRequestTimeoutSeconds() * 1000;
        this.maxRetries = configuration.getMaxRetries();
        this.intervalMs = configuration.getIntervalSeconds() * 1000L;
    }

    @Override
    public boolean maxRetryCountExceeded(NetworkRequest networkRequest) {
        return networkRequest.getRetryCount() >= maxRetries;
    }

    @Override
    public void onSendFailed(ItemQueue itemQueue, NetworkRequest networkRequest, VolleyError error) {
        networkRequest.setRetryTime(System.currentTimeMillis() + intervalMs * (networkRequest.getRetryCount() + 1));
        itemQueue.getItemStore().updateNetworkRequest(networkRequest);
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /**
     * Volley itself does not retry: the queue resends stored requests.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}
