/*
 * Holds the two switches as Boolean wrappers, so each can be true, false or null.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * The user's server-side notification switches: push notifications and email.
 */
public class NotificationOptions implements Serializable {

    private Boolean notificationEnabled;
    private Boolean emailEnabled;

    /**
     * Unboxing a null result into a boolean throws NullPointerException, so check for null first.
     */
    public Boolean getNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(Boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public Boolean getEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(Boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }
}
