/*
 * Runs one sign-in attempt through a SignInViewModel and turns its outcome into UI: a progress
 * dialog while it runs, then either a hand-off to the contact-info check or the challenge
 * orchestrator, or a failure alert. In onCreate, observers are attached to the view model's
 * started, completed, challenge-required and failed events, and signIn is then called when
 * CommonUtil.isNotFromAppKillRestore accepts the arguments. Each outcome handler first returns if
 * the fragment is no longer attached, then dismisses the progress dialog. Failure alerts are shown
 * with this fragment as their listener, so button clicks come back to the two onClick overrides,
 * which broadcast the failure and navigate. The client's sign-in failure count is shared state: it
 * is raised on each failure and read to decide whether to offer sign-in help.
 */
package com.intuit.spc.authorization.ui.signin

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment
import com.intuit.spc.authorization.ui.common.AlertDialogFragment
import com.intuit.spc.authorization.ui.signin.model.SignInResult
import com.intuit.spc.authorization.ui.signin.viewmodel.SignInViewModel

internal class SignInAsyncBackgroundTaskFragment : AsyncBackgroundTaskFragment(), View.OnClickListener, AlertDialogFragment.OnClickListener {

    /**
     * Built on first use and reports every event of this fragment under the "Sign In" screen with
     * the client's offeringId. The same instance is passed into the view model, so the fragment's
     * metrics and the model's metrics use one context.
     */
    private val metricsContext by lazy {
        MetricsContext(
            "Sign In",
            authorizationClient.offeringId
        )
    }

    /**
     * A custom factory is needed because SignInViewModel takes constructor arguments read from
     * this fragment's arguments. ARG_USERNAME and ARG_PASSWORD must be present, or the !! throws a
     * NullPointerException. The migration context may be absent and is then passed as null.
     */
    private val signInViewModel: SignInViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (modelClass.isAssignableFrom(SignInViewModel::class.java)) {
                    SignInViewModel(
                        authorizationClient = authorizationClient,
                        username = requireArguments().getString(ARG_USERNAME)!!,
                        password = requireArguments().getString(ARG_PASSWORD)!!,
                        migrationContext = requireArguments().getParcelable("ARG_MIGRATION_CONTEXT"),
                        metricsContext = metricsContext
                    ) as T
                } else {
                    // The factory builds only SignInViewModel; a request for any other class fails
                    // here.
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }

    /**
     * True only when the stored flow type equals REAUTHENTICATE; a missing entry gives false. It
     * is used to withhold the sign-in help button during re-authentication.
     */
    private fun isReAuthenticateMode() =
        requireArguments().getSerializable("ARG_SIGN_IN_FLOW_TYPE") ==
                SignInConfiguration.SignInFlowType.REAUTHENTICATE

    //region Lifecycle Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // start of ViewModel event observers
        signInViewModel.signInStartedEvent.observe(this) {
            signInStarted()
        }
        signInViewModel.signInCompletedEvent.observe(this) { result ->
            signInCompleted(result)
        }
        signInViewModel.signInChallengeRequiredEvent.observe(this) { result ->
            signInChallengeRequired(result)
        }
        signInViewModel.signInFailedEvent.observe(this) { exception ->
            signInFailed(exception)
        }
        // end of ViewModel event observers

