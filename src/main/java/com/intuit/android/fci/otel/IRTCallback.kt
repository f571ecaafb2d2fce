package com.intuit.android.fci.otel

/**
 * Told how each send of exported spans ends, and asked for the headers of each request before it
 * goes out (the exporter adds its own content type).
 */
public interface IRTCallback {
    public fun onSuccess()

    public fun onError(throwable: Throwable?)

    public fun onPrepareNetworkRequest(currentHeaders: Map<String, String>): Map<String, String>
}
