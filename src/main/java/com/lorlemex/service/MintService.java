package com.lorlemex.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorlemex.R;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintSharedPreferences;
import com.lorlemex.util.MintUtils;
import com.lorlemex.widget.MintAppWidgetProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link MintService} is a {@link Service} that local activities bind to
 * in order to refresh data and receive status callbacks.
 * 
 */
public class MintService extends Service implements IMintService {
 
	/**
	 * When true, logs the start of each refresh thread.
	 */
	private boolean enableDebug = false;

	/**
	 * Message Handling Commands.
	 */
	public static final String        CMDNAME="command";
	public static final String        CMDREFRESH="refresh";
	public static final String        REFRESH_ACTION = "com.lorlemex.widget.widgetservicecommand.refresh";
	public static final String        USER_LOGGEDIN = "com.lorlemex.widget.userloggedin";
	public static final String        USER_LOGGEDOUT = "com.lorlemex.widget.userloggedout";
	public static final String        WIDGET_ACCESS_CHANGED = "com.lorlemex.widget.widgetaccesschanged";
	public static final String        SERVICECMD = "com.lorlemex.widget.widgetservicecommand";
	public static final String        DATA_REFRESH_STARTED = "com.lorlemex.widget.datarefreshstarted";
	public static final String        DATA_REFRESH_SUCCESS = "com.lorlemex.widget.datarefreshed";
	public static final String        DATA_REFRESH_FAILED  = "com.lorlemex.widget.datarefreshfailed";

	
	/**
	 * These are task codes carried in handler messages. They are numbered separately from
	 * MintResponseStatus, so SERVER_UNAVAILABLE is 7 here but 12 there. Codes with no case in
	 * handleMessage go to the default Handler.
	 */
	public static final int UPDATE_STATUS_BAR     = 1;
	public static final int REFRESH_DATA          = 2;
	public static final int UPDATE_PROGRESS       = 3;
	public static final int NO_CONNECTION         = 4;
	public static final int VERSION_OBSOLETE      = 5;
	public static final int VERSION_DEPRECATED    = 6;
	public static final int SERVER_UNAVAILABLE    = 7;
	public static final int INVALID_TOKEN_DATA_DELETED  = 8;
	public static final int UNEXPECTED_CONTENT_TYPE     = 9;
	public static final int RESPONSE_ERROR              = 10;
	public static final int RESPONSE_SUCCESS            = 11;
	public static final int COMMUNICATION_ERROR         = 12;
	
	/**
	 * This is a plain list that the handler iterates on the main thread. Register and unregister
	 * callbacks only from that thread, or an iteration in progress can fail.
	 */
	private List<IMintServiceCallback> mCallbacks = new ArrayList<IMintServiceCallback>();
	/**
	 * Keeps refreshData to one background thread at a time. The flag is cleared in that thread's
	 * finally block.
	 */
	private AtomicBoolean refreshInProgress = new AtomicBoolean(false);
	/**
	 * Class for clients to access.  Because we know this service always
	 * runs in the same process as its clients, we don't need to deal with
	 * IPC.
	 */
	public class LocalBinder extends Binder {
	
        /**
         * Returns the live service instance, which works only for clients in the same process.
         */
        public MintService getService() {
            return MintService.this;
        }
    }

	/**
	 * Binder handed to clients when they bind to the service.
	 */
	private final IBinder mBinder = new LocalBinder();

	/**
	 * Refreshes on REFRESH_ACTION, or on any registered action whose "command" extra is
	 * "appwidgetupdate". This runs on the main thread, passes false as the last argument and
	 * bypasses refreshInProgress.
	 */
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
           String cmd = intent.getStringExtra("command");
           
