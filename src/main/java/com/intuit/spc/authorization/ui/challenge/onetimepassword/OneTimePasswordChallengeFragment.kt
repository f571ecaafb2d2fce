/*
 * Runs a one-time-password challenge: it sends a code through the configured sender, shows a
 * code-entry child fragment, verifies what the user enters, and reports pass, skip, failure or a
 * follow-up challenge. The view model carries the state across recreation: the last send result,
 * the flag that keeps the first send from repeating, and the phone number and challenge type
 * recorded during an edit. The send result must be stored before the lazy metrics context is first
 * read, and the SMS retriever only starts once a result exists. Editing the phone either resends
 * the code to the same number or updates the account first and then resends from the update
 * observer.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageButton

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.codeentry.CodeEntryFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.codeentry.CodeEntryStatus
import com.intuit.spc.authorization.ui.challenge.onetimepassword.editor.ConfirmationEditorDialog
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.ConfirmationSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.OneTimePasswordSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.OneTimePasswordVerifier
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.VerifyOneTimePasswordException
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.VerifyOneTimePasswordResult

import kotlinx.parcelize.Parcelize

/**
 * A challenge fragment for sending and verifying one-time passwords.
 */

internal open class OneTimePasswordChallengeFragment : BaseChallengeFragment<OneTimePasswordChallengeFragment.Config>() {

    @Parcelize
    data class Config(
        val oneTimePasswordSender: OneTimePasswordSender,
        val oneTimePasswordVerifier: OneTimePasswordVerifier,
        val editBehaviour: EditBehaviour,
        @StringRes val skipLinkTextResId: Int? = null,
        val secondaryCtaDelayTime: Long? = null
    ): Parcelable

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so its state and pending results
     * survive configuration changes; being lazy, it is first created in onCreate.
     */
    private val oneTimePasswordChallengeModel: OneTimePasswordChallengeModel by lazy {
        ViewModelProvider(this).get(OneTimePasswordChallengeModel::class.java)
    }

    /**
     * True for any EditBehaviour other than NotEditable; it is passed to the code-entry child and
     * decides in the help handler whether editing is offered.
     */
    private val isConfirmationEditable: Boolean by lazy {
        fragmentConfig.editBehaviour !is EditBehaviour.NotEditable
    }

    private var confirmationEditorDialog: ConfirmationEditorDialog? = null

    override val fragmentLayout: Int
        get() = R.layout.fragment_challenge_with_sub_challenges

    /**
     * Looked up on every access instead of cached, because each addCodeEntryFragment replaces the
     * child instance; it is null before the first successful send.
     */
    private val codeEntryFragment: CodeEntryFragment?
        get() = childFragmentManager.findFragmentById(R.id.subChallengeFragmentLayout) as? CodeEntryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers use the fragment itself as lifecycle owner, so results posted while it is
        // stopped are delivered when it starts again.
        oneTimePasswordChallengeModel.onSendOneTimePasswordComplete.observe(this) { result ->
            dismissProgressDialog()
            if (result is AsyncResult.Success) {
                // Stored before broadcastScreenLoaded, because that call is the first read of the
                // lazy metricsContext, which dereferences this result with !!.
                oneTimePasswordChallengeModel.sendOneTimePasswordResult = result.result

                // Send analytics event
                metricsContext.broadcastScreenLoaded(additionalMetricsAttributesOnView +
                        mapOf(MetricsAttributeName.CHALLENGE_TYPE to result.result.confirmationCodeEntryType.challengeType.name))
                // Called on every successful send, including resends after an edit;
                // shouldDelaySkip is false here, and the delay comes from the config.
                addCodeEntryFragment(result.result.confirmationCodeEntryType, result.result.codeLength,
                    false, fragmentConfig.secondaryCtaDelayTime)

                // The retriever needs the result's confirmation type and code length, so it cannot
                // start earlier; the call from onResume returns early until this point.
                startSmsRetrieverIfCapable()
            } else if (result is AsyncResult.Error) {
                Logger.getInstance().log(result.exception)

                // Dismissing this dialog fails the whole challenge, because no code was sent that
                // could be entered.
                showCancelableDialog(getString(R.string.default_error), result.exception.localizedMessage) {
                    notifyChallengeFailed()
                }
            }
        }

