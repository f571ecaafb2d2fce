package com.lorlemex.service;

import android.content.Context;

/**
*
* Callback interface through which MintService informs its clients
* (application activities) of service events.
*          
*/
public interface IMintServiceCallback {
	/**
	 * The second argument carries the service's progress flag.
	 */
	public void updateProgress(String statusMessage, boolean longMessage);
	public void newVersionAvailable(boolean mandatory);
	public void doneRefreshing();
	public void connected();
	/**
	 * type is one of MintService's task codes, for example UNEXPECTED_CONTENT_TYPE.
	 */
	public void communicationError(int type);
	public void noConnectionDetected();
	public void finishRunningActivity();
	Context getContext();
}
