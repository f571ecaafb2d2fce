package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import java.io.Serializable;

/**
 * One way the user can confirm who they are (a code by text, call or email, an authenticator app,
 * identity questions, a password, support). Shown as a row in the list of challenge options.
 */
public abstract class ConfirmationType implements Serializable {

    /** The masked contact (e.g. "***3553") the confirmation goes to, if any. */
    private String maskedDestination;

    /** The country of the contact or of the identity questions, if any. */
    private String country;

    public String getMaskedDestination() {
        return maskedDestination;
    }

    public void setMaskedDestination(String maskedDestination) {
        this.maskedDestination = maskedDestination;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** The row label for this option. */
    public abstract String getDisplayLabel(Context context);

    /** The second line of the row: the masked destination. */
    public String getDisplayValue() {
        return maskedDestination;
    }

    public String getDisplayValue(Context context) {
        return getDisplayValue();
    }
}
