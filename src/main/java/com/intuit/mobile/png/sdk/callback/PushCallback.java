package com.intuit.mobile.png.sdk.callback;

import com.intuit.mobile.png.sdk.cbo.internal.PushClientError;

import java.util.Map;

/**
 * Result of a push gateway request made through {@link com.intuit.mobile.png.sdk.PushClient}.
 */
public interface PushCallback {

    void onSuccess(Map<String, String> map);

    void onFailure(PushClientError error, int retryStatusCode);
}
