package com.intuit.spc.authorization.ui.challenge.collectcontactinfo

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentChallengeCollectContactInfoBinding
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException.IdentityServerErrorType
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.CollectContactInfoChallengeViewModel.ContactInfo
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.SignInChallengeCodeSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.SignInChallengeCodeVerifier
import com.intuit.spc.authorization.ui.common.view.passwordinput.PasswordInputDelegate
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate
import com.intuit.spc.authorization.ui.common.view.validatededittext.ValidationResult
import kotlinx.parcelize.Parcelize

class CollectContactInfoChallengeFragment :
    BaseChallengeWithSubChallengesFragment<CollectContactInfoChallengeFragment.Config>(),
    PasswordInputDelegate,
    PhoneInputDelegate {

    /**
     * Scoped to this fragment, so its state outlives view and configuration recreation.
     */
    private val viewModel: CollectContactInfoChallengeViewModel by viewModels()

    /**
     * Validation for fields that need to be saved.
     */
    private val inputValidators by lazy { authorizationClient.signUpInputValidatorsInternal() }

    /**
     * Lazy, so fragmentConfig and authorizationClient are read on first use rather than at
     * construction.
     */
    private val metricsContext by lazy { MetricsContext(fragmentConfig.metricsScreenId.value, authorizationClient.offeringId, additionalScreenAttributes) }

    /**
     * Only the first field of each type is used, even if the set holds several.
     */
    private val phoneContactInfoField by lazy { fragmentConfig.fields.filterIsInstance<ContactInfoField.Phone>().firstOrNull() }

    private val emailContactInfoField by lazy { fragmentConfig.fields.filterIsInstance<ContactInfoField.Email>().firstOrNull() }

    private val usernameContactInfoField by lazy { fragmentConfig.fields.filterIsInstance<ContactInfoField.Username>().firstOrNull() }

    /**
     * View binding manual impl.
     */
    private var _viewBinding: FragmentChallengeCollectContactInfoBinding? = null
    private val viewBinding
        get() = _viewBinding!!

    /**
     * Layout inflated as the initial challenge view.
     */
    override val initialChallengeLayout = R.layout.fragment_challenge_collect_contact_info

    /**
     * @see BaseAuthorizationClientActivityFragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation. On recreation, the view model already holds
        // isEmailDisplayed, and the screen-loaded metric is not sent twice.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()

            if (emailContactInfoField != null) {
                viewModel.isEmailDisplayed.value = true
            }
        }

        // Handle the result of saving the contact info.
        viewModel.collectContactInfoEvent.observe(this) { result ->
            if (result is AsyncResult.Success) {
                onCollectContactInfoComplete(result.result)
            } else if (result is AsyncResult.Error) {
                handleAsyncError(result.exception)
            }
        }

        // Setup event to handle gathering password to update email and/or phone.
        viewModel.passwordRequiredEvent.observe(this) {
            // The flag is kept in the view model so that onViewCreated can restore the field's
            // visibility after the view is recreated.
            viewModel.isPasswordRequired = true
            viewBinding.passwordInputView.isVisible = true
        }

        // Apply the configured password requirement only once.
        if (!viewModel.wasPasswordTimerStarted) {
            viewModel.wasPasswordTimerStarted = true
            viewModel.requirePassword(fragmentConfig.passwordRequirementType)
        }
    }

    /**
     * @see BaseAuthorizationClientActivityFragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the base class's initial challenge view rather than the view argument. This
        // throws if that view has not been inflated.
        _viewBinding = FragmentChallengeCollectContactInfoBinding.bind(initialChallengeView!!)

        // Attach URL span to Learn More link
        configureLearnMoreLink()

        // Attach URL span to Legal Privacy Policy text
        configureLegalPrivacyText()

        // Setup dynamic text based on provided fields.
        viewBinding.titleTextView.text = fragmentConfig.title
        viewBinding.messageTextView.text = fragmentConfig.message

        // Setup all the possible fields to show.
        configurePhoneInput()
        configureUsernameInput()
        configureEmailInput()
        configureConfirmEmailInput()

        // Setup password field.
        viewBinding.passwordInputView.passwordInputDelegate = this
        viewBinding.passwordInputView.isVisible = viewModel.isPasswordRequired
        viewBinding.continueButton.setOnClickListener { onContinue() }

        // Specifics on fields to show/hide and enabled flag.
        viewModel.isEmailDisplayed.observe(viewLifecycleOwner) { viewBinding.emailValidatedEditText.isVisible = it }
        viewModel.isConfirmEmailDisplayed.observe(viewLifecycleOwner) { viewBinding.confirmEmailValidatedEditText.isVisible = it }
        // Both observers recompute from both values, so either change refreshes the button.
        viewModel.isContinueEnabled.observe(viewLifecycleOwner) { updateContinueButtonEnabled() }
        viewModel.isInProgress.observe(viewLifecycleOwner) { updateContinueButtonEnabled() }
    }

    /**
     * @see BaseAuthorizationClientActivityFragment.onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Release the focus-out listeners that reference this fragment.
        viewBinding.usernameValidatedEditText.setFocusOutTextChangedListener(null)
        viewBinding.emailValidatedEditText.setFocusOutTextChangedListener(null)
        viewBinding.confirmEmailValidatedEditText.setFocusOutTextChangedListener(null)

        // After this, any viewBinding access throws until onViewCreated binds again. That is why
        // the listeners are cleared first.
        _viewBinding = null
    }

    /**
     * Enable or disable the continue button depending on the provided fields.
     */
    private fun updateContinueButtonEnabled() {
        // A null isContinueEnabled counts as disabled, and a null isInProgress counts as not in
        // progress.
        val enabled = viewModel.isContinueEnabled.value == true && viewModel.isInProgress.value != true
        viewBinding.continueButton.isEnabled = enabled
        // With base and pbase both 1, getFraction returns the resource fraction unscaled, for
        // example 0.5 for 50%.
        viewBinding.continueButton.alpha = if (enabled) 1.0f else resources.getFraction(R.fraction.primary_button_passive_alpha, 1, 1)
    }

    /**
     * Initialize phone number input field that is present.
     */
    private fun configurePhoneInput() {
        val phoneContactInfoField = phoneContactInfoField
        if (phoneContactInfoField != null) {
            viewBinding.phoneInputView.isVisible = true
            viewBinding.phoneInputView.setDelegate(this@CollectContactInfoChallengeFragment)
            viewBinding.phoneInputView.setRequired(phoneContactInfoField.isRequired)
            // An optional phone starts valid, so leaving it untouched does not block the form. A
            // required phone starts invalid until phoneNumberChanged reports otherwise.
            viewBinding.phoneInputView.setPhoneValid(!phoneContactInfoField.isRequired)
            viewBinding.phoneInputView.setMessagingRateTextDisplayed(false)
            viewBinding.phoneInputView.setVerificationAllowed(phoneContactInfoField.verificationType != VerificationType.NONE)
            viewBinding.phoneInputView.setVerificationForced(phoneContactInfoField.verificationType == VerificationType.REQUIRED)
            viewBinding.phoneInputView.setOfferingId(offeringId)
            viewBinding.phoneInputView.setScreenId(fragmentConfig.metricsScreenId.value)
        } else {
            viewBinding.phoneInputView.isVisible = false
        }
    }

    /**
     * Initialize username (sent as user ID) input field that is present.
     */
    private fun configureUsernameInput() {
        val usernameContactInfoField = usernameContactInfoField
        if (usernameContactInfoField != null) {
            viewBinding.usernameValidatedEditText.isVisible = true
            // The username is labelled and sent as the user ID.
            viewBinding.usernameValidatedEditText.label = getString(R.string.sign_up_user_id)
            viewBinding.usernameValidatedEditText.isRequired = usernameContactInfoField.isRequired

            // Performs the validation of user-input username
            viewBinding.usernameValidatedEditText.setValidator {
                // Check if we should auto-copy the email
                if (viewModel.shouldCopyUsernameToEmail == null && emailContactInfoField == null && inputValidators.emailAddressValidator.isValid(it)) {
                    // The view model state drives the field's visibility, so it survives
                    // recreation and the email is validated and sent.
                    viewModel.isEmailDisplayed.value = true
                    viewModel.shouldCopyUsernameToEmail = true
                }

                // Regular validation
                if (inputValidators.createUserIdValidator.isValid(it)) {
                    ValidationResult.Passed
                } else {
                    ValidationResult.Failed(getString(R.string.invalid_user_id))
                }
            }

            // Re-evaluate the whole form after the field is validated
            viewBinding.usernameValidatedEditText.afterValidation { updateValidationState() }
            viewBinding.usernameValidatedEditText.setFocusOutTextChangedListener { text, wasAutoFilled ->
                metricsContext.broadcastFieldFocusOut("User ID", text.isNotEmpty(), wasAutoFilled)

                // Also report on email field automatically populated
                if (viewModel.shouldCopyUsernameToEmail == true) {
                    // The email field holds a copy of the user ID here, so the user ID text also
                    // stands in for the email metric.
                    metricsContext.broadcastFieldFocusOut("Email", text.isNotEmpty(), wasAutoFilled)
                }
            }

            // Mirror the user ID into the email field when email is not a field we collect
            if (emailContactInfoField == null) {
                // Copy the value only while copying is enabled
                viewBinding.usernameValidatedEditText.addTextChangedListener {
                    // While copying is on, every user ID edit overwrites the email field. Email
                    // edits made before the first focus-out are lost.
                    if (viewModel.shouldCopyUsernameToEmail == true) {
                        viewBinding.emailValidatedEditText.text = it
                    }
                }

                // When the user modified the email, we should stop forcing the email field to keep the same value
                // as user ID.
                viewBinding.emailValidatedEditText.setFocusOutTextChangedListener { _, _ ->
                    viewModel.shouldCopyUsernameToEmail = false
                }
            }
        } else {
            viewBinding.usernameValidatedEditText.isVisible = false
        }
    }

    /**
     * Initialize email input field that is present.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private fun configureEmailInput() {
        viewBinding.emailValidatedEditText.label = getString(R.string.sign_up_email)
        // When no email field is configured, this evaluates to null != false, which is true. An
        // email field revealed by auto-copy is therefore required.
        viewBinding.emailValidatedEditText.isRequired = emailContactInfoField?.isRequired != false

        // Keep the email address confirm field up-to-date based on input
        viewBinding.emailValidatedEditText.setEmailInputType()
        viewBinding.emailValidatedEditText.setValidator {
            if (inputValidators.emailAddressValidator.isValid(it)) {
                // When confirmation is configured, a valid email reveals the confirmation field and
                // makes it required. An invalid email makes it optional again, but the field stays visible.
                if (emailContactInfoField?.requireConfirmation == true) {
                    viewModel.isConfirmEmailDisplayed.value = true
                    viewBinding.confirmEmailValidatedEditText.isRequired = true
                }
                ValidationResult.Passed
            } else {
                viewBinding.confirmEmailValidatedEditText.isRequired = false
                ValidationResult.Failed(getString(R.string.invalid_email_address))
            }
        }

        // Listen to actual validation state change for the whole field
        viewBinding.emailValidatedEditText.afterValidation { updateValidationState() }
        viewBinding.emailValidatedEditText.setFocusOutTextChangedListener { text, wasAutoFilled ->
            metricsContext.broadcastFieldFocusOut("Email", text.isNotEmpty(), wasAutoFilled)
        }
    }

    /**
     * Initialize email confirmation input field that is present.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private fun configureConfirmEmailInput() {
        val emailContactInfoField = emailContactInfoField
        if (emailContactInfoField != null && emailContactInfoField.requireConfirmation) {
            viewBinding.confirmEmailValidatedEditText.label = getString(R.string.sign_up_confirm_email)
            viewBinding.confirmEmailValidatedEditText.isRequired = true
            viewBinding.confirmEmailValidatedEditText.setEmailInputType()

            // Inline validator of the input
            viewBinding.confirmEmailValidatedEditText.setValidator {
                if (viewBinding.emailValidatedEditText.isValid && it.equals(viewBinding.emailValidatedEditText.text, ignoreCase = true)) {
                    ValidationResult.Passed
                } else {
                    ValidationResult.Failed(getString(R.string.invalid_confirm_email_address))
                }
            }

            // Re-evaluate the whole form after the field is validated
            viewBinding.confirmEmailValidatedEditText.afterValidation { updateValidationState() }
            viewBinding.confirmEmailValidatedEditText.setFocusOutTextChangedListener { text, wasAutoFilled ->
                metricsContext.broadcastFieldFocusOut("ConfirmEmail", text.isNotEmpty(), wasAutoFilled)
            }
        }
    }

    /**
     * If a Learn More URL was provided by the caller, attach a URL span to the link so that it can be tapped by the user.
     */
    private fun configureLearnMoreLink() {
        if (fragmentConfig.learnMoreUrl == null) {
            viewBinding.learnMoreTextView.isVisible = false
        } else {
            // The caller's URL is placed into an HTML anchor around the localized "learn more"
            // text.
            viewBinding.learnMoreTextView.text = HtmlCompat.fromHtml(
                "<a href=\"${fragmentConfig.learnMoreUrl}\">${getString(R.string.step_up_learn_more)}</a>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // LinkMovementMethod is needed for the anchor to respond to taps.
            viewBinding.learnMoreTextView.movementMethod = LinkMovementMethod.getInstance()

            // Wrap the link in a defensive URL span
            CommonUtil.applyDefensiveURLSpan(viewBinding.learnMoreTextView, authorizationClientActivityInteraction, false)
        }
    }

    /**
     * If provided, attach the legal links to the body of text so user can tap to open the url in a browser.
     */
    private fun configureLegalPrivacyText() {
        // Set legal/privacy resource string onto view only when available and a phone number is collected
        val legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId
        // The legal/privacy text is shown only when a resource is given and a phone field is
        // configured.
        if (legalPrivacyTextResId != null && phoneContactInfoField != null) {
            configureLegalLinks(viewBinding.legalText.legalPrivacyTv, viewBinding.legalText.updatedOnTextView, getString(legalPrivacyTextResId))
        } else {
            viewBinding.legalText.legalPrivacyLayout.isVisible = false
        }
    }

    /**
     * Called when the user changes some information in the phone input view regardless of whether it's valid or not.
     *
     * @param isValid valid status of displayed phone number
     * @param country current selected country
     * @param phoneNumber number value in the Phone Field
     */
    override fun phoneNumberChanged(isValid: Boolean, country: Country, phoneNumber: String) {
        viewModel.isPhoneValid = isValid
        updateValidationState()
    }

    /**
     * @see PhoneInputDelegate.onPhoneFocusOut
     */
    override fun onPhoneFocusOut(text: CharSequence, wasAutoFilled: Boolean) = Unit

    /**
     * @see PhoneInputDelegate.shouldHandleGoAction
     */
    override fun shouldHandleGoAction() = true

    /**
     * @see PhoneInputDelegate.handlePhoneEditorAction
     */
    override fun handlePhoneEditorAction(fldType: BaseAuthorizationClientActivityFragment.EditFieldType): Boolean {
        // The Go action is handled only when the current phone number is valid.
        return viewModel.isPhoneValid
    }

    /**
     * @see PasswordInputDelegate.passwordDidChange
     */
    override fun passwordDidChange(isEmpty: Boolean) {
        // Only emptiness is tracked here; no other password rule is applied.
        viewModel.isPasswordValid = !isEmpty
        updateValidationState()
    }

    /**
     * @see PasswordInputDelegate.handleGoAction
     */
    override fun handleGoAction() {
        onContinue()
    }

    /**
     * When the primary button is clicked, we gather all the appropriate values and make an in-progress call
     * to attempt to save these to the user's account.
     */
    private fun onContinue() {
        authorizationClientActivityInteraction.dismissKeyboard()
        metricsContext.broadcastTap(CONTINUE_BUTTON_METRICS_ID)
        showProgressDialog(R.string.updating_info)
        viewModel.collectContactInfoAsync(
            authorizationClient.httpClientInternal,
            phoneNumber = if (phoneContactInfoField == null || viewBinding.phoneInputView.getUnformattedNumberWithCountryCode().isNullOrBlank()) {
                null
            } else {
                viewBinding.phoneInputView.getUnformattedNumberWithCountryCode()
            },
            username = if (usernameContactInfoField == null || viewBinding.usernameValidatedEditText.text.isBlank()) {
                null
            } else {
                viewBinding.usernameValidatedEditText.text
            },
            emailAddress = if (viewModel.isEmailDisplayed.value == true && viewBinding.emailValidatedEditText.text.isNotBlank()) {
                viewBinding.emailValidatedEditText.text
            } else {
                null
            },
            currentPassword = if (viewModel.isPasswordRequired) viewBinding.passwordInputView.getPasswordValue() else null,
            authChallenge = fragmentConfig.authChallenge,
            offeringId = authorizationClient.offeringId
        )
    }

    /**
     * Execute full validation for the form.
     */
    private fun validateAllFields(): Boolean {
        // If every field is optional and left empty, there is nothing to submit
        val isUsernameEmpty = usernameContactInfoField?.let { !it.isRequired && viewBinding.usernameValidatedEditText.text.isBlank() } ?: true
        val isPhoneNumberEmpty = phoneContactInfoField?.let { !it.isRequired && viewBinding.phoneInputView.getUnformattedNumberWithCountryCode().isNullOrBlank() } ?: true
        val isEmailEmpty = emailContactInfoField?.let { !it.isRequired && viewBinding.emailValidatedEditText.text.isBlank() } ?: true
        if (isUsernameEmpty && isPhoneNumberEmpty && isEmailEmpty) {
            return false
        }

        // Check to make sure fields are valid
        var allValid = true
        if (phoneContactInfoField != null) {
            viewBinding.phoneInputView.validate()
            allValid = allValid && viewBinding.phoneInputView.isValid
        }

        if (usernameContactInfoField != null) {
            viewBinding.usernameValidatedEditText.validate(false, false)
            allValid = allValid && viewBinding.usernameValidatedEditText.isValid
        }

        // Validate the email fields only while they are displayed
        if (viewModel.isEmailDisplayed.value == true) {
            viewBinding.emailValidatedEditText.validate(false, false)
            allValid = allValid && viewBinding.emailValidatedEditText.isValid

            if (viewModel.isConfirmEmailDisplayed.value == true) {
                viewBinding.confirmEmailValidatedEditText.validate(false, false)
                allValid = allValid && viewBinding.confirmEmailValidatedEditText.isValid
            }
        }

        // Only require valid password if we needed it earlier
        if (viewModel.isPasswordRequired) {
            // isPasswordValid only means the password field is non-empty.
            allValid = allValid && viewModel.isPasswordValid
        }

        return allValid
    }

    /**
     * Re-evaluates the form to determine if the Continue button is allowed.
     */
    private fun updateValidationState() {
        viewModel.isContinueEnabled.value = validateAllFields()
    }

    /**
     * Handle cleanup of progress dialog and reports to the auth server the result.
     *
     * @param updatedContactInfo the newly updated contact info from the previous attempt
     */
    private fun onCollectContactInfoComplete(updatedContactInfo: ContactInfo) {
        metricsContext.broadcastApiEvent(MetricsEventName.COLLECT_CONTACT_INFO_SUCCESS)

        // Store the updated contact info to secure data
        authorizationClient.secureDataInternal.transactionAsync {
            // All three values are written from the server result in one transaction, replacing
            // the stored ones.
            recoveryPhoneNumber = updatedContactInfo.phoneNumber
            primaryEmailAddress = updatedContactInfo.email
            username = updatedContactInfo.username
        }

        // Check whether or not verification might be needed for phone number
        if (phoneContactInfoField != null && (viewBinding.phoneInputView.isVerificationRequired || viewBinding.phoneInputView.isVerificationForced())) {
            // The progress dialog is dismissed before the OTP screen is added.
            dismissProgressDialog()

            // Show the one-time password challenge for the entered phone number.
            val confirmationType = SMSConfirmationType()
            // The OTP screen shows the formatted national number as its destination.
            confirmationType.maskedDestination = viewBinding.phoneInputView.getFormattedNationalNumber()

            addSubChallengeFragment(
                OneTimePasswordChallengeFragment.newInstance(
                    OneTimePasswordChallengeFragment.Config(
                        SignInChallengeCodeSender(confirmationType, null, false),
                        SignInChallengeCodeVerifier(false),
                        EditBehaviour.NotEditable
                    )
                )
            )
        } else {
            notifyChallengePassed()
        }
    }

    /**
     * Parcelable data class for configuring this fragment
     *
     * @param fields The set of fields to be edited
     */
    @Parcelize
    data class Config(
        val title: String,
        val message: String,
        val metricsScreenId: MetricsScreenId,
        val fields: Set<ContactInfoField>,
        val passwordRequirementType: PasswordRequirementType,
        val learnMoreUrl: String?,
        @StringRes val legalPrivacyTextResId: Int?,
        val authChallenge: AuthChallenge
    ) : Parcelable

    /** @see BaseChallengeWithSubChallengesFragment.onSubChallengePassed */
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        // OTP succeeded
        notifyChallengePassed()
    }

    /** @see BaseChallengeWithSubChallengesFragment.onSubChallengeFailed */
    override fun onSubChallengeFailed() {
        // OTP failed, remove the OTP from the UI
        removeSubChallengeFragment()
    }

    /**
     * @see BaseChallengeWithSubChallengesFragment.onSubChallengeAdditionalChallengeRequired
     */
    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        // In case we have the resolution of the challenge from the child, present it up the chain
        notifyAdditionalChallengeRequired(additionalChallenge)
    }

    /**
     * @see BaseAuthorizationClientActivityFragment.backButtonClicked
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        // Broadcast for screen view changes in tracking
        metricsContext.broadcastTap("Cancel")
        super.backButtonClicked(backButton)
    }

    /**
     * Handles the potential error for collecting additional contact info.
     *
     * @param exception
     */
    private fun handleAsyncError(exception: Exception) {
        // The package can be null, in which case null is reported.
        metricsContext.broadcastError(MetricsEventName.COLLECT_CONTACT_INFO_FAILURE, this.javaClass.`package`?.name, exception)
        dismissProgressDialog()

        showCancelableDialog(
            title = if (exception is IUSServiceException && exception.errorType == IdentityServerErrorType.DUPLICATE_USER) null else getString(R.string.default_error),
            message = exception.localizedMessage,
        ) {
            // Reset the in-progress state so the form can be submitted again
            viewModel.isInProgress.value = false
            updateContinueButtonEnabled()
        }

        // Check for special case where the API suggests re-entering the password
        if (exception is IUSServiceException && exception.errorType == IdentityServerErrorType.CURRENT_PASSWORD_REQUIRED) {
            // The error dialog is still shown first. Then the password field is required
            // immediately so the user can resubmit with it.
            viewModel.requirePassword(PasswordRequirementType.Immediately)
        }
    }

    /**
     * Factory and constants for this fragment.
     */
    companion object {
        /**
         * Identifier for tracking metrics for the primary button
         */
        const val CONTINUE_BUTTON_METRICS_ID = "Continue Button"

        /**
         * Create a new fragment instance for the collect contact info challenge.
         *
         * @param config the configuration to send to the fragment
         * @return the new instance of the fragment.
         */
        fun newInstance(config: Config) = CollectContactInfoChallengeFragment().also {
            // The config is assigned after construction, before the fragment is used.
            it.fragmentConfig = config
        }
    }
}
