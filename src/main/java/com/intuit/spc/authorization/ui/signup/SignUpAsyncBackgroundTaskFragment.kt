/*
 * Runs the sign-up request behind a progress dialog and sends each outcome to the next screen.
 * onCreate shows the dialog and registers as a back-stack listener. It then subscribes to the view
 * model's events and starts one request: account update, minimal phone, minimal email-and-phone or
 * full sign-up, chosen from the arguments and the flow type. View-model events lead to an error
 * alert, a captcha screen, a one-time-password screen, a duplicate-account alert or the
 * post-sign-up step. When the one-time-password fragment is in the container, onBackStackChanged
 * wires its pass, skip and fail events into the same routing, and buttons on the duplicate-account
 * alerts come back through onClick(View).
 */
package com.intuit.spc.authorization.ui.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.provideViewModel
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment
import com.intuit.spc.authorization.ui.mfa.captcha.CaptchaConfiguration
import com.intuit.spc.authorization.ui.captcha.CaptchaFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragmentForSignUpMinimal
import com.intuit.spc.authorization.ui.challenge.onetimepassword.editor.ConfirmationEditorData
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.ConfirmationSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo.UpdateUserDelegate
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.ConfirmationVerifier
import com.intuit.spc.authorization.ui.common.AlertDialogFragment
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInFragment
import com.intuit.spc.authorization.ui.signup.model.SignUpResult
import com.intuit.spc.authorization.ui.signup.viewmodel.SignUpViewModel
import java.util.Calendar

/**
 * This AsyncBackgroundTaskFragment asynchronously handles authorization client logic
 * for the sign up process.
 */
