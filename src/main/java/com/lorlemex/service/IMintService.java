package com.lorlemex.service;

/**
 * Interface for Service.
 * Defines the methods that can be called by a bound client.
 */ 

public interface IMintService {
	/**
	 * Pass the running service a callback instance so it can inform the associated activity
	 * @param stub
	 */	
	public void registerCallback(IMintServiceCallback stub);
	/**
	 * Remove association to callback instance
	 * @param stub
	 */
	public void unregisterCallback(IMintServiceCallback stub);
	/**
	 * Starts a background refresh and returns at once; it does nothing while a refresh is already
	 * running.
	 */
	public void refreshData();
	public void registerLoginAndRefreshUser(String userName, String password);
	public void finishRunningActivities();
}
