/*
 * Operations that the activity, list-activity and tab-activity base classes all implement. This
 * lets code hold any of them through one type for connection events and header and status bar
 * updates.
 */
package com.lorlemex.activity.base;

public interface MintBaseActivityInterface {

	public abstract void refreshActivity();

	public abstract void justConnected();

	public abstract void noConnectionDetected();

	public abstract void communicationError(int errorCode);

    public abstract void displayAppUpdateAlert(boolean alertForce);
    
   	public abstract void finishRunningActivities();
	
	public abstract void setHeaderTitle(String title);
	
	public abstract void enableHeaderOverview(boolean enable);
	
    public abstract void setStatusBarInfo(String message, boolean progressOn);
    
    public abstract String getOmnitureName(); 

}
