/*
 * Voice confirmation type that is always editable through a popup. It takes its label from the
 * mfa_voice_label string resource and shows the masked destination as its display value.
 */
package com.intuit.spc.authorization.mfa.data;

import android.content.Context;

import com.intuit.spc.authorization.R;

public class PhoneVerificationVoiceConfirmationType extends VoiceConfirmationType {

    @Override
    public boolean shouldUsePopupToEdit() {
        return true;
    }

    @Override
    public String getDisplayLabel(Context context) {
        return context.getString(R.string.mfa_voice_label);
    }

    @Override
    public String getDisplayValue() {
        return getMaskedDestination();
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
