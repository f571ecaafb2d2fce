/*
 * Runs as a foreground service that reacts to intents: it turns the intent action into an Action,
 * stops at once when the user is logged out, the action is unknown, or a non-alert request repeats
 * within five minutes of the stored last-notify time, and otherwise clears its pending alarm. It
 * records clicked alerts, and after a boot it may start the summary alarm. Every path ends in
 * stopSelf with START_NOT_STICKY. All persisted state lives in the "notification_prefs" file: the
 * last-notify time, the ignored count and one flag per clicked alert. Receiver forwards broadcasts
 * to the service through an immediate wake-up alarm.
 */
package com.lorlemex.core.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.intuit.service.Log;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.data.R;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.NotifManager;

public class NotificationService extends Service {
    private static final String LOG_TAG = "NotificationService";
    private static final long MINUTE_MILLIS = 60000L;
    /**
     * Not final: 240 minutes (four hours) by default, lowered to 5 minutes in onStartCommand on
     * debug builds; being static, the lowered value lasts for the rest of the process.
     */
    private static long AUTO_REFRESH_DELAY = 240 * MINUTE_MILLIS;
    private static final int REQUEST_CODE = 5000;
    private static final int NOTIF_FOREGROUND_SERVICE_ID = 102;
    private static final String SHARED_PREFS = "notification_prefs";
    private static final String PREF_LAST_NOTIFY_TIME = "last_notify_time";
    private static final String PREF_NUM_IGNORED = "num_ignored";
    /**
     * Slack added to "now" in the boot check, so an alarm due within the next five minutes still
     * counts as due.
     */
    private static final long ACCEPTABLE_DELAY =
            MINUTE_MILLIS * 5; // 5 minutes grace period to fire the alarm

    /**
     * Maps intent action strings to the cases onStartCommand handles; toString returns the raw
     * action string.
     */
    enum Action {
        /**
         * None carries a null action, so fromIntent can only reach it as the fallback, never by
         * matching.
         */
        None(null),
        Boot(Intent.ACTION_BOOT_COMPLETED),
        Alarm("com.lorlemex.notification.ALARM"),
        Refresh("com.lorlemex.notification.DATA_REFRESHED"),
        Alert("com.lorlemex.notification.ALERT_CLICKED"),
        Enabled("com.lorlemex.notification.ACTION_ENABLED"),
        Install(Intent.ACTION_MY_PACKAGE_REPLACED);

        String intentAction;

        Action(String intentAction) {
            this.intentAction = intentAction;
        }

        /**
         * Scans the values in declaration order; a null intent, a null action or an unrecognised
         * action all give None.
         */
        static Action fromIntent(Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (action != null) {
                for (Action item : values()) {
                    // Calling equals on the non-null incoming action keeps None's null
                    // intentAction from throwing.
                    if (action.equals(item.intentAction)) {
                        return item;
                    }
                }
            }
            return None;
        }

        @Override
        public String toString() {
            // Returns null for None; setTimer relies on this to build the Alarm intent from
            // Action.Alarm.
            return intentAction;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Entering the foreground here, and again in onStartCommand, is needed because Receiver
        // starts this service through getForegroundService.
        startForegroundIfRequired();
    }

    /**
     * Reuses id 102 on every call, so repeated calls update one notification rather than adding
     * more.
     */
    private void startForegroundIfRequired() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String notificationChannelId =
                NotifManager.createNotificationChannelIfRequired(
                        notificationManager,
                        "ChannelForegroundServiceNotification",
                        "Service",
                        true);

