package com.lorlemex.data.dto;

/**
 * One data set file of the user: the client type it belongs to, its user id and, when the server
 * names one, its profile name.
 */
public class DataSetDto {
	private String clientType;
	private long userID;
	private String profileName;

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
}
