package com.intuit.iip.fido.android.auth

import androidx.biometric.BiometricPrompt
import com.intuit.iip.fido.FidoResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting authentication with the outcome of the biometric prompt: success, cancel
 * when the user dismissed it, or failure with the prompt's error. A single unrecognised attempt
 * keeps the prompt open and resumes nothing.
 */
internal class PromptCallback(
    private val continuation: CancellableContinuation<FidoResult>
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (continuation.isActive) continuation.resume(FidoResult.Success)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (!continuation.isActive) return
        val canceled = errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
            errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
            errorCode == BiometricPrompt.ERROR_CANCELED
        continuation.resume(if (canceled) FidoResult.Cancel else FidoResult.Failure(Exception(errString.toString())))
    }
}
