package com.intuit.mobile.png.sdk.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.FirebaseMessaging;
import com.intuit.mobile.png.sdk.PushNotifications;

/**
 * Reached by the FCM token-refresh event (com.google.firebase.INSTANCE_ID_EVENT): fetches the
 * device's current token and registers it with the push server under the stored user and groups.
 */
public class FCMInstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // updateServer posts over the network, so it runs off the main thread.
            new Thread(() -> PushNotifications.updateServer(getApplicationContext(), token)).start();
        });
    }
}