        // Codes read from SMS by the receiver are forwarded to the child's autofill LiveData; they
        // are dropped if no code-entry child exists yet.
        oneTimePasswordChallengeModel.onRetrievedOneTimePassword.observe(this) { oneTimePassword ->
            // Notify our CodeEntryFragment that it should handle this code
            codeEntryFragment?.codeEntryModel?.codeAutoFillLiveData?.value = oneTimePassword
        }

        // The child is marked COMPLETE and a progress dialog stays up while control passes to the
        // pass or follow-up step.
        oneTimePasswordChallengeModel.onVerifyOneTimePasswordComplete.observe(this) { result ->
            if (result is AsyncResult.Success) {
                metricsContext.broadcastApiEvent(
                    MetricsEventName.MFA_SIGN_IN_SUCCESS, additionalMetricsAttributesOnView)
                codeEntryFragment?.codeEntryModel?.codeEntryStatus?.postValue(CodeEntryStatus.COMPLETE)
                showProgressDialog()

                when (result.result) {
                    is VerifyOneTimePasswordResult.Passed -> {
                        notifyChallengePassed()
                    }
                    is VerifyOneTimePasswordResult.RequiresEvaluation -> {
                        // Get additional challenges to evaluate
                        notifyAdditionalChallengeRequired(AdditionalChallenge.PostAuthChallenges)
                    }
                }
            } else if (result is AsyncResult.Error) {
                // The server error reason is sent only for AuthorizationServerException; for other
                // exceptions that field is null.
                Logger.getInstance().log(result.exception)

                // Send analytics event
                metricsContext.broadcastError(
                    MetricsEventName.MFA_SIGN_IN_FAILURE,
                        this.javaClass.`package`?.name, // domain,
                        (result.exception as? AuthorizationServerException)?.serverErrorReason,
                        result.exception.message)

                // FAILED lets the child reset its input so the user can try another code.
                codeEntryFragment?.codeEntryModel?.codeEntryStatus?.postValue(CodeEntryStatus.FAILED)

                val actionLabel = result.exception.message ?: getString(R.string.default_error)
                // A VerifyOneTimePasswordException supplies its own title, and dismissing it fails
                // the challenge; other errors get a generic title and no failure callback, so the
                // challenge is not failed from that dialog.
                if (result.exception is VerifyOneTimePasswordException) {
                    showCancelableDialog(result.exception.title, actionLabel) {
                        notifyChallengeFailed()
                    }
                } else {
                    showCancelableDialog(getString(R.string.mfa_confirmation_code_entry_failure_dialog_title_text),
                        actionLabel)
                }
            }
        }

        // The update request is expected to have recorded the new number and challenge type in the
        // model; if either is missing, the observer throws instead of resending.
        oneTimePasswordChallengeModel.onUserInfoUpdated.observe(this) { result ->
            dismissProgressDialog()

            if (result is AsyncResult.Success) {
                // resend to confirmation number
                // Phone number or challenge type should be available as this was recorded earlier when initiating user info update
                val newNumber: String = oneTimePasswordChallengeModel.recordedPhoneNumber
                    ?: throw Exception("No recorded phone in onUserInfoUpdated!")
                val challengeType: BaseMFATransaction.ChallengeType = oneTimePasswordChallengeModel.recordedChallengeType
                    ?: throw Exception("No recorded challenge type in onUserInfoUpdated!")
                resendChallenge(newNumber, challengeType)
            } else if (result is AsyncResult.Error) {
                presentPhoneUpdateFailureDialog(result.exception)
            }
        }

