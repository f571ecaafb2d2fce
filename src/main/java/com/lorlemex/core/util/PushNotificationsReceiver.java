/*
 * Points the GCM broadcast receiver at GCMIntentService, so incoming push intents are handled
 * there.
 */
package com.lorlemex.core.util;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class PushNotificationsReceiver extends GCMBroadcastReceiver {
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return GCMIntentService.class.getName();
	}
}
