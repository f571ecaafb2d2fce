// Stand-in for com.google.android.gcm.GCMRegistrar (the retired GCM client library, not served by any
// registry): keeps the registration id and the registered-on-server flag in the app's preferences. No
// messaging service is reached, so register only records the sender ids and no registration id arrives
// unless GCMBaseIntentService receives one.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public final class GCMRegistrar {
    static final String TAG = "GCMRegistrar";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";
    private static final String PROPERTY_SENDER_IDS = "senderIds";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            // Only the API level is checked; the library also throws when the package
            // com.google.android.gsf is not installed.
            throw new UnsupportedOperationException("Device must be at least API level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    public static void checkManifest(Context context) {
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Only logs when no receiver answers. The library throws IllegalStateException here, and
        // also when the app's C2D_MESSAGE permission is missing.
        if (receivers == null || receivers.isEmpty()) {
            Log.w(TAG, "No receiver for " + ACTION_MESSAGE + " in " + context.getPackageName());
        }
    }

    public static void register(Context context, String... senderIds) {
        getPreferences(context).edit().putString(PROPERTY_SENDER_IDS, TextUtils.join(",", senderIds)).apply();
        Log.i(TAG, "registration requested; no messaging service is reached");
    }

    public static String getRegistrationId(Context context) {
        // Returns the stored id even after an app update; the library clears it when the app
        // version it saved with the id differs.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String registrationId) {
        SharedPreferences.Editor editor = getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId);
        if (TextUtils.isEmpty(registrationId)) {
            editor.putBoolean(PROPERTY_ON_SERVER, false);
        }
        editor.apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
