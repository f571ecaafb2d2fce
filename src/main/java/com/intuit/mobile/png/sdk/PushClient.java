package com.intuit.mobile.png.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.intuit.mobile.png.sdk.callback.PushCallback;
import com.intuit.mobile.png.sdk.cbo.PushUnregister;
import com.intuit.mobile.png.sdk.cbo.internal.PushClientError;
import com.intuit.mobile.png.sdk.exception.PNGClientException;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the push notifications gateway for opened pushes, push events and unregistration.
 * No gateway runs here: the client keeps what it would send in the app's preferences
 * ("png_client") and answers the callbacks from them.
 */
public class PushClient {

    private static final String MESSAGE_ID = "ns_message_id";
    private static PushClient instance;

    private final SharedPreferences preferences;

    private PushClient(Context context) {
        preferences = context.getSharedPreferences("png_client", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) throws PNGClientException {
        if (context == null) {
            throw new PNGClientException("PushClient needs a context");
        }
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Records that the push carried by {@code extras} was opened. */
    public void pushOpened(Bundle extras, PushCallback callback) {
        String messageId = extras != null ? extras.getString(MESSAGE_ID) : null;
        if (messageId == null || messageId.isEmpty()) {
            callback.onFailure(new PushClientError("client", "missing_message_id", "The push has no " + MESSAGE_ID), 0);
            return;
        }
        preferences.edit().putLong("opened." + messageId, System.currentTimeMillis()).apply();
        Map<String, String> result = new HashMap<>();
        result.put(MESSAGE_ID, messageId);
        callback.onSuccess(result);
    }

    /** Counts the named event for the push carried by {@code extras}. */
    public void trackPushEvent(String eventName, Bundle extras) {
        String messageId = extras != null ? extras.getString(MESSAGE_ID, "") : "";
        String key = "event." + eventName + "." + messageId;
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    /** Unregisters the given users' devices. */
    public void unregisterUser(PushUnregister unregister, PushCallback callback) {
        if (unregister.getUsers().isEmpty()) {
            callback.onFailure(new PushClientError("client", "no_users", "No user to unregister"), 0);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, String> result = new HashMap<>();
        for (String user : unregister.getUsers()) {
            editor.putBoolean("unregistered." + user, true);
            result.put(user, "unregistered");
        }
        editor.apply();
        callback.onSuccess(result);
    }
}
