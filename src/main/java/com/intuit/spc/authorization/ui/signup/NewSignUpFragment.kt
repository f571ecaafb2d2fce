/*
 * Shows a sign-up form whose fields and rules come from a Config that newInstance assigns before
 * the fragment is attached. The view model is built lazily by a custom factory that reads that
 * Config, the client's input validators and the security-question metadata. So fragmentConfig must
 * already be set when the view model is first read, in onCreate. onCreate seeds the device country
 * code and turns autofill prompts into the account picker, whose chosen address flows back into
 * the view model. onViewCreated binds the layout, fills the logo, subtitle and legal text, and
 * inserts a FormLayout for the minimal or classic form.
 */
package com.intuit.spc.authorization.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.form.FormLayout
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.iip.common.util.getListOfSecurityQuestionMetaData
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FragmentSignUpBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.FragmentWithConfig
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem
import com.intuit.spc.authorization.ui.signup.viewmodel.SignUpFormViewModel
import kotlinx.parcelize.Parcelize

/**
 * Sign-up screen showing the sign-up form.
 */
@Suppress("ComplexCondition", "MagicNumber")
class NewSignUpFragment : FragmentWithConfig<NewSignUpFragment.Config>() {

    private lateinit var binding: FragmentSignUpBinding

    /**
     * The factory can build only SignUpFormViewModel and throws for any other class. Because
     * viewModels keeps the instance in the fragment's ViewModelStore, the factory runs once per
     * store. A recreated fragment reuses the existing model, so Config values are read only at
     * first creation.
     */
    private val signUpFormViewModelDelegate = viewModels<SignUpFormViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(SignUpFormViewModel::class.java)) {
                    val validators = authorizationClient.signUpInputValidatorsInternal()
                    val showUsername = fragmentConfig.showUsername
                    val showConfirmPassword = fragmentConfig.showConfirmPassword
                    val showConfirmEmail = fragmentConfig.showConfirmEmail
                    val showPostalCode = fragmentConfig.showPostalCode
                    val showSecurityQuestionAnswer = fragmentConfig.showSecurityQuestionAnswer
                    val requirePhoneNumber = fragmentConfig.requirePhoneNumber
                    val minimalSignUp = fragmentConfig.isMinimalSignUp
                    val countryCodes = fragmentConfig.countryCodes
                    // requireContext throws when the fragment is detached; the first read happens
                    // in onCreate, after onAttach, so a context exists there.
                    val securityQuestions = this@NewSignUpFragment.requireContext().getListOfSecurityQuestionMetaData()
                    return SignUpFormViewModel(
                        showUsername,
                        showConfirmPassword,
                        showConfirmEmail,
                        showPostalCode,
                        showSecurityQuestionAnswer,
                        requirePhoneNumber,
                        minimalSignUp,
                        countryCodes,
                        securityQuestions,
                        validators.userIdValidator::isValid,
                        validators.emailAddressValidator::isValid,
                        validators.securityAnswerValidator::isValid,
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }

    /**
     * The first read of this property triggers the factory above; every later read returns the
     * same instance.
     */
    private val signUpFormViewModel: SignUpFormViewModel get() = signUpFormViewModelDelegate.value

    /** Account picker for email autofill. */
    private val accountPicker = AccountPicker(
        fragment = this,
        onAccountSelected = { emailAddress -> signUpFormViewModel.autofillEmail(emailAddress) }
    )

    override val fragmentLayout: Int
        get() = R.layout.fragment_sign_up

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so after recreation the country code is read again from the
        // current device.
        signUpFormViewModel.setDeviceCountryCode(PhoneInputUtil.getPhoneCountryCode(requireContext()))
        // The observer is bound to the fragment's lifecycle rather than the view's, so it survives
        // view destruction and only receives events while the fragment is at least started.
        signUpFormViewModel.promptEmailAccountAutofill.observe(this) {
            accountPicker.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSignUpBinding.bind(view)
        configureLogo()
        configureSubtitle()
        configureLegalText()
        configureSignUpForm()

        // The view model decides whether the form may proceed; in this listener a true result only
        // produces a debug log.
        binding.signUpButton.setOnClickListener {
            if (signUpFormViewModel.canProceedToCreateAccount()) {
                Logger.getInstance().logDebug("Proceeding to create account")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The picker gets the context in onAttach, before onCreate registers the observer that can
        // call show.
        accountPicker.attach(context)
    }

    override fun onDetach() {
        super.onDetach()
        accountPicker.detach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded without filtering; the picker receives the request
        // code and result code to decide what applies.
        accountPicker.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Configures the logo.
     */
    private fun configureLogo() {
        // Logo items are passed by enum ordinal, so reordering OneIntuitAccountLogoItem would
        // change the integers sent here.
        binding.oneIntuitAnimationView.configure(
            intArrayOf(
                OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX.ordinal,
                OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS.ordinal,
                OneIntuitAccountLogoItem.LOGO_ITEM_MINT.ordinal,
            ),
            skipAnimation = false,
            applicationDisplayName = getApplicationDisplayName()
        )
        binding.oneIntuitAnimationView.visibility = View.VISIBLE
    }

    /**
     * Configures the subtitle.
     */
    private fun configureSubtitle() {
        val subTitle = resources.getString(R.string.sign_up_subtitle_generic)
        addLearnMoreLink(
            subTitle,
            "https://accounts-help.example/questions/creating-an-account",
            binding.cardSubtitleTextView
        )
    }

    override fun addLearnMoreLink(message: String, urlSignUpLearnMore: String, view: TextView) {
        // The link text is the localized learn_more string. The message and the anchor are joined
        // by one space, so only the trailing phrase becomes clickable.
        val formattedString = "<a href=\"$urlSignUpLearnMore\">${getString(R.string.learn_more)}</a>"
        view.text = HtmlCompat.fromHtml("$message $formattedString", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the URLSpan from fromHtml would render but not respond to
        // taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        // This runs after the text is set because it works on the spans already present in the
        // view.
        CommonUtil.applyDefensiveURLSpan(view, authorizationClientActivityInteraction, false)
    }

    /**
     * Configures the legal text.
     */
    private fun configureLegalText() {
        configureLegalLinks(
            signUpLegalTextView = binding.legalPrivacyLayout.legalPrivacyTv,
            textUpdatedOn = binding.legalPrivacyLayout.updatedOnTextView,
            crossClientString = getString(R.string.sign_up_license_privacy),
        )
    }

    /** Configures the form. */
    private fun configureSignUpForm() {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // For example, isMinimalSignUp = true selects minimalSignUpForm; false selects
        // classicSignUpForm.
        val formViewModel = if (fragmentConfig.isMinimalSignUp) {
            signUpFormViewModel.minimalSignUpForm
        } else {
            signUpFormViewModel.classicSignUpForm
        }
        // A fresh FormLayout is added on each onViewCreated; the container belongs to the newly
        // inflated view, so forms do not accumulate. Scroll requests pass the y position to the
        // activity with the flag set to true.
        binding.formContainerLayout.addView(
            FormLayout(
                context = requireContext(),
                formViewModel = formViewModel,
                scrollCallback = {
                    authorizationClientActivityInteraction.scrollToYPosition(it, true)
                }
            ),
            layoutParams
        )
    }

    /**
     * Finishes the hosting activity.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        // Back finishes the whole hosting activity instead of popping a fragment back stack entry.
        authorizationClientActivityInteraction.activityShouldFinish(this)
    }

    @Parcelize
    class Config(
        val showUsername: Boolean,
        val showConfirmPassword: Boolean,
        val showConfirmEmail: Boolean,
        val showPostalCode: Boolean,
        val showSecurityQuestionAnswer: Boolean,
        val requirePhoneNumber: Boolean,
        val isMinimalSignUp: Boolean,
        val countryCodes: List<String>?
    ) : Parcelable

    companion object {
        /**
         * Config is assigned right after construction, before attachment, which the view-model
         * factory relies on in onCreate.
         */
        fun newInstance(config: Config) = NewSignUpFragment().apply {
            fragmentConfig = config
        }
    }
}
