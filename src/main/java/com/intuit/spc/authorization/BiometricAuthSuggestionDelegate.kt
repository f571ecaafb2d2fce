package com.intuit.spc.authorization

/**
 * Lets the application veto the suggestion to turn on biometric sign-in after signing in or up.
 */
interface BiometricAuthSuggestionDelegate {

    /** @return false to skip the suggestion this time. */
    fun shouldSuggestBiometricAuth(suggestionContext: BiometricAuthSuggestionContext): Boolean
}
