/*
 * Enumerates the MFA option kinds as bare constants with no fields or methods.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects;

/**
 *
 * Represents various MFA options
 */
public enum MfaOptions {
    TOTP ,
    SMS_OTP,
    VOICE_OTP,
    EMAIL_OTP,
    IDP,
    CARE
}
