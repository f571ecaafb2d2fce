package com.intuit.spc.authorization.ui.passcode

import android.content.DialogInterface
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientIntegration
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.RegistrationCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsResultException
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder
import com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask
import com.intuit.spc.authorization.ui.fingerprint.FidoFingerprintDialogWrapper
import com.intuit.spc.authorization.util.FidoUtil
import com.intuit.spc.authorization.util.ScreenOrientationLocker
import com.dorrotro.android.client.appsdk.ResultType

/**
 * A base class for Fido registration challenges.
 */
abstract class FidoRegistrationChallengeFragment : FidoChallengeFragment(), RegistrationCompletionHandler {
    /**
     * A utility for "locking" the screen orientation.
     */
    protected val screenOrientationLocker = ScreenOrientationLocker()

    /**
     * Get the [AuthorizationClient] that the Fragment will use to interact with Fido.
     */
    override val authorizationClient: AuthorizationClient
        get() {
            // A client from the application takes precedence over one from the activity
            // interaction.
            val authorizationClientFromApplication = (activity?.application as? AuthorizationClientIntegration)?.defaultAuthorizationClient
            if (authorizationClientFromApplication != null) {
                return authorizationClientFromApplication
            }

            return authorizationClientActivityInteraction.authorizationClient
        }

    /**
     * Attempt to register against Fido asynchronously.
     */
    @JvmOverloads
    protected fun fidoRegistrationAsync(authenticatorType: FidoAuthenticatorType, captchaToken: String? = null) {
        // Inside this block, `this` is the fragment typed as the handler, and it is passed as the
        // completion callback.
        with(this as RegistrationCompletionHandler) {
            // Stays locked until registrationCompleted or registrationFailed unlocks it. The
            // CAPTCHA retry comes back through here and locks again.
            screenOrientationLocker.lock(activity)
            showProgressDialogWithTitle(R.string.updating)

            // These settings are static on the wrapper, so they are set before every request and
            // apply to any fingerprint dialog shown afterwards.
            FidoFingerprintDialogWrapper.allowAlternate = false
            FidoFingerprintDialogWrapper.descriptionStringResource = R.string.fingerprint_description_register

            // Throws if neither the application nor the activity interaction supplies a client.
            authorizationClient!!.fidoRegistrationAsync(activity, authenticatorType, this, captchaToken)
        }
    }

    /**
     * Call back when a CAPTCHA was completed.
     *
     * In this case, we simply re-run the registration process with the passed
     * CAPTCHA token.
     *
     * @param authenticatorType The [FidoAuthenticatorType] registration was being performed for.
     * @param captchaToken The token created by the completed CAPTCHA.
     */
    override fun onCaptchaCompleted(authenticatorType: FidoAuthenticatorType, captchaToken: String) {
        fidoRegistrationAsync(authenticatorType, captchaToken)
    }

    /**
     * Call back when the registration prompting has started.
     *
     * In this case, we simply broadcast that event, and dismiss a progress
     * dialog if one had been shown.
     */
    override fun registrationPrompted() {
        sendBroadcast(Intent("ACTION_ON_REGISTRATION_PROMPTED"))
        dismissProgressDialog()
    }

    /**
     * Call back when the registration process has completed.
     *
     * In this case, we first broadcast that event, dismiss any shown
     * progress dialog, and unlock the screen orientation. Once these actions
     * have been taken, we delegate to any implementation of
     * [FidoRegistrationChallengeFragment.onRegistrationSuccess].
     */
    override fun registrationCompleted(authenticatorType: FidoAuthenticatorType) {
        // Broadcasts before dismissing and unlocking, and the subclass callback runs only after
        // both.
        sendBroadcast(Intent("ACTION_ON_REGISTRATION_SUCCESS"))
        dismissProgressDialog()
        screenOrientationLocker.unlock(activity)

        onRegistrationSuccess()
    }

    /**
     * Call back when the registration prompt has been dismissed.
     *
     * In this case, we simply show a loading dialog.
     */
    override fun registrationPromptDismissed() {
        // The progress dialog stays up until registrationCompleted or registrationFailed dismisses
        // it.
        showProgressDialogWithTitle(R.string.updating)
    }

