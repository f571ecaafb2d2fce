/*
 * Runs a sign-in step that collects or updates a user's contact details. The fragment builds a
 * WelcomeBackViewModel from its Config and client settings, embeds the model's form in the layout,
 * and forwards Continue and Skip taps to the model. The model answers through observed LiveData
 * streams, which the fragment turns into progress or error dialogs, a one-time-password
 * sub-challenge for SMS verification, a move to post-sign-in tasks, or a sign-out. That
 * sub-challenge reports its outcome through the base class callbacks. Pass, skip and
 * additional-challenge all continue with the stored username and scopes, while failure pops the
 * parent back stack.
 */
package com.intuit.spc.authorization.ui.welcomeback

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.form.FormLayout
import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.databinding.WelcomeBackBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.editor.ConfirmationEditorData
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.ConfirmationSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo.RecordContactInfoDelegate
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.ConfirmationVerifier
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize

/**
 * Screen that asks the user to add or update contact info. It can be configured to require the following
 * - Phone Number
 * - Email Address
 * - Full Name
 *
 * The phone number is verified by sending a code to it through sms.
 */
class WelcomeBackFragment : BaseChallengeWithSubChallengesFragment<WelcomeBackFragment.Config>() {

    /**
     * Parcelable settings given to newInstance. Nullable strings become empty strings when the
     * view model's data object is built. A fragment-params flag can override
     * isForcePhoneVerification, but only in that data object; backButtonClicked still reads the
     * flag from here.
     */
    @Parcelize
    data class Config(
        val isEmailUpdateRequired: Boolean = false,
        val isPhoneNumberRequired: Boolean = false,
        val isPhoneVerificationRequired: Boolean = false,
        val isFullNameVerificationRequired: Boolean = false,
        val isForcePhoneVerification: Boolean = false,
        val phoneNumber: String? = "",
        val userName: String = "",
        val email: String? = "",
        val firstName: String? = "",
        val lastName: String? = "",
        val scopes: MutableList<String>? = null,
        val phoneCountriesProvided: List<String>? = null
    ) : Parcelable

    /**
     * Assigned in onViewCreated from initialChallengeView.
     */
    private var _viewBinding: WelcomeBackBinding? = null

    /**
     * Non-null accessor, so reading it before onViewCreated assigns the backing field throws a
     * NullPointerException.
     */
    private val viewBinding
        get() = _viewBinding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before the two configure calls below, since both write into views
        // reached through viewBinding.
        _viewBinding = WelcomeBackBinding.bind(initialChallengeView!!)
        configureTitleAndMessage()
        configureWelcomeBackForm()
        viewBinding.wbContinueButton.setOnClickListener {
            // A testing flag bypasses the view model entirely and goes straight to post-sign-in
            // with a fixed test username and no scopes.
            if (authorizationClient.testingConfiguration.skipRecordContactInfo) {
                Logger.getInstance().logVerbose("Skipping recordContactInfo service call for tests")
                proceedToPostSignInTasks("IAMTEST", null);
                return@setOnClickListener
            }
            // The safe call does nothing when no view in the activity holds focus.
            requireActivity().currentFocus?.clearFocus()
            viewModel.continueButton()
        }
        viewBinding.skipTV.setOnClickListener {
            viewModel.skip("Skip Button")
        }
        // Skip and continue show different progress messages but share one dismiss stream. The two
        // error streams carry the message text, shown in a cancelable dialog under a common title.
        viewModel.showProgressDialog.observe(viewLifecycleOwner) {
            dialogWrapper.showProgressDialog(R.string.updating_info)
        }

        viewModel.showSkipDialog.observe(viewLifecycleOwner) {
            dialogWrapper.showProgressDialog(R.string.skipping_update_info)
        }

        viewModel.dismissProgressDialog.observe(viewLifecycleOwner) {
            dialogWrapper.dismissProgressDialog()
        }

        viewModel.showContinueErrorDialog.observe(viewLifecycleOwner) {
            dialogWrapper.showCancelableDialog(getString(R.string.welcome_back_error_title), it)
        }

        viewModel.showSkipErrorDialog.observe(viewLifecycleOwner) {
            dialogWrapper.showCancelableDialog(getString(R.string.welcome_back_error_title), it)
        }

