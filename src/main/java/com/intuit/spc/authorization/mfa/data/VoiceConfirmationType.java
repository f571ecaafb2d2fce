/*
 * Describes the phone-call code option: it maps the code-entry screen to the VOICE challenge with
 * its own metrics id, title, row label and call-specific description.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

/**
 * A code read out in a phone call.
 */
public class VoiceConfirmationType extends PhoneNumberConfirmationType {

    @Override
    public BaseMFATransaction.ChallengeType getChallengeType() {
        return BaseMFATransaction.ChallengeType.VOICE;
    }

    @Override
    public String getMetricsScreenIdValue() {
        return "Voice OTP";
    }

    @Override
    public String getTitle() {
        return "Answer your phone";
    }

    @Override
    public String getDescription() {
        // Built from the current code length, so with a length of 6 it reads "Enter the 6-digit
        // code we said in the call to".
        return "Enter the " + getConfirmationCodeLength() + "-digit code we said in the call to";
    }

    @Override
    public String getDisplayLabel(Context context) {
        return context == null ? null : context.getString(R.string.mfa_voice_label);
    }
}
