/*
 * Holds four optional help strings for a provider; none is parsed, validated or checked for null.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * Where a provider's users find help: its help page, login page, more-info page and phone number.
 */
public class StaticProviderHelpInfo implements Serializable {

    /**
     * The page addresses are plain strings, so a malformed address is only found when it is used.
     */
    private String url;
    private String loginUrl;
    private String moreInfoUrl;
    /**
     * The number is kept as text, so any formatting in it stays as given.
     */
    private String contactNumber;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
