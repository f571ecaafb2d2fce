/*
 * Describes the text-message code option: it maps the code-entry screen to the SMS challenge and
 * supplies its metrics id, title and row label, taking everything else from
 * PhoneNumberConfirmationType.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

/**
 * A code sent by text message.
 */
public class SMSConfirmationType extends PhoneNumberConfirmationType {

    @Override
    public BaseMFATransaction.ChallengeType getChallengeType() {
        return BaseMFATransaction.ChallengeType.SMS;
    }

    @Override
    public String getMetricsScreenIdValue() {
        return "SMS OTP";
    }

    @Override
    public String getTitle() {
        return "Check your phone";
    }

    @Override
    public String getDisplayLabel(Context context) {
        // A null context yields a null label.
        return context == null ? null : context.getString(R.string.mfa_sms_label);
    }
}