        // Emitted when the phone must be verified. The progress dialog is closed and an OTP
        // sub-challenge is pushed that sends an SMS to the formatted national number. It lets the
        // user edit the number in a dialog backed by RecordContactInfoDelegate and starts the
        // editor timer at the current epoch millis. The !! throws if the model emits without a
        // formatted number.
        viewModel.oneTimePassword.observe(viewLifecycleOwner) {
            dialogWrapper.dismissProgressDialog()
            addSubChallengeFragment(OneTimePasswordChallengeFragment.newInstance(
                OneTimePasswordChallengeFragment.Config(
                    oneTimePasswordSender = ConfirmationSender(
                        destination = it.formattedNationalNumber!!,
                        challengeType = BaseMFATransaction.ChallengeType.SMS
                    ),
                    oneTimePasswordVerifier = ConfirmationVerifier(),
                    editBehaviour = EditBehaviour.ShowEditorDialog(
                        confirmationEditorData = ConfirmationEditorData(
                            confirmationPhone = it.formattedNationalNumber,
                            defaultPhoneCountryList = it.defaultPhoneList, phoneEditorTimerStartTime = Calendar.getInstance().time.time
                        ), updateUserInfoDelegate = RecordContactInfoDelegate(username = it.username)
                    ),
                    skipLinkTextResId = when (it.isPhoneVerificationForced) {
                        // When verification is forced, the skip link reads as try-again-later
                        // instead of skip.
                        true -> R.string.mfa_try_again_later
                        false -> R.string.skip
                    }
                )
            ))
        }

        viewModel.proceedToPostSignIn.observe(viewLifecycleOwner) {
            proceedToPostSignInTasks(it.username, it.scopes)
        }

