/*
 * Helpers for FIDO sign-in: trimming lock-duration choices, turning sign-in exceptions into alert
 * dialogs, logging, and clearing stored FIDO data when a different user signs in.
 * getErrorDialogBuilder maps recognised error kinds to specific titles and messages and passes
 * them to getDialogBuilder, which always adds an OK button and adds a copy button only when copy
 * text is given.
 */
package com.intuit.spc.authorization.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal.LockDuration
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsResultException
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder
import com.intuit.spc.authorization.handshake.internal.security.deleteFidoData
import com.intuit.spc.authorization.handshake.internal.security.deleteSignInAndFidoPromptDateTimes
import com.dorrotro.android.client.appsdk.ResultType

object FidoUtil {
    /**
     * Pairs options with LockDuration values by index, and zip stops at the shorter list; for
     * example, a max of 300 keeps every option whose paired duration is 300 seconds or less. A
     * negative max keeps only the first option, and an empty array then throws
     * NoSuchElementException.
     */
    fun filterLockDurationOptions(options: Array<String>, maxLockDurationSeconds: Int): List<String> {
        return if (maxLockDurationSeconds >= 0) {
            LockDuration.values().zip(options)
                .asSequence()
                .filter { (lockDuration, _) -> lockDuration.seconds <= maxLockDurationSeconds }
                .map { it.second }
                .toList()
        } else {
            listOf(options.first())
        }
    }

    /**
     * False when the client, its testing configuration or the flag is null.
     */
    val AuthorizationClient?.displayKeyHash: Boolean
        get() = this?.testingConfiguration?.displayKeyHashOnFidoError == true

    fun FragmentActivity.getErrorDialogBuilder(
        authenticatorType: FidoAuthenticatorType,
        exception: Exception,
        displayKeyHash: Boolean
    ): AlertDialog.Builder {
        if (exception is IdentityServerException) {
            // A null error type, or one not matched below, falls through to the generic dialog at
            // the end.
            exception.identityServerErrorType?.let {
                when (it) {
                    IdentityServerException.IdentityServerErrorType.ACCESS_DENIED -> return getDialogBuilder(
                        getString(R.string.sign_in_failure),
                        getString(R.string.suspicious_behavior)
                    )
                    IdentityServerException.IdentityServerErrorType.CHALLENGE_TOKEN_INVALID -> {
                        // The key hash fills the format string and is also passed as copy text, so
                        // this dialog gets a copy-to-clipboard button.
                        if (displayKeyHash) {
                            val keyHash = PasscodeProtectedApplication.getKeyHash(this@getErrorDialogBuilder)
                            return getDialogBuilder(
                                getString(R.string.default_error),
                                String.format(
                                    getString(R.string.sorry_it_looks_like_this_feature_is_not_enabled_for_this_app),
                                    keyHash
                                ),
                                keyHash
                            )
                        } else {
                            return getDialogBuilder(
                                getString(R.string.default_error),
                                getString(R.string.sorry_this_feature_cannot_be_enabled_at_this_time)
                            )
                        }
                    }
                    else -> Unit
                }
            }
        } else if (exception is DorroTroLabsResultException) {
            val message: String? = when (exception.resultType) {
                ResultType.USER_NOT_ENROLLED -> {
                    // Lower-cased name of the missing lock, either fingerprint or screen lock,
                    // depending on the authenticator type.
                    val authTypeText =
                        getString(
                            if (authenticatorType == FidoAuthenticatorType.FINGERPRINT)
                                R.string.fingerprint else R.string.screen_lock
                        ).toLowerCase()
                    "Please try again once your device $authTypeText is set up."
                }
                ResultType.NO_MATCH -> getString(R.string.unexpected_error_try_again)
                ResultType.KEY_DISAPPEARED_PERMANENTLY ->
                    getString(R.string.key_disappeared_permanently_generic_message)
                else ->
                    exception.localizedMessage ?: exception.resultType.getMessage(this@getErrorDialogBuilder)
            }
            return getDialogBuilder(getString(R.string.default_error), message)
        }

        // Reached by every exception that is neither of the two handled kinds, and by server
        // errors with no matched type.
        return getDialogBuilder(getString(R.string.default_error), exception.localizedMessage)
    }

    fun FragmentActivity.getDialogBuilder(
        title: String?,
        message: String?,
        copyableText: String? = null
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
        // OK always dismisses the dialog; the neutral copy button is added only when copy text is
        // given.
        if (copyableText != null) {
            builder.setNeutralButton(
                getString(R.string.copy_to_clipboard)
            ) { _, _ ->
                // Put the text shown in the dialog on the clipboard
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is null; only the text matters.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, copyableText))
            }
        }
        return builder
    }

    fun logMessage(className: String, message: String) {
        // Recorded at INFO level under the FIDO topic, with the class name as a prefix.
        FlightRecorder.recordLogMessage("INFO", "$className: $message", FlightRecorder.Topic.FIDO)
    }

    /**
     * Runs inside an async transaction on secure data; nothing happens when no user is stored or
     * the stored name matches ignoring case.
     */
    fun deleteFidoDataIfNewUser(newUsername: String, authClient: AuthorizationClientInternal) {
        authClient.secureData.transactionAsync {
            val username = this.username

            if (username != null && !username.equals(newUsername, ignoreCase = true)) {
                this.deleteFidoData()
                this.deleteSignInAndFidoPromptDateTimes()
                // Deregistration needs an activity, so it is skipped when the tracked activity
                // reference has been cleared.
                PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
                    ?.run { this as FragmentActivity }
                    ?.let { activity ->
                        authClient.fidoDeregistrationAsync(
                            activity,
                            FidoAuthenticatorType.FINGERPRINT,
                            null
                        )
                    }
            }
        }

    }

}