internal class SignUpAsyncBackgroundTaskFragment : AsyncBackgroundTaskFragment(), View.OnClickListener,
    FragmentManager.OnBackStackChangedListener, AlertDialogFragment.OnClickListener {
    companion object {
        /**
         * Passed as the skip-link delay to the one-time-password config, and only for
         * MINIMAL_EMAIL_AND_PHONE; every other flow passes null.
         */
        const val SKIP_LINK_DELAY_MINIMAL_EMAIL_PHONE = 5000L

        /**
         * Argument key holding the serialized SignUpDataObject. The lazy getter casts without a
         * null check, so a missing entry throws on first access.
         */
        const val ARG_SIGN_UP_DATA_OBJECT = "ARG_SIGN_UP_DATA_OBJECT"
    }

    /**
     * Resolved on first use from the fragment arguments; requireArguments throws if the fragment
     * was created without arguments.
     */
    val signUpDataObject: SignUpDataObject by lazy {
        requireArguments().getSerializable(ARG_SIGN_UP_DATA_OBJECT) as SignUpDataObject
    }

    /**
     * The factory lambda needs authorizationClient, metricsContext and signUpDataObject, so the
     * first access to the view model also forces both lazy properties.
     */
    val signUpViewModel: SignUpViewModel by provideViewModel {
        SignUpViewModel(authorizationClient, metricsContext, signUpDataObject)
    }

    /**
     * Lazy because requireContext only works once the fragment is attached; the first use is the
     * progress dialog in onCreate.
     */
    private val dialogWrapper by lazy {
        DialogWrapper(requireContext())
    }

    /**
     * One context shared by every broadcast in this class, tagged with "Sign Up" and the client's
     * offeringId.
     */
    val metricsContext by lazy {
        MetricsContext("Sign Up", authorizationClient.offeringId)
    }

    /*
    Observes the results of the one time password challenge once it is shown
     */
    override fun onBackStackChanged() {
        // The parent manager calls this on every back-stack change, so the fragment now in the
        // container is checked and only a OneTimePasswordChallengeFragment is wired.
        val fragment = parentFragmentManager.findFragmentById(R.id.authorization_client_activity_fragment_container)

        if (fragment != null && fragment is OneTimePasswordChallengeFragment) {
            // Read again on each call. When true, every branch below goes straight to
            // proceedToSignedUp and bypasses proceedToPostSignUpTasks.
            val skipFidoSuggestionPrompt = requireArguments().getBoolean("ARG_SKIP_FIDO_SUGGESTION_PROMPT")
            // Observers are removed before they are added again. This listener can fire several
            // times while the same challenge fragment stays on top, and without the removal each
            // call would stack another observer, so one event would run the routing more than
            // once.
            fragment.challengeResultModel.challengePassedEvent.removeObservers(this as LifecycleOwner)
            fragment.challengeResultModel.challengeSkippedEvent.removeObservers(this as LifecycleOwner)
            fragment.challengeResultModel.challengeFailedEvent.removeObservers(this as LifecycleOwner)
            // A passed challenge takes the same route as continueToSignUpEvent in onCreate.
            fragment.challengeResultModel.challengePassedEvent.observe(this as LifecycleOwner) {
                if (skipFidoSuggestionPrompt) {
                    CommonUtil.proceedToSignedUp(
                        signUpDataObject.username, signUpDataObject.scopes,
                        signUpViewModel.signUpSignInInfoObject, authorizationClientActivityInteraction,
                        this
                    )
                } else {
                    proceedToPostSignUpTasks(
                        signUpDataObject.username, signUpDataObject.scopes,
                        signUpViewModel.signUpSignInInfoObject
                    )
                }
            }

            // An explicit Observer is used so the skip handler can run the four-way choice below;
            // the encryptedContactInfo value it receives is not read.
            fragment.challengeResultModel.challengeSkippedEvent.observe(
                this as LifecycleOwner,
                object : Observer<String> {
                    // Checked in order: minimal flows go to user update; otherwise forced phone
                    // verification signs out and finishes; otherwise the same route as a pass. A
                    // minimal flow with forcedPhoneVerification set therefore still goes to user
                    // update.
                    override fun onChanged(encryptedContactInfo: String?) {
                        if (signUpDataObject.flowType?.isMinimal == true) {
                            CommonUtil.proceedToUserUpdate(
                                authorizationClientActivityInteraction,
                                false,
                            )
                        } else if (signUpViewModel.signUpSignInInfoObject.forcedPhoneVerification) {
                            // The finish request sits inside the lambda handed to sign-out, so the
                            // activity is asked to finish only when that lambda runs.
                            authorizationClient._signOutAsyncInternal {
                                authorizationClientActivityInteraction.activityShouldFinish(this@SignUpAsyncBackgroundTaskFragment)
                            }
                        } else if (skipFidoSuggestionPrompt) {
                            CommonUtil.proceedToSignedUp(
                                signUpDataObject.username,
                                signUpDataObject.scopes,
                                signUpViewModel.signUpSignInInfoObject,
                                authorizationClientActivityInteraction,
                                this@SignUpAsyncBackgroundTaskFragment
                            )
                        } else {
                            proceedToPostSignUpTasks(
                                signUpDataObject.username,
                                signUpDataObject.scopes,
                                signUpViewModel.signUpSignInInfoObject
                            )
                        }
                    }

                })

            // A failed challenge takes exactly the same route as a pass, so sign-up still
            // completes after a failed phone check.
            fragment.challengeResultModel.challengeFailedEvent.observe(this as LifecycleOwner) {
                if (skipFidoSuggestionPrompt) {
                    CommonUtil.proceedToSignedUp(
                        signUpDataObject.username, signUpDataObject.scopes,
                        signUpViewModel.signUpSignInInfoObject, authorizationClientActivityInteraction,
                        this
                    )
                } else {
                    proceedToPostSignUpTasks(
                        signUpDataObject.username, signUpDataObject.scopes,
                        signUpViewModel.signUpSignInInfoObject
                    )
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; without it the parent manager would keep
        // calling onBackStackChanged on a destroyed fragment.
        parentFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shown before any request starts. It is dismissed through hideProgressDialogEvent, or at
        // once when no request is started.
        dialogWrapper.showProgressDialog(R.string.creating_account)

        // Registered before any request starts, so the challenge fragment pushed later by
        // showPhoneVerification is seen when it reaches the container.
        parentFragmentManager.addOnBackStackChangedListener(this)

        // Every observer uses this fragment as lifecycle owner and is registered before the
        // request at the end of onCreate is started.
        signUpViewModel.signUpFailedEvent.observe(this) { exception: Exception ->
            handleSignUpError(exception)
        }

        // Success uses the username, scopes and info object carried in the result, not those in
        // signUpDataObject.
        signUpViewModel.signUpSuccessEvent.observe(this) { signUpResult: SignUpResult ->
            proceedToPostSignUpTasks(
                signUpResult.username,
                signUpResult.scopes,
                signUpResult.signUpSignInInfoObject
            )
        }

        signUpViewModel.showCaptchaEvent.observe(this) {
            showCaptcha()
        }

        // The single dismiss point for the progress dialog shown in onCreate and again in onClick.
        signUpViewModel.hideProgressDialogEvent.observe(this) {
            dialogWrapper.dismissProgressDialog()
        }

        signUpViewModel.enableCreateAccountButtonEvent.observe(this) {
            enabledCreateAccountButton()
        }

        // showPhoneVerification asserts that accountRecoveryPhone is non-null, so this event must
        // only fire once that value is set.
        signUpViewModel.showPhoneVerification.observe(this) { showPhoneVerification() }

        signUpViewModel.continueToSignUpEvent.observe(this) {
            // Same routing as a passed challenge: the argument flag chooses between going straight
            // to signed-up and the post-sign-up step.
            val skipFidoSuggestionPrompt = requireArguments().getBoolean("ARG_SKIP_FIDO_SUGGESTION_PROMPT")
            if (skipFidoSuggestionPrompt) {
                CommonUtil.proceedToSignedUp(
                    signUpDataObject.username, signUpDataObject.scopes,
                    signUpViewModel.signUpSignInInfoObject, authorizationClientActivityInteraction,
                    this
                )
            } else {
                proceedToPostSignUpTasks(
                    signUpDataObject.username, signUpDataObject.scopes,
                    signUpViewModel.signUpSignInInfoObject
                )
            }
        }

        // Shows a cancelable dialog with the exception's localized message and reports the failure
        // as SIGN_UP_UPDATE_USER.
        signUpViewModel.updateUserFailureEvent.observe(this) { exception ->
            dialogWrapper.showCancelableDialog(
                getString(R.string.alert_dialog_update_user_failure),
                exception.localizedMessage
            )
            // A NetworkCommunicationException reports its HTTP status, for example 503 becomes
            // "503"; any other exception is reported as "0".
            val errorCode = if (exception is NetworkCommunicationException) exception.httpStatusCode else 0
            metricsContext.broadcastError(
                MetricsEventName.SIGN_UP_UPDATE_USER,
                MetricsEventBroadcaster.getErrorDomain(javaClass.`package`),
                errorCode.toString(),
                exception.localizedMessage
            )
        }

        // Duplicate phone: reports SIGN_UP_FAILURE with an empty code, then shows a non-cancelable
        // alert whose listener is this fragment; onClick(View) handles stacked_button_0 and
        // stacked_button_1.
        signUpViewModel.phoneNumberUnavailableEvent.observe(this) {
            metricsContext.broadcastError(
                MetricsEventName.SIGN_UP_FAILURE,
                MetricsEventBroadcaster.getErrorDomain(javaClass.`package`),
                "",
                "We found an Intuit account with your phone number.",
                emptyMap()
            )

            val bundle = Bundle().apply {
                putInt(
                    "ARG_ALERT_DIALOG_TITLE_RES_ID",
                    R.string.minimal_sign_up_duplicate_account_title
                )
                putString(
                    "ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE",
                    getString(R.string.minimal_sign_up_duplicate_account_message)
                )
                putInt(
                    "ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID",
                    R.layout.alert_three_vertically_layed_out_buttons
                )
                // The second button's label follows shouldSuggestDuplicateAccountCreation. onClick
                // calls it again to choose between a forced sign-up and a dismiss, so the label
                // and the action stay in step only while it returns the same value.
                if (signUpViewModel.shouldSuggestDuplicateAccountCreation()) {
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON0_LABEL_ID",
                        R.string.minimal_sign_up_duplicate_account_sign_in
                    )
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON1_LABEL_ID",
                        R.string.minimal_sign_up_duplicate_account_create_another_account
                    )
                } else {
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON0_LABEL_ID",
                        R.string.minimal_sign_up_duplicate_account_not_allowed_sign_in
                    )
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON1_LABEL_ID",
                        R.string.alert_dismiss
                    )
                }
                // Not dismissable by touching outside, so the alert closes only through one of its
                // buttons.
                putBoolean("ARG_ALERT_IS_CANCELABLE_ON_TOUCH_OUTSIDE", false)
            }

            authorizationClientActivityInteraction.presentAlertDialog(
                bundle,
                this,
                "SignUpAsyncBackgroundTaskAlertDialog"
            )
        }

        // Duplicate email: built like the phone case, except for the reported message and the
        // dialog message string; a change to one usually needs the same change to the other.
        signUpViewModel.emailAddressUnavailableEvent.observe(this) {
            metricsContext.broadcastError(
                MetricsEventName.SIGN_UP_FAILURE,
                MetricsEventBroadcaster.getErrorDomain(javaClass.`package`),
                "",
                "We found an Intuit account with your email address.",
                emptyMap()
            )

            val bundle = Bundle().apply {
                putInt(
                    "ARG_ALERT_DIALOG_TITLE_RES_ID",
                    R.string.minimal_sign_up_duplicate_account_title
                )
                putString(
                    "ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE",
                    getString(R.string.minimal_sign_up_duplicate_email)
                )
                putInt(
                    "ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID",
                    R.layout.alert_three_vertically_layed_out_buttons
                )
                if (signUpViewModel.shouldSuggestDuplicateAccountCreation()) {
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON0_LABEL_ID",
                        R.string.minimal_sign_up_duplicate_account_sign_in
                    )
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON1_LABEL_ID",
                        R.string.minimal_sign_up_duplicate_account_create_another_account
                    )
                } else {
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON0_LABEL_ID",
                        R.string.minimal_sign_up_duplicate_account_not_allowed_sign_in
                    )
                    putInt(
                        "ARG_ALERT_STACKED_BUTTON1_LABEL_ID",
                        R.string.alert_dismiss
                    )
                }
                putBoolean("ARG_ALERT_IS_CANCELABLE_ON_TOUCH_OUTSIDE", false)
            }

            authorizationClientActivityInteraction.presentAlertDialog(
                bundle,
                this,
                "SignUpAsyncBackgroundTaskAlertDialog"
            )
        }

        // On restore after the app was killed, no request is started again, the progress dialog is
        // dismissed and an error is logged.
        if (CommonUtil.isNotFromAppKillRestore(arguments)) {
            // The mode cast is nullable, so a missing key gives null, which is not ACCOUNT_UPDATE,
            // and the choice falls through to the flow type.
            if (requireArguments().getSerializable("ARG_SIGN_UP_MODE") as SignUpConfiguration.SignUpMode?
                == SignUpConfiguration.SignUpMode.ACCOUNT_UPDATE
            ) {
                signUpViewModel.accountUpdate()
            } else {
                // A null flowType, or any flow other than the two minimal ones, reaches the else
                // branch and runs a full sign-up.
                when (signUpDataObject.flowType) {
                    SignUpConfiguration.SignUpFlowType.MINIMAL_PHONE -> {
                        signUpViewModel.minimalSignUp()
                    }

                    SignUpConfiguration.SignUpFlowType.MINIMAL_EMAIL_AND_PHONE -> {
                        signUpViewModel.minimalWithEmailSignUp()
                    }

                    else -> {
                        // A first attempt is not forced; only the create-another-account button in
                        // onClick calls signUp(true).
                        val forceCreate = false
                        signUpViewModel.signUp(forceCreate)
                    }
                }
            }
        } else {
            dialogWrapper.dismissProgressDialog()
            Logger.getInstance().logError("Missing SignUpDataObject in SignUpAsyncBackgroundTaskFragment.onCreate")
        }
    }

    /**
     * Returns without any alert when the fragment is detached, so the error is dropped. Each
     * special case also needs an attached target fragment; without one, a duplicate-user,
     * invalid-username or unknown-session error falls through to the plain OK alert with no
     * listener.
     */
    private fun handleSignUpError(exception: Exception) {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return
        }

        // Title and message are shared by all four cases; each case adds only its buttons and
        // flags.
        val bundle = Bundle()
        bundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_up_failure)
        bundle.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exception.localizedMessage)
        // Duplicate user: three stacked buttons, with the target SignUpFragment as listener for
        // the clicks.
        if (exception is IdentityServerException &&
            IdentityServerException.IdentityServerErrorType.DUPLICATE_USER == exception.identityServerErrorType &&
            isTargetFragmentNotNullAndAttached
        ) {
            bundle.putInt(
                "ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID",
                R.layout.alert_three_vertically_layed_out_buttons
            )
            bundle.putInt("ARG_ALERT_STACKED_BUTTON0_LABEL_ID", R.string.alert_sign_in_help)
            bundle.putInt("ARG_ALERT_STACKED_BUTTON1_LABEL_ID", R.string.alert_dismiss)
            bundle.putInt("ARG_ALERT_STACKED_BUTTON2_LABEL_ID", R.string.alert_sign_in)
            // The target is cast to SignUpFragment?, which throws if a target of another type is
            // set.
            authorizationClientActivityInteraction.presentAlertDialog(
                bundle,
                targetFragment as SignUpFragment?,
                "SignUpAsyncBackgroundTaskAlertDialog"
            )
        } else if (exception is IdentityServerException &&
            IdentityServerException.IdentityServerErrorType.INVALID_USERNAME == exception.identityServerErrorType &&
            isTargetFragmentNotNullAndAttached
        ) {
            // Invalid username: the flag tells the receiver to make the user id field editable
            // again, and the alert has a single OK button.
            bundle.putBoolean("ARG_MAKE_EFFECTIVE_USER_ID_FIELD_EDITABLE", true)
            bundle.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok)
            authorizationClientActivityInteraction.presentAlertDialog(
                bundle,
                targetFragment as SignUpFragment?,
                "SignUpAsyncBackgroundTaskAlertDialog"
            )
        } else if (exception is IUSServiceException &&
            IdentityServerException.IdentityServerErrorType.UNKNOWN_SESSION_ID == exception.errorType &&
            isTargetFragmentNotNullAndAttached
        ) {
            // Unknown session id is matched on the IUSServiceException's errorType, not on an
            // IdentityServerException; the alert offers two stacked buttons.
            bundle.putInt(
                "ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID",
                R.layout.alert_three_vertically_layed_out_buttons
            )
            bundle.putInt(
                "ARG_ALERT_STACKED_BUTTON0_LABEL_ID",
                R.string.create_account_a_different_way
            )
            bundle.putInt("ARG_ALERT_STACKED_BUTTON1_LABEL_ID", R.string.alert_dismiss)
            authorizationClientActivityInteraction.presentAlertDialog(
                bundle,
                targetFragment as SignUpFragment?,
                "SignUpAsyncBackgroundTaskAlertDialog"
            )
        } else {
            // Generic case: an OK-only alert with a null listener, so no fragment is told of the
            // click.
            bundle.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok)
            authorizationClientActivityInteraction.presentAlertDialog(
                bundle,
                null,
                "SignUpAsyncBackgroundTaskAlertDialog"
            )
        }
    }

    /**
     * Needs both this fragment and its target attached; otherwise the captcha is silently not
     * shown.
     */
    private fun showCaptcha() {
        if (!CommonUtil.isFragmentNotNullAndAttached(this) || !isTargetFragmentNotNullAndAttached) {
            return
        }
        // The flow type is written into this fragment's own arguments before CaptchaConfiguration
        // reads that same bundle, so the order of these steps matters.
        requireArguments().putSerializable(
            "captcha_flow_type",
            CaptchaFragment.CaptchaFlowType.SIGN_UP_CAPTCHA
        )
        Logger.getInstance().logDebug("Captcha - sign up challenge required")
        val bundle = requireArguments()
        val config = CaptchaConfiguration(bundle)
        val captchaFragment = CaptchaFragment.newInstance(config)
        // The captcha result goes to this fragment's target, not to this fragment. newInstance may
        // return null, hence the safe call.
        captchaFragment?.setTargetFragment(targetFragment, 0)
        authorizationClientActivityInteraction.pushFragmentOntoStack(
            captchaFragment,
            true,
            false
        )
    }

    private fun showPhoneVerification() {
        // Throws NullPointerException when no recovery phone is set; the same number is used for
        // sending the SMS and pre-filling the editor.
        val phoneNumber = signUpViewModel.signUpSignInInfoObject.accountRecoveryPhone!!
        val sender = ConfirmationSender(
            phoneNumber,
            BaseMFATransaction.ChallengeType.SMS
        )
        val verifier = ConfirmationVerifier()
        // The last argument is the current time in epoch milliseconds, taken from Calendar.
        val editorData = ConfirmationEditorData(
            phoneNumber,
            signUpViewModel.signUpSignInInfoObject.defaultPhoneCountryList,
            Calendar.getInstance().time.time
        )
        val delegate = UpdateUserDelegate()
        val editBehaviour = EditBehaviour.ShowEditorDialog(editorData, delegate)

        // Chosen in order: flow type first, then forced verification, which only decides the label
        // for non-minimal flows. For example, MINIMAL_PHONE with forcedPhoneVerification true
        // still gets the first label.
        val mSkipLinkText: Int =
            if (signUpDataObject.flowType == SignUpConfiguration.SignUpFlowType.MINIMAL_PHONE) {
                R.string.fido_registration_suggestion_prompt_progressive_profile_secondary_button_text
            } else if (signUpDataObject.flowType == SignUpConfiguration.SignUpFlowType.MINIMAL_EMAIL_AND_PHONE) {
                R.string.add_password_instead
            } else if (signUpViewModel.signUpSignInInfoObject.forcedPhoneVerification) {
                R.string.mfa_try_again_later
            } else {
                R.string.skip
            }

        val delay: Long? =
            if (signUpDataObject.flowType == SignUpConfiguration.SignUpFlowType.MINIMAL_EMAIL_AND_PHONE) {
                SKIP_LINK_DELAY_MINIMAL_EMAIL_PHONE
            } else {
                null
            }

        val config = OneTimePasswordChallengeFragment.Config(
            sender,
            verifier,
            editBehaviour,
            mSkipLinkText,
            delay
        )

        // Flows whose isMinimal is true use the sign-up-minimal subclass; a null flowType gets the
        // base challenge fragment.
        val fragment =
            if (signUpDataObject.flowType?.isMinimal == true) {
                OneTimePasswordChallengeFragmentForSignUpMinimal.newInstance(config)
            } else {
                OneTimePasswordChallengeFragment.newInstance(config)
            }

        // When this fragment is in the container, onBackStackChanged attaches the pass, skip and
        // fail observers to it.
        authorizationClientActivityInteraction.pushFragmentOntoStack(fragment, true, false)
    }

    override fun onClick(v: View) {
        // Sign-in button on the duplicate alerts. The tap metric depends on the flow, and only the
        // email flow pre-fills the email; the phone number is pre-filled for every flow.
        if (v.id == R.id.stacked_button_0) {
            if (signUpDataObject.flowType == SignUpConfiguration.SignUpFlowType.MINIMAL_PHONE) {
                val attributes = mapOf(MetricsAttributeName.MINIMAL to true.toString())
                metricsContext.broadcastTap(
                    "Account Exists With Phone Number - Sign In Button",
                    attributes
                )
            } else if (signUpDataObject.flowType == SignUpConfiguration.SignUpFlowType.MINIMAL_EMAIL_AND_PHONE) {
                val attributes = mapOf(MetricsAttributeName.MINIMAL to true.toString())
                metricsContext.broadcastTap(
                    "Account Exists With email - Sign In Button",
                    attributes
                )
                // Stored on IdentifierFirstSignInFragment itself, not on an instance, so the value
                // is still there after this fragment and its activity are gone.
                IdentifierFirstSignInFragment.emailAddressPrefill = signUpDataObject.email
            }
            // Finish is requested before the prefill is set and before the broadcast, which
            // carries this fragment's arguments as the sign-up options.
            authorizationClientActivityInteraction.activityShouldFinish(this)
            IdentifierFirstSignInFragment.phoneNumberPrefill = signUpDataObject.phoneNumber
            val intent = Intent("ACTION_ON_SIGN_IN_REQUESTED").apply {
                putExtra("INTENT_SIGNUP_FRAGMENT_OPTIONS", getArguments())
            }
            authorizationClientActivityInteraction.sendLocalBroadcast(intent)
        } else if (v.id == R.id.stacked_button_1) {
            // The second button acts only in minimal flows; for other flows a click does nothing.
            if (signUpDataObject.flowType?.isMinimal == true) {
                if (signUpViewModel.shouldSuggestDuplicateAccountCreation()) {
                    val attributes = mapOf(MetricsAttributeName.MINIMAL to true.toString())
                    metricsContext.broadcastTap(
                        "Account Exists With Phone Number - Create Another Account Button",
                        attributes
                    )
                    // The progress dialog is shown again for the forced request and is dismissed
                    // through hideProgressDialogEvent, like the first one.
                    dialogWrapper.showProgressDialog(R.string.creating_account)
                    signUpViewModel.signUp(true)
                } else {
                    // Dismisses the alert by the same tag it was shown with; the tap metric is
                    // sent from the callback passed to the dismiss call.
                    authorizationClientActivityInteraction.dismissAlertDialog("SignUpAsyncBackgroundTaskAlertDialog") {
                        val attributes = mapOf(MetricsAttributeName.MINIMAL to true.toString())
                        metricsContext.broadcastTap(
                            "Dismiss",
                            attributes
                        )
                    }
                }
            }
        }
    }

    /**
     * Empty on purpose: the duplicate-account buttons are handled by onClick(View) instead.
     */
    override fun onClick(
        dialogFragment: AlertDialogFragment,
        dialogArguments: Bundle,
        whichButtonClicked: Int
    ) {
        // Not used here.
    }

    /**
     * Empty override of the base-class hook; calls to it have no effect in this fragment.
     */
    override fun setButtonsAndLinksEnabled() {}

    /**
     * Empty override; a back-button click has no effect in this fragment.
     */
    override fun backButtonClicked(backButton: ImageButton?) {}

    /**
     * Casts the target to SignUpFragment?: a null target makes this a no-op, and a target of
     * another type throws ClassCastException.
     */
    private fun enabledCreateAccountButton() {
        val signUpFragment = targetFragment as SignUpFragment?
        signUpFragment?.run {
            signUpFragment.setCreateAccountButtonEnabled(true)
        }
    }
}
