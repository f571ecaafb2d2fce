package com.dorrotro.android.client.appsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.uaf.extensions.ExtensionList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the FIDO client SDK: starts registration, authentication and deregistration and
 * processes the server's replies. Stand-in: no authenticator device (fingerprint sensor, screen
 * lock key store) exists in this build, so every operation answers USER_NOT_ENROLLED (nothing is
 * enrolled or registered here) with no message, and there are no local registrations to delete.
 */
public class AppSDK2 {
    private static final String TAG = "AppSDK2";

    public enum Operation {
        REG,
        AUTH,
        DELETE_REG
    }

    /**
     * The SDK's answer: a status and, on SUCCESS, the message for the server.
     */
    public static class ResponseData {
        public ResultType status;
        public String message;

        ResponseData(ResultType status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    /**
     * What the relying party hands to each call.
     */
    public static class RPData {
        public boolean checkPolicy;
        public Activity callerActivity;
        public Map<String, String> channelBindings;
        public ExtensionList extensions;
    }

    private final Context context;
    private final List<AppSDK> appSDKs = new ArrayList<>();

    public AppSDK2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addAppSDK(AppSDK appSDK) {
        appSDKs.add(appSDK);
    }

    public ResponseData initOperation(Operation operation, RPData rpData) {
        return noAuthenticator("initOperation " + operation.name());
    }

    public ResponseData process(RPData rpData, String message) {
        return noAuthenticator("process");
    }

    /**
     * @return whether an authentication could run now: USER_NOT_ENROLLED, as no authenticator exists.
     */
    public ResultType checkAuthPossible() {
        return noAuthenticator("checkAuthPossible").status;
    }

    /**
     * Deletes the registrations kept on this device; there are none without an authenticator.
     */
    public void deleteLocalRegistrations() {
        Logger.println(Log.INFO, TAG, "deleteLocalRegistrations: no local registrations");
    }

    private ResponseData noAuthenticator(String call) {
        if (appSDKs.isEmpty()) {
            throw new IllegalStateException("No protocol added to the SDK");
        }
        Logger.println(Log.INFO, TAG, call + ": no authenticator available");
        return new ResponseData(ResultType.USER_NOT_ENROLLED, null);
    }
}
