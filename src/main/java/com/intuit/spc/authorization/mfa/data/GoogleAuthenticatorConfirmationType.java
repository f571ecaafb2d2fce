/*
 * Describes the authenticator-app code option for the TOTP challenge. The constructor fixes the
 * code length and checks once whether the authenticator app can be launched, and that flag then
 * picks the help-link text. The row shows no destination, because getDisplayValue returns null
 * whatever masked destination was set.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

/**
 * A time-based code shown by an authenticator app; the code length is that of the app's codes.
 */
public class GoogleAuthenticatorConfirmationType extends ConfirmationCodeEntryType {

    public static final String AUTHENTICATOR_PACKAGE = "com.google.android.apps.authenticator2";

    /** Whether the authenticator app is on the device when this type is made. */
    private final boolean googleAuthenticatorAppInstalled;

    public GoogleAuthenticatorConfirmationType(int codeLength, Context context) {
        setConfirmationCodeLength(codeLength);
        // Installed means the package manager returns a launch intent for the app's package, and a
        // null context counts as not installed; the result is kept for the object's life, so an
        // app installed later is not seen by this instance.
        googleAuthenticatorAppInstalled = context != null
                && context.getPackageManager().getLaunchIntentForPackage(AUTHENTICATOR_PACKAGE) != null;
    }

    public boolean isGoogleAuthenticatorAppInstalled() {
        return googleAuthenticatorAppInstalled;
    }

    @Override
    public BaseMFATransaction.ChallengeType getChallengeType() {
        return BaseMFATransaction.ChallengeType.TOTP;
    }

    @Override
    public String getMetricsScreenIdValue() {
        return "TOTP";
    }

    @Override
    public String getTitle() {
        return "Enter the code from your authenticator app";
    }

    @Override
    public String getHelpText() {
        // With the app present the link offers to open it; otherwise it offers the other options.
        return googleAuthenticatorAppInstalled ? "Open authenticator app" : "Try another way";
    }

    @Override
    public String getDescription() {
        return "Enter the " + getConfirmationCodeLength() + "-digit code your authenticator app shows.";
    }

    @Override
    public String getDescription(Context context) {
        // Uses a localized string that does not depend on the code length, unlike the no-argument
        // getDescription.
        return context.getString(R.string.mfa_totp_confirmation_code_entry_description);
    }

    @Override
    public String getDisplayLabel(Context context) {
        return context == null ? null : context.getString(R.string.mfa_totp_label);
    }

    @Override
    public String getDisplayValue() {
        // Returns null so the row has no second line.
        return null;
    }
}
