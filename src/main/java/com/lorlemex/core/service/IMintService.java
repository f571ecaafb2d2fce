/*
 * Contract for the app's background service: callback registration, data refresh, login followed
 * by refresh, and finishing activities.
 */
package com.lorlemex.core.service;

public interface IMintService {
	public void registerCallback(IMintServiceCallback c);
	
	public void unregisterCallback(IMintServiceCallback c);
	
	public void refreshData();
	
	public void registerLoginAndRefreshUser(String username, String redirect);
	
	public void finishRunningActivities();
	
	public void markDone();
	
}
