// Stand-in for com.appboy.Appboy (Braze/Appboy engagement SDK, not served at a fitting version): keeps the
// current user and advertising id in memory and counts flush requests; nothing is sent anywhere.
package com.appboy;

import android.content.Context;
import android.util.Log;

public class Appboy {
    private static final String TAG = "Appboy";
    private static Appboy sInstance;
    private String userId;
    private String googleAdvertisingId;
    private boolean adTrackingLimited;
    private int flushRequests;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Appboy();
        }
        return sInstance;
    }

    public synchronized void changeUser(String userId) {
        this.userId = userId;
    }

    public synchronized void setGoogleAdvertisingId(String googleAdvertisingId, boolean adTrackingLimited) {
        this.googleAdvertisingId = googleAdvertisingId;
        this.adTrackingLimited = adTrackingLimited;
    }

    public synchronized void requestImmediateDataFlush() {
        flushRequests++;
        Log.d(TAG, "flush " + flushRequests + " for user " + userId + " (ad id set: " + (googleAdvertisingId != null)
                + ", limited: " + adTrackingLimited + "): nothing is sent");
    }
}
