/*
 * Runs user-data refreshes on background threads and passes their results to the registered
 * callbacks. Background work builds Messages with createMessage and posts them to mHandler.
 * handleMessage reads the "task" int from the Bundle and sends the matching event to a snapshot
 * copy of mCallbacks. A refresh can start from refreshData, from onStartCommand with
 * REFRESH_ACTION, or from broadcasts caught by the receiver that onCreate registers and onDestroy
 * unregisters. refreshInProgress stops refreshData from starting a second run while one is still
 * in flight. registerLoginAndRefreshUser runs the login on a shared executor and turns its status
 * into one handler message.
 */
package com.lorlemex.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MintService extends Service implements IMintService
{
    /**
     * Extra key and value read by the broadcast receiver; a "command" extra of "appwidgetupdate"
     * also triggers a refresh.
     */
    public static final String CMDNAME       = "command";
    public static final String CMDREFRESH    = "refresh";

    /**
     * Task codes stored under "task" by createMessage; codes that handleMessage has no case for,
     * such as UPDATE_STATUS_BAR or RESPONSE_SUCCESS, fall through to Handler's default handling.
     */
    public static final int UPDATE_STATUS_BAR = 1;
    public static final int REFRESH_DATA     = 2;
    public static final int UPDATE_PROGRESS  = 3;
    public static final int NO_CONNECTION    = 4;
    public static final int VERSION_OBSOLETE = 5;
    public static final int VERSION_DEPRECATED = 6;
    public static final int SERVER_UNAVAILABLE = 7;
    public static final int INVALID_TOKEN_DATA_DELETED = 8;
    public static final int UNEXPECTED_CONTENT_TYPE = 9;
    public static final int RESPONSE_ERROR = 10;
    public static final int RESPONSE_SUCCESS = 11;
    public static final int COMMUNICATION_ERROR = 12;
    public static final int FAILED_REGISTRATION = 14;

    public static final String DATA_REFRESH_STARTED = "com.lorlemex.core.widget.datarefreshstarted";
    public static final String DATA_REFRESH_SUCCESS = "com.lorlemex.core.widget.datarefreshed";
    public static final String DATA_REFRESH_FAILED = "com.lorlemex.core.widget.datarefreshfailed";

    /**
     * SERVICECMD and REFRESH_ACTION are the two actions the receiver registered in onCreate
     * listens for.
     */
    public static final String SERVICECMD        = "com.lorlemex.core.widget.widgetservicecommand";
    public static final String REFRESH_ACTION    = "com.lorlemex.core.widget.widgetservicecommand.refresh";
    public static final String WIDGET_ACCESS_CHANGED = "com.lorlemex.core.widget.widgetaccesschanged";
    public static final String USER_LOGGEDIN = "com.lorlemex.core.widget.userloggedin";
    public static final String USER_LOGGEDOUT = "com.lorlemex.core.widget.userloggedout";

    /**
     * register and unregister change this list under its own lock; each notification loop copies
     * it first, so a callback that unregisters itself while being notified does not disturb the
     * iteration.
     */
    private List<IMintServiceCallback> mCallbacks = new ArrayList<IMintServiceCallback>();
    /**
     * Set by refreshData before it starts its worker and cleared in that worker's finally block,
     * or by markDone and setCompleted; only refreshData reads it.
     */
    private AtomicBoolean refreshInProgress = new AtomicBoolean( false );

	private boolean enableDebug = false;

	/**
	 * In-process clients that bind get the service instance itself and call its methods directly,
	 * with no IPC.
	 */
	public class LocalBinder extends Binder {
    	public MintService getService()
    	{
    		return MintService.this;
    	}
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * A REFRESH_ACTION broadcast refreshes whatever its extras hold; any other action refreshes
     * only when the "command" extra equals "appwidgetupdate".
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String command = intent.getStringExtra(CMDNAME);

            if( REFRESH_ACTION.equals(action) ) {                
                refreshUserDataInBackground();
            }
            else if ("appwidgetupdate".equals(command)){ 
            	refreshUserDataInBackground();
            }
        }
    };

    /**
     * Unlike refreshData, this neither checks nor sets refreshInProgress, passes false as the last
     * argument, and discards the returned status instead of mapping it to handler messages.
     */
    private void refreshUserDataInBackground() {
        new Thread() {
            @Override
            public void run() {
                WebService.refreshUserData( MintService.this, mHandler, MintSharedPreferences.getUserId(getApplicationContext()), "userInitiated" , false );
            }
        }.start();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(SERVICECMD);
        commandFilter.addAction( REFRESH_ACTION );

        // Must stay paired with unregisterReceiver in onDestroy; Android reports a leaked receiver
        // if a registered service is destroyed without it.
        registerReceiver(mIntentReceiver, commandFilter);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * Created with the no-argument constructor while the service is being built, so it is bound to
     * that thread's looper and every callback below runs there, whichever worker thread sent the
     * message.
     */
    private final Handler mHandler = new Handler()
    {
      private void refreshData(){
        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll( mCallbacks );
        for(IMintServiceCallback cb : tlist)
        {
            cb.doneRefreshing();
        }
      }

      // Also updates the status bar through the MintUtils in com.lorlemex.util, which is a
      // different class from the imported com.lorlemex.core.util.MintUtils.
      private void updateProgress(String status, boolean restartUI){
        com.lorlemex.util.MintUtils.setStatusBarInfo(getApplicationContext(), status, restartUI);

        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll( mCallbacks );
        for(IMintServiceCallback cb : tlist)
        {
          cb.updateProgress( status, restartUI );
        }
      }

      private void noConnection(){

        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll( mCallbacks );
        for(IMintServiceCallback cb : tlist)
        {
          cb.noConnectionDetected();
        }        
      }

      private void unexpectedContentType(){

        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll( mCallbacks );
        for(IMintServiceCallback callback : tlist)
        {
            callback.communicationError(UNEXPECTED_CONTENT_TYPE);
        }
      }

      private void newVersionAvailable(boolean obsolete){

        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll(mCallbacks);
        for(IMintServiceCallback cb : tlist)
        {
          cb.newVersionAvailable(obsolete);
        }
      }

      private void onLoginFailure(){
        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll( mCallbacks );
        for(IMintServiceCallback cb : tlist)
        {
          cb.onLoginFailure();
        }
      }

      @Override
        public void handleMessage(Message msgData)
        {
          
         // getInt returns 0 when "task" is missing, and 0 matches no case, so such a message goes
         // to the default branch.
         Integer task =  msgData.getData().getInt("task");

        switch(task)
        {
          case REFRESH_DATA:
            refreshData();
            break;
          case UPDATE_PROGRESS:
            // A missing "progress" flag is treated as false, so the UI is not restarted.
            boolean inProgress = msgData.getData().getBoolean("progress", false);
            updateProgress(msgData.getData().getString("statusMessage"), inProgress);
            break;
          case NO_CONNECTION:
            noConnection();

            Date lastUpdateDate = MintSharedPreferences.getLastUpdateDate(getBaseContext());
            // With earlier data present, the status text shows the last update. Only a first-ever
            // refresh shows the not-updated message.
            if(lastUpdateDate != null) {
              updateProgress( MintUtils.getLastUpdatedString(getBaseContext()), false);
            }
            else {
                // if connection does not exist and lastUpdateDate does not exist
                // indicate that this is the first attempt at refreshing
              updateProgress( getStringResource(R.string.service_data_notupdated), false);
            }
            break;
          case VERSION_OBSOLETE:
            newVersionAvailable(true);
            break;
          case VERSION_DEPRECATED:
            newVersionAvailable(false);
            break;
          case SERVER_UNAVAILABLE:
              // Loads the text from resources again instead of reading the "statusMessage" that
              // refreshData put in the Bundle.
              String message = getStringResource( R.string.service_error_connect );
              updateProgress(message, false);
            break;
          // Same steps as NO_CONNECTION, except that callbacks get communicationError with this
          // code instead of noConnectionDetected.
          case UNEXPECTED_CONTENT_TYPE:
            unexpectedContentType();
            Date lastUpdateDate2 = MintSharedPreferences.getLastUpdateDate(getBaseContext());
            if(lastUpdateDate2 != null) {
              updateProgress( MintUtils.getLastUpdatedString(getBaseContext()), false);
            }
            else {
              // if no data was ever downloaded, say that it is not updated
              updateProgress( getStringResource(R.string.service_data_notupdated), false);
            }
            break;
          // Sent by registerLoginAndRefreshUser when the status is USER_FAILED_REGISTRATION.
          case FAILED_REGISTRATION:
            onLoginFailure();
            break;
          default:
            super.handleMessage( msgData );
          }
       }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(mIntentReceiver);
    }

    @Override
    public void markDone() {
        refreshInProgress.set( false );
    }

    @Override
	public void registerCallback(IMintServiceCallback stub) {
        synchronized (mCallbacks) {
          mCallbacks.add(stub);
        }
      }

    @Override
    public void unregisterCallback(IMintServiceCallback stub) {
      synchronized (mCallbacks) {
        mCallbacks.remove(stub);
      }

     }

    @Override
    public void finishRunningActivities()
    {
        // Copies the list without taking the lock that registerCallback and unregisterCallback
        // use.
        ArrayList<IMintServiceCallback> tlist = new ArrayList<IMintServiceCallback>();
        tlist.addAll( mCallbacks );
        for(IMintServiceCallback cb : tlist)
        {
            cb.finishRunningActivity();
        }
    }
    
    public String getStringResource(int id) {
        return getBaseContext().getResources().getString( id );
    }

    public static void notifyChange(Context context, String what) {
    }

    public void setCompleted() {
        refreshInProgress.set( false );
    }

    @Override
    public void refreshData()
    {
        // If a refresh is already running, the call returns at once and starts nothing.
        if( !refreshInProgress.get() )
        {
            refreshInProgress.set( true );
            Thread t = new Thread() {
                @Override
                public void run()
                {
					try
					{
						sendBroadcast(new Intent("com.lorlemex.broadcast.refresh_started"));
						
                        // The status is mapped to at most one handler message; statuses other than
                        // the three below send nothing from this method.
                        MintResponseStatus responseStatus = WebService.refreshUserData( getApplicationContext(), mHandler, MintSharedPreferences.getUserId(getApplicationContext()), "userInitiated", true );

						if (responseStatus == MintResponseStatus.NO_CONNECTION_DETECTED)
						{
							mHandler.sendMessage(createMessage(NO_CONNECTION, null, false));
						}

						else if (responseStatus == MintResponseStatus.VERSION_OBSOLETE)
						{
							mHandler.sendMessage(createMessage(VERSION_OBSOLETE, null, false));
						}

						else if (responseStatus == MintResponseStatus.SERVER_UNAVAILABLE)
						{
							String message = getStringResource( R.string.service_error_connect );
                            mHandler.sendMessage( createMessage( SERVER_UNAVAILABLE, message, false ) );
						}

					}

                    catch (Exception e)
                    {
                        // Failures are only logged; the finally block still broadcasts the done
                        // action and clears refreshInProgress, so a later refreshData can run.
                        Log.e(MintConstants.TAG, "Error refreshing data: "+e.getMessage());
                    }

					finally
					{
						sendBroadcast(new Intent("com.lorlemex.broadcast.refresh_done"));
						refreshInProgress.set( false );
					}
                }
            };
            if(enableDebug){
              Log.d("MintService", "Start thread!");
            }
            t.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
		if (intent != null)
		{
		  final String action = intent.getAction();
          if ( REFRESH_ACTION.equals(action) )
          {
              // Starts a refresh without checking or setting refreshInProgress, so it can run
              // alongside one that refreshData started.
              Thread t = new Thread() {
                  @Override
                  public void run()
				  {
					  try
					  {
						  sendBroadcast(new Intent("com.lorlemex.broadcast.refresh_started"));
						  WebService.refreshUserData( MintService.this, 
							mHandler, 
							MintSharedPreferences.getUserId( MintService.this ), 
							"userInitiated",
							false );
					  }

                      catch (Exception e)
                      {
                          Log.e(MintConstants.TAG, "Error refreshing data: "+e.getMessage());
                      }

				      finally
				      {
					      sendBroadcast(new Intent("com.lorlemex.broadcast.refresh_done"));
				      }
                  }
              };

              t.start();
          }
		}
        // START_STICKY is returned for every intent, including a null one; Android passes null
        // when it restarts a sticky service, and that case starts no refresh.
        return START_STICKY;
    }

    /**
     * The Bundle keys "statusMessage", "task" and "progress" must match the ones handleMessage
     * reads; a null messageString is stored as null.
     */
    public static Message createMessage(Integer task, String messageString, boolean startProgress)
    {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("statusMessage", messageString);
        data.putInt("task", task);
        data.putBoolean("progress", startProgress);
        message.setData(data);
        return message;
    }


    @Override
    public void registerLoginAndRefreshUser(final String username, final String pw) {
      WorkerThreads.executors.execute(new Runnable() {

        @Override
        public void run() {
          // Blocks the executor thread until login and refresh finish; a null response is handled
          // like success and sends REFRESH_DATA with progress on.
          ResponseDTO response = UserService.registerLoginAndRefreshUser(getApplicationContext(), username, pw);
          if( response == null ) {
            mHandler.sendMessage( createMessage( REFRESH_DATA, null, true ) );
            return;
          }
          // The raw status is saved to preferences before it is mapped, so it is kept even when
          // nothing below matches.
          MintSharedPreferences.setResponseStatus(getApplicationContext(), response.getStatus().toInt());
          if( response != null && response.getStatus() == MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS || response.getStatus() == MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS
              || response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN ){
            mHandler.sendMessage( createMessage( REFRESH_DATA, null, true ) );
          } else if( response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED ) {
              mHandler.sendMessage( createMessage( NO_CONNECTION, null, false ) );
          } else if( response.getStatus() == MintResponseStatus.UNEXPECTED_CONTENT_TYPE ) {
              mHandler.sendMessage( createMessage( UNEXPECTED_CONTENT_TYPE, null, false ) );
          } else if( response.getStatus() == MintResponseStatus.VERSION_OBSOLETE ) {
              mHandler.sendMessage( createMessage( VERSION_OBSOLETE, null, false ) );
          } else if( response.getStatus() == MintResponseStatus.USER_FAILED_REGISTRATION ) {
              Message message = createMessage( FAILED_REGISTRATION, null, false );
              mHandler.sendMessage( message );
          } else {
            // TODO there is something wrong.
            mHandler.sendMessage( createMessage( REFRESH_DATA, null, true ) );
          }
      }
      });
    }
}