           if (REFRESH_ACTION.equals(action)) {
        	   // Update appWidget Data
        	   WebService.refreshUserData(MintService.this,mHandler,
        	              MintSharedPreferences.getUserId(getApplicationContext()), "userInitiated", false);
           } else if ("appwidgetupdate".equals(cmd)) {
        	   WebService.refreshUserData(MintService.this,mHandler,
	              MintSharedPreferences.getUserId(getApplicationContext()), "userInitiated", false);
           }
           
        }
    };

    /**
     * Packs the task, text and progress flag under the bundle keys that handleMessage reads. The
     * text may be null.
     */
    public static Message createMessage(Integer task, String messageString, boolean isProgress ) {
    	Message message = (new Message());
		Bundle data = new Bundle();
		data.putString("statusMessage", messageString);
		data.putInt("task", task);
		data.putBoolean("progress", isProgress);
		message.setData(data);
		return message;
    }
    /**
     * Handler of status messages posted by the service's refresh work.
     */
    @SuppressWarnings("synthetic-access")
	private final Handler mHandler = new Handler() {
    
    
        private void refreshData() {
            // Alert any local Activities of a Service event
            // It is assumed that they have implemented the callback interface
            for (IMintServiceCallback cb : mCallbacks) {
                cb.doneRefreshing();
            }
        }
	    
        // The widget status bar is updated even when no callbacks are registered.
        private void updateProgress(String msg,boolean isProgress) {
            // Update the AppWidget status bar via RemoteView
            MintUtils.setStatusBarInfo(getApplicationContext(),msg,isProgress);
            // Alert any local Activities of a Service event
            // It is assumed that they have implemented the callback interface
            for (IMintServiceCallback cb : mCallbacks) {
                cb.updateProgress(msg,isProgress);
            }
        }        
        private void noConnection() {
            // Alert any local Activities of a Service event
            // It is assumed that they have implemented the callback interface
            for (IMintServiceCallback cb : mCallbacks) {
                cb.noConnectionDetected();
            }
        }
        private void unexpectedContentType() {
        	// Alert the local Activities with a Communications Error
        	for (IMintServiceCallback cb : mCallbacks) {
        		cb.communicationError(UNEXPECTED_CONTENT_TYPE);
        	}
        }
        
        private void newVersionAvailable(boolean mandatory) {
        	// Alert any local Activities of a Service event
            // It is assumed that they have implemented the callback interface
        	for (IMintServiceCallback cb : mCallbacks) {
        		cb.newVersionAvailable(mandatory);
        	}
        }
        
        // Runs on the looper of the thread that created the service. Background threads must post
        // here rather than call the callbacks directly.
        @Override
        public void handleMessage(Message msg) {
            String message;
            // A message with no "task" entry reads as 0, which matches no case.
            Integer task= (Integer)msg.getData().getInt("task");
            switch (task) {
            	
            	// Shows the last update time if one is stored, otherwise the not-updated text.
            	case NO_CONNECTION:           		
            		noConnection();
                	Date updateDate = MintSharedPreferences.getLastUpdateDate(getBaseContext());
    			    if(updateDate != null) {
    			    	String statusBarText;
    				    statusBarText = getStringResource(R.string.service_lastupdated) + MintFormatUtils.formatLastUpdatedString(updateDate);
    			        updateProgress(statusBarText,false);
		            } else {
		            	updateProgress(getStringResource(R.string.service_data_notupdated),false);
		            }
            		break;
            		
            	
            	// Any text in the message is ignored; the text shown is loaded again from
            	// resources.
            	case SERVER_UNAVAILABLE:
            		updateProgress(getStringResource(R.string.service_error_connect),false);
            		break;
                //Just refresh active activity anytime
	            case REFRESH_DATA:
	            	refreshData();
	            	break;
	            	
           
	            // Same status-bar handling as NO_CONNECTION, but clients receive
	            // communicationError instead of noConnectionDetected.
	            case UNEXPECTED_CONTENT_TYPE:
	            	unexpectedContentType();
	            	Date uDate = MintSharedPreferences.getLastUpdateDate(getBaseContext());
			        if(uDate != null){
	        		String statusBarText;
            		statusBarText = getStringResource(R.string.service_lastupdated) + MintFormatUtils.formatLastUpdatedString(uDate);
        		    updateProgress(statusBarText,false);
	            } else {
	            	updateProgress(getStringResource(R.string.service_data_notupdated),false);
	            }	           
	            	
	            	break;
	            
            	
	            case VERSION_DEPRECATED:
	            	newVersionAvailable(false);
	            	break;
	            	
	            case VERSION_OBSOLETE:
	            	newVersionAvailable(true);
	            	break;
	            	
	            case UPDATE_PROGRESS:
	            	// A missing "progress" entry defaults to false.
	            	boolean isProgress = (msg.getData().getBoolean("progress", false)) ? true : false;
            	    message = msg.getData().getString("statusMessage");
	            	updateProgress(message, isProgress);
	            	break;
	                 
	            default:
	            	super.handleMessage(msg);
            }
        }
    };
    
    /**
     * Registers a client callback for service events
     * 
     * @param stub is an interface to the client that we need to communicate to via asynch messaging
     */
    @Override
	public void registerCallback(IMintServiceCallback stub) {
    	// Duplicates are not checked. A callback added twice gets every event twice, and each
    	// remove drops only one copy.
    	mCallbacks.add(stub);
    }
    /**
     * Unregister a client callback
     */
    @Override
	public void unregisterCallback(IMintServiceCallback stub) {
    	mCallbacks.remove(stub);
    }
    /**
     * Also called from the refresh thread.
     */
    public String getStringResource(int id) {
		return getBaseContext().getResources().getString(id);
	}
    
    @Override
	public void refreshData(){
    	// Returns at once while a refresh runs. Otherwise it sets the flag, which blocks later
    	// calls until the thread clears it.
    	if(!this.refreshInProgress.get()) {
    		this.refreshInProgress.set(true);
    		Thread t = new Thread()
		   {

		        @Override
	    	    public void run()
	       		{
	    	        try
	    	        {
	    	        	// Runs off the main thread, so results reach clients only through
	    	        	// mHandler. Only these three statuses produce a message; any other outcome
	    	        	// sends nothing from here.
	    	        	MintResponseStatus status = WebService.refreshUserData(getApplicationContext(),mHandler,
	    	        		MintSharedPreferences.getUserId(getApplicationContext()), "userInitiated", true);
	    	        		
	    	    		if ( status == MintResponseStatus.NO_CONNECTION_DETECTED ) {
	    	    			mHandler.sendMessage(createMessage(NO_CONNECTION, null, false));
	    	    	    } else if ( status == MintResponseStatus.VERSION_OBSOLETE ) {
	    	    			mHandler.sendMessage(createMessage(VERSION_OBSOLETE, null, false));
	    	    	    } else if ( status == MintResponseStatus.SERVER_UNAVAILABLE ) {
	    	    	    	mHandler.sendMessage(createMessage(SERVER_UNAVAILABLE, getStringResource(R.string.service_error_connect), false));
	    	    	    } 
	    	        } catch ( Exception e ) {
	    	            Log.e("MintLog","Error refreshing data: " + e.getMessage());
	    	        } finally { 
	    	        	// Cleared even after an exception, so one failed refresh does not block
	    	        	// later ones.
	    	        	refreshInProgress.set(false); 
	    	        }
	    	    }
	   	   };
	   	   if(enableDebug) {Log.d("MintService", "Start thread!");}
	   	   t.start(); 
    	}
   }
    
	/**
	 * Calls the callbacks directly on the caller's thread, not through mHandler.
	 */
	@Override
    public void finishRunningActivities() {
		for (IMintServiceCallback cb : mCallbacks) {
	   		cb.finishRunningActivity();
	   	}
	}

	
	
	/**
	 * params[0] is the user name and params[1] is the password. Results are posted to mHandler, so
	 * onPostExecute has nothing to do.
	 */
	final class LoginAndRefreshTask extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... params)
        {
                ResponseDTO response = UserService.registerLoginAndRefreshUser(getApplicationContext(),params[0],params[1]);
                if (response != null) {
                    MintSharedPreferences.setResponseStatus(getApplicationContext(),response.getStatus().toInt());
                }
                // Refresh data if login and download were successful
        		if(response != null  &&  (response.getStatus() == MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS 
        			    || response.getStatus() == MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS
        			    || response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN))
        		{                    			            		
        			// Runs the full data refresh on this background thread before clients are told
        			// to reload.
        			WebService.refreshUserData(getApplicationContext(), mHandler,  MintSharedPreferences.getUserId(getApplicationContext()), "login", true);
        			mHandler.sendMessage(createMessage(REFRESH_DATA, null, true));
        		} 
        		else if ( response != null && response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED )
        		{
        			mHandler.sendMessage(createMessage(NO_CONNECTION, null, false));
        		}
        		else if (response != null && response.getStatus() == MintResponseStatus.UNEXPECTED_CONTENT_TYPE)
        		{
        			mHandler.sendMessage(createMessage(UNEXPECTED_CONTENT_TYPE, null,  false));
        		}
        		else if ( response != null && response.getStatus() == MintResponseStatus.VERSION_OBSOLETE )
        		{
        			mHandler.sendMessage(createMessage(VERSION_OBSOLETE, null,  false));
        		}
        		else 
        		{	// Error code returned, proceed to refresh anyways
        			// This branch covers statuses such as USER_FAILED_REGISTRATION and
        			// SERVER_UNAVAILABLE.
        			mHandler.sendMessage(createMessage(REFRESH_DATA, null,  true));
        		}
        		// Determine if any action needs to be taken due to pending version upgrade
        		if ( response != null && response.getVersionStatus() != null )
        		{
        			int vers = response.getVersionStatus().intValue();
					if ( vers == 1 ) {
						// Recommend that they upgrade
						mHandler.sendMessage(createMessage(VERSION_DEPRECATED, null,  false));
					}
				}

            return null;
        }

        @Override
        protected void onPostExecute(Void ignore)
        {

        }

    }

	
	@Override
	public void registerLoginAndRefreshUser(String userName, String password) {
		// Each call creates a new task, because an AsyncTask instance can execute only once.
		// Nothing stops two logins from running at the same time.
		LoginAndRefreshTask task = new LoginAndRefreshTask();
    	task.execute(new String[]{ userName, password });
	}
		
	/**
	 * When binding to the service, we return the local binder
	 * through which clients obtain this service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	

	/**
	 * Registers the receiver for both actions. onDestroy unregisters it, so the two calls must
	 * stay paired.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// create a new intent filter which sets up the various commands the broadcast receiver
		// will handle
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(SERVICECMD);
        commandFilter.addAction(REFRESH_ACTION);        
        // register the receiver
        registerReceiver(mIntentReceiver, commandFilter);
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent, in which case nothing runs.
		if(intent != null)
        {
            // This refresh runs on the main thread and bypasses refreshInProgress.
            final String action = intent.getAction();
            // If we get a request to refresh data, handle it immediately
            // Not via async (local) messaging.
            if ( REFRESH_ACTION.equals(action) ) 
            {
        	   // Update appWidget Data
        	   WebService.refreshUserData(this, this.mHandler,
        	              MintSharedPreferences.getUserId(getApplicationContext()), "userInitiated", false);
        	}
        }
        // If we get killed, after returning from here, restart
        return START_STICKY;
	}

	@Override
	public void onDestroy() {
	    // Unregister the receiver
        unregisterReceiver(mIntentReceiver);
        super.onDestroy();
	}

	/**
	 * Forwards the change to the widget provider's shared instance.
	 */
	public static void notifyChange(Context context,String what) {
		MintAppWidgetProvider appWidgetProvider = MintAppWidgetProvider.getInstance();
		appWidgetProvider.notifyChange(context,what);
	}
}