        // Sign-out is triggered only by the model. As the log in signUserOut states, it is the
        // path taken when skipping while verification is forced.
        viewModel.signUserOut.observe(viewLifecycleOwner) {
            signUserOut()
        }
    }

    /**
     * Adjusts text only for the phone-only case. When email is required, or phone is not, the
     * layout's default texts stay.
     */
    private fun configureTitleAndMessage() {
        // iff we're NOT asking for email, but we are asking for phone
        if (!fragmentConfig.isEmailUpdateRequired && fragmentConfig!!.isPhoneNumberRequired) {
            val phone = fragmentConfig!!.phoneNumber
            // and the phone number doesn't exist yet, then this screen is the initial phone number page
            if (phone.isNullOrEmpty()) {
                // For example, a phone-only config with a null or empty phoneNumber shows the
                // add-phone title and hides the info line. With a stored number, the info line and
                // message switch to update wording and the title keeps its layout text.
                viewBinding.wbTitleTV.setText(R.string.welcome_back_add_phone)
                viewBinding.wbMessageTV.setText(R.string.welcome_back_phone_purpose_description)
                viewBinding.wbInfoTV.visibility = View.GONE
            }
            // otherwise this is change of phone number
            else {
                viewBinding.wbInfoTV.setText(R.string.welcome_back_update_phone)
                viewBinding.wbMessageTV.setText(R.string.welcome_back_update_phone_message)
            }
        }
    }

    /**
     * Adds a FormLayout for the model's form into the container at full width and wrapped height.
     * Its callback hands a y-position to the host activity to scroll to, passing true as the
     * second argument.
     */
    private fun configureWelcomeBackForm() {
        // calculate lp
        val viewFormLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        viewBinding.formContainerLayout.addView(
            FormLayout(requireContext(), viewModel.form) {
                authorizationClientActivityInteraction.scrollToYPosition(it, true)
            }, viewFormLayout
        )
    }

    /**
     * The parent back stack is popped first, then the async sign-out starts, and finally the
     * SIGN_OUT metric is broadcast with its cause.
     */
    private fun signUserOut() {
        Logger.getInstance().logInfo("Tried to skip while forcing verification!")
        this@WelcomeBackFragment.safePopParentBackStack()
        authorizationClient._signOutAsyncInternal(activity)
        metricsContext.broadcastApiEvent(
            MetricsEventName.SIGN_OUT,
            mapOf(MetricsAttributeName.EVENT_CAUSE to "Skipped forced verification")
        )
    }

    /**
     * Lazy, so requireContext is called only on first use from an observer, once the fragment is
     * attached.
     */
    private val dialogWrapper by lazy { DialogWrapper(requireContext()) }

    /**
     * Created on first use. The view model factory below reads this same property, so the model
     * and the fragment share one metrics instance.
     */
    private val metricsContext by lazy { MetricsContext("Update Contact Info", offeringId) }

    override val initialChallengeLayout = R.layout.welcome_back

    /**
     * Back becomes a skip only when the Config does not force verification; otherwise the tap is
     * ignored and only logged. This reads the Config flag, not the fragment-params override
     * applied to the model's data object.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        if (fragmentConfig.isForcePhoneVerification == false) {
            viewModel.skip("Back Button");
        } else Logger.getInstance().logInfo("User attempted to go back in WelcomeBack, but forcing verification so cannot allow")
    }

    /**
     * The challenge type is ignored. A passed phone verification continues with the username and
     * scopes kept in the view model's data object.
     */
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        proceedToPostSignInTasks(viewModel.welcomeBackDataObject.username, viewModel.welcomeBackDataObject.scopes)
    }

    /**
     * A failed verification leaves this flow by popping the parent back stack, without signing
     * out.
     */
    override fun onSubChallengeFailed() {
        this@WelcomeBackFragment.safePopParentBackStack()
    }

    /**
     * An additional challenge is not handled here. The flow continues to post-sign-in exactly as
     * on a pass.
     */
    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        proceedToPostSignInTasks(viewModel.welcomeBackDataObject.username, viewModel.welcomeBackDataObject.scopes)
    }

    /**
     * Skipping the code entry also completes the step with the stored username and scopes.
     */
    override fun onSubChallengeSkipped() {
        proceedToPostSignInTasks(viewModel.welcomeBackDataObject.username, viewModel.welcomeBackDataObject.scopes)
    }

    /**
     * The factory runs only when no WelcomeBackViewModel is already stored for this fragment. A
     * retained model therefore keeps the values it was built with, even if the Config or client
     * settings change later.
     */
    private val viewModel by viewModels<WelcomeBackViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Rejects any requested class that WelcomeBackViewModel cannot be assigned to,
                // which makes the unchecked cast at the end hold.
                if (!modelClass.isAssignableFrom(WelcomeBackViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                val services = authorizationClient.signUpInputValidatorsInternal()
                // A positive test override is passed through unchanged as passwordTimerDuration. Otherwise
                // the timeout is 4 min + 30 s = 270000 ms.
                val passwordTimerOverrideSeconds =
                    authorizationClient.testingConfiguration.passwordTimerOverride
                return WelcomeBackViewModel(
                    welcomeBackDataObject = WelcomeBackDataObject().apply {
                        this.username = fragmentConfig!!.userName;
                        this.isEmailUpdateRequired = fragmentConfig!!.isEmailUpdateRequired
                        this.isPhoneUpdateRequired = fragmentConfig!!.isPhoneNumberRequired
                        this.isPhoneVerificationRequired = fragmentConfig!!.isPhoneVerificationRequired
                        this.isPhoneVerificationForced = fragmentConfig!!.isForcePhoneVerification
                        this.isFullNameUpdateRequired = fragmentConfig!!.isFullNameVerificationRequired
                        this.phoneNumber = fragmentConfig!!.phoneNumber ?: ""
                        this.username = fragmentConfig!!.userName
                        this.email = fragmentConfig!!.email ?: ""
                        this.firstName = fragmentConfig!!.firstName ?: ""
                        this.lastName = fragmentConfig!!.lastName ?: ""
                        this.scopes = fragmentConfig!!.scopes
                        defaultPhoneList = fragmentConfig!!.phoneCountriesProvided

                        // Fragment params registered under TAG, when present, replace the
                        // forced-verification flag. A missing key reads as false, so params
                        // without it turn forcing off even if the Config set it.
                        authorizationClient.getFragmentParamsInternal(TAG)?.apply {
                            isPhoneVerificationForced = getBoolean(
                                ARG_WELCOME_BACK_FORCE_PHONE_VERIFICATION,
                                false
                            )
                            Logger.getInstance()
                                .logInfo("WelcomeBack: forcePhoneVerification is $isPhoneVerificationForced")
                        }
                    },
                    metricsContext = metricsContext,
                    httpClient = authorizationClient.httpClientInternal,
                    passwordTimerDuration = if (passwordTimerOverrideSeconds > 0) passwordTimerOverrideSeconds else TimeUnit.MINUTES.toMillis(
                        4
                    ) + TimeUnit.SECONDS.toMillis(30),
                    nameValidator = String::isNotBlank,
                    emailAddressValidator = services.emailAddressValidator::isValid,
                    usernameValidator = services.userIdValidator::isValid
                ) as T
            }
        }
    }

    companion object {

        /**
         * ARG_WELCOME_BACK_FORCE_PHONE_VERIFICATION
         * When true, Welcome Back phone verification CANNOT be skipped.
         */
        const val ARG_WELCOME_BACK_FORCE_PHONE_VERIFICATION =
            "ARG_WELCOME_BACK_FORCE_PHONE_VERIFICATION"

        /**
         * Sets the Config on a fresh instance. fragmentConfig is dereferenced with !! in the
         * factory and in the title setup, so it must be set this way before the view is created.
         */
        fun newInstance(config: Config): WelcomeBackFragment {
            return WelcomeBackFragment().apply {
                fragmentConfig = config
            }
        }
    }

}
