package com.intuit.logging;

import java.util.Map;

/** What a provider reports back: delivery results, and the headers to add to a request. */
public interface ILProviderCallback {
    void onSuccess();

    void onError(Throwable errorData);

    Map<String, String> onPrepareNetworkRequest(Map<String, String> headers);
}
