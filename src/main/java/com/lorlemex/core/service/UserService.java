/*
 * Handles sign-up, sign-in and logout by calling WebService and then adjusting local state. A
 * successful registration or login resets the stored login count and then either pulls user data
 * from the server or, when MintUtils.isQuicken is true, seeds categories locally. Logout tears
 * down local state in a fixed order: cached categories and tags, database files, shared
 * preferences, the refresh alarm, open activities and cached images, then routes back to the start
 * screen. AlarmWrapper holds the PendingIntent that starts MintAlarmService on a repeating
 * schedule.
 */
package com.lorlemex.core.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorlemex.core.base.App;
import com.lorlemex.core.base.MintBaseActivityInterface;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.util.CategoryInitHelper;
import com.lorlemex.core.util.MintDBAdaptor;
import com.lorlemex.core.util.MintProperties;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

public class UserService {

    public static ResponseDTO registerNewUser(final Context ctx, String email, String password, String country,
        String zip) {

        ResponseDTO response = WebService.registerNewUser(email, password, country, zip, ctx);

        // Only a successful registration changes local state; a null response or any other status
        // is returned to the caller as is.
        if (response != null && response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            MintSharedPreferences.setNumberOfLogins(ctx, 0);

            if (MintUtils.isQuicken()) {
                MintSharedPreferences.setCategoryInitializeValue(ctx, 1);
                CategoryInitHelper.createCustomCategories();
            } else {
                WebService.pullUserData(ctx, null);
            }

        } else if (response != null && response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
        } else if (response != null && response.getStatus() == MintResponseStatus.VERSION_OBSOLETE) {
        }

        return response;
    }

    public static ResponseDTO registerLoginAndRefreshUser(final Context ctx, String email, String password) {
        // The logout lock flag is cleared before the request and again after success, undoing the
        // true value that logoutUser leaves behind.
        App.getInstance().setLogoutLock(false);
        ResponseDTO response = WebService.registerUser(email, password, ctx);

        if (response != null && response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            MintSharedPreferences.setNumberOfLogins(ctx, 0);

            Intent intent = new Intent("com.lorlemex.broadcast.loggedin");
            App.getInstance().sendBroadcast(intent);
            App.getInstance().setLogoutLock(false);
            WebService.pullUserData(ctx, null);

        } else if (response != null && response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
        } else if (response != null && response.getStatus() == MintResponseStatus.VERSION_OBSOLETE) {
        }

        return response;
    }

    public static void deleteDatabases(Context context) {
        // The name list is read before the adaptor is closed, and the adaptor is closed before any
        // file is deleted, so no open handle points at a deleted database.
        String[] databases = context.databaseList();
        MintDBAdaptor.getInstance(context).close();
        for (int i = 0; i < databases.length; i++) {
            context.deleteDatabase(databases[i]);
        }
        TransactionDao.clearTransactionCache();
    }

    public static void logoutUserLocally(Context context) {

        // Caches are cleared first so a later read reloads instead of serving the previous user's
        // tags and categories.
        CategoryFactory.getDefaultCategoryService().reset();
        TagService.getInstance().reset();

        deleteDatabases(context);

        MintSharedPreferences.clearAllPrefs(context);

        // Stops background refreshes for the logged-out user.
        AlarmWrapper.getInstance(context).cancelAlarm();

        Intent intent = new Intent("com.lorlemex.broadcast.loggedout");
        App.getInstance().sendBroadcast(intent);

        if (context instanceof MintBaseActivityInterface) {
            ((MintBaseActivityInterface) context).finishRunningActivities();
        }

        // Delete stored image files
        String fileList[] = context.fileList();
        for (String f : fileList) {
            // Only files with these image extensions are removed; other files in the app's file
            // directory stay.
            if ((f.endsWith(".png")) || (f.endsWith(".jpg")) || (f.endsWith(".jpg")) || (f.endsWith(".gif"))) {
                context.deleteFile(f);
            }
        }

        MintUtils.launchRouter(context, null);
    }

    public static void logoutUser(Context context) {

        // Concurrent logouts are serialized on the lock object App provides.
        synchronized (App.getInstance().getLogoutLock()) {
            WebService.logout(context);
            logoutUserLocally(context);
            App.getInstance().setLogoutLock(true);
        }
    }

    public static boolean isLoggedIn(Context context) {
        // A user counts as logged in exactly when a non-empty token is stored in shared
        // preferences.
        return (!TextUtils.isEmpty(MintSharedPreferences.getToken(context.getApplicationContext())));
    }



    public static MintResponseStatus submitUserEmail(Context context, String email) {

        return WebService.submitUserEmail(context, email);
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * activity.
     */
    public static class AlarmWrapper {

        private static AlarmWrapper mInstance;
        private Context mContext;
        private boolean mAlarmScheduled;
        private PendingIntent mAlarmSender;

        private AlarmWrapper(Context context) {
            mContext = context.getApplicationContext();
        }

        public static synchronized AlarmWrapper getInstance(Context context) {
            if (null == mInstance) {
                mInstance = new AlarmWrapper(context);
            }
            return mInstance;
        }

        public void scheduleAlarm() {
            // Repeat calls are ignored until cancelAlarm clears the flag. With a 15-minute
            // interval the service first runs 900,000 ms from now, then every 900,000 ms, on the
            // elapsed-realtime clock, waking the device.
            if (!this.mAlarmScheduled) {
                // create alarm manager
                AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // Build the alarm sender
                mAlarmSender = PendingIntent.getService(mContext, 0, new Intent(mContext, MintAlarmService.class), PendingIntent.FLAG_IMMUTABLE);
                // Stop the intent if running
                am.cancel(mAlarmSender);
                // Set the first firing
                long firstTime = SystemClock.elapsedRealtime();
                Long alarmRefreshInterval = MintProperties.getAlarmRefreshIntervalMinutes(mContext);
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + (alarmRefreshInterval * 60L * 1000),
                    (alarmRefreshInterval * 60L * 1000), // repeat same time as first
                    mAlarmSender);
                this.mAlarmScheduled = true;
            }
        }

        public void cancelAlarm() {
            // Cancel the service
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // If this process never scheduled the alarm, an equivalent PendingIntent is built;
            // AlarmManager cancels by matching intent, so an alarm set earlier is still removed.
            if (mAlarmSender == null) {
                mAlarmSender = PendingIntent.getService(mContext, 0, new Intent(mContext, MintAlarmService.class), PendingIntent.FLAG_IMMUTABLE);
            }
            am.cancel(mAlarmSender);
            this.mAlarmScheduled = false;
        }
    }
}
