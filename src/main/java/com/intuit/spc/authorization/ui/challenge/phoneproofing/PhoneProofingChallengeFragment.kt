package com.intuit.spc.authorization.ui.challenge.phoneproofing

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton

import androidx.core.text.HtmlCompat

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentChallengePhoneProofingBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.SignInChallengeCodeSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.SignInChallengeCodeVerifier
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate

import kotlinx.parcelize.Parcelize

/**
 * The first entry is the default country, and the list is also the only set of countries the phone
 * input allows.
 */
private val SMS_COUNTRIES = listOf("US")

/**
 * A [Fragment] for handling certain client verification challenges.
 */
class PhoneProofingChallengeFragment :
    BaseChallengeWithSubChallengesFragment<PhoneProofingChallengeFragment.Config>(),
    PhoneInputDelegate {

    /**
     * The arguments to [PhoneProofingChallengeFragment].
     *
     * This configuration is held within a discrete type so that it may be marshalled in
     * a [Parcelable].
     */
    @Parcelize
    data class Config(
        /**
         * The address of a website/page where the user can learn more about the inquiry.
         */
        val learnMoreUrl: String?
    ) : Parcelable

    companion object {
        /**
         * Creates a new fragment instance.
         *
         * @param config The configuration for the fragment, held in its own [Parcelable] marshalled
         * data container.
         * @return A new [PhoneProofingChallengeFragment] instance configured with the provided data.
         */
        fun newInstance(config: Config) = PhoneProofingChallengeFragment().apply {
            fragmentConfig = config
        }
    }

    /** The view binding for the initial challenge layout, viewable only after the view has been created. */
    private var _viewBinding: FragmentChallengePhoneProofingBinding? = null

    /** The child [FragmentManager] sub-challenge fragment for SMS OOW. */
    private var smsOowChallengeFragment: OneTimePasswordChallengeFragment? = null

    override val initialChallengeLayout: Int = R.layout.fragment_challenge_phone_proofing

    /**
     * Convenience getter for [_viewBinding].
     *
     * @throws NullPointerException If accessed before [onViewCreated] is called.
     */
    private val viewBinding: FragmentChallengePhoneProofingBinding
        get() = _viewBinding!!

    /**
     * Contains all Metrics-related state for the phone proofing screen.
     */
    private val metricsContext by lazy {
        // Lazy, so the context is built on first use rather than at construction.
        MetricsContext(MetricsScreenId.PHONE_PROOFING.value, authorizationClient.offeringId, additionalScreenAttributes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view inflated from initialChallengeLayout rather than to the fragment's
        // root view, and throws if that view is null.
        _viewBinding = FragmentChallengePhoneProofingBinding.bind(initialChallengeView!!)

        // A restored instance already reported the screen load, so this runs only on first
        // creation and not after recreation.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()
        }

        val defaultCountryIso2Code = SMS_COUNTRIES.first()
        // Throws if no country data is found for the default code.
        val countryData = PhoneInputUtil.countryFromIso2Code(requireContext(), defaultCountryIso2Code)!!
        updatePhoneFieldPlaceholderText(countryData)

        var messageText = getString(R.string.phone_proofing_message)

        // A null or blank URL leaves the message without the learn-more link.
        if (!fragmentConfig.learnMoreUrl.isNullOrBlank()) {
            messageText += " <a href=\"${fragmentConfig.learnMoreUrl}\">${getString(R.string.phone_proofing_learn_more)}</a>"
        }

        viewBinding.descriptionTextView.text = HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        viewBinding.descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        // Runs after the text is set, so it works on the link span that fromHtml just built.
        CommonUtil.applyDefensiveURLSpan(viewBinding.descriptionTextView, authorizationClientActivityInteraction, true)

        with(viewBinding.phoneInputView) {
            setDelegate(this@PhoneProofingChallengeFragment)
            setRequired(true)
            setMessagingRateTextDisplayed(false)
            setVerificationAllowed(false)
            setAppDefinedAllowedCountryIso2Codes(SMS_COUNTRIES)
            selectCountry(countryData)
            // This fixed screen name is passed to the phone input, separate from the metrics
            // screen id used above.
            setScreenId("Phone Proofing")
            setOfferingId(this@PhoneProofingChallengeFragment.offeringId)
            setTitle(getString(R.string.phone_proofing_label))
        }

        viewBinding.continueButton.setOnClickListener { startSmsOowChallenge() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after destruction. Accessing viewBinding from here on throws.
        _viewBinding = null
    }

    /**
     * Updates the placeholder of the phone field to display an example phone number.
     */
    private fun updatePhoneFieldPlaceholderText(selectedCountry: Country?) {
        // Any failure, including a null region from a null country, is logged and yields an empty
        // string.
        val exampleNationallyFormattedNumber = try {
            val instance = PhoneNumberUtil.getInstance()
            instance.format(instance.getExampleNumber(selectedCountry?.iso2), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            ""
        }

        // An empty example keeps whatever hint is already shown.
        if (exampleNationallyFormattedNumber.isNotEmpty()) {
            viewBinding.phoneInputView.getEditText().hint =
                getString(R.string.phone_proofing_hint) + " " + exampleNationallyFormattedNumber
        }
    }

    // region BaseChallengeWithSubChallengesFragment overrides

    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        notifyChallengePassed()
    }

    override fun onSubChallengeFailed() {
        // Re-enables continue so the user can retry, then drops the failed sub-challenge fragment.
        setContinueButtonEnabled(true)
        removeSubChallengeFragment()
    }

    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        notifyAdditionalChallengeRequired(additionalChallenge)
    }

    // endregion

    // region PhoneInputDelegate overrides

    override fun phoneNumberChanged(isValid: Boolean, country: Country, phoneNumber: String) {
        updatePhoneFieldPlaceholderText(country)
        // Continue is enabled only while the entered number is valid.
        setContinueButtonEnabled(isValid)
    }

    override fun onPhoneFocusOut(text: CharSequence, wasAutoFilled: Boolean) {
        metricsContext.broadcastFieldFocusOut(
            "Phone Proofing Edit Phone",
            CommonUtil.getAnalyticsElementValue(text),
            wasAutoFilled
        )
    }

    override fun handlePhoneEditorAction(fldType: BaseAuthorizationClientActivityFragment.EditFieldType): Boolean {
        // Starts the challenge only for a valid number. False reports the action as not handled.
        return if (viewBinding.phoneInputView.isValid) {
            startSmsOowChallenge()
            true
        } else {
            false
        }
    }

    // endregion

    override fun backButtonClicked(backButton: ImageButton?) {
        super.backButtonClicked(backButton)
        metricsContext.broadcastTap("Cancel")
    }

    /**
     * Starts the SMS one-time-password sub-challenge for the entered phone number.
     */
    private fun startSmsOowChallenge() {
        // Disabled before the sub-challenge is added so repeated taps cannot start a second one.
        // Only a failed sub-challenge or a phone number change enables it again.
        setContinueButtonEnabled(false)
        val confirmationType = SmsOowConfirmationType().apply {
            // The displayed destination uses the formatted national number, while the sender gets
            // the unformatted number.
            maskedDestination = viewBinding.phoneInputView.getFormattedNationalNumber()
        }

        smsOowChallengeFragment = OneTimePasswordChallengeFragment.newInstance(
            OneTimePasswordChallengeFragment.Config(
                SignInChallengeCodeSender(
                    confirmationType,
                    viewBinding.phoneInputView.getUnformattedNumber(),
                    false
                ),
                SignInChallengeCodeVerifier(false),
                EditBehaviour.BackOut
            )
        ).also { oneTimePasswordChallengeFragment ->
            addSubChallengeFragment(oneTimePasswordChallengeFragment)
        }
    }

    /**
     * Sets the continue button as being "enabled".
     *
     * The continue button is considered "enabled" if its alpha is visually "on" and its `isEnabled` flag is
     * `true`.
     *
     * @param shouldEnable A flag denoting the enabled state of the continue button.
     */
    private fun setContinueButtonEnabled(shouldEnable: Boolean) {
        if (shouldEnable) {
            viewBinding.continueButton.alpha = 1f
        } else {
            // A base and parent base of 1 return the fraction resource exactly as defined.
            viewBinding.continueButton.alpha = resources.getFraction(
                R.fraction.primary_button_passive_alpha,
                1,
                1
            )
        }
        viewBinding.continueButton.isEnabled = shouldEnable
    }

}
