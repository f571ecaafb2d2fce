/*
 * Background service that runs one sync and then stops itself. onCreate starts a worker thread
 * running mTask, which calls MintUtils.doBackGroundSync while holding mBinder's lock, ignores any
 * exception, and calls stopSelf. Binding returns mBinder, which only adds debug logging to
 * transactions.
 */
package com.lorlemex.core.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;

public class MintAlarmService extends Service {

    NotificationManager mNM;

    /**
     * Only gates the Log.d calls.
     */
    boolean enableDebug = false;

    Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // The sync holds this service's binder lock, so it does not overlap other code that
            // synchronizes on mBinder.
            synchronized (mBinder) {

                try {
                    if (enableDebug) {
                        Log.d(MintConstants.TAG, "Running Mint Alarm Task");
                    }
                    MintUtils.doBackGroundSync(MintAlarmService.this.getApplicationContext(), true);
                } catch (Exception e) {
                }
            }
            // Runs outside the lock, whether or not the sync threw, so the service ends after one
            // attempt.
            stopSelf();
        }
    };

    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (enableDebug) {
                Log.d(MintConstants.TAG, "onTransact");
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public void onCreate() {
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Start up the thread running the service.
        Thread thr = new Thread(null, mTask, "MintAlarmService");
        // The sync runs on its own thread, so onCreate returns without blocking.
        thr.start();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
