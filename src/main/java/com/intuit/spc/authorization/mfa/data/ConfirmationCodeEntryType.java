package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

/**
 * A {@link ConfirmationType} where the user types a code sent to them (or shown by an app): it
 * gives the code-entry screen its texts, the code length and the challenge type the code answers.
 */
public abstract class ConfirmationCodeEntryType extends ConfirmationType {

    public static final int DEFAULT_CODE_LENGTH = 6;

    private int confirmationCodeLength = DEFAULT_CODE_LENGTH;

    /** The number of digits of the code. */
    public int getConfirmationCodeLength() {
        return confirmationCodeLength;
    }

    public void setConfirmationCodeLength(int confirmationCodeLength) {
        this.confirmationCodeLength = confirmationCodeLength;
    }

    /** The challenge the code answers. */
    public abstract BaseMFATransaction.ChallengeType getChallengeType();

    /** The metrics screen id of the code-entry screen for this type. */
    public abstract String getMetricsScreenIdValue();

    /** The metrics element id of the "other options" link on the code-entry screen. */
    public String getNegativeMetricsEventValue() {
        return "Try another way";
    }

    public abstract String getTitle();

    public String getHelpText() {
        return "Didn't get a code?";
    }

    public String getDescription() {
        return "Enter the " + confirmationCodeLength + "-digit code we sent to";
    }

    public String getDescription(Context context) {
        return getDescription();
    }

    public String getInfoText() {
        return null;
    }

    public boolean hasInfo() {
        String info = getInfoText();
        return info != null && !info.isEmpty();
    }

    /** Whether the user may change the destination from the code-entry screen. */
    public boolean isEditable() {
        return false;
    }

    /** Whether that change happens in a popup rather than on a screen of its own. */
    public boolean shouldUsePopupToEdit() {
        return false;
    }
}
