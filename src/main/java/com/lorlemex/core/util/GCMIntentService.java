/*
 * Turns incoming push messages into one grouped status-bar notification, and passes new
 * registration ids on to the push SDK. onMessage keeps a JSON list of unseen messages in shared
 * preferences and skips duplicates. It shows the newest message with up to two earlier ones, then
 * appends the new message to the list so later notifications count and show it. Tapping opens
 * RouterActivity and dismissing fires NotificationReceiver.
 */
package com.lorlemex.core.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.intuit.mobile.png.sdk.PushNotifications;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.push.NotificationReceiver;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintSharedPreferences;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		MLog.d("GCMBaseIntentService", "MintSharedPreferences.initialize");
		// Preferences are initialized before the enabled and logged-in checks, which read them.
		MintSharedPreferences.initialize(getApplicationContext());
		if (!com.lorlemex.core.util.MintSharedPreferences.isNotificationsEnabled(context) ||
			!UserService.isLoggedIn()) {
			return;
		}
		
		MintOmnitureTrackingUtility.tracePage("notification_received:android");
		
		String message = intent.getStringExtra("payload");
		
		ArrayList<String> notifications = new ArrayList<String>();
		
		Gson gson = new Gson();
		
		// With nothing stored the list stays empty, so the first message shows alone with a count
		// of 1.
		final String json = MintSharedPreferences.getUnseenNotifications();
		if (json != null) {
			Type type = new TypeToken<ArrayList<String>>(){}.getType();
			notifications = GsonInstrumentation.fromJson(gson, json, type);
		}
		
		// A payload already in the unseen list is dropped, so a redelivered message neither
		// repeats a line nor raises the count.
		if (message == null || notifications.contains(message)) {
			return;
		}
		
		Intent itemIntent = new Intent(context, RouterActivity.class);
		itemIntent.putExtra("router", "notification_clicked:android");
		itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		itemIntent.putExtra("clear_notifications", true);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 and the same
		// target, so the tap always carries these extras.
		PendingIntent mIntent = PendingIntent.getActivity(context, 0, itemIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		Intent deleteIntent = new Intent(context, NotificationReceiver.class);
		PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this)
				.setContentTitle("Mint")
				.setContentText(message)
				.setContentIntent(mIntent)
				.setSmallIcon(R.drawable.mint_notification)
				.setDeleteIntent(pDeleteIntent)
				.setNumber(notifications.size() + 1);

		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

		int linesAdded = 1;

		inboxStyle.addLine(message);

		// Walks the list from its newest end. linesAdded starts at 1 for the new message and the
		// loop breaks at 3, which caps the inbox at three lines; with five stored messages the
		// lines are the new one, then entries 4 and 3.
		for (int i=notifications.size()-1; i>=0; i--) {
			inboxStyle.addLine(notifications.get(i));
			linesAdded += 1;
			if (linesAdded == 3) {
				break;
			}
		}

		notificationBuilder.setStyle(inboxStyle);

		notifications.add(message);

		// The list is saved only after the inbox lines are built, so the new message is not listed
		// twice in this notification.
		MintSharedPreferences.setUnseenNotifications(GsonInstrumentation.toJson(gson, notifications));

		Notification notification = notificationBuilder.build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 1 makes each new message replace the shown notification rather than add
		// another.
		notificationManager.notify(1, notification);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		PushNotifications.updateServer(context, regId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
}
