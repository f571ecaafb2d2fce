/*
 * Holds a user's subscription and configurability flags plus plugin Properties. The flags are
 * boxed Booleans that stay null until set, although the setters accept only primitive booleans.
 */
package com.lorlemex.data.service.configuration.model;

public class UserActivation {
	
	private Boolean isUserSubscribed;
	private Boolean isUserConfigurable;
	
    public Boolean isUserSubscribed() {
		return isUserSubscribed;
	}
	public void setUserSubscribed(boolean isUserSubscribed) {
		this.isUserSubscribed = isUserSubscribed;
	}
	public Boolean isUserConfigurable() {
		return isUserConfigurable;
	}
	public void setUserConfigurable(boolean isUserConfigurable) {
		this.isUserConfigurable = isUserConfigurable;
	}
	public Properties getProperties() {
		return properties;
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
	}
	private Properties properties;
}
