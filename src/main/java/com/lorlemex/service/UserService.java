/*
 * Handles the account lifecycle through static calls: registration, login with the stored token,
 * and logout, plus a singleton wrapper for a repeating background alarm. Registration and login
 * call WebService and pull user data on success, and most failed outcomes fall through to
 * logoutUser. logoutUser first tells the server, then runs logoutUserLocally, which wipes local
 * databases and preferences, cancels the alarm and opens the login screen. AlarmWrapper keeps one
 * PendingIntent and an in-memory flag, so repeated scheduleAlarm calls register the alarm only
 * once per process.
 */
package com.lorlemex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.lorlemex.activity.MintAlarmService;
import com.lorlemex.activity.base.MintBaseActivityInterface;
import com.lorlemex.db.MintDBAdaptor;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.util.AdviceCollection;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintProperties;
import com.lorlemex.util.MintSharedPreferences;
import com.lorlemex.widget.MintAppWidgetProvider;

public class UserService {

	public UserService() { }
	
	public static ResponseDTO registerNewUser(Context context, String username,
			String password, String country, String zipcode) {
		ResponseDTO response = WebService.registerNewUser(username, password, country, zipcode, context);
		
		if ((response != null) && (response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED)){
			//Now refresh the user data
			WebService.pullUserData(context, null);
		}
		
		return response;
	}


	/**
	 * A success status pulls user data. NO_CONNECTION_DETECTED and VERSION_OBSOLETE leave the
	 * session as it is. A null response or any other status logs the user out.
	 */
	public static ResponseDTO registerLoginAndRefreshUser(Context context, String username, String password){
		ResponseDTO response = WebService.registerUser(username, password, context);
		
		if ((response != null) && (response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED)){
			//Now refresh the user data
			WebService.pullUserData(context, null);
		} else if ((response != null) && (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED)) {
			//No connection: keep the user logged in
		} else if ( (response == null) || (response.getStatus() != MintResponseStatus.VERSION_OBSOLETE) ) {
			//Log the user out from this account.
			logoutUser(context);
		}
		
		return response;
	}

	/**
	 * A missing or empty token logs out and returns USER_NOT_REGISTERED without a network call.
	 * Either accepted refresh status maps to USER_SUCCESSFULLY_LOGGED_IN, and anything else, null
	 * included, logs out.
	 */
	public static MintResponseStatus loginAndRefreshUser(Context context){
		String token = MintSharedPreferences.getToken(context);
		
		if ((token == null) || (token.equals(""))){
			logoutUser(context);
			return MintResponseStatus.USER_NOT_REGISTERED;
		} else {
			MintResponseStatus responseStatus = WebService.refreshUserData(context, null, MintSharedPreferences.getUserId(context), "login", true);

			if ((responseStatus == null) ||
					(responseStatus != MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN &&
					 responseStatus != MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS)){
				//Something went wrong so we will ask the user to log back in.
				logoutUser(context);
				
				return MintResponseStatus.USER_NOT_REGISTERED;
			}else {
				return MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN; 
			}
		}
	}
	
	public static void logoutUserLocally(Context context){
		// The database list is read first. The shared adaptor is closed before deleting, so it is
		// not left holding a connection to a removed database.
		String[] databases = context.databaseList();
		
		MintDBAdaptor.getInstance(context).close();
		for (int index = 0; index < databases.length; index++){
			context.deleteDatabase(databases[index]);
		}

		// The widget type is read before the preferences are cleared so that it survives logout. A
		// null or empty value is not written back.
		String widgetType = MintSharedPreferences.getWidgetType(context);
		MintSharedPreferences.clearAllPrefs(context);
		
		if ((widgetType!=null) && (widgetType.length() != 0))
			MintSharedPreferences.setWidgetType(context, widgetType);

		//Cancel repeated background alarm
		Log.d("MintLog", "Cancel background alarm");
		
		AlarmWrapper.getInstance(context).cancelAlarm();
		
		MintAppWidgetProvider.getInstance().notifyChange(context, "com.lorlemex.widget.userloggedout");
		AdviceCollection.getInstance(context).releaseResources();
		
		// Running activities are finished only when the context implements
		// MintBaseActivityInterface.
		if (context instanceof MintBaseActivityInterface){
			((MintBaseActivityInterface)context).finishRunningActivities();
		}
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required because this may be called from a context that is not
		// an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_LOGIN);
		intent.putExtra("source", "logout");
		context.startActivity(intent);
	}
	
	public static void logoutUser(Context context){
		WebService.logout(context);
		logoutUserLocally(context);
	}

	public static boolean isLoggedIn(Context context){
		// A null or empty token counts as logged out.
		return !TextUtils.isEmpty(MintSharedPreferences.getToken(context.getApplicationContext()));
	}
	
	public static MintResponseStatus submitUserEmail(Context context, String email){
		return WebService.submitUserEmail(context, email);
	}

	/**
	 * A process-wide singleton that holds the application context. mAlarmScheduled lives only in
	 * memory, so it starts false in every new process.
	 */
	public static class AlarmWrapper {
		private static AlarmWrapper mInstance = null;
		
	    private Context mContext;
	    private PendingIntent mAlarmSender;
	    private boolean mAlarmScheduled;

	    private AlarmWrapper(Context context){
	        mContext = context.getApplicationContext();
	    }
	    
	    /**
	     * Synchronized so that concurrent first calls create one instance. Later calls ignore the
	     * context they pass in.
	     */
	    public static synchronized AlarmWrapper getInstance(Context context){
	        if (mInstance == null)
	                mInstance = new AlarmWrapper(context);
	        return mInstance;
	    }

	    public void scheduleAlarm(){
	    	if (mAlarmScheduled == false){
		        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		        // Request code 0 and the same service intent are used in cancelAlarm as well, so
		        // both build a matching PendingIntent.
		        mAlarmSender = PendingIntent.getService(mContext, 0 , new Intent(mContext, MintAlarmService.class), PendingIntent.FLAG_IMMUTABLE);

		        //Cancel any previously scheduled alarm
		        am.cancel(mAlarmSender);
				
		        // The first alarm fires one interval from now. Minutes become milliseconds via 60
		        // × 1000, so an interval of 30 gives 1,800,000 ms.
		        long firstTime = SystemClock.elapsedRealtime();
		        
		        Long alarmRefreshInterval = MintProperties.getAlarmRefreshIntervalMinutes(mContext);
		        
		        // Schedule the alarm!
		        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
		        		firstTime + 60 * alarmRefreshInterval * 1000,
		        		60 * alarmRefreshInterval * 1000, 
		        		mAlarmSender);

		        mAlarmScheduled = true;
	    	}
	    }
	    
	    public void cancelAlarm(){
	        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	        // Builds the PendingIntent when scheduleAlarm has not run in this process, so an alarm
	        // registered by an earlier process can still be cancelled.
	        if (mAlarmSender == null)
	                mAlarmSender = PendingIntent.getService(mContext, 0 , new Intent(mContext, MintAlarmService.class), PendingIntent.FLAG_IMMUTABLE);
	        am.cancel(mAlarmSender);
	        mAlarmScheduled = false;
	    }
	}
}
