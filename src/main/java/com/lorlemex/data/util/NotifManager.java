/*
 * Sets up Android notification channels and builds the PendingIntents that open notification
 * targets, with shared ids and extra keys kept in Constants. createPushNotificationChannel fetches
 * the system NotificationManager and passes the push channel's id and name to
 * createNotificationChannelIfRequired, which returns the id for use when posting. The
 * pending-intent helpers always add FLAG_IMMUTABLE to the caller's flags.
 */
package com.lorlemex.data.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotifManager {

	public static String createPushNotificationChannel(Context context) {
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String channelId = NotifManager.Constants.PUSH_NOTIF_CHANNEL_ID;
		String channelName = NotifManager.Constants.PUSH_NOTIF_CHANNEL_NAME;
		return createNotificationChannelIfRequired(notificationManager, channelId, channelName, false);
	}

	/**
	 * Creates a notification channel; a silent channel gets no importance and no badge.
	 *
	 * @return the channel id
	 */
	public static String createNotificationChannelIfRequired(NotificationManager notificationManager,
															 String channelId, String channelName, boolean silent) {

		// IMPORTANCE_NONE gives a silent channel whose notifications are not shown, and the badge
		// setting below follows it.
		int importance = NotificationManager.IMPORTANCE_DEFAULT;
		if (silent) {
			importance = NotificationManager.IMPORTANCE_NONE;
		}

		boolean isBadgeEnabled = true;
		if (importance == NotificationManager.IMPORTANCE_NONE) {
			// Disable notification dots and the display of the corresponding app icon
			isBadgeEnabled = false;
		}

		// Without a manager nothing is created, yet the id is still returned, so the result does
		// not show whether the channel exists.
		if (notificationManager != null) {
			NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
			channel.enableLights(true);
			channel.enableVibration(true);
			// Private visibility conceals the content of notifications on a secure lock screen.
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			channel.setShowBadge(isBadgeEnabled);
			notificationManager.createNotificationChannel(channel);
		}
		return channelId;
	}

	public static PendingIntent getSummaryNotifPendingIntent(Context context, int flags,
															 int requestCode, boolean alarm,
															 Class mainActivity) {

		Intent intent = new Intent(context, mainActivity);
		// The extra is added only when alarm is true, so its absence means false.
		if (alarm) {
			intent.putExtra(Constants.ALARM_EXTRA, alarm);
		}
		return getServicePendingIntent(context, requestCode, intent, flags);
	}

	/**
	 * Creates an immutable PendingIntent that starts a foreground service.
	 */
	public static PendingIntent getServicePendingIntent(Context context, int requestCode, Intent intent, int flags) {
		// The OR keeps every flag the caller passed and adds immutability, so other apps that send
		// this intent cannot fill in or change the Intent.
		flags = flags | 0x4000000 /* FLAG_IMMUTABLE */;
		return PendingIntent.getForegroundService(context, requestCode, intent, flags);
	}

	/**
	 * The request codes 1000 to 6000 and the notification ids 101 to 104 are all distinct.
	 * PendingIntents that differ only in request code are kept apart, so reusing a code would
	 * match another intent.
	 */
	public interface Constants {
		String TAG = "Notification";

		String FG_SERVICE_CHANNEL_ID = "ChannelForegroundServiceNotification";
		String FG_SERVICE_CHANNEL_NAME = "Service";
		int FG_SERVICE_NOTIFICATION_ID = 102;

		int ALARM_ACTION_PENDING_INTENT = 5000;

		String ACTION_CALENDAR_NOTIF = "com.lorlemex.data.util.appointment";
		String APPOINTMENT = "appointment";
		String AUTHID = "authId";
		int APPOINTMENT_CALENDAR_PENDING_INTENT = 6000;
		int APPOINTMENT_NOTIFICATION_ID = 104;

		String ALARM_EXTRA = "new_alarm";

		String WEEKLY_SUMMARY = "WeeklySummary";
		int WEEKLY_SUMMARY_NOTIFICATION_ID = 101;
		int WEEKLY_SUMMRAY_PENDING_INTENT_OLD = 1000;
		int WEEKLY_SUMMRAY_PENDING_INTENT_NEW = 2000;
		int AUTO_REFRESH_PENDING_INTENT = 3000;
		int WIDGET_REFRESH_PENDING_INTENT = 4000;

		String PUSH_NOTIF_CHANNEL_ID = "ChannelDefaultNotification";
		String PUSH_NOTIF_CHANNEL_NAME = "Notification";
		String NOTIF_OPENED = "Opened";
		String NOTIF_RECEIVED = "Received";
		String STATUS_SUCCESS = "success";
		String STATUS_FAILURE = "failure";
		int PNG_NOTIFICATION_ID = 103;

		String PUSH_OPENED_FROM_PNG = "pushOpenedfromPNG";
		String PUSH_RECEIVED_FROM_PNG = "pushReceivedfromPNG";
		String PUSH_ACTION = "PUSH_ACTION";
	}

}
