/*
 * Declares two channel-forcing queries and a refreshData callback for implementers to provide.
 */
package com.lorlemex.appServices;

public interface ApplicationContext {
	boolean forceCredentialsChannel();
	boolean forceOauthChannel();
	
	void refreshData();
}
