/*
 * Describes the emailed-code option: it ties the code-entry screen to the EMAIL challenge and
 * gives it its metrics id, title and info text, while the code length, help text and description
 * come from ConfirmationCodeEntryType.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

/**
 * A code sent by email.
 */
public class EmailConfirmationType extends ConfirmationCodeEntryType {

    @Override
    public BaseMFATransaction.ChallengeType getChallengeType() {
        return BaseMFATransaction.ChallengeType.EMAIL;
    }

    @Override
    public String getMetricsScreenIdValue() {
        return "Email OTP";
    }

    @Override
    public String getTitle() {
        return "Check your email";
    }

    @Override
    public String getInfoText() {
        return "The email may take a few minutes to arrive; check your spam folder too.";
    }

    @Override
    public String getDisplayLabel(Context context) {
        // Without a context no string can be looked up, so the row label is null.
        return context == null ? null : context.getString(R.string.mfa_email_label);
    }
}
