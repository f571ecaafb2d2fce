package com.intuit.spc.authorization.ui.signup;

import java.io.Serializable;

//
// purpose of this class is to easily pass around
// bits of sign up info until the user has finished
// with the flow.
//
public class SignUpInfoObject implements Serializable {
    /**
     * A fixed version id keeps saved instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each field stays null until its step of the flow sets it.
     */
    private String username;
    private String emailAddress;
    private String accountRecoveryPhone;
    private String countryCode;
    private String postal;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setAccountRecoveryPhone(String accountRecoveryPhone) {
        this.accountRecoveryPhone = accountRecoveryPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }
}