    /**
     * Call back when the registration process has reported a failure.
     *
     * In this case, we first dismiss any shown progress dialog, and unlock the
     * screen orientation. If a CAPTCHA is required, it is handled instead;
     * otherwise we delegate to any implementation of
     * [FidoRegistrationChallengeFragment.onRegistrationFailure].
     */
    override fun registrationFailed(result: FidoRegistrationAsyncTask.Result) {
        dismissProgressDialog()
        screenOrientationLocker.unlock(activity)

        val error = result.error
        // The CAPTCHA check comes first and returns early, so onRegistrationFailure is skipped
        // here; onCaptchaCompleted re-runs registration with the token instead.
        if (result.isCaptchaRequired) {
            handleCaptchaRequired(result.authenticatorType)
            return
        }

        else if (error is DorroTroLabsResultException && error.resultType == ResultType.CANCELED) {
            // A cancel is only logged: no problem report, dialog or error broadcast is sent, but
            // onRegistrationFailure still runs below.
            FlightRecorder.recordLogMessage("INFO", "Registration cancelled")
        }
        else {
            FlightRecorder.recordLogMessage(
                "INFO",
                "Registration failed: " + error.message,
                FlightRecorder.Topic.FIDO
            )

            sendProblemReport(error.message)
            displayDialogWithOptions(result)
            sendErrorBroadcast(error)
        }

        // Runs for cancels and for all other failures, but never on the CAPTCHA path.
        onRegistrationFailure()
    }

    /**
     * Call back when the registration has been cancelled.
     *
     * In this case, we simply record it via [FlightRecorder].
     */
    override fun registrationCancelled() {
        FlightRecorder.recordLogMessage("INFO", "Registration cancelled")
    }

    /**
     * Display a dialog with options for handling the error.
     *
     * @param result The [FidoRegistrationAsyncTask.Result] that was returned
     *   upon registration failure.
     */
    private fun displayDialogWithOptions(result: FidoRegistrationAsyncTask.Result) {
        // Without an activity no dialog can be built, so the error is only logged.
        val activity = activity
        if (activity == null) {
            Logger.getInstance()
                .logError("Activity is null in FidoRegistrationChallengeFragment::displayDialogWithOptions")
            return
        }

        val error = result.error
        if (error is IdentityServerException) {
            when (error.identityServerErrorType) {
                // Offers to sign in again, which starts a sign-out, and returns so the generic
                // error dialog is not shown as well.
                IdentityServerException.IdentityServerErrorType.REAUTHENTICATION_REQUIRED -> {
                    // Fingerprint registrations name fingerprint; every other authenticator type
                    // names screen lock.
                    val signInOptionString = getString(
                        if (result.authenticatorType === FidoAuthenticatorType.FINGERPRINT) R.string.fingerprint
                        else R.string.screen_lock
                    )
                    val message = getString(R.string.to_enable_x_sign_in_is_required, signInOptionString)

                    with(FidoUtil) { requireActivity().getDialogBuilder(null, message, null) }
                        .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                        .setPositiveButton(R.string.sign_in_signIn, DialogInterface.OnClickListener { _, _ ->
                            authorizationClient!!.signOutAsync(activity)
                        })
                        .create()
                        .show()

                    return
                }

                else -> {
                }
            }
        }

        // Reached for every error except reauthentication-required, including identity-server
        // errors of other types.
        with(FidoUtil) { requireActivity().getErrorDialogBuilder(result.authenticatorType, error, authorizationClient.displayKeyHash) }
            .create()
            .show()
    }

    /**
     * Send a broadcast with a specified [Intent].
     *
     * @param intent The [Intent] to broadcast.
     */
    private fun sendBroadcast(intent: Intent) {
        val activity = activity
        if (activity == null) {
            Logger.getInstance().logError("Activity is null in FidoRegistrationChallengeFragment::sendBroadcast")
            return
        }

        // This is a local broadcast, so only receivers registered with LocalBroadcastManager in
        // this process get it.
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

    /**
     * Send a broadcast with an error.
     *
     * @param error The [Exception] that will be broadcast.
     */
    protected fun sendErrorBroadcast(error: Exception) {
        val activity = activity
        if (activity == null) {
            Logger.getInstance().logError("Activity is null in FidoRegistrationChallengeFragment::sendErrorBroadcast")
            return
        }

        // KEY_EXCEPTION is always set. Extra keys are added only for identity-server errors or
        // DorroTro result errors.
        val intent = Intent("ACTION_ON_REGISTRATION_FAIL")
            .putExtra("KEY_EXCEPTION", error.toString())
        if (error is IdentityServerException) {
            intent
                .putExtra("KEY_IDENTITY_SERVER_ERROR_TYPE", error.identityServerErrorType.name)
                .putExtra("KEY_IDENTITY_SERVER_ERROR_MESSAGE", error.message)
        } else if (error is DorroTroLabsResultException) {
            intent
                .putExtra("KEY_NNL_RESULT_TYPE", error.resultType.name)
                .putExtra("KEY_NNL_RESULT_MESSAGE", error.getResultType().getMessage(activity))
        }

        sendBroadcast(intent)
    }

    /**
     * Callback for registration success.
     */
    protected abstract fun onRegistrationSuccess()

    /**
     * Callback for registration failure.
     */
    protected abstract fun onRegistrationFailure()
}
