/*
 * Runs one user-data refresh at a time as a foreground service and passes refresh status to app
 * callbacks on the main thread. onStartCommand reads three boolean extras and calls refreshData,
 * which sets refreshInProgress and hands UserService.refreshUserData to the delegate's
 * runInBackground; a finally block then sends DATA_REFRESHED broadcasts, clears the flag and stops
 * the service. Refresh code reports status through sendHandlerMessage, and the static
 * ServiceHandler turns each task code into calls on every registered MintServiceCallback. The
 * hasPrimaryDataBeenCalled flag links both sides: REFRESH_COMPLETE reaches callbacks only after
 * PRIMARY_DATA_LOADED in the same refresh.
 */
package com.lorlemex.data.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.service.Log;
import com.lorlemex.data.LegacyDataRefreshHandler;
import com.lorlemex.data.R;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AutoRefreshUtil;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.NotifManager;
import com.nordeLio.MintServiceCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This service is responsible for data refresh
 */
@SuppressLint("Registered")
public class MintService extends Service {

    private static final String TAG = "MintService";

    /**
     * Task codes travel in the message bundle under "task" and are dispatched in
     * ServiceHandler.handleMessage; codes with no case there (8, 10, 11, 12) go to the default
     * branch and reach no callback.
     */
    public static final int PRIMARY_DATA_LOADED = 1;
    public static final int REFRESH_COMPLETE = 2;
    public static final int UPDATE_PROGRESS = 3;
    public static final int NO_CONNECTION = 4;
    public static final int VERSION_OBSOLETE = 5;
    public static final int VERSION_DEPRECATED = 6;
    public static final int SERVER_UNAVAILABLE = 7;
    public static final int INVALID_TOKEN_DATA_DELETED = 8;
    public static final int UNEXPECTED_CONTENT_TYPE = 9;            // error in response
    public static final int RESPONSE_ERROR = 10;                    // error in response
    public static final int RESPONSE_SUCCESS = 11;                  // no errors
    public static final int COMMUNICATION_ERROR = 12;
    public static final int FAILED_REGISTRATION = 14;

    /**
     * Values are milliseconds: 1000 * 60 * 15 = 900,000 and 1000 * 60 * 60 * 4 = 14,400,000, both
     * well inside int range.
     */
    public static final int AUTO_DATA_UPDATE_INTERVAL = (1000 * 60 * 15);       // 15 minutes
    public static final int PROD_AUTO_REFRESH_DELAY = (1000 * 60 * 60 * 4);     // 4 hours
    public static final int PREPROD_AUTO_REFRESH_DELAY = (1000 * 60 * 10);      // 10 minutes

    public static final String ACTION_REGISTER = "com.lorlemex.data.service.MintService.register";
    public static final String ACTION_AUTO_REFRESH = "com.lorlemex.data.service.MintService.auto.refresh";
    public static final String ACTION_WIDGET_REFRESH = "com.lorlemex.data.service.MintService.widget.refresh";
    public static final String ACTION_REFRESH = "com.lorlemex.data.service.MintService.refresh";
    /**
     * onStartCommand reads only the background, refreshAggregation and countAsLogin extras, each
     * defaulting to false, and never looks at the intent action.
     */
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_BACKGROUND = "background";
    public static final String EXTRA_REFRESH_AGGREGATION = "refreshAggregation";
    public static final String EXTRA_COUNT_AS_LOGIN = "countAsLogin";



    /**
     * Created lazily on the first sendHandlerMessage call and shared by every sender for the life
     * of the process.
     */
    private static MintService.ServiceHandler handler;
    /**
     * True from the start of refreshData until its finally block or onDestroy; while true, new
     * start commands run no second refresh.
     */
    public static final AtomicBoolean refreshInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean hasPrimaryDataBeenCalled = new AtomicBoolean(false);

    public static boolean isRunning() {
        return refreshInProgress.get();
    }

    /**
     * True only in the window after a refresh starts and before its PRIMARY_DATA_LOADED message is
     * handled; once primary data is in, this reports false even though the refresh is still
     * running.
     */
    public static boolean isRefreshing() {
        boolean isRefreshing = refreshInProgress.get() && !hasPrimaryDataBeenCalled.get();
        Log.d(TAG, "isRefreshing=" + isRefreshing);
        return isRefreshing;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate Called");
        // Called here and again in every onStartCommand, so the service is in the foreground on
        // each start path.
        startForegroundIfRequired();
    }

