/*
 * Builds the sign-up form from the SignUpConfiguration kept in its arguments, checks it when the
 * user taps create account or submits from the password field, and packs the entries into a
 * SignUpDataObject for the background task. The view binding and the error rows exist only while
 * the view does: onCreateView fills them and onDestroyView drops them, so every later call checks
 * for a missing binding. The create-account button is turned off when a request starts and comes
 * back on through setCreateAccountButtonEnabled. The two onClick overloads handle the stacked
 * buttons and the alert dialogs that the task shows.
 */
package com.intuit.spc.authorization.ui.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.databinding.SignUpBinding
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.common.AlertDialogFragment
import com.intuit.spc.authorization.ui.common.view.BaseInputView
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordDelegate

/**
 * The classic sign-up screen: the sign-up form, whose create-account button hands what the user
 * entered to the sign-up task. The task's dialogs come back here as their target.
 */
class SignUpFragment : BaseAuthorizationClientActivityFragment(), AlertDialogFragment.OnClickListener,
    View.OnClickListener, CreatePasswordDelegate {

    /**
     * Set only between onCreateView and onDestroyView; calls that arrive outside that window, such
     * as the task re-enabling the button, find null and do nothing.
     */
    private var binding: SignUpBinding? = null

    /**
     * Lazy, so the arguments set by newInstance are read on first use; requireArguments throws
     * IllegalStateException when the fragment has none.
     */
    private val configuration by lazy { SignUpConfiguration(requireArguments()) }

    /** The error rows under the form's fields, made on first use (getEditTextFieldErrorRow). */
    private val errorRows = HashMap<TypeFacedEditText, LinearLayout>()

    /**
     * Each optional row follows one configuration flag. The security question and answer rows are
     * hidden whatever the configuration says.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = SignUpBinding.inflate(inflater, container, false)
        binding = viewBinding
        viewBinding.userIdLayout.visibility = visibleIf(configuration.isDisplayUserName)
        viewBinding.confirmEmailLayout.visibility = visibleIf(configuration.displayConfirmEmailAddress)
        viewBinding.postalLayout.visibility = visibleIf(configuration.displayPostalCode)
        viewBinding.securityQuestionLayout.visibility = View.GONE
        viewBinding.securityAnswerLayout.visibility = View.GONE
        viewBinding.cancelButtonLayout.visibility = visibleIf(configuration.displayCancelOption)
        viewBinding.marketingConsentSwitch.visibility = visibleIf(configuration.displayMarketingPreferenceConsent)
        // A username from the configuration prefills the email field, and usernameReadOnly then
        // locks that field. With no username, the field stays empty and editable.
        configuration.username?.let {
            viewBinding.emailEditText.setText(it)
            viewBinding.emailEditText.isEnabled = !configuration.usernameReadOnly
        }
        viewBinding.createPasswordView.setCreatePasswordDelegate(this)
        viewBinding.createPasswordView.setHiddenConfirmPassword(configuration.isHiddenConfirmPassword)
        viewBinding.phoneInputView.setRequired(configuration.isRequirePhoneNumber)
        viewBinding.phoneInputView.setVerificationForced(configuration.forcePhoneVerification)
        viewBinding.phoneInputView.setAppDefinedAllowedCountryIso2Codes(configuration.defaultPhoneNumberCountryCodes)
        // Cancel finishes the whole activity rather than popping back to an earlier screen.
        viewBinding.cancelButton.setOnClickListener { authorizationClientActivityInteraction.activityShouldFinish(this) }
        viewBinding.signUpButton.setOnClickListener { createAccount() }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The rows are views of the destroyed layout, keyed by its old fields; clearing them makes
        // getEditTextFieldErrorRow build new ones for the next view.
        errorRows.clear()
    }

    /**
     * Enabled again by the sign-up task once a request has failed.
     */
    fun setCreateAccountButtonEnabled(enabled: Boolean) {
        // Does nothing while no view exists.
        binding?.signUpButton?.isEnabled = enabled
    }

    /**
     * Nothing is sent while a required field is empty or invalid, or the emails differ (the
     * confirm field's error row then says so, as the password and phone fields show theirs).
     */
    private fun createAccount() {
        val viewBinding = binding ?: return
        // Both views validate before any early return below, so an empty email does not keep
        // either view from being checked.
        viewBinding.createPasswordView.validate()
        viewBinding.phoneInputView.validate()
        val email = viewBinding.emailEditText.text.toString().trim()
        val password = viewBinding.createPasswordView.getPassword()
        val userId = if (configuration.isDisplayUserName) viewBinding.userIdEditText.text.toString().trim() else email
        val emailConfirmed = !configuration.displayConfirmEmailAddress ||
            email == viewBinding.confirmEmailEditText.text.toString().trim()
        if (configuration.displayConfirmEmailAddress) {
            showConfirmEmailError(viewBinding, !emailConfirmed)
        }
        // A null password from the create-password view or an invalid phone view stops the submit,
        // as does any empty field.
        if (email.isEmpty() || userId.isEmpty() || password == null || !emailConfirmed || !viewBinding.phoneInputView.isValid) {
            return
        }
        // A null or empty number leaves phoneNumber null. Otherwise the number is sent with its
        // country code.
        val phoneNumber = viewBinding.phoneInputView.getUnformattedNumber()
            ?.takeIf { it.isNotEmpty() }
            ?.let { viewBinding.phoneInputView.getUnformattedNumberWithCountryCode() }
        val signUpDataObject = SignUpDataObject().apply {
            flowType = configuration.signUpFlowType
            username = userId
            this.email = email
            this.password = password
            this.phoneNumber = phoneNumber
            country = viewBinding.phoneInputView.getSelectedCountry()
            // takeIf turns the postal code into null when that row is not shown, even if the
            // hidden field holds text.
            postal = viewBinding.postalEditText.text.toString().trim().takeIf { configuration.displayPostalCode }
            scopes = authorizationClient.scopes
            defaultPhoneList = configuration.defaultPhoneNumberCountryCodes
            forcePhoneVerifications = configuration.forcePhoneVerification
            // Verification is asked for only when a phone number is sent.
            isPhoneVerificationRequired = phoneNumber != null && viewBinding.phoneInputView.shouldVerifyPhone()
            isMarketingConsentShown = configuration.displayMarketingPreferenceConsent
            isMarketingConsentGiven = viewBinding.marketingConsentSwitch.isChecked
            isMobileTestFlow = authorizationClient.testingConfiguration.shouldSignUpAsTestAccount
        }
        // The button stays off while the request runs; the task turns it back on through
        // setCreateAccountButtonEnabled when the request fails.
        setCreateAccountButtonEnabled(false)
        // A copy of this fragment's arguments is used, so the added data object does not go into
        // this fragment's own bundle. The task still gets the whole configuration.
        val arguments = Bundle(requireArguments()).apply {
            putSerializable(SignUpAsyncBackgroundTaskFragment.ARG_SIGN_UP_DATA_OBJECT, signUpDataObject)
        }
        startSignUpAsyncBackgroundTaskFragment(arguments, this)
    }

    /**
     * The stacked buttons of the sign-up failure dialogs: dismiss stays on the form; the others
     * leave sign-up for sign-in.
     */
    override fun onClick(v: View) {
        // Buttons 0 and 2 lead to sign-in. Any other id falls through, which leaves the user on
        // the form.
        if (v.id == R.id.stacked_button_0 || v.id == R.id.stacked_button_2) {
            authorizationClientActivityInteraction.activityShouldFinish(this)
            // The fragment's own arguments travel with the broadcast, so the sign-in flow that
            // receives it gets the same options.
            val intent = Intent("ACTION_ON_SIGN_IN_REQUESTED").apply {
                putExtra("INTENT_SIGNUP_FRAGMENT_OPTIONS", arguments)
            }
            authorizationClientActivityInteraction.sendLocalBroadcast(intent)
        }
    }

    /**
     * The confirm-email field's error row shows the form's mismatch message while the emails
     * differ, and is hidden again once they agree.
     */
    private fun showConfirmEmailError(viewBinding: SignUpBinding, mismatch: Boolean) {
        val field = viewBinding.confirmEmailEditText
        // The row is looked up in errorRows by field, so repeated submits reuse one row instead of
        // adding another.
        val errorRow = getEditTextFieldErrorRow(field, errorRows, viewBinding.root)
        errorRow.findViewById<TextView>(R.id.edit_text_error_layout_text_view).setText(R.string.invalid_confirm_email_address)
        errorRow.visibility = visibleIf(mismatch)
        // The field's check mark and colour switch to the error state on a mismatch and back to
        // the default once the emails agree.
        BaseInputView.applyCheckMarkToNonPasswordField(
            field,
            if (mismatch) EditTextFieldErrorDisplayState.ERROR else EditTextFieldErrorDisplayState.DEFAULT,
            ContextCompat.getColor(requireContext(), R.color.input_color),
            ContextCompat.getColor(requireContext(), R.color.password_error)
        )
    }

    /**
     * A rejected user ID makes the user ID field shown and editable, so it can be corrected.
     */
    override fun onClick(alertDialogFragment: AlertDialogFragment, arguments: Bundle, which: Int) {
        // Only dialogs whose arguments set this flag change the form, and then any button does,
        // since which is not read.
        if (arguments.getBoolean("ARG_MAKE_EFFECTIVE_USER_ID_FIELD_EDITABLE")) {
            binding?.run {
                userIdLayout.visibility = View.VISIBLE
                userIdEditText.isEnabled = true
                userIdEditText.requestFocus()
            }
        }
    }

    /**
     * The editor action on the password field submits the form exactly as the button does.
     */
    override fun handleCreatePasswordEditorAction() {
        createAccount()
    }

    override fun onPasswordChanged(isValid: Boolean) {
        // The button follows the password's validity as the user types.
        binding?.signUpButton?.isEnabled = isValid
    }

    /**
     * Unlike createAccount, this value is not trimmed. It is null while no view exists.
     */
    override fun getUserId(): String? = binding?.let {
        if (configuration.isDisplayUserName) it.userIdEditText.text.toString() else it.emailEditText.text.toString()
    }

    override fun isEmailUserId(): Boolean = !configuration.isDisplayUserName

    /**
     * Back leaves the whole activity, as cancel does.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        authorizationClientActivityInteraction.activityShouldFinish(this)
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    companion object {
        /** Request code of the sign-up account hint picker, whose result the activity receives. */
        const val RC_HINT = 1001

        /**
         * The configuration's bundle becomes the arguments from which the lazy configuration
         * property is rebuilt, including after the fragment is recreated.
         */
        fun newInstance(configuration: SignUpConfiguration): SignUpFragment = SignUpFragment().apply {
            arguments = configuration.bundle
        }
    }
}
