// Stand-in for com.google.android.gcm.GCMBroadcastReceiver (the retired GCM client library, not served by
// any registry): forwards each received intent to the app's GCM intent service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(service);
        if (isOrderedBroadcast()) {
            setResult(android.app.Activity.RESULT_OK, null, null);
        }
    }

    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
