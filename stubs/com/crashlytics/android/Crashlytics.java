// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served by any registry): logs
// the exception locally; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logged exception", throwable);
    }
}
