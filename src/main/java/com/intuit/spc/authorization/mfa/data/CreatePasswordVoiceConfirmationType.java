/*
 * Subclass of SMSConfirmationType that adds no fields or behavior.
 */
package com.intuit.spc.authorization.mfa.data;

public class CreatePasswordVoiceConfirmationType extends SMSConfirmationType {
}
