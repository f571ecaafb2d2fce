/*
 * Holds the state of one login to a financial institution: a raw status, a separate mintStatus
 * code, and an error message. The status constants include a frozen range from 960 to 965, which
 * isFrozenState tests. A closed code and a credentials-needed code sit outside that range. The
 * error text may be plain or JSON, and getErrorHeadline and getErrorSubtext parse it again on each
 * call, falling back to the raw text. hasIssues combines a non-empty error message with the frozen
 * range.
 */
package com.lorlemex.core.dto;

import android.util.Log;

import com.lorlemex.core.util.MintConstants;

import org.json.JSONObject;

public class FiLoginDTO {
	
	private long id;
	private int status;
	private Long lastUpdateTime;
	private String fiName;
	
	private String lastUpdated;
	private int mintStatus;
	private String errorMessage;
	private boolean isManual = false;
	private String blobCredentials;
	private boolean provideCredentials;
	
	String logo;
	String phone; 
	String url; 
	String csMessage;
	String csMessageLink;
	/**
	 * Defaults to true; the class only stores this value and never derives it from a status.
	 */
	boolean isTerminal = true;

	/**
	 * Codes 960 through 965 form the inclusive range that isFrozenState reads, so a new frozen
	 * code must fall inside it or the bounds must move.
	 */
	public static final int FI_LOGIN_STATUS_NOT_REFRESHING = 960;
	public static final int FI_LOGIN_STATUS_NOT_REFRESHING_ALL_LINKED = 961;
	public static final int FI_LOGIN_STATUS_NOT_REFRESHING_NEEDS_LINKS = 962;
	public static final int FI_LOGIN_STATUS_NOT_REFRESHING_RECONNECTING = 963;
	public static final int FI_LOGIN_STATUS_NOT_REFRESHING_RECONNECT_FAILED = 964;
	public static final int FI_LOGIN_STATUS_NOT_REFRESHING_UNSUPPORTED = 965;
	public static final int FI_LOGIN_STATUS_CLOSED = 951;
	public static final int FI_LOGIN_STATUS_CREDENTIALS_NEEDED = 5000;

	public boolean isManual() {
		return isManual;
	}
	
	public void setManual(boolean manual) {
		isManual= manual;
	}
	
	public boolean isAllLinked() {
		return mintStatus == FI_LOGIN_STATUS_NOT_REFRESHING_ALL_LINKED;
	}

	public boolean isFrozenState() {
		return isFrozenState(mintStatus);
	}
	
	/**
	 * Inclusive range test: 963 gives true, while 951 (closed) and 5000 (credentials needed) give
	 * false.
	 */
	public static boolean isFrozenState(int status) {
		if (status >= FI_LOGIN_STATUS_NOT_REFRESHING &&
				status <= FI_LOGIN_STATUS_NOT_REFRESHING_UNSUPPORTED) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isTerminal() {
		return isTerminal;
	}

	public void setTerminal(boolean isTerminal) {
		this.isTerminal = isTerminal;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLogo() {
		return logo;
	}
	/**
	 * A value starting with "background:" is cut down to the file name inside the parentheses, so
	 * "background:url(img/a/bank.png)" becomes "bank.png"; any other value, or one with no ')'
	 * after the '(', is stored as given.
	 */
	public void setLogo(String logo) {
		if (logo!=null && logo.startsWith("background:")) {
			int s = logo.indexOf('(');
			int e = logo.indexOf(')');
			if (s >= 0 && e > s) {
				logo = logo.substring(s+1, e);
				int sfash = logo.lastIndexOf('/');
				if (sfash >= 0) {
					logo = logo.substring(sfash+1);
				}
			}
		}
		this.logo = logo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCsMessage() {
		return csMessage;
	}
	public void setCsMessage(String csMessage) {
		this.csMessage = csMessage;
	}
	public String getCsMessageLink() {
		return csMessageLink;
	}
	public void setCsMessageLink(String csMessageLink) {
		this.csMessageLink = csMessageLink;
	}

	public long getId() {
		return this.id;
	}
	public void setId(long id) {
		this.id = id;
	}

	public int getStatus() {
		return this.status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Returns null until setLastUpdatedTime is called, because the field is a boxed Long.
	 */
	public Long getLastUpdatedTime()
	{
		return this.lastUpdateTime;
	}
	
	public void setLastUpdatedTime(long lut)
	{
		this.lastUpdateTime= lut;
	}
	public String getFiName() {
		return this.fiName;
	}
	
	public void setFiName(String fiName) {
		this.fiName = fiName;
	}
	
	public String getLastUpdated() {
		return this.lastUpdated;
	}
	
	public void setLastUpdated(String luStr) {
		this.lastUpdated = luStr;
	}
	
	public int getMintStatus() {
		return mintStatus;
	}

	public void setMintStatus(int mintStatus) {
		this.mintStatus = mintStatus;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String message) {
		errorMessage = message;
	}
	
	/**
	 * For {"headline":" Login failed "} this returns "Login failed", and a blank headline gives
	 * null; plain text fails to parse, is logged and is returned unchanged, and so is JSON without
	 * a headline key.
	 */
	public String getErrorHeadline() {
		if (errorMessage == null || errorMessage.trim().length() == 0) { return null; }
		
		try {
			JSONObject jo = new JSONObject(errorMessage);
			if (jo.has("headline")) { 
				return trimmedString(jo.getString("headline"));
			}
		}
		catch (Exception e) { Log.e(MintConstants.TAG, "error parsing error message:" + errorMessage); }
		
		return errorMessage;
	}

	/**
	 * Reads screens.subtext the same way; if screens exists but is not an object, getJSONObject
	 * throws, and the caught exception makes this return the whole raw message.
	 */
	public String getErrorSubtext() {
		if (errorMessage == null || errorMessage.trim().length() == 0) { return null; }
		
		try {
			JSONObject jo = new JSONObject(errorMessage);
			if (jo.has("screens")) { 
				JSONObject screensObj = jo.getJSONObject("screens");
				if (screensObj.has("subtext")) { 
					return trimmedString(screensObj.getString("subtext"));
				}
			}
		}
		catch (Exception e) { Log.e(MintConstants.TAG, "error parsing error message:" + errorMessage); }
		
		return errorMessage;
	}

	/**
	 * Turns null, empty and whitespace-only strings into null.
	 */
	private String trimmedString(String str) {
		if (str != null) {
			str = str.trim();
			if (str.length() > 0) { return str; }
		}
		return null;
	}
	
	public boolean isFrozen() { 
    	return isFrozenState(mintStatus);
    }
    
    /**
     * && binds tighter than ||, so this means a non-empty message or a frozen state; a message of
     * only spaces counts here, though getErrorHeadline returns null for it.
     */
    public boolean hasIssues() {
    	return errorMessage != null && errorMessage.length() != 0 || isFrozen();
    }
    public boolean isCredentialsNeeded() {
    	return mintStatus == FI_LOGIN_STATUS_CREDENTIALS_NEEDED;
    }
    
    public boolean getProvideCredentials() {
    	return provideCredentials;
    }
    
    public void setProvideCredentials(boolean provideCredentials) {
    	this.provideCredentials = provideCredentials;
    }
    
    public String getBlobCredentials() {
		return blobCredentials;
	}
	
    public void setBlobCredentials(String blobCredentials) {
		this.blobCredentials = blobCredentials;
	}
}
