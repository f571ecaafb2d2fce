package com.intuit.reactnativewidgetproxy;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.Map;
import java.util.Set;

// Implementation of Sandbox's ICompletionCallback which will either return an Error Object to React Native
// or the headers map
class AuthHeadersCallback implements ICompletionCallback {

    AuthHeadersCallback(RNSandboxBridge bridge, Callback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    /**
     * The error is passed to JS as a string in the second argument.
     */
    @Override
    public void onFailure(AppShellError error) {
        // Handle react native error object.
        callback.invoke("Error in getting Auth headers", String.valueOf(error));
    }

    /**
     * JS receives (null, headers) on success and (message, error) otherwise. Every key and value
     * must be a String, because each value is cast and stored with putString.
     */
    @Override
    public void onSuccess(Object jsonResult) {
        if (jsonResult instanceof Map) {
            Map jsonMap = (Map)jsonResult;
            WritableNativeMap jsonData = new WritableNativeMap();

            Set<String> keys = jsonMap.keySet();
            for (String key : keys) {
                Object value = jsonMap.get(key);
                jsonData.putString(key, (String)value);
            }
            callback.invoke(null, jsonData);
        } else {
            AppShellError error = new AppShellError("ReactNativeWidgetDomain",
                    WidgetErrorType.authHeadersError.ordinal(),
                    "getAuthHeaders returned a non-Map data structure");

            callback.invoke("Error in getting Auth headers", String.valueOf(error));
        }
    }

    final RNSandboxBridge bridge;
    final Callback callback;
}
