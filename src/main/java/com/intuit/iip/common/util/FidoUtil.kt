package com.intuit.iip.common.util

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.BiometricAuthSuggestionContext
import com.intuit.spc.authorization.ui.signup.SignUpConfiguration

object FidoUtil {

    /**
     * Whether to offer biometric unlock once the user is signed in or signed up: the device can
     * unlock with a biometric, biometric locking is not on yet and the offer was never shown on
     * this device (each showing is recorded in the prompted dates), and the application's suggestion
     * delegate, when one is set, agrees. Every sign-up flow type is
     * treated alike.
     */
    @JvmStatic
    @JvmOverloads
    fun shouldPromptForFidoBiometricRegistration(
        authClient: AuthorizationClient,
        signUpFlowType: SignUpConfiguration.SignUpFlowType? = null
    ): Boolean = authClient.isFingerprintPossible &&
        !authClient.isBiometricLockingEnabledInternal &&
        authClient.secureDataInternal.fidoBiometricPromptedDateTimeList.isEmpty() &&
        authClient.biometricAuthSuggestionDelegate?.shouldSuggestBiometricAuth(BiometricAuthSuggestionContext()) != false
}
