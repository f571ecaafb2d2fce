/*
 * Describes the carrier-verified phone option: it pairs the SMS_OOW challenge with its own metrics
 * id, title and row label. Each of these values differs from those of SMSConfirmationType, so
 * screens and metrics can tell the two phone options apart.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

/**
 * Confirmation through the phone's carrier: the code arrives and is read by a text message.
 */
public class SmsOowConfirmationType extends PhoneNumberConfirmationType {

    @Override
    public BaseMFATransaction.ChallengeType getChallengeType() {
        return BaseMFATransaction.ChallengeType.SMS_OOW;
    }

    @Override
    public String getMetricsScreenIdValue() {
        return "SMS OOW";
    }

    @Override
    public String getTitle() {
        return "Confirm your phone number";
    }

    @Override
    public String getDisplayLabel(Context context) {
        // A null context yields a null label.
        return context == null ? null : context.getString(R.string.mfa_sms_oow_label);
    }
}
