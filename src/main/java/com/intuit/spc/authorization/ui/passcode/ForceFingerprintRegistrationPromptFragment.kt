/*
 * Runs a forced fingerprint FIDO registration as soon as the screen is first created. Unless the
 * result asks for a captcha, a failed or cancelled registration ends in a sign-out. onCreate
 * broadcasts two metrics events and then starts registration. On success the lock duration is set,
 * the app proceeds to the signed-in state, and the legacy fingerprint flag is cleared.
 * registrationFailed picks between captcha handling, a quiet sign-out on cancel, and an error
 * dialog that signs out, and clears the same flag on the last two. Pressing back also signs out,
 * through a headless background task fragment.
 */
package com.intuit.spc.authorization.ui.passcode

import android.os.Bundle
import android.widget.ImageButton

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsResultException
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder
import com.intuit.spc.authorization.handshake.internal.security.deleteTokenDataAsync
import com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask
import com.intuit.spc.authorization.ui.signout.SecureChallengeSignOutAsyncBackgroundTaskFragment
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment
import com.intuit.spc.authorization.util.CommonUtil
import com.intuit.spc.authorization.util.FidoUtil
import com.dorrotro.android.client.appsdk.ResultType

class ForceFingerprintRegistrationPromptFragment : FidoRegistrationChallengeFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration only starts on a fresh create. After a recreation savedInstanceState is
        // non-null, so the events and the registration are not repeated.
        if (null == savedInstanceState) {
            broadcastScreenLoadedEvent()
            broadcastAutomaticFingerprintRegistrationInitiation()
            fidoRegistrationAsync(FidoAuthenticatorType.FINGERPRINT)
        }
    }

    override fun backButtonClicked(backButton: ImageButton?) {
        signOut()
    }

    override fun onRegistrationSuccess() {
        val authorizationClientInternal = authorizationClient!!
        // A maximum below 2 picks IMMEDIATE and anything else picks TWO_MINUTES, so a maximum of 1
        // gives IMMEDIATE and a maximum of 5 gives TWO_MINUTES.
        authorizationClientInternal.lockDuration =
                when (authorizationClientInternal.maxLockDurationMinutes < 2) {
                    true -> AuthorizationClientInternal.LockDuration.IMMEDIATE
                    else -> AuthorizationClientInternal.LockDuration.TWO_MINUTES
                }

        finish()
        // The flag is cleared after the hand-off to the signed-in state. A failure here is only
        // recorded, so it cannot undo that hand-off.
        deletePreFidoFingerprintSetting()
    }

    /**
     * registrationFailed calls this at its end for both the cancel branch and the error branch.
     */
    override fun onRegistrationFailure() = deletePreFidoFingerprintSetting()

    private fun deletePreFidoFingerprintSetting() {
        try {
            val authorizationClientInternal = authorizationClient!!
            // Nulling isLegacyFingerprintEnabled runs inside a blocking transaction. Any
            // exception, including one from the !! on a missing client, is caught and recorded
            // instead of being rethrown.
            authorizationClientInternal.secureData.transactionBlocking {
                isLegacyFingerprintEnabled = null
            }
        } catch (ex: Exception) {
            FlightRecorder.recordLogMessage("ERROR", "Unable to delete pre-fido fingerprint registration flag: ${ex.message}", FlightRecorder.Topic.FIDO)
        }
    }

    override fun registrationFailed(result: FidoRegistrationAsyncTask.Result) {
        // The progress dialog is dismissed and the orientation unlocked before branching, so every
        // outcome, captcha included, leaves the screen usable.
        dismissProgressDialog()
        screenOrientationLocker.unlock(activity)

        val authenticatorType = result.authenticatorType
        // This early return skips onRegistrationFailure, so the legacy flag is kept and no
        // sign-out starts.
        if (result.isCaptchaRequired) {
            handleCaptchaRequired(authenticatorType)
            return
        }

        val error = result.error
        // A CANCELED result signs out with no dialog and no problem report. Any other error is
        // logged, reported, shown and broadcast.
        if (error is DorroTroLabsResultException && error.resultType === ResultType.CANCELED) {
            FlightRecorder.recordLogMessage("INFO", "Registration cancelled")
            authorizationClient!!.signOutAsync(activity)
        } else {
            FlightRecorder.recordLogMessage("INFO", "Registration failed: ${error.message}", FlightRecorder.Topic.FIDO)
            sendProblemReport(error.message)
            // This only shows the dialog, and sign-out waits for OK. The error broadcast below
            // runs right after show, without waiting.
            displayErrorDialogAndSignOut(authenticatorType, error)
            sendErrorBroadcast(error)
        }

        onRegistrationFailure()
    }

    private fun displayErrorDialogAndSignOut(
        authenticatorType: FidoAuthenticatorType,
        error: Exception
    ) {
        val activity = activity
        // Without an activity no dialog can be built, so this signs out at once with an empty
        // completion handler.
        if (null == activity) {
            Logger.getInstance().logError("Activity is null in ForceFingerprintRegistrationPromptFragment::displayDialogWithSignOutOption")
            authorizationClient!!.signOutAsync(SignOutCompletionHandler { })
            return
        }

        val builder = with(FidoUtil) {
            requireActivity().getErrorDialogBuilder(
                authenticatorType,
                error,
                authorizationClient.displayKeyHash
            )
        }
        // The dialog cannot be cancelled, so OK is the only way to dismiss it, and it always signs
        // out.
        builder.setPositiveButton(R.string.alert_ok) { _, _ ->
            authorizationClient!!.signOutAsync(
                activity
            )
        }.setCancelable(false).create().show()
    }

    private fun finish() {
        val authorizationClientInternal = authorizationClient!!
        // The shared signed-in transition receives the client's username and scopes together with
        // this fragment.
        CommonUtil.proceedToSignedIn(
            authorizationClientInternal.username,
            authorizationClientInternal.scopes,
            authorizationClientActivityInteraction,
            this
        )
    }

    private fun signOut() {
        try {
            val signoutAsyncBackgroundTaskFragment =
                SecureChallengeSignOutAsyncBackgroundTaskFragment()
            val args = Bundle()
            args.putSerializable(
                "ARG_SIGNOUT_CAUSE",
                SignOutAsyncBackgroundTaskFragment.SignoutCause.APP_FINGERPRINT_FAILURE
            )
            args.putString(
                SecureChallengeSignOutAsyncBackgroundTaskFragment.SIGNOUT_ACTION_INTENT,
                "ACTION_FINGERPRINT_FAILURE_SIGN_OUT"
            )
            // The sign-out cause and the action string reach the background fragment only through
            // these arguments. It is added without a container, tagged by its class name.
            signoutAsyncBackgroundTaskFragment.arguments = args
            parentFragmentManager.beginTransaction()
                .add(
                    signoutAsyncBackgroundTaskFragment,
                    signoutAsyncBackgroundTaskFragment.javaClass.name
                ).commit()
        } catch (ex: Throwable) {
            Logger.getInstance().logWarn("$TAG: $ex")

            // If we failed to delegate the sign out task to a secure background task then we should just do it ourselves as
            // the only other alternative is to bail out without clearing the sign in state.
            val authorizationClientInternal = authorizationClientActivityInteraction.authorizationClient
            val secureData = authorizationClientInternal.secureData
            secureData.deleteTokenDataAsync()
            authorizationClientActivityInteraction.bailout()
        }
    }

    private fun broadcastScreenLoadedEvent() {
        // This event and the one below share the screen id and the fido flag, and differ only in
        // event name and category, page versus api. The pseudonym is null when there is no client.
        val metricsAttributes = HashMap<String, String>()
        metricsAttributes["event.screen_id"] = "Application Unlock"
        metricsAttributes["event.event_category"] = "page"
        metricsAttributes["event.properties.fido"] = "true"
        MetricsEventBroadcaster.broadcastEvent(
            "pageView",
            metricsAttributes,
            authorizationClient?.let { UserIdPseudonym.getUserIdPseudonym(it as AuthorizationClientInternal) })
    }

    private fun broadcastAutomaticFingerprintRegistrationInitiation() {
        val metricsAttributes = HashMap<String, String>()
        metricsAttributes["event.screen_id"] = "Application Unlock"
        metricsAttributes["event.event_category"] = "api"
        metricsAttributes["event.properties.fido"] = "true"
        MetricsEventBroadcaster.broadcastEvent(
            "fingerprint_registration_initiation",
            metricsAttributes,
            authorizationClient?.let { UserIdPseudonym.getUserIdPseudonym(it as AuthorizationClientInternal) })
    }

    companion object {
        fun newInstance() = ForceFingerprintRegistrationPromptFragment()
    }
}
