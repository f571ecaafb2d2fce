/*
 * SMS confirmation type that always reports itself as editable and as edited through a popup.
 */
package com.intuit.spc.authorization.mfa.data;

public class PhoneVerificationSMSConfirmationType extends SMSConfirmationType {

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean shouldUsePopupToEdit() {
        return true;
    }
}
