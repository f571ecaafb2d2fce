/*
 * Holds four mutable credential parts and assembles them into an authorization header each time
 * one is asked for, so a setter change shows up in the next header built. Jackson can create an
 * instance through the private no-arg constructor, and unknown JSON properties are ignored instead
 * of failing the read.
 */
package com.intuit.identity.exptplatform.sdk.security;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Credentials that build an Intuit_IAM_Authentication header from app id, app secret, auth id and ticket.
 **/
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrivateAuthPlusCredentials implements Credentials {

    String appID;
    String appSecret;
    String authID;
    String ticket;

    public PrivateAuthPlusCredentials(String appID, String appSecret, String authID, String ticket) {
        this.appID = appID;
        this.appSecret = appSecret;
        this.authID = authID;
        this.ticket = ticket;
    }

    private PrivateAuthPlusCredentials() {
        //Do Nothing. Forces Jackson deserialization
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAuthID() {
        return authID;
    }

    public void setAuthID(String authID) {
        this.authID = authID;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAuthorizationHeader() {
        // authID fills two slots, the user id and the auth id; with appID "a", secret "s", authID
        // "u" and ticket "t" the header ends "intuit_token=t, intuit_userid=u,
        // intuit_token_type=IAM-Ticket, x_intuit_authid=u". A null part is written as the text
        // "null".
        return String.format(
                        "Intuit_IAM_Authentication intuit_appid=%s, intuit_app_secret=%s, intuit_token=%s, intuit_userid=%s, intuit_token_type=IAM-Ticket, x_intuit_authid=%s",
                        appID, appSecret, ticket, authID, authID);
    }
}
