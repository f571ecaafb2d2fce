package com.lorlemex.activity;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.lorlemex.service.WebService;
import com.lorlemex.util.MintSharedPreferences;

/**
 * Short-lived service: onCreate starts one worker that refreshes user data and then stops the
 * service.
 */
public class MintAlarmService extends Service {
	boolean enableDebug = false;
	NotificationManager mNM;

    /**
     * The main entry point.
     */
    @Override
    public void onCreate() 
    {
        mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Thread thr = new Thread(null, mTask, "MintAlarmService");
        thr.start();
    }

    /**
     * The function that runs in our worker thread
     */
    Runnable mTask = new Runnable() {
        public void run() {
        	// Only one worker holds the lock at a time, so overlapping starts run one after
        	// another.
        	synchronized (mBinder) {

	    		// Any exception from the refresh is swallowed so that stopSelf below still runs.
	    		try{
    	    		// Make sure updates only occur from background service if user logged-in only
    	    		if (enableDebug) Log.d("MintLog","Running Mint Alarm Task");    	    		
    	    		Long userId = MintSharedPreferences.getUserId(getApplicationContext());
    	    		// Refreshes only for a logged-in user, shown by a positive stored user id.
    	    		if (userId != null & userId > 0)
    	    		{
    	                WebService.refreshUserData(getApplicationContext(), null, MintSharedPreferences.getUserId(getApplicationContext()), "background",true); 
    	    		}
	    		}
	    		catch (Exception e){}
  
        	} 
            // Done with our work...  stop the service!
            MintAlarmService.this.stopSelf();
        }
    };
    
    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get a plain Binder that only logs transactions when debugging is on.
        return mBinder;
    }

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new Binder() 
    {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException 
        {
            if (enableDebug) Log.d("MintLog","onTransact");
            return super.onTransact(code, data, reply, flags);
        }
    };
}
