/*
 * Builds the field view models for the sign-up screen and groups them into two forms. The classic
 * form switches fields in or out using the constructor flags, and the minimal form holds only the
 * phone field. Several fields are linked: the confirm fields and the password field refer to the
 * email, username or password field they depend on, and the country selector drives the phone
 * field's country and which postal code field is visible. The host passes in the device country
 * and an autofilled email through the public methods, listens to promptEmailAccountAutofill, and
 * calls canProceedToCreateAccount to submit whichever form is active.
 */
package com.intuit.spc.authorization.ui.signup.viewmodel

import android.widget.ArrayAdapter
import com.intuit.iip.common.AllCountries
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.common.form.FormViewModel
import com.intuit.iip.common.form.fields.combobox.ComboBoxViewModel
import com.intuit.iip.common.form.fields.text.AutofillHint
import com.intuit.iip.common.form.fields.text.ContentType
import com.intuit.iip.common.form.fields.text.basic.ConfirmFieldViewModel
import com.intuit.iip.common.form.fields.text.basic.TextFieldViewModel
import com.intuit.iip.common.form.fields.text.password.CreatePasswordFieldViewModel
import com.intuit.iip.common.form.fields.text.phone.PhoneFieldViewModel
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.iip.common.util.PostalCodeUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.dto.SecurityQuestionMetaData
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel

internal class SignUpFormViewModel(
    private val showUsername: Boolean,
    private val showConfirmPassword: Boolean,
    private val showConfirmEmail: Boolean,
    private val showPostalCode: Boolean,
    private val showSecurityQuestionAnswer: Boolean,
    requirePhoneNumber: Boolean,
    private val isMinimalSignUp: Boolean,
    private val countryCodes: List<String>?,
    securityQuestions: List<SecurityQuestionMetaData>,
    usernameValidator: (String) -> Boolean,
    emailAddressValidator: (String) -> Boolean,
    securityAnswerValidator: (String) -> Boolean,
) : CoroutineScopeViewModel() {

    private val usernameField: TextFieldViewModel = TextFieldViewModel(
        label = R.string.sign_up_user_id,
        hint = R.string.sign_up_user_id_hint,
        validationErrorMessage = R.string.invalid_user_id,
        contentType = ContentType.Text,
        autofillHint = AutofillHint.Username,
        isRequired = true,
        validateText = usernameValidator,
    )

    /**
     * isRequired and the error text both follow requirePhoneNumber. The hint follows
     * isMinimalSignUp, because the minimal form shows this field alone.
     */
    private val phoneField: PhoneFieldViewModel = PhoneFieldViewModel(
        label = R.string.sign_up_phone,
        hint = if (isMinimalSignUp) R.string.sign_up_minimal_phone_hint else R.string.sign_up_phone_hint,
        validationErrorMessage = if (requirePhoneNumber) R.string.invalid_phone_required else R.string.invalid_phone,
        message = R.string.sign_up_phone_message,
        isRequired = requirePhoneNumber,
        showVerificationSwitch = false,
		defaultCountryIso2Codes = PhoneInputUtil.FALLBACK_DEFAULT_COUNTRY_CODES,
	)

    private val emailField: TextFieldViewModel = TextFieldViewModel(
        label = R.string.sign_up_email,
        hint = R.string.sign_up_email_hint,
        validationErrorMessage = R.string.invalid_email_address,
        contentType = ContentType.EmailAddress,
        autofillHint = AutofillHint.EmailAddress,
        isRequired = true,
        validateText = emailAddressValidator,
    )

    private val confirmEmailField = ConfirmFieldViewModel(
        label = R.string.sign_up_confirm_email,
        hint = R.string.sign_up_confirm_email_hint,
        validationErrorMessage = R.string.invalid_confirm_email_address,
        confirmFor = emailField,
    )

    private val countryComboBox = ComboBoxViewModel(
        label = R.string.sign_up_country,
        adapterBuilder = { context, countries -> ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, countries.map { it.toString() }) },
        values = countryCodes?.let { codes ->
            AllCountries.countries.filter {
                it.iso2 in codes
            }
        } ?: emptyList(),
    )

    /**
     * Both postal fields are listed in the classic form when showPostalCode is set, but init hides
     * them and only the country observer shows one of them, so at most one is visible at a time.
     */
    private val usZipCodeField: TextFieldViewModel = TextFieldViewModel(
        label = R.string.sign_up_zip,
        hint = R.string.mfa_identity_question_form_zip_hint_text,
        validationErrorMessage = R.string.invalid_zip,
        contentType = ContentType.Number,
        autofillHint = AutofillHint.ZipCode,
        isRequired = true,
        maxLength = 5,
        validateText = PostalCodeUtil::isValidUsZipCode,
    )

    private val caPostalCodeField: TextFieldViewModel = TextFieldViewModel(
        label = R.string.sign_up_postal,
        hint = R.string.sign_up_postal_hint,
        validationErrorMessage = R.string.invalid_postal,
        contentType = ContentType.Text,
        autofillHint = AutofillHint.ZipCode,
        isRequired = true,
        maxLength = 6,
        validateText = PostalCodeUtil::isValidCaPostalCode,
    )

    /**
     * Password checks are pointed at the username field when it is shown. Otherwise they use the
     * email field, with isEmailUsedForUsername set, since the email then stands in for the
     * username.
     */
    private val passwordField = CreatePasswordFieldViewModel(
        label = R.string.sign_up_password,
        hint = R.string.sign_up_password_hint,
        isRequired = true,
        passwordToggleEnabled = true,
        usernameSource = CreatePasswordFieldViewModel.UsernameSource.Field(
            field = if (showUsername) usernameField else emailField,
            isEmailUsedForUsername = !showUsername,
        ),
    )

    private val confirmPasswordField = ConfirmFieldViewModel(
        label = R.string.sign_up_confirm_password,
        hint = R.string.sign_up_confirm_password_hint,
        validationErrorMessage = R.string.invalid_confirm_password,
        confirmFor = passwordField,
    )

	private val securityQuestionComboBox = ComboBoxViewModel(
		label = R.string.sign_up_security_question,
		adapterBuilder = { context, questions -> ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, questions) },
		values = securityQuestions.map { it.shortText },
	)

	private val securityAnswerField: TextFieldViewModel = TextFieldViewModel(
		label = R.string.sign_up_security_answer,
		hint = R.string.sign_up_security_answer_hint,
		validationErrorMessage = R.string.invalid_security_question_answer,
		contentType = ContentType.Text,
		autofillHint = AutofillHint.Default,
		isRequired = false,
		validateText = securityAnswerValidator,
	)

	/**
	 * Field order follows this list, and each flag-controlled entry becomes null and is dropped.
	 * For example, with every flag false and no country codes, the form is email, password, phone.
	 */
	val classicSignUpForm = FormViewModel(
        listOfNotNull(
            emailField,
            if (showConfirmEmail) confirmEmailField else null,
            if (showUsername) usernameField else null,
            passwordField,
            if (showConfirmPassword) confirmPasswordField else null,
			if (showSecurityQuestionAnswer) securityQuestionComboBox else null,
			if (showSecurityQuestionAnswer) securityAnswerField else null,
			if (countryCodes.isNullOrEmpty()) null else countryComboBox,
            if (showPostalCode) usZipCodeField else null,
            if (showPostalCode) caPostalCodeField else null,
            phoneField,
        )
    )

	/**
	 * Uses the same phoneField instance as the classic form, so a value entered in one form is
	 * held by the other as well.
	 */
	val minimalSignUpForm: FormViewModel = FormViewModel(
		listOfNotNull(phoneField)
	)

    /**
     * Fires when the email field gains focus while it is still empty. autofillEmail is the method
     * that writes a chosen email back into the form.
     */
    val promptEmailAccountAutofill = LiveEvent<Unit>()

    /**
     * Last non-empty code given to setDeviceCountryCode. It is kept so that a later device country
     * only replaces a selection that was set from the previous one.
     */
    private var deviceCountryCode: String? = null

    init {
        usZipCodeField.visible.value = false
        caPostalCodeField.visible.value = false
        // Every selected country updates the phone field's country. When postal codes are shown,
        // it also makes the zip field visible only for US and the postal field only for CA,
        // ignoring case, and any other country hides both.
        countryComboBox.data.observeForever { country ->
            phoneField.countryChanged(country)

            if (showPostalCode) {
                usZipCodeField.visible.value = country.iso2.equals("US", ignoreCase = true)
                caPostalCodeField.visible.value = country.iso2.equals("CA", ignoreCase = true)
            }
        }

        emailField.hasFocus.observeForever { hasFocus ->
            if (hasFocus && emailField.data.value.isNullOrEmpty()) {
                promptEmailAccountAutofill.value = Unit
            }
        }
    }

    fun setDeviceCountryCode(countryCode: String?) {
        // A null, empty or unchanged code is ignored entirely.
        if (!countryCode.isNullOrEmpty() && countryCode != deviceCountryCode) {
            // Only move the selection if it still matches the previous device country
            if ((deviceCountryCode == null) || (countryComboBox.data.value?.iso2 == deviceCountryCode)) {
                // If forCountryCode yields null, the selection is left as it is, but the code is
                // still recorded below.
                AllCountries.forCountryCode(countryCode)?.let {
                    countryComboBox.valueChanged(it)
                }
            }
            // Recorded even when the selection was not moved, so the next comparison is made
            // against this newest code.
            deviceCountryCode = countryCode
        }
    }

    fun autofillEmail(value: String?) {
        // A null value changes nothing.
        value?.let { email ->
            emailField.valueChanged(email)
            // The confirm field is filled with the same email so the two stay equal, even when
            // confirmEmailField is not part of the form.
            confirmEmailField.valueChanged(email)
            passwordField.focusIn()
        }
    }

    /**
     * Submits only the form in use, so minimal sign-up never touches the classic fields, and
     * returns whatever that form's submit reports.
     */
    fun canProceedToCreateAccount(): Boolean = if (isMinimalSignUp) minimalSignUpForm.submit() else classicSignUpForm.submit()
}