    private void startForegroundIfRequired() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        String channelId =
                NotifManager.createNotificationChannelIfRequired(notificationManager,
                        "ChannelForegroundServiceNotification", "Service", true);
        Notification notification =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(App.getDelegate().getClientType())
                        .setSmallIcon(R.drawable.mint_leaf_outline_white)
                        .setContentText(getString(R.string.mint_fg_service_notif_desc))
                        .build();
        // The fixed id 102 means repeated calls replace the same ongoing notification instead of
        // adding new ones.
        startForeground(102, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand Called");
        startForegroundIfRequired();
        // Preferences must be ready before refreshData and isAutoRefreshEnabled read them below.
        MintSharedPreferences.initialize(getApplicationContext());
        boolean isBackground = false;
        boolean refreshAggregation = false;
        boolean countAsLogin = false;

        // With a null intent all three flags stay false, giving a foreground, non-aggregation
        // refresh that does not count as a login.
        if (intent != null) {
            isBackground = intent.getBooleanExtra(EXTRA_BACKGROUND, false);
            refreshAggregation = intent.getBooleanExtra(EXTRA_REFRESH_AGGREGATION, false);
            countAsLogin = intent.getBooleanExtra(EXTRA_COUNT_AS_LOGIN, false);
        }

        Log.d(TAG, "intent values= " + isBackground + ", " + refreshAggregation + ", " + countAsLogin);

        // If a refresh is already running this returns at once, yet the auto-refresh timer below
        // is still restarted when refreshAggregation is set.
        refreshData(refreshAggregation, countAsLogin, isBackground);
        if (refreshAggregation) {
            AutoRefreshUtil.restartTimer(getApplicationContext(), MintSharedPreferences.isAutoRefreshEnabled());
        }
        // START_NOT_STICKY tells Android not to recreate the service after it is killed unless
        // start intents are still pending.
        return Service.START_NOT_STICKY;
    }

