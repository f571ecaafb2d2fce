/*
 * Posts a local notification that opens the weekly summary when an alarm intent arrives. onCreate
 * and onHandleIntent both put the service in the foreground with its own notice. onHandleIntent
 * then checks the feature flag, login state, the new_alarm extra and whether the current time
 * falls in the alarm's window. Only when all pass does it refresh user data, build a deep-link
 * intent with a back stack, post the notification and report the event. The alarm time is read
 * from MintSharedPreferences, which is initialized before any check reads it.
 */
package com.lorlemex.core.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.intuit.service.Log;
import com.lorlemex.config.services.CaasManager;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.summary.SummaryActivity;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.data.util.NotifManager;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.Calendar;

public class SummaryNotifService extends IntentService {

    public SummaryNotifService() {
        super("SummaryNotifService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundIfRequired();
    }

    private void startForegroundIfRequired() {
        String channelId = NotifManager.createNotificationChannelIfRequired(
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                "ChannelForegroundServiceNotification",
                "Service", true);

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.mint_app_name))
                .setSmallIcon(R.drawable.mint_leaf_outline_white)
                .setContentText(getString(R.string.mint_fg_service_notif_desc))
                .build();
        // Id 102 differs from the summary notification's 101, so posting the summary does not
        // replace this foreground notice.
        startForeground(102, notification);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Repeated here as well as in onCreate, before any other work.
        startForegroundIfRequired();

        // make sure sharedPrefs are initialized in this process
        MintSharedPreferences.initialize(getApplicationContext());

        // flag to track that the notification is valid to display before we do any work
        boolean isValid = MintDelegate.getInstance().supports(32) &&
                UserService.isLoggedIn() && intent.hasExtra("new_alarm") &&
                intent.getBooleanExtra("new_alarm", false) && validateNotificationTime();

        // The checks short-circuit in order, so the time window is read only when the earlier
        // checks pass; the result is logged either way.
        Log.d("Notification", "Received SummaryNotifService onHandleIntent isValidNotification=" + isValid);

        if (isValid) {

            CaasManager.INSTANCE.init(getApplicationContext());

            // Refresh user data service, find latest user data
            UserService.refreshUserData(this, true, false);

            // create the summary intent and pending intent to show in notification tray
            Uri uri = new Uri.Builder()
                    .scheme(CoreDelegate.getInstance().getUriScheme())
                    .authority(MintExternalFilterActivity.DeepLink.URI_SUMMARY.path)
                    .appendQueryParameter("source", "local_notification")
                    .build();
            Intent summaryIntent = new Intent(Intent.ACTION_VIEW, uri);
            summaryIntent.putExtra("source", "notification");

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adding SummaryActivity's parent stack means going back from the opened summary leads
            // to its declared parents rather than out of the app.
            stackBuilder.addParentStack(SummaryActivity.class);
            stackBuilder.addNextIntent(summaryIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0; FLAG_IMMUTABLE keeps the intent from being changed by whoever fires it.
            PendingIntent summaryPendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // create the notification
            String channelId = NotifManager.createPushNotificationChannel(getApplicationContext());

            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.mint_leaf_outline_white)
                    .setContentTitle(getString(R.string.mint_summary_notif_title))
                    .setContentText(getString(R.string.mint_summary_notif_message))
                    .setContentIntent(summaryPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(101, notification);
            Mixpanel.trackEventWithType("local notification", "summary");
            Reporter.getInstance(getApplicationContext())
                    .reportEvent(new Event("AppLaunch")
                            .addProp("status", "success")
                            .addProp("flowName", "push")
                            .addProp("state", "Received")
                            .addProp("origin", "local_notification")
                            .addProp("destination", "WeeklySummary"));

            Log.d("Notification", "Displayed WeeklySummary Notification");
        }

        // Runs whether or not the notification was shown.
        stopSelf();
    }

    /**
     * Passes when now shares the alarm's weekday and hour and its minute is below the alarm minute
     * plus five, both read in the default time zone. Example: a Monday 9:30 alarm passes from
     * Monday 9:00 through 9:34; a 9:58 alarm gives a limit of 63, so all of 9:00 to 9:59 passes
     * and 10:01 fails on the hour.
     */
    private boolean validateNotificationTime() {
        // date from the alarm time used to create the notification
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MintSharedPreferences.getSummaryAlarmTime());
        int alarmDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int alarmHour = calendar.get(Calendar.HOUR_OF_DAY);
        int alarmMinute = calendar.get(Calendar.MINUTE);

        // current date
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        Log.d("Notification",
                "isNotificationTime [" + MintSharedPreferences.getSummaryAlarmTime() + "=" +
                        alarmDayOfWeek + ", " + alarmHour + ", " + alarmMinute + "]=[" +
                        System.currentTimeMillis() + "=" +
                        currentDayOfWeek + ", " + currentHour + ", " + currentMinute + "]");

        return currentDayOfWeek == alarmDayOfWeek && currentHour == alarmHour &&
                currentMinute < alarmMinute + 5;
    }
}
