/*
 * Serializable holder for the values entered during the step-up user update, passed through
 * fragment arguments and saved state. Email, username, phone number and password are sent to the
 * server. The phone-verification flags and the formatted national number decide whether, and
 * where, an SMS confirmation follows.
 */
package com.intuit.spc.authorization.ui.stepup.updateuser;

import java.io.Serializable;

public class UpdateUserDataObject implements Serializable {

    private String email;
    private String username;
    private String phoneNumber;
    /**
     * Starts as an empty string rather than null; it is used as the SMS masked destination and as
     * the recovery phone.
     */
    private String formattedNationalNumber = "";
    private String password;
    /**
     * Defaults to false, so a completed update goes straight to step-up unless a caller sets this
     * flag.
     */
    private boolean phoneVerificationRequired = false;
    private boolean phoneVerificationForced = false;
    private boolean emailVerificationForced = false;

    public String getEmail() {
        return email;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFormattedNationalNumber() {
        return formattedNationalNumber;
    }

    public void setFormattedNationalNumber(final String formattedNationalNumber) {
        this.formattedNationalNumber = formattedNationalNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public boolean isPhoneVerificationRequired() {
        return phoneVerificationRequired;
    }

    public void setPhoneVerificationRequired(final boolean phoneVerificationRequired) {
        this.phoneVerificationRequired = phoneVerificationRequired;
    }

    public boolean isPhoneVerificationForced() {
        return phoneVerificationForced;
    }

    public void setPhoneVerificationForced(final boolean phoneVerificationForced) {
        this.phoneVerificationForced = phoneVerificationForced;
    }

    public String getUsername() {
        return username;
    }

}