    /**
     * The keys "statusMessage", "task" and "progress" must match the ones handleMessage reads
     * back.
     */
    public static Message createMessage(Integer task, String statusMessage, boolean progress) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("statusMessage", statusMessage);
        bundle.putInt("task", task);
        bundle.putBoolean("progress", progress);
        message.setData(bundle);
        return message;
    }

    private void refreshData(boolean refreshAggregation, boolean countAsLogin, boolean isBackground) {

        if (refreshInProgress.get()) {
            return;
        }

        refreshInProgress.set(true);
        // Cleared so that isRefreshing reports true again until this run's PRIMARY_DATA_LOADED
        // arrives.
        hasPrimaryDataBeenCalled.set(false);
        // refreshInProgress is cleared only inside this runnable's finally block, so it stays set
        // until the runnable ends.
        App.getDelegate().runInBackground(new Runnable() {
            public void run() {
                try {
                    UserService.refreshUserData(getApplicationContext(), refreshAggregation, countAsLogin, isBackground);
                    // Listeners are notified only when refreshUserData returns without throwing;
                    // failures are logged in the catch below.
                    LegacyDataRefreshHandler.INSTANCE.notifyListeners();
                } catch (Exception e) {
                    Log.e("com.lorlemex.data", "Error refreshing data: ", e);
                    JSONObject event = new JSONObject();
                    try {
                        event.put("exception", e.toString());
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                    }
                } finally {
                    // do some broadcasts here to register the data refreshed
                    DataUtils.sendBroadcast("com.lorlemex.notification.DATA_REFRESHED", "com.lorlemex.core.util.NotificationService$Receiver");
                    // Sent from finally, so a failed refresh produces the same three
                    // DATA_REFRESHED broadcasts as a successful one: two aimed at named receiver
                    // classes and one local broadcast.
                    DataUtils.sendBroadcast("com.lorlemex.notification.DATA_REFRESHED", "com.lorlemex.core.provider.AggregationErrorHelper$Receiver");
                    LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent("com.lorlemex.notification.DATA_REFRESHED"));
                    // The flag is cleared before stopSelf; onDestroy clears it again as well.
                    refreshInProgress.set(false);
                    stopSelf();
                }
            }
        });
    }

    /**
     * Safe to call from the refresh thread, because the handler is bound to the main looper and
     * the callbacks run there.
     */
    public static void sendHandlerMessage(int task, String statusMsg, boolean progress) {
        if (handler == null) {
            handler = new ServiceHandler();
        }
        // send status message to main application
        Message msg = createMessage(task, statusMsg, progress);
        handler.sendMessage(msg);
    }

    /**
     * Returning null means the service supports only start commands and cannot be bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        super.onDestroy();
        refreshInProgress.set(false);
        Log.d(TAG, "onDestroy");
    }

    public static class ServiceHandler extends Handler {

        public ServiceHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * The flag is set before the callbacks run, so isRefreshing already reports false inside
         * them.
         */
        private void onPrimaryDataLoaded() {
            hasPrimaryDataBeenCalled.set(true);
            for (MintServiceCallback cb : App.getDelegate().getMintServiceCallbacks()) {
                cb.onPrimaryDataLoaded();
            }
        }

		/**
		 * Drops the completion signal when no PRIMARY_DATA_LOADED came first in this refresh, so
		 * callbacks never see completion without primary data.
		 */
		private void onRefreshComplete() {
            if (hasPrimaryDataBeenCalled.get()) {
                for (MintServiceCallback cb : App.getDelegate().getMintServiceCallbacks()) {
                    cb.onRefreshComplete();
                }
            }
        }

        /**
         * The message is stored as the status text; when isProgress is false each callback also
         * gets onRefreshComplete, whether or not primary data was loaded.
         */
        private void updateProgress(String message, boolean isProgress) {
            Log.d(TAG, "updateProgress" + message + " isProgress?" + isProgress);
            MintSharedPreferences.setStatusMsg(message);
            for (MintServiceCallback callback : App.getDelegate().getMintServiceCallbacks()) {
                callback.updateProgress(message, isProgress);
                if (!isProgress) {
                    callback.onRefreshComplete();
                }
            }
		}

        private void noConnection() {
            for (MintServiceCallback callback : App.getDelegate().getMintServiceCallbacks()) {
                callback.noConnectionDetected();
            }
        }

        private void unexpectedContentType() {
            for (MintServiceCallback callback : App.getDelegate().getMintServiceCallbacks()) {
                callback.communicationError(UNEXPECTED_CONTENT_TYPE);
            }
        }

        private void newVersionAvailable(boolean force) {
            for (MintServiceCallback callback : App.getDelegate().getMintServiceCallbacks()) {
                callback.newVersionAvailable(force);
            }
        }

        private void onLoginFailure(String message) {
            for (MintServiceCallback callback : App.getDelegate().getMintServiceCallbacks()) {
                callback.onLoginFailure(message);
            }
        }


        /**
         * getInt returns 0 when "task" is missing, which matches no case and falls to default.
         */
        public void handleMessage(Message msg) {
            Context ctx = App.getInstance();
            Integer task = msg.getData().getInt("task");
            Log.d(TAG, "handleMessage task=" + task);
            switch (task) {
                case (PRIMARY_DATA_LOADED): {
                    onPrimaryDataLoaded();
                    break;
                }
                case (REFRESH_COMPLETE): {
                    onRefreshComplete();
                    break;
                }
                // Error paths that call updateProgress with false also fire onRefreshComplete on
                // every callback through it.
                case (UNEXPECTED_CONTENT_TYPE): {
                    unexpectedContentType();
                    if (MintSharedPreferences.getLastUpdateDate() != null) {
                        updateProgress(DataUtils.getLastUpdatedString(ctx), false);
                    } else {
                        updateProgress(ctx.getString(R.string.mint_service_data_notupdated), false);
                    }

                    break;
                }
                case (VERSION_OBSOLETE): {
                    // feature id of the update-required modal
                    if (App.getDelegate().supports(72)) {
                        newVersionAvailable(true);
                        // The visible version is recorded as obsolete only when the feature check
                        // above passes; otherwise this code has no effect.
                        MintSharedPreferences.putString("obsoleteVersion", App.getDelegate().getVisibleVersion());
                    }
                    break;
                }
                // A deprecated version triggers a non-forced prompt and, unlike the obsolete case,
                // has no feature check.
                case (VERSION_DEPRECATED): {
                    newVersionAvailable(false);
                    break;
                }
                // The only reaction here is a final status message, which also counts as
                // completion through updateProgress.
                case (MintService.SERVER_UNAVAILABLE): {
                    updateProgress(ctx.getString(R.string.mint_service_error_connect), false);
                    break;
                }
                case (MintService.NO_CONNECTION): {
                    noConnection();
                    if (MintSharedPreferences.getLastUpdateDate() != null) {
                        // When data from an earlier update exists, the status message shows the
                        // last-updated text instead of the not-updated text.
                        updateProgress(DataUtils.getLastUpdatedString(ctx), false);
                    } else {
                        updateProgress(ctx.getString(R.string.mint_service_data_notupdated), false);
                    }
                    break;
                }
                // The status message is passed through unchanged and may be null if the sender
                // gave null.
                case MintService.FAILED_REGISTRATION: {
                    String statusMessage = msg.getData().getString("statusMessage");
                    onLoginFailure(statusMessage);
                    break;
                }
                // A missing "progress" entry is read as false, which makes updateProgress also
                // signal completion.
                case UPDATE_PROGRESS: {
                    boolean isProgress = msg.getData().getBoolean("progress", false);
                    String statusMessage = msg.getData().getString("statusMessage");
                    updateProgress(statusMessage, isProgress);
                    break;
                }
                default: {
                    super.handleMessage(msg);
                    break;
                }
            }	// switch
        }	// handleMessage
    }
}
