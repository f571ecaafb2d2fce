// Stand-in for com.braze.push.BrazeFirebaseMessagingService (Braze android-sdk-ui; served, but its
// resources do not compile with the aapt 1 that builds this app's resources): a Firebase message whose data
// carries the Braze key of the served android-sdk-base set to "true" is a Braze push and is taken here (no
// notification is shown); any other message is left to the caller.
package com.braze.push;

import android.content.Context;

import com.braze.Constants;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class BrazeFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return false;
        }
        Map<String, String> data = remoteMessage.getData();
        return data != null && "true".equals(data.get(Constants.BRAZE_PUSH_BRAZE_KEY));
    }
}
