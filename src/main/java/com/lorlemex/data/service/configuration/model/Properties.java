/*
 * Holds a plugin's mobile position and title as Property values; PluginConfigComparator reads the
 * mobile position value to order plugins.
 */
package com.lorlemex.data.service.configuration.model;

public class Properties {
	
	private Property mobilePosition;
	private Property title;
	
	public Property getMobilePosition() {
		return mobilePosition;
	}
	public void setMobilePosition(Property mobilePosition) {
		this.mobilePosition = mobilePosition;
	}
	public Property getTitle() {
		return title;
	}
	public void setTitle(Property title) {
		this.title = title;
	}

}