        if (CommonUtil.isNotFromAppKillRestore(arguments)) {
            // The attempt starts only when the arguments pass the restore check; otherwise the
            // observers are still attached but no new sign-in is started.
            signInViewModel.signIn()
        }
    }

    //endregion Lifecycle Overrides


    //region Private helpers

    private fun signInStarted() {
        // Every outcome handler below dismisses this dialog before doing anything else.
        displayProgressDialog(R.string.signing_in)
    }

    private fun signInCompleted(result: SignInResult.Completed) {
        // Outcomes that arrive after the fragment has been detached are dropped, because
        // requireArguments and the activity interaction below would fail without a host.
        if (CommonUtil.isFragmentNotNullAndAttached(this).not()) {
            return
        }

        dismissProgressDialog()
        metricsContext.broadcastApiEvent(MetricsEventName.SIGN_IN_SUCCESS)
        // The scopes are copied into an ArrayList and forwarded with the caller's phone-country
        // list to the contact-info check that follows a successful sign-in.
        startCheckContactInfoStatusAsyncBackgroundTaskFragment(
            ArrayList(result.scopes),
            requireArguments().getStringArrayList(
                "ARG_PHONE_COUNTRIES_LIST_PROVIDED"
            )
        )
    }

    private fun signInChallengeRequired(result: SignInResult.ChallengeRequired) {
        if (CommonUtil.isFragmentNotNullAndAttached(this).not()) {
            return
        }

        dismissProgressDialog()

        // A challenge with at least one option goes to the orchestrator. An empty option list
        // means the account cannot be verified, so the failure is reported and a three-button
        // alert is shown.
        if (result.challengeOptions.isNotEmpty()) {
            // handle the challenges
            val config = SignInChallengeOrchestratorFragment.Config(
                result.challengeOptions,
                ArrayList(result.scopes),
                requireArguments().getStringArrayList(
                    "ARG_PHONE_COUNTRIES_LIST_PROVIDED"
                )
            )

            val orchestratorFragment =
                SignInChallengeOrchestratorFragment.newInstance(config)
            authorizationClientActivityInteraction.pushFragmentOntoStack(
                orchestratorFragment,
                true,
                false
            )
        } else {
            // The failure is broadcast right away, before the user picks an alert option, so
            // listeners learn of it even if the dialog is never answered.
            val errorIntent = Intent("ACTION_ON_SIGN_IN_FAILURE")
            val exception: NetworkCommunicationException =
                NetworkCommunicationException.createNoMFAOptionException(requireActivity())
            errorIntent.putExtra("KEY_EXCEPTION", exception)
            authorizationClientActivityInteraction.sendLocalBroadcast(errorIntent)

            val args = Bundle().apply {
                putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_in_failure)
                putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exception.localizedMessage)
                putInt("ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID", R.layout.alert_three_vertically_layed_out_buttons)
                putInt("ARG_ALERT_STACKED_BUTTON0_LABEL_ID", R.string.alert_try_again)
                putInt("ARG_ALERT_STACKED_BUTTON1_LABEL_ID", R.string.alert_create_new_account)
                putInt("ARG_ALERT_STACKED_BUTTON2_LABEL_ID", R.string.alert_contact_us)
            }
            // This alert uses stacked buttons instead of positive and negative buttons. Clicks on
            // views with the stacked_button ids are handled in onClick(View).
            authorizationClientActivityInteraction.presentAlertDialog(args, this@SignInAsyncBackgroundTaskFragment, "UnableToSignInAlertDialog")
        }

    }

    private fun signInFailed(exception: Exception) {
        if (CommonUtil.isFragmentNotNullAndAttached(this).not()) {
            return
        }

        dismissProgressDialog()
        // The count is raised before the alert is built. On a third consecutive failure, for
        // example, the count goes from 2 to 3, and the check below (3 >= 3) adds the help button.
        authorizationClientActivityInteraction.authorizationClient.incrementSignInFailureCountInternal()

        Logger.getInstance().logError("$TAG: Unable to Sign In")
        Logger.getInstance().log(exception)

        val args = Bundle()
        val exceptionMessage: String?
        if ((exception is IdentityServerException) && exception.httpStatusCode == 401 && (IdentityServerException.IdentityServerErrorType.ACCESS_DENIED == exception.identityServerErrorType || IdentityServerException.IdentityServerErrorType.INACTIVE_IDENTITY == exception.identityServerErrorType)) {
            exceptionMessage = exception.localizedMessage
            args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exceptionMessage)
            args.putSerializable("ARG_ALERT_EXCEPTION_OBJECT", exception)

            when (exception.identityServerErrorType) {
                IdentityServerException.IdentityServerErrorType.ACCESS_DENIED -> {
                    args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_user_login_blocked_dialog_title_text)
                    // A risk-profiling denial offers only OK. Other denials add a negative button
                    // whose click opens the sign-in help URL in onClick.
                    if (exception.isRiskProfilingErrorAndAccessDenied) {
                        args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok)
                    } else {
                        args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.mfa_user_login_blocked_dialog_dismiss_button_text)
                        args.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.mfa_user_login_blocked_dialog_alternate_button_text)
                    }
                }
                IdentityServerException.IdentityServerErrorType.INACTIVE_IDENTITY -> {
                    // The negative button here opens the inactive-account help link, which onClick
                    // picks from the exception's error type.
                    args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_in_failure)
                    args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_dismiss)
                    args.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.mfa_user_login_inactive_dialog_alternate_button_text)
                }
                else -> {}
            }
        }
        else {
            exceptionMessage = exception.localizedMessage
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_in_failure)
            args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exceptionMessage)

            // Offer sign-in help after 3 failed attempts or when the account is locked out
            if (!isReAuthenticateMode() &&
                (authorizationClientActivityInteraction.authorizationClient.signInFailureCountInternal >= 3
                        || (exception is IdentityServerException &&
                        exception.identityServerErrorType == IdentityServerException.IdentityServerErrorType.LOCKED_OUT))) {
                args.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.alert_sign_in_help)
            }
            args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok)
            // The exception travels inside the dialog arguments so that onClick can read it back
            // and broadcast it with the button result.
            args.putSerializable("ARG_ALERT_EXCEPTION_OBJECT", exception)
        }
        authorizationClientActivityInteraction.presentAlertDialog(args, this, "UnableToSignInAlertDialog")

        // Only NetworkCommunicationException carries a status code. For other exceptions this is
        // null, and the errorCode below becomes the string "null".
        val responseCode = (exception as? NetworkCommunicationException)?.httpStatusCode
        val errorDetails = mutableMapOf<MetricsAttributeName, String>().apply {
            put(MetricsAttributeName.SCREEN_ID, "Sign In")
            put(MetricsAttributeName.EVENT_CATEGORY, "error")
        }
        metricsContext.broadcastError(
            eventName = MetricsEventName.SIGN_IN_FAILURE,
            errorDomain = MetricsEventBroadcaster.getErrorDomain(this@SignInAsyncBackgroundTaskFragment.javaClass.`package`),
            errorCode = responseCode.toString(),
            errorDescription = exceptionMessage
        )

    }

    //endregion Private helpers

    override fun onClick(
        dialogFragment: AlertDialogFragment,
        dialogArguments: Bundle,
        whichButtonClicked: Int
    ) {
        // A missing entry yields null. An entry that is not an Exception is replaced with a
        // generic one, so the broadcast below always runs.
        val exception = try {
            dialogArguments.getSerializable("ARG_ALERT_EXCEPTION_OBJECT") as Exception?
        } catch (e: ClassCastException) {
            Exception("Unrecognized exception")
        }
        // The failure is broadcast for every button, before the choice is acted on.
        val completedIntent = Intent("ACTION_ON_SIGN_IN_FAILURE")
        completedIntent.putExtra("KEY_EXCEPTION", exception)
        authorizationClientActivityInteraction.sendLocalBroadcast(completedIntent)

        when (whichButtonClicked) {
            DialogInterface.BUTTON_NEGATIVE -> {
                // The button's meaning comes from its stored label, because the same negative slot
                // carries "sign-in help", the login-blocked alternate or the inactive-account
                // alternate.
                if (R.string.alert_sign_in_help == dialogArguments.getInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID")) {
                    // Start account recovery from the sign-in screen, or sign in again if it is gone
                    try {
                        // The sign-in screen is looked up in the parent manager by its class-name
                        // tag. If it is found, recovery starts there with the same username and
                        // migration context. If not, the user is sent back to sign in again.
                        var signInFragment: SignInFragment? = parentFragmentManager.findFragmentByTag(SignInFragment::class.java.name) as SignInFragment?
                        if (null != signInFragment) {
                            signInFragment.startAccountRecovery(requireArguments().getString(ARG_USERNAME), requireArguments().getParcelable("ARG_MIGRATION_CONTEXT"), false, false)
                        } else {
                            signInFragment = null
                        }
                        if (null == signInFragment) {
                            authorizationClientActivityInteraction.signInAgain(
                                getString(R.string.sign_in_again_on_error_message),
                                true
                            )
                        }
                    } catch (e: IllegalStateException) {
                        // An IllegalStateException from the fragment manager or requireArguments
                        // is logged and the click is otherwise ignored.
                        Logger.getInstance().log(e);
                    }
                } else {
                    // An inactive identity gets the inactive-account help link; every other case,
                    // including non-server exceptions, gets the general sign-in help URL for this
                    // offering.
                    val signInHelpUrl = if (exception is IdentityServerException) {
                        when (exception.identityServerErrorType) {
                            IdentityServerException.IdentityServerErrorType.INACTIVE_IDENTITY -> {
                                authorizationClientActivityInteraction.authorizationClient.configurationUtilInternal.getInactiveAccountHelpLink(offeringId)
                            }
                            else -> {
                                authorizationClientActivityInteraction.authorizationClient.configurationUtilInternal.getSignInHelpUrl(offeringId)
                            }
                        }
                    } else {
                        authorizationClientActivityInteraction.authorizationClient.configurationUtilInternal.getSignInHelpUrl(offeringId)
                    }

                    val signInHelpLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(signInHelpUrl))
                    startActivity(signInHelpLinkIntent)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // "Try again" first pops the parent back stack, then restarts sign-in without the
            // failure message.
            R.id.stacked_button_0 -> {
                safePopParentBackStack()
                authorizationClientActivityInteraction.signInAgain("no MFA option for this account", false)
            }
            R.id.stacked_button_1 -> {
                // "Create new account" finishes the flow, then broadcasts the sign-up request for
                // the host to handle.
                authorizationClientActivityInteraction.activityShouldFinish(this@SignInAsyncBackgroundTaskFragment)
                authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_ON_SIGN_UP_REQUESTED"))
            }
            R.id.stacked_button_2 -> {
                // "Contact us" opens the sign-in help page for this offering in a viewer, then
                // finishes the flow.
                val signInHelpLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(authorizationClientActivityInteraction.authorizationClient.configurationUtilInternal.getSignInHelpUrl(offeringId)))
                startActivity(signInHelpLinkIntent)
                authorizationClientActivityInteraction.activityShouldFinish(this@SignInAsyncBackgroundTaskFragment)
            }
        }
    }

    //region AsyncBackgroundTaskFragment Overrides

    override fun setButtonsAndLinksEnabled() {
        // Nothing to enable; this fragment only shows a progress indicator
    }

    override fun backButtonClicked(backButton: ImageButton?) {
        // Back presses are ignored while the progress indicator is shown
    }

    //endregion AsyncBackgroundTaskFragment Overrides

    companion object {
        /**
         * These keys name the credentials the view model factory reads; both must be set when the
         * fragment is created.
         */
        const val ARG_USERNAME = "ARG_USERNAME"
        const val ARG_PASSWORD = "ARG_PASSWORD"
        const val ARG_UPDATE_PASSWORD_REQUIRED = "ARG_UPDATE_PASSWORD_REQUIRED"
    }
}
