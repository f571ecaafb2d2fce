/*
 * Runs the password step of a sign-in challenge flow, configured through a Config that newInstance
 * stores before the fragment is used. onCreate listens for the view model's verification result
 * and reports the password challenge as passed. onViewCreated binds the layout, sets up the
 * identifier, legal text, forgot-password and secondary-challenge sections from the Config, and
 * routes both the continue button and the keyboard Go action into onContinue. The view model's
 * progress, field-error and general-error data then drive input enabling, the inline error and a
 * cancelable dialog. One lazily built MetricsContext is shared by the view model and every
 * listener.
 */
package com.intuit.spc.authorization.ui.challenge.verifypassword

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.databinding.FragmentChallengeVerifyPasswordBinding
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import com.intuit.spc.authorization.ui.signin.identifierfirst.AccountIdentifier
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierType
import kotlinx.parcelize.Parcelize

class VerifyPasswordChallengeFragment : BaseChallengeFragment<VerifyPasswordChallengeFragment.Config>() {

    /**
     * secondaryChallenge defaults to null, and the secondary button is only set up when it is
     * present with a non-empty value; the other fields are read during view setup and click
     * handling.
     */
    @Parcelize
    data class Config(
        val accountIdentifier: AccountIdentifier?,
        val learnMoreUrl: String?,
        @StringRes val legalPrivacyTextResId: Int?,
        val forgotPasswordGoesToAccountRecovery: Boolean,
        val useClientCredentials: Boolean,
        val secondaryChallenge: ChallengeOption? = null,
    ) : Parcelable

    companion object {

        /**
         * The config is assigned right away because the view model factory, onCreate and
         * onViewCreated all read fragmentConfig.
         */
        fun newInstance(config: Config) = VerifyPasswordChallengeFragment().also {
            it.fragmentConfig = config
        }
    }

    override val fragmentLayout: Int = R.layout.fragment_challenge_verify_password