        Notification notification =
                new NotificationCompat.Builder(
                                this, notificationChannelId)
                        .setContentTitle(App.getDelegate().getClientType())
                        .setSmallIcon(com.lorlemex.core.R.drawable.mint_leaf_outline_white)
                        .setContentText(getString(R.string.mint_fg_service_notif_desc))
                        .build();
        startForeground(NOTIF_FOREGROUND_SERVICE_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundIfRequired();
        Log.d(LOG_TAG, "MintSharedPreferences.initialize");
        // Runs on every start, before the login check below.
        MintSharedPreferences.initialize(this.getApplicationContext());

        if (!UserService.isLoggedIn()) {
            Log.d(LOG_TAG, "STARTED but not logged in");
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // Debug builds shorten the refresh delay used by the boot check.
        if (App.getDelegate().isDebugBuild()) {
            // Set refresh interval of 5 min for debug builds
            AUTO_REFRESH_DELAY = 5 * MINUTE_MILLIS;
        }

        boolean notify = true;
        boolean autoRefresh = false;
        Log.d(LOG_TAG, "notify=" + notify + ", auto-refresh=" + autoRefresh);
        Action action = Action.fromIntent(intent);

        Log.d(LOG_TAG, "STARTED with intent " + action);
        // No recognised action means there is nothing to do.
        if (action == Action.None) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // Notifications were enabled: reset stored state and treat as a refresh
        if (action == Action.Enabled) {
            // clear removes every key in the file, including the last-notify time, so the repeat
            // check below reads 0 and lets this request through; commit writes synchronously.
            SharedPreferences.Editor editor =
                    getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            action = Action.Refresh;
        }

        long savedNotifyTime = getLastNotifyTime();
        // Repeat check example: a last-notify time 120000 ms before now gives 120000 < 300000, so
        // the request is ignored; Alert requests skip this check.
        long now = System.currentTimeMillis();

        // Ignore repeated non-alert requests within 5 minutes of the last notification
        if (action != Action.Alert && (now - savedNotifyTime < 5 * MINUTE_MILLIS)) {
            Log.d(LOG_TAG, "Ignoring repeat request");
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // On boot, stop if the last notification is still within the refresh delay
        if (action == Action.Boot) {
            // Example with the four-hour delay: a last notification 3 h ago gives saved+240 min =
            // now+60 min, which is greater than now+5 min, so the service stops; at 3 h 58 min it
            // gives now+2 min, so processing continues.
            if (savedNotifyTime + AUTO_REFRESH_DELAY > now + ACCEPTABLE_DELAY) {
                Log.d(LOG_TAG, "Device booted within alarm delay now=" + now);
                // A non-positive time only cancels the pending alarm.
                setTimer(-1L);
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            // The summary alarm starts only when MintDelegate.supports returns true for this
            // value.
            if (MintDelegate.getInstance().supports(32)) {
                MintUtils.startSummaryNotifAlarm(this);
            }
        }

        // -1 makes setTimer cancel any pending alarm without scheduling a new one; this runs for
        // every action that gets this far.
        long nextTime = -1L;
        setTimer(nextTime);
        if (action == Action.Alert) {
            // Record the clicked alert and count it as ignored
            long alertNotifyTime = intent.getLongExtra("com.lorlemex.notification.ALERT_CLICKED", 0L);
            if (alertNotifyTime != 0L) {
                SharedPreferences prefs =
                        getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
                int numIgnored = prefs.getInt(PREF_NUM_IGNORED, 0);

                SharedPreferences.Editor editor = prefs.edit();
                // The alert's notify time, as a decimal string, becomes its own boolean key, and
                // the ignored count grows by one; both are written in one synchronous commit.
                editor.putBoolean(Long.toString(alertNotifyTime), true);
                editor.putInt(PREF_NUM_IGNORED, numIgnored + 1);
                editor.commit();
            }
            stopSelf();
            return Service.START_NOT_STICKY;
        } else {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * The PendingIntent always wraps the same explicit Alarm intent and request code 5000, so each
     * call targets the same alarm; cancel runs first so any previous schedule is dropped.
     */
    private void setTimer(long time) {
        Intent wakeboundIntent = new Intent(Action.Alarm.toString());
        wakeboundIntent.setClass(this, this.getClass());
        PendingIntent pi = NotifManager.getServicePendingIntent(this,
                REQUEST_CODE, wakeboundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi); // cancel timer in case we are resetting it
        if (time > 0) {
            // RTC is an absolute wall-clock time and does not wake the device; an alarm due while
            // asleep fires on the next wake.
            am.set(AlarmManager.RTC, time, pi);
        }
        Log.d(LOG_TAG, "timer set to " + time);
    }

    private long getLastNotifyTime() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Gives 0 when nothing is stored, including after the Enabled reset.
        long lastNotifyTime = prefs.getLong(PREF_LAST_NOTIFY_TIME, 0L);
        Log.d(LOG_TAG, "Retrieved notify time " + lastNotifyTime);
        return lastNotifyTime;
    }

    /**
     * After this, getLastNotifyTime returns 0.
     */
    private void clearLastNotifyTime() {
        SharedPreferences.Editor editor =
                getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.remove(PREF_LAST_NOTIFY_TIME);
        editor.commit();
    }

    /**
     * Re-sends each broadcast's action and extras to the service. It schedules an RTC_WAKEUP alarm
     * for the current time, so the start fires at once even while the device sleeps. With request
     * code 3000 and FLAG_UPDATE_CURRENT, a second broadcast with the same action before that alarm
     * fires replaces the pending extras, and set replaces the earlier alarm.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = (intent == null ? null : intent.getAction());
            Log.d("BroadcastReceiver", "NotificationService: Received broadcast for action=" + action);

            // Broadcasts without an action are dropped.
            if (action != null) {
                Intent myIntent = new Intent(action)
                        .replaceExtras(intent)
                        .setClass(context, NotificationService.class);
                PendingIntent pi = PendingIntent.getForegroundService(
                        context, 3000, myIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
                }
            }
        }
    }
}
