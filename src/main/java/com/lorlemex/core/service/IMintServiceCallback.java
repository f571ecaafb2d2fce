package com.lorlemex.core.service;

import android.content.Context;

/**
 * Events sent to every registered callback. More than one callback can be registered at the same
 * time, so each is told separately.
 */
public interface IMintServiceCallback {
	
	/**
	 * Enable to determine the location of the callback on case of configuration change.
	 * The service cannot disable a tire out callback (on case of error for instance) since other callback may still 
	 * be alive. 
	 * @return the current context of the activity that registered the callback.
	 */
	public Context getContext();
	
	public void updateProgress(String message, boolean progressing);
	
	public void doneRefreshing();
	
	public void connected();
	
	public void communicationError(int ErrorCode);
	
	public void noConnectionDetected();
	
	public void onLoginFailure();

	public void finishRunningActivity();
	
	public void newVersionAvailable(boolean mandatory);
	
}
