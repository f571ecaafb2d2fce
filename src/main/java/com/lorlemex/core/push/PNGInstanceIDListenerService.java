/*
 * Receives FCM token refresh callbacks and passes each one straight to the superclass handling.
 */
package com.lorlemex.core.push;

import com.intuit.mobile.png.sdk.fcm.FCMInstanceIDListenerService;

public class PNGInstanceIDListenerService extends FCMInstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
