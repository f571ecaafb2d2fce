package com.intuit.intuitappshelllib;

/**
 * Settles one web promise: called with the result and no error to resolve it, or with an error
 * text to reject it.
 */
public interface ISamplePromiseCallback {
    void callback(Object result, String error);
}
