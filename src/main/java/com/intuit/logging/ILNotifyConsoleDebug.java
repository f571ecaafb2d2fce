package com.intuit.logging;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** The default ILNotify: writes delivery results to the console and adds no headers. */
public class ILNotifyConsoleDebug implements ILNotify {
    private static final String TAG = "IntuitLogging";

    @Override
    public void onSuccess() {
        Log.d(TAG, "Logs sent");
    }

    @Override
    public void onError(Throwable throwable) {
        Log.d(TAG, "Logs not sent", throwable);
    }

    @Override
    public Map<String, String> onPrepareNetworkRequest(Map<String, String> currentHeaders) {
        return new HashMap<>();
    }
}
