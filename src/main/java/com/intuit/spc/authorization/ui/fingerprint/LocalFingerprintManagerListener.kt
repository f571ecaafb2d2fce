/*
 * Wraps one FingerprintManagerCompat authentication request and forwards its results to a
 * Callback. startListening stores the callback and a new CancellationSignal before starting the
 * request. stopListening cancels the request, marks it self-cancelled and drops the callback.
 */
package com.intuit.spc.authorization.ui.fingerprint

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

class LocalFingerprintManagerListener(private val fingerprintManager: FingerprintManagerCompat) :
	FingerprintManagerCompat.AuthenticationCallback() {
	interface Callback {
		fun onSuccess()

		fun onInvalidFingerprint()

		fun onHelp(message: String)

		fun onFailure(message: String)
	}

	private var cancellationSignal: CancellationSignal? = null
	/**
	 * Set by stopListening so that an error or success after a self-cancel is not reported.
	 */
	private var selfCancelled = false
	private var authenticationCallback: Callback? = null

	fun startListening(callback: Callback) {
		this.authenticationCallback = callback
		cancellationSignal = CancellationSignal()
		selfCancelled = false

		fingerprintManager.authenticate(null, 0, cancellationSignal, this, null)
	}

	fun stopListening() {
		selfCancelled = true
		if (cancellationSignal != null) {
			cancellationSignal!!.cancel()
		}
		cancellationSignal = null
		authenticationCallback = null
	}

	override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
		// After reporting a failure, the request is also cancelled; errors after stopListening are
		// ignored.
		if (!selfCancelled) {
			if (authenticationCallback != null) {
				authenticationCallback!!.onFailure(errString.toString())
			}
			if (cancellationSignal != null) {
				cancellationSignal!!.cancel()
			}
		}
	}

	/**
	 * Help and failed-attempt events are not checked against selfCancelled, but after
	 * stopListening the callback is null, so they go nowhere.
	 */
	override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
		if (authenticationCallback != null) {
			authenticationCallback!!.onHelp(helpString.toString())
		}
	}

	override fun onAuthenticationFailed() {
		if (authenticationCallback != null) {
			authenticationCallback!!.onInvalidFingerprint()
		}
	}

	override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
		if (!selfCancelled) {
			if (authenticationCallback != null) {
				authenticationCallback!!.onSuccess()
			}
		}
	}
}
