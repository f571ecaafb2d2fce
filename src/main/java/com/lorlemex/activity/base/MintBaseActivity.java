/*
 * Base for plain activities. It forwards each lifecycle step to a MintBinderDelegate, routes the
 * options menu through MintActivityMethods and runs a shared status bar. onCreate records the
 * login token and registers a screen-off receiver, which onDestroy unregisters. onResume compares
 * the stored token with the current one and restarts the activity when they differ.
 * setStatusBarInfo stores the progress flag as the status container's tag, and the click listener
 * set in onResume reads that tag to decide whether a tap opens the account summary.
 */
package com.lorlemex.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlemex.R;
import com.lorlemex.activity.MintPasscodeLogin;
import com.lorlemex.activity.MintPasscodeSet;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintSharedPreferences;
import com.lorlemex.util.MintUtils;

import java.text.MessageFormat;

/**
 * Base parent class for Mint Activities. 
 */
abstract public class MintBaseActivity extends Activity implements MintBaseActivityInterface {
	
	/**
	 * Created in the constructor with this activity, so it exists before onCreate. Each lifecycle
	 * override below passes through to it.
	 */
	protected MintBinderDelegate _binderDelegate;
	/**
	 * Read in onCreate. onResume compares it with the current stored token to detect that the
	 * token changed while this activity was not resumed.
	 */
	private String _token = null;
	protected boolean enableDebug = false;
	
	public MintBaseActivity(){
		super();
		
		_binderDelegate = new MintBinderDelegate(this);
	}
	
	protected TextView statusBar;
	protected View statusContainer;
	
	@Override
	public void justConnected() {
		// override during your code
	}

	@Override
	public void noConnectionDetected() {
		// override during your code
	}

	@Override
	public void communicationError(int errorCode) {
		// override this when needed
	}
	
    @Override
    public void displayAppUpdateAlert(boolean alertForce) {
    	MintActivityMethods.displayAppUpdateAlert(alertForce);
    }


    @Override
    public void finishRunningActivities(){
   		_binderDelegate.finishRunnintActivities();
   	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		_token = MintSharedPreferences.getToken(this);
		
		_binderDelegate.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered in onDestroy, and the two must stay paired.
		// Unregistering a receiver that was never registered throws IllegalArgumentException.
		this.registerReceiver(receiver, filter);

    }

    
    private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Whenever the screen turns off, the delegate is told the passcode is no longer
			// unlocked.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
				_binderDelegate.setPasscodeUnlocked(false);
			}
		}
    };
    
    protected void onResume() {
    	super.onResume();
    	statusContainer = findViewById(R.id.status_container);
    	if (null != statusContainer) {
    		statusContainer.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// A tap does nothing unless AccountDao reports a nonzero bad login count and
					// the tag is Boolean.FALSE, which means the last setStatusBarInfo call had
					// progressOn false. A null or non-Boolean tag also ignores the tap.
					int counts = AccountDao.getBadFiLoginCount(MintBaseActivity.this);
					if (0==counts)
						return;
					Object tag = statusContainer.getTag();
					if (tag instanceof Boolean && Boolean.FALSE.equals(tag)){
						Intent summaryIntent = new Intent();
						summaryIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ACCOUNT_SUMMARY);
						startActivity(summaryIntent);
						
					}
				}
    		});
    		statusBar = (TextView)findViewById(R.id.statusBarText);
    	}
    	
    	String token2 = MintSharedPreferences.getToken(this);
    	// On a mismatch the activity finishes and starts itself again with its original intent, so
    	// the new instance's onCreate reads the new token.
    	if (!MintUtils.nullHandlingEquals(token2, _token)){

			Log.e("MintLog", "token1 and token2 don't match"); 
			Log.e("MintLog", "finishing early because tokens didn't match"); 
    		Intent it = getIntent();
    		finish();
    		startActivity(it);
    	}
		_binderDelegate.onResume();
    }
    
    /**
     * Runs only Activity.onResume and the delegate's onResume, skipping the status bar setup and
     * the token check. It is meant for subclasses that override onResume and call this instead.
     */
    protected void baseResume() {
    	super.onResume();
		_binderDelegate.onResume();
    }
    
	public void setHeaderTitle(String title) {
		_binderDelegate.setHeaderTitle(title);
	}
	
	public void enableHeaderOverview(boolean enable) {
		_binderDelegate.enableHeaderOverview(enable);
	}

    protected void onPause() {
    	super.onPause();
    	_binderDelegate.onPause();
    }
    
    protected void onDestroy() {
        super.onDestroy();
		_binderDelegate.onDestroy();
		this.unregisterReceiver(receiver);
    }
    
    /**
     * Simple toaster to make the context easy
     * 
     * @param str
     */
    void toast(String str) {
        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false shows no menu on the passcode screens.
    	if (this instanceof MintPasscodeLogin || this instanceof MintPasscodeSet)
    		return false;
        return MintActivityMethods.onCreateOptionsMenu(this, menu);
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
		return MintActivityMethods.onOptionsItemSelected(item, this, _binderDelegate.getService());
    }
    
    public void setStatusBarInfo(String message, boolean progressOn) {
    	if (statusBar != null) {
        	statusBar.setText(message);
    	}
    	if (statusContainer != null)
    		statusContainer.setTag(progressOn);
    	
    	// When progress is off and the bad login count is nonzero, the message is replaced. With a
    	// count of 3, the bad_accounts pattern is formatted with argument 0 set to 3.
    	if (!progressOn) {
    		int badCounts = AccountDao.getBadFiLoginCount(this);
    		if (0!=badCounts){
    			String msg0 = getResources().getString(R.string.bad_accounts);
    	        MessageFormat msg = new MessageFormat(msg0);
    	    	String msgString = msg.format(new Object[] { badCounts});
    	    	if (statusBar != null) {
    	        	statusBar.setText(msgString);
    	    	}
    		}
    	}	
    	
        ProgressBar pb = (ProgressBar) findViewById(R.id.progress_small);
        if (pb != null) {
        	boolean emptyStr = TextUtils.isEmpty(message);
            // The small spinner shows only when progress is on and the message is non-empty. For
            // example, (true, "") hides it and (true, "Updating") shows it.
            pb.setVisibility(((progressOn) && !emptyStr) ? View.VISIBLE : View.GONE);
            
        	if(enableDebug)
        		Log.d("MintLog", this.getClass().getName() + "Updating progress with message " 
        			+ message + " ProgressOn:" + progressOn);
        }
    }	
    
    public String getOmnitureName() {
    	return null;
    }
}
