/*
 * Base for list activities, mirroring MintBaseActivity. It forwards lifecycle steps to a
 * MintBinderDelegate, routes menu handling through MintActivityMethods and keeps the same status
 * bar and click behaviour. It differs in four ways: it registers no screen-off receiver, finishes
 * without relaunching when the stored token changes, sets the header title on its own title view,
 * and tracks foreground state in two flags updated by onCreate, onResume and onPause.
 */
package com.lorlemex.activity.base;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintSharedPreferences;
import com.lorlemex.util.MintUtils;

import java.text.MessageFormat;

abstract public class MintBaseListActivity extends ListActivity implements MintBaseActivityInterface {
	
	protected MintBinderDelegate _binderDelegate;
	
	public MintBaseListActivity(){
		super();
		_binderDelegate = new MintBinderDelegate(this);
	}
	
	/**
	 * whether we are foreground currently.
	 */
	protected boolean mIsForeGround;
	/**
	 * like mIsForeGround, but is reset on pause.
	 */
	protected boolean mJustCreated;

	protected TextView statusBar;
	protected View statusContainer;
	/**
	 * Read in onCreate and compared in onResume.
	 */
	private String _token = null;
	protected boolean enableDebug = false;
	
	@Override
	public abstract void refreshActivity();
	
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
        // Stays true from creation until the first onPause clears it.
        mJustCreated = true;
    }
    @Override
	protected void onResume() {
    	super.onResume();
    	statusContainer = findViewById(R.id.status_container);
    	if (null != statusContainer) {
    		statusContainer.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Same rule as in the other bases: a nonzero bad login count plus a
					// Boolean.FALSE tag from setStatusBarInfo opens the account summary. Anything
					// else is ignored.
					int counts = AccountDao.getBadFiLoginCount(MintBaseListActivity.this);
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
        
        // A changed token only finishes this activity. Unlike MintBaseActivity, it is not
        // restarted, and the delegate's onResume still runs afterwards.
        if (!MintUtils.nullHandlingEquals(token2, _token)) {
			Log.i("MintLog", "finishing early because tokens didn't match");
        	finish();
        }
		_binderDelegate.onResume();
    	mIsForeGround = true;
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
		_binderDelegate.onPause();
    	mIsForeGround = false;
    	mJustCreated = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
		_binderDelegate.onDestroy();
    }
    
	public void setHeaderTitle(String title) {
		// Looks up the title view on each call, so in a layout without titleBarText this does
		// nothing.
		TextView tv = (TextView)findViewById(R.id.titleBarText);
		if (null != tv) {
			tv.setText(title);
		}
	}
	
	public void enableHeaderOverview(boolean enable) {
		_binderDelegate.enableHeaderOverview(enable);
	}
	
    public boolean onCreateOptionsMenu(Menu menu) {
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
    	
    	// With progress off and, say, 2 bad logins, the text becomes bad_accounts formatted with
    	// 2, overriding the message passed in.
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
            // Visible only when progressOn is true and the message is non-empty, so a null message
            // hides the spinner even with progress on.
            pb.setVisibility(((progressOn) && !emptyStr) ? View.VISIBLE : View.GONE);
            
        	if(enableDebug)
        		Log.d("MintLog", this.getClass().getName() + "Updating progress with message " + message + " ProgressOn:" + progressOn);
        }
    }	
    
    public String getOmnitureName() {
    	return null;
    }
}