        // The flag lives in the view model, so a fragment recreated after a configuration change
        // does not send a second code.
        if (!oneTimePasswordChallengeModel.didSendOneTimePassword) {
            oneTimePasswordChallengeModel.didSendOneTimePassword = true
            showProgressDialog(R.string.sending_code)
            oneTimePasswordChallengeModel.sendOneTimePasswordAsync(fragmentConfig.oneTimePasswordSender, authorizationClient)
        }
    }

    /**
     * Subclasses may add attributes; they are attached to the screen, success and tap events and
     * forwarded to the code-entry child.
     */
    protected open val additionalMetricsAttributesOnView: Map<MetricsAttributeName, String> = emptyMap()

    /**
     * Built once from the first send result's screen id, so later resends with a different type
     * keep the original id; reading it before a send succeeds throws on the !!.
     */
    protected val metricsContext: MetricsContext by lazy {
        val sendOneTimePasswordResult = oneTimePasswordChallengeModel.sendOneTimePasswordResult!!
        MetricsContext(
            sendOneTimePasswordResult.confirmationCodeEntryType.metricsScreenIdValue,
            authorizationClient.offeringId,
            additionalScreenAttributes
        )
    }

    /**
     * replace() swaps out any earlier code-entry child, so only one is ever in the container.
     */
    protected open fun addCodeEntryFragment(confirmationCodeEntryType: ConfirmationCodeEntryType, codeLength: Int,
        shouldDelaySkip: Boolean, delayTime: Long? = null) {
        childFragmentManager.beginTransaction()
            .replace(R.id.subChallengeFragmentLayout, CodeEntryFragment.newInstance(
                CodeEntryFragment.Config(confirmationCodeEntryType, codeLength,
                    isConfirmationEditable, fragmentConfig.skipLinkTextResId, shouldDelaySkip, delayTime,
                    additionalMetricsAttributesOnView)
            )).commit()
    }

    /**
     * Runs each time a child attaches, including re-creation after a configuration change, so the
     * new child's events are observed again.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is CodeEntryFragment) {
            childFragment.codeEntryModel.onSkip.observe(this) { reportingName ->
                notifyChallengeSkipped(reportingName)
            }

            childFragment.codeEntryModel.onEdit.observe(this) {
                editConfirmation()
            }

            // Help launches the authenticator app when it is installed, opens the editor when
            // editing is allowed, and otherwise fails the challenge.
            childFragment.codeEntryModel.onHelp.observe(this) {
                val confirmationCodeEntryType = oneTimePasswordChallengeModel.sendOneTimePasswordResult?.confirmationCodeEntryType
                if (confirmationCodeEntryType == null) {
                    Logger.getInstance().logError("onEdit event fired, but confirmationCodeEntryType is null!")
                    return@observe
                }

                // Open Google Authenticator when it is installed
                if (confirmationCodeEntryType is GoogleAuthenticatorConfirmationType &&
                    confirmationCodeEntryType.isGoogleAuthenticatorAppInstalled) {
                    val intent = activity?.packageManager?.getLaunchIntentForPackage("com.google.android.apps.authenticator2")
                    startActivity(intent)
                } else if (isConfirmationEditable){
                    editConfirmation()
                } else {
                    notifyChallengeFailed()
                }
            }

            // A null code is ignored; the challenge type comes from the latest send result, so
            // after a resend with a new type, verification uses that type.
            childFragment.codeEntryModel.onCodeEntered.observe(this) codeEntered@ { code ->
                if (code == null) {
                    return@codeEntered
                }

                val sendOneTimePasswordResult = oneTimePasswordChallengeModel.sendOneTimePasswordResult
                val challengeType = sendOneTimePasswordResult?.confirmationCodeEntryType?.challengeType
                if (challengeType == null) {
                    Logger.getInstance().logError("onCodeEntered event fired, but confirmationCodeEntryType is null!")
                    return@codeEntered
                }
                oneTimePasswordChallengeModel.verifyOneTimePasswordAsync(fragmentConfig.oneTimePasswordVerifier,
                    authorizationClient, code, challengeType)
            }
        }
    }

    /**
     * Invalid-credential or invalid-password errors get a cancelable message; any other failure
     * offers Dismiss, which keeps the challenge open, or Skip, which reports the challenge as
     * passed.
     */
    private fun presentPhoneUpdateFailureDialog(exception: Exception) {
        exception.printStackTrace()

        if ((exception is IdentityServerException) &&
            (exception.identityServerErrorType == IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS ||
            exception.identityServerErrorType == IdentityServerException.IdentityServerErrorType.INVALID_PASSWORD)
        ) {
            showCancelableDialog(
                getString(R.string.phone_update_request_failure_title),
                getString(R.string.phone_update_request_failure_invalid_credentials)
            )
        } else {
            showNonCancelableDialogWithTwoButtons(
                getString(R.string.phone_update_request_failure_title),
                exception.localizedMessage,
                R.string.alert_dismiss,
                R.string.skip,
                { it.dismiss() },
                { notifyChallengePassed() }
            )
        }
    }

    /**
     * Called on every resume, so returning to the screen starts another retrieval once a code has
     * been sent.
     */
    override fun onResume() {
        super.onResume()

        startSmsRetrieverIfCapable()
    }

    /**
     * Resetting the field lets the next successful retriever start register a fresh receiver on
     * the new context.
     */
    override fun onDetach() {
        super.onDetach();

        // The receiver is unregistered on every detach, including one caused by a configuration
        // change.
        if (smsReceiver != null) {
            context?.unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }

    /**
     * Non-null only while a receiver is registered; the success listener checks it so the receiver
     * is never registered twice.
     */
    private var smsReceiver: OneTimePasswordSmsReceiver? = null

    /**
     * Checks to ensure that the following conditions are met:
     *
     * 1. Phone has a telephony sub-system
     * 2. An SMS app hash is configured in AuthorizationClient
     * 3. Challenge type is SMS or SMS OOW
     *
     * If all conditions are met, we call [SmsRetriever.startSmsRetriever], and if successful,
     * register the [smsReceiver] listener
     */
    private fun startSmsRetrieverIfCapable() {
        // Returns early when the fragment is detached or no code has been sent yet.
        val androidContext = context ?: return
        val sendOneTimePasswordResult = oneTimePasswordChallengeModel.sendOneTimePasswordResult ?: return

        // Check to ensure that the following:
        // Has SMS App hash
        // Has telephony sub-system (so, is a phone)
        // Sent a one-time password AND the challenge type was SMS or SMS OOW
        val hasTelephony = androidContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        val hasAppHash = authorizationClient.smsAppHash != null
        val confirmationType = sendOneTimePasswordResult.confirmationCodeEntryType
        val isSmsType = confirmationType is SMSConfirmationType || confirmationType is SmsOowConfirmationType

        // All three checks must hold: a telephony feature, a configured app hash, and an SMS or
        // SMS OOW confirmation type.
        if (hasTelephony && hasAppHash && isSmsType) {
            val client = SmsRetriever.getClient(androidContext)
            val task = client.startSmsRetriever()

            task.addOnSuccessListener {
                // We don't have to handle the response directly. We will receive it via
                // our BroadCastReceiver, listening for the SmsRetriever.SMS_RETRIEVED_ACTION intent
                Logger.getInstance().logInfo("Successfully started retriever, expect broadcast intent")

                // The receiver is created with the code length from the send result captured at
                // call time, and it posts codes to the model's LiveData.
                smsReceiver?.also {
                    // Nothing to do, the listener was already setup
                } ?: run {
                    // Set up SMS Retriever
                    smsReceiver = OneTimePasswordSmsReceiver(sendOneTimePasswordResult.codeLength,
                        oneTimePasswordChallengeModel.onRetrievedOneTimePassword)
                    androidContext.registerReceiver(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
                }
            }

            // A failed start is only logged; the user can still type the code by hand.
            task.addOnFailureListener { Logger.getInstance().log(it) }
        }
    }

    /**
     * Needs a send result; with ShowEditorDialog behaviour it opens the editor, and any other
     * behaviour fails the challenge.
     */
    private fun editConfirmation() {
        val confirmationCodeEntryType = oneTimePasswordChallengeModel.sendOneTimePasswordResult?.confirmationCodeEntryType
        if (confirmationCodeEntryType == null) {
            Logger.getInstance().logError("onEdit event fired, but confirmationCodeEntryType is null!")
            return
        }

        // show phone editor
        (fragmentConfig.editBehaviour as? EditBehaviour.ShowEditorDialog)?.also {
            showConfirmationEditor(it)
        } ?: run {
            notifyChallengeFailed()
        }
    }

    @SuppressLint("ImplicitSamInstance")
    private fun showConfirmationEditor(showEditorDialog: EditBehaviour.ShowEditorDialog) {
        val confirmationEditorData = showEditorDialog.confirmationEditorData
        val updateUserInfoDelegate = showEditorDialog.updateUserInfoDelegate

        val confirmationCountry = PhoneInputUtil.countryFromPhone(requireContext(), confirmationEditorData.confirmationPhone, confirmationEditorData.defaultPhoneCountryList)
        // A number recorded from an earlier edit takes priority over the configured phone, so a
        // reopened editor shows the user's last entry.
        val recordedPhoneNumber = oneTimePasswordChallengeModel.recordedPhoneNumber ?: confirmationEditorData.confirmationPhone
        val recordedPhoneCountry: Country = oneTimePasswordChallengeModel.recordedPhoneCountry
            ?: confirmationCountry
        val recordedCountry = PhoneInputUtil.countryFromPhone(requireContext(), confirmationEditorData.confirmationPhone, confirmationEditorData.defaultPhoneCountryList)

        val dialog = ConfirmationEditorDialog()
        confirmationEditorDialog = dialog
        val bundle = Bundle()
        // These keys are plain strings that the editor dialog reads from its arguments.
        bundle.putString("ARG_CONF_PHONE", recordedPhoneNumber)
        bundle.putSerializable("ARG_CONFIRMATION_COUNTRY", recordedPhoneCountry)
        bundle.putString("ARG_RECORDED_PHONE", confirmationEditorData.confirmationPhone)
        bundle.putSerializable("ARG_RECORDED_COUNTRY", recordedCountry)
        confirmationEditorData.defaultPhoneCountryList?.also{
            bundle.putStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED", ArrayList(it))
        }
        bundle.putBoolean("ARG_CONF_USE_SMS", true)
        bundle.putLong("ARG_START_TIME", confirmationEditorData.phoneEditorTimerStartTime)
        bundle.putBoolean("ARG_SKIP_PASSWORD_TIMER", false)
        dialog.arguments = bundle
        dialog.setActionHandler(object : ConfirmationEditorDialog.ConfirmationCodeEditHandler {
            override fun onRetryPhoneVerification(
                newCountry: Country,
                newNumber: String,
                type: ConfirmationEditorDialog.ConfirmationType?,
                s: String?
            ) {
                // dismiss the dialog
                dialog.dismiss()

                // A null confirmation type is treated as SMS.
                val challengeType = when (type) {
                    null, ConfirmationEditorDialog.ConfirmationType.CONF_TYPE_SMS ->  BaseMFATransaction.ChallengeType.SMS
                    ConfirmationEditorDialog.ConfirmationType.CONF_TYPE_VOICE -> BaseMFATransaction.ChallengeType.VOICE
                }

                // In case of same number, resend confirmation code to old number
                if (PhoneInputUtil.doNumbersMatch(recordedPhoneCountry.iso2, recordedPhoneNumber, newCountry.iso2, newNumber)) {
                    Logger.getInstance().logInfo("No changes, just resend the confirmation code");
                    resendChallenge(newNumber, challengeType)
                }  else {
                    Logger.getInstance().logInfo("Changed phone number... need to update the account");
                    showProgressDialog()
                    oneTimePasswordChallengeModel.updateUserInfoAsync(updateUserInfoDelegate, authorizationClient,
                        newNumber, newCountry, challengeType, s)
                }
            }
        })
        dialog.show(childFragmentManager, "TAG_CONFIRMATION_EDITOR_DIALOG")
    }

    /**
     * The resend goes through the same send observer as the first code, so a new code-entry child
     * replaces the old one and the retriever is restarted.
     */
    private fun resendChallenge(newNumber: String, challengeType: BaseMFATransaction.ChallengeType) {
        showProgressDialog(R.string.sending_code)
        oneTimePasswordChallengeModel.sendOneTimePasswordAsync(ConfirmationSender(newNumber, challengeType), authorizationClient)
    }

    /**
     * The tap is broadcast only when a send result exists, which also keeps metricsContext from
     * being built before its !! can succeed.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        // Broadcast a tap of the negative event
        oneTimePasswordChallengeModel.sendOneTimePasswordResult?.confirmationCodeEntryType?.also {
            metricsContext.broadcastTap(it.negativeMetricsEventValue)
        }
        super.backButtonClicked(backButton)
    }

    /**
     * The fragment is created with its default constructor, and its config is assigned directly to
     * fragmentConfig.
     */
    companion object {
        fun newInstance(config: Config): OneTimePasswordChallengeFragment {
            return OneTimePasswordChallengeFragment().apply {
                fragmentConfig = config
            }
        }
    }
}