    /**
     * A custom factory is needed because the view model takes constructor arguments: the client,
     * the useClientCredentials flag from the config and the shared metricsContext. A request for
     * any other class throws.
     */
    private val viewModel by viewModels<VerifyPasswordChallengeViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(VerifyPasswordChallengeViewModel::class.java)) {
                    return VerifyPasswordChallengeViewModel(
                        authorizationClient,
                        fragmentConfig.useClientCredentials,
                        metricsContext
                    ) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Lazy, so it is built on first use, after authorizationClient is available. Every metric from
     * this screen then carries the same screen id, offering id and extra attributes.
     */
    internal val metricsContext by lazy {
        MetricsContext(
            MetricsScreenId.INPUT_PASSWORD.value,
            authorizationClient.getOfferingId(),
            additionalScreenAttributes
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the owner, not viewLifecycleOwner, so this is registered once per
        // fragment instance rather than once per view. Any emitted value, whatever it holds,
        // reports the challenge as passed.
        viewModel.passwordVerified.observe(this) {
            notifyChallengePassed(AuthChallenge.PASSWORD)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = FragmentChallengeVerifyPasswordBinding.bind(view)
        configureIdentifierAndDescription(viewBinding)
        configureLegalPrivacyText(viewBinding)
        configureForgotPasswordLayout(viewBinding)
        configureSecondaryChallenge(viewBinding)
        viewBinding.passwordEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The error is cleared only while the field has focus, so text changes made while it
            // is unfocused leave a shown error in place.
            override fun afterTextChanged(s: Editable?) {
                if (viewBinding.passwordEditText.hasFocus()) {
                    viewModel.passwordFieldError.value = null
                }
            }
        })

        viewBinding.passwordEditText.apply {
            setOnFocusOutTextChangedListener(object : TypeFacedEditText.OnFocusOutTextChangedListener
            {
                override fun onFocusOutTextChanged(
                    text: EditText?,
                    sequence: CharSequence?,
                    isFocusOut: Boolean
                ) {
                    // Only whether the field holds any text is reported, never the password
                    // itself, along with the focus-out flag.
                    metricsContext.broadcastFieldFocusOut(
                        "Password",
                        sequence.isNullOrEmpty().not(),
                        isFocusOut
                    )
                }
            })
        }
        // Only IME_ACTION_GO is consumed. Returning false for other actions leaves them to the
        // default handling.
        viewBinding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    onContinue(viewBinding)
                    true
                }
                else -> {
                    false
                }
            }
        }

        viewBinding.continueButton.setOnClickListener {
            onContinue(viewBinding)
        }

        // Null counts as not in progress because of the `!= true` check. While it is true, both
        // the button and the field are disabled, which blocks a second submit.
        viewModel.isInProgress.observe(viewLifecycleOwner) { inProgress ->
            viewBinding.continueButton.isEnabled = inProgress != true
            viewBinding.passwordEditText.isEnabled = inProgress != true
        }

        viewModel.passwordFieldError.observe(viewLifecycleOwner) {
            // The value is a string resource id, and null removes the error from the input layout.
            viewBinding.passwordTextInputLayout.error = it?.let { getString(it) }
        }

        // The dismiss callback resets error to null, and null values show nothing, so dismissing
        // does not reopen the dialog.
        viewModel.error.observe(viewLifecycleOwner){
            it?.let { throwable ->
                showCancelableDialog(getString(R.string.default_error),
                    throwable.localizedMessage,
                    { viewModel.error.value = null }
                )
            }
        }
    }

    private fun configureSecondaryChallenge(viewBinding: FragmentChallengeVerifyPasswordBinding) {
        // The section is shown only when value is non-empty. An unsupported type gets null button
        // text, and a tap on it sends no metric but still notifies the selection.
        fragmentConfig.secondaryChallenge?.let {
            if (it.value.isNullOrEmpty().not()) {
                viewBinding.secondaryChallengeLayout.isVisible = true
                viewBinding.secondaryChallengeButton.apply {
                    text = when (fragmentConfig.secondaryChallenge?.type) {
                        AuthChallenge.SMS_OTP -> getString(R.string.verify_password_secondary_challenge_as_sms_otp_button_text)
                        AuthChallenge.VOICE_OTP -> getString(R.string.verify_password_secondary_challenge_as_voice_otp_button_text)
                        AuthChallenge.EMAIL_OTP -> getString(R.string.verify_password_secondary_challenge_as_email_otp_button_text)
                        else -> null
                    }
                    setOnClickListener {
                        when (fragmentConfig.secondaryChallenge!!.type) {
                            AuthChallenge.SMS_OTP -> metricsContext.broadcastTap("Send SMS Instead")
                            AuthChallenge.VOICE_OTP -> metricsContext.broadcastTap("Send Voice Instead")
                            AuthChallenge.EMAIL_OTP -> metricsContext.broadcastTap("Send Email Instead")
                            else -> {}
                        }
                        notifyChallengeSelected(fragmentConfig.secondaryChallenge)
                    }
                }
            }
        }
    }

    /**
     * The keyboard is dismissed first, then the raw text is passed as a string, even when empty.
     * Validation is left to the view model.
     */
    private fun onContinue(viewBinding: FragmentChallengeVerifyPasswordBinding) {
        authorizationClientActivityInteraction.dismissKeyboard()
        viewModel.verifyPassword(viewBinding.passwordEditText.text.toString())
    }

    /**
     * With an identifier, a USERNAME is placed in the username field and any other type, such as
     * PHONE, goes to identifierTextView. Without one, both identifier views are hidden and the
     * learn-more view becomes a link to learnMoreUrl. When neither an identifier nor a URL is
     * present, the learn-more and message views are both hidden.
     */
    private fun configureIdentifierAndDescription(viewBinding: FragmentChallengeVerifyPasswordBinding) {
        fragmentConfig.accountIdentifier?.let { accountIdentifier ->
            viewBinding.messageTextView.isGone = true
            if (accountIdentifier.type == IdentifierType.USERNAME) {
                viewBinding.usernameEditText.setText(accountIdentifier.identifier)
            } else {
                viewBinding.usernameTextInputLayout.isGone = true
                viewBinding.identifierTextView.isVisible = true
                viewBinding.identifierTextView.text = accountIdentifier.identifier
            }
            // The learn-more view becomes a "change" prompt only when the user typed the
            // identifier, with wording chosen by identifier type.
            if (accountIdentifier.isUserInput) {
                viewBinding.learnMoreTextView.isVisible = true
                viewBinding.learnMoreTextView.setText(
                    when (accountIdentifier.type) {
                        IdentifierType.PHONE -> R.string.identifier_first_change_phone
                        IdentifierType.USERNAME_OR_EMAIL -> R.string.identifier_first_change_email_or_username
                        IdentifierType.USERNAME -> R.string.identifier_first_change_username
                    }
                )
            } else {
                viewBinding.learnMoreTextView.isGone = true
            }
            // The abort listener is attached even when the view is hidden. Tapping the visible
            // prompt leaves the challenge so the identifier can be changed.
            viewBinding.learnMoreTextView.setOnClickListener {
                notifyChallengeFlowAborted()
            }
        } ?: run {
            viewBinding.identifierTextView.isGone = true
            viewBinding.usernameTextInputLayout.isGone = true
            fragmentConfig.learnMoreUrl?.let { url ->
                viewBinding.learnMoreTextView.text = HtmlCompat.fromHtml(
                    "<a href=\"$url\">${getString(R.string.step_up_learn_more)}</a>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                viewBinding.learnMoreTextView.movementMethod = LinkMovementMethod.getInstance()
                CommonUtil.applyDefensiveURLSpan(
                    viewBinding.learnMoreTextView,
                    authorizationClientActivityInteraction,
                    false
                )
            } ?: run {
                viewBinding.learnMoreTextView.isGone = true
                viewBinding.messageTextView.isGone = true
            }
        }
    }

    private fun configureLegalPrivacyText(viewBinding: FragmentChallengeVerifyPasswordBinding) {
        //Legal and Privacy text
        fragmentConfig.legalPrivacyTextResId?.let { privacyTextResId ->
            configureLegalLinks(
                viewBinding.legalText.legalPrivacyTv,
                viewBinding.legalText.updatedOnTextView,
                getString(privacyTextResId)
            )
        } ?: run {
            // With no privacy text resource, the whole legal block is hidden rather than shown
            // empty.
            viewBinding.legalText.legalPrivacyLayout.isGone = true
        }
    }

    private fun configureForgotPasswordLayout(viewBinding: FragmentChallengeVerifyPasswordBinding) {
        // The default label is kept when the link leads to account recovery. Otherwise it is
        // relabelled to offer a different sign-in way.
        if (fragmentConfig.forgotPasswordGoesToAccountRecovery.not()) {
            viewBinding.forgotPasswordTextView.setText(R.string.sign_in_a_different_way)
        }
        viewBinding.forgotPasswordTextView.setOnClickListener {
            // The same tap metric is sent on both paths.
            metricsContext.broadcastTap("Forgot User ID/Password")
            if (fragmentConfig.forgotPasswordGoesToAccountRecovery) {
                // Recovery starts from the client's stored username, with the remaining arguments
                // passed as null and false.
                startAccountRecovery(
                    authorizationClient.getUsername(),
                    null,
                    false,
                    false
                )
            } else {
                // Without recovery, the link reports the challenge as failed so the flow can offer
                // another way to sign in.
                notifyChallengeFailed()
            }
        }
    }
}
