package com.intuit.spc.authorization

/**
 * The moment the sign-in library is about to suggest biometric sign-in, as handed to the
 * application's [BiometricAuthSuggestionDelegate].
 */
class BiometricAuthSuggestionContext
