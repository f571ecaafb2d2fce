/*
 * Runs the screen where a returning user fills in whichever of name, email, username and phone the
 * WelcomeBackDataObject flags as needing an update, plus a password field that appears after a
 * timer. Continue validates the form, copies the field values into the data object and sends them
 * with recordContactInfoStatusAsync; skip sends a SKIP action, or signs the user out when phone
 * verification is forced. The HTTP call reports back through recordContactInfoStatusCompleted,
 * which this class implements as the handler, and the outcome is turned into one-shot LiveEvents
 * for the screen. The data object is shared mutable state: continue writes to it, the request
 * reads from it, and the completion callback reads it again.
 */
package com.intuit.spc.authorization.ui.welcomeback

import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.common.form.FormViewModel
import com.intuit.iip.common.form.fields.text.AutofillHint
import com.intuit.iip.common.form.fields.text.ContentType
import com.intuit.iip.common.form.fields.text.basic.ConfirmFieldViewModel
import com.intuit.iip.common.form.fields.text.basic.TextFieldViewModel
import com.intuit.iip.common.form.fields.text.password.CreatePasswordFieldViewModel
import com.intuit.iip.common.form.fields.text.phone.PhoneFieldViewModel
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.RecordContactInfoStatusHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.RecordContactInfoStatusAction
import com.intuit.spc.authorization.handshake.internal.http.requests.recordContactInfoStatusAsync
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * passwordTimerDuration is passed to delay, so it is in milliseconds. Each validator is handed to
 * the matching text field as its validateText check.
 */
internal class WelcomeBackViewModel(
    val welcomeBackDataObject: WelcomeBackDataObject,
    private val metricsContext: MetricsContext,
    private val httpClient: HttpClient,
    passwordTimerDuration: Long,
    nameValidator: (String) -> Boolean,
    emailAddressValidator: (String) -> Boolean,
    usernameValidator: (String) -> Boolean,
) :
    CoroutineScopeViewModel(),
    RecordContactInfoStatusHandler {

    /**
     * This choice is mapped onto the data object's RecordContactInfoStatusAction. It also decides
     * whether the skip dialog or the progress dialog is shown.
     */
    enum class Action {
        CONTINUE,
        SKIP
    }

    /**
     * Emitted on success only when phone verification is still required and the action was not
     * SKIP.
     */
    val oneTimePassword: LiveEvent<WelcomeBackDataObject> = LiveEvent()
    val signUserOut: LiveEvent<Unit> = LiveEvent()
    /**
     * Emitted on every other success, skipped requests included.
     */
    val proceedToPostSignIn: LiveEvent<WelcomeBackDataObject> = LiveEvent()

    val showProgressDialog: LiveEvent<Unit> = LiveEvent()

    /**
     * Fired at the start of every completion, whether or not the request failed.
     */
    val dismissProgressDialog: LiveEvent<Unit> = LiveEvent()

    val showSkipDialog: LiveEvent<Unit> = LiveEvent()
    /**
     * Both error events carry the exception's localized message, or "Unexpected error" when that
     * message is null.
     */
    val showContinueErrorDialog: LiveEvent<String> = LiveEvent()
    val showSkipErrorDialog: LiveEvent<String> = LiveEvent()

    private val firstNameField = TextFieldViewModel(
        label = R.string.first_name_label,
        hint = null,
        validationErrorMessage = R.string.invalid_first_name,
        contentType = ContentType.Text,
        autofillHint = AutofillHint.Name,
        true,
        validateText = nameValidator
    )
    private val lastNameField = TextFieldViewModel(
        label = R.string.last_name_label,
        hint = null,
        validationErrorMessage = R.string.invalid_last_name,
        contentType = ContentType.Text,
        autofillHint = AutofillHint.Name,
        true,
        validateText = nameValidator
    )
    private val emailField = TextFieldViewModel(
        label = R.string.sign_up_email,
        hint = R.string.sign_up_email_hint,
        validationErrorMessage = R.string.invalid_email_address,
        contentType = ContentType.EmailAddress,
        autofillHint = AutofillHint.EmailAddress,
        true,
        validateText = emailAddressValidator
    )
    /**
     * The confirm field is checked against the current value of emailField.
     */
    private val confirmEmailField = ConfirmFieldViewModel(
        label = R.string.sign_up_confirm_email,
        hint = R.string.sign_up_confirm_email_hint,
        validationErrorMessage = R.string.invalid_confirm_email_address,
        confirmFor = emailField
    )
    private val usernameField = TextFieldViewModel(
        label = R.string.sign_up_user_id,
        hint = R.string.sign_up_user_id_hint,
        validationErrorMessage = R.string.invalid_user_id,
        contentType = ContentType.Text,
        autofillHint = AutofillHint.Username,
        true,
        validateText = usernameValidator,
        maxLength = 256
    )
    /**
     * The field is required when phone verification or a phone update is required. The
     * verification switch is hidden when verification is forced, and a null country list becomes
     * empty.
     */
    private val phoneField = PhoneFieldViewModel(
        R.string.sign_up_phone,
        R.string.sign_up_phone_hint,
        R.string.invalid_phone_required,
        R.string.sign_up_phone_message,
        welcomeBackDataObject.isPhoneVerificationRequired || welcomeBackDataObject.isPhoneUpdateRequired,
        showVerificationSwitch = !welcomeBackDataObject.isPhoneVerificationForced,
        defaultCountryIso2Codes = welcomeBackDataObject.defaultPhoneList ?: emptyList()
    )
    /**
     * The username is read from the data object once, when this field is built.
     */
    private val passwordField = CreatePasswordFieldViewModel(
        R.string.sign_up_password,
        R.string.sign_up_password_hint,
        isRequired = true,
        passwordToggleEnabled = false,
        usernameSource = CreatePasswordFieldViewModel.UsernameSource.Constant(welcomeBackDataObject.username)
    )

    /**
     * takeIf yields null for any field whose flag is off, and listOfNotNull drops it. For example,
     * with only isEmailUpdateRequired set, the form holds email, confirm email and password. The
     * password field is always included.
     */
    val form = FormViewModel(
        listOfNotNull(
            firstNameField.takeIf { welcomeBackDataObject.isFullNameUpdateRequired },
            lastNameField.takeIf { welcomeBackDataObject.isFullNameUpdateRequired },
            emailField.takeIf { welcomeBackDataObject.isEmailUpdateRequired },
            confirmEmailField.takeIf { welcomeBackDataObject.isEmailUpdateRequired },
            usernameField.takeIf { welcomeBackDataObject.isUsernameUpdateRequired },
            phoneField.takeIf { welcomeBackDataObject.isPhoneUpdateRequired || welcomeBackDataObject.isPhoneVerificationRequired },
            passwordField
        )
    )

    init {
        // The field is set hidden at once, before any observer reads it, and stays hidden until
        // the timer or an INVALID_ARGUMENT error reveals it.
        passwordField.visible.value = false

        // The password field is revealed once the timer has elapsed
        viewModelScope.launch {
            // This coroutine is cancelled along with viewModelScope if the ViewModel is cleared
            // before the delay ends, so the field is then never revealed by the timer.
            delay(passwordTimerDuration)
            passwordField.visible.postValue(true)
        }

        // These fields are pre-filled from the data object even when they are left out of the
        // form.
        firstNameField.valueChanged(welcomeBackDataObject.firstName)
        lastNameField.valueChanged(welcomeBackDataObject.lastName)
        phoneField.valueChanged(welcomeBackDataObject.phoneNumber)
        emailField.valueChanged(welcomeBackDataObject.email)

        // Each loss of focus reports whether the field held any text; the autofill flag is always
        // sent as false.
        phoneField.hasFocus.observeForever { isFocused ->
            if (!isFocused) {
                metricsContext.broadcastFieldFocusOut(
                    "Phone", !phoneField.data.value.isNullOrEmpty(),
                    wasAutoFilled = false
                )
            }
        }

        emailField.hasFocus.observeForever { isFocused ->
            if (!isFocused) {
                metricsContext.broadcastFieldFocusOut(
                    "Email", !emailField.data.value.isNullOrEmpty(),
                    wasAutoFilled = false
                )
            }
        }

        passwordField.hasFocus.observeForever { isFocused ->
            if (!isFocused) {
                metricsContext.broadcastFieldFocusOut(
                    "Password", !passwordField.data.value.isNullOrEmpty(),
                    wasAutoFilled = false
                )
            }
        }
    }

    /**
     * form.submit() returns false when validation fails, and then nothing else happens.
     */
    fun continueButton() {
        if (form.submit()) {
            // When the user turned the verification switch off, this clears
            // isPhoneVerificationRequired, which later prevents the OTP step. A null switch value
            // keeps the old flag.
            welcomeBackDataObject.isPhoneVerificationRequired =
                (phoneField.verificationOn.value) ?: welcomeBackDataObject.isPhoneVerificationRequired
            recordContactInfoStatus(Action.CONTINUE, "Bottom Button")
        }
    }

    fun skip(triggeringButton: String) {
        // When verification is forced, skipping is not allowed. The user is signed out without any
        // request or click metric.
        if (welcomeBackDataObject.isPhoneVerificationForced) {
            signUserOut.value = Unit
        } else {
            recordContactInfoStatus(Action.SKIP, triggeringButton)
        }
    }

    /**
     * Sends a click metric, copies the form into the data object for CONTINUE, shows a dialog, and
     * then launches the request. The result comes back through recordContactInfoStatusCompleted.
     */
    private fun recordContactInfoStatus(action: Action, triggeringButton: String) {
        // send metrics
        metricsContext.broadcastEvent(
            MetricsEventName.CLICK,
            "dom",
            mapOf(MetricsAttributeName.UI_ELEMENT_ID to triggeringButton)
        )

        when (action) {
            Action.CONTINUE -> {
                if (welcomeBackDataObject.isPhoneUpdateRequired || welcomeBackDataObject.isPhoneVerificationRequired) {
                    val phoneNumber = phoneField.phoneNumber?.unformattedNumberWithCountryCode
                    // The change metric fires only when the new number exists and differs from the
                    // stored one, so it has to be compared before the stored number is overwritten
                    // here and again below.
                    if (phoneNumber != null && phoneNumber != welcomeBackDataObject.phoneNumber) {
                        metricsContext.broadcastEvent(MetricsEventName.NAME_PHONE_CHANGED_AT_UPDATE, "dom")
                        welcomeBackDataObject.phoneNumber = phoneNumber
                    }
                }
                // A null field value makes !! throw. The error is logged and the method returns
                // before any dialog or request. The action has already been set to CONTINUE by
                // then.
                try {
                    welcomeBackDataObject.action = RecordContactInfoStatusAction.CONTINUE
                    if (welcomeBackDataObject.isEmailUpdateRequired) welcomeBackDataObject.email = emailField.data.value!!
                    if (welcomeBackDataObject.isUsernameUpdateRequired) welcomeBackDataObject.username = usernameField.data.value!!
                    if (welcomeBackDataObject.isPhoneUpdateRequired || welcomeBackDataObject.isPhoneVerificationRequired) {
                        welcomeBackDataObject.formattedNationalNumber =
                            phoneField.phoneNumber!!.formattedNationalNumber
                        welcomeBackDataObject.phoneNumber = phoneField.phoneNumber!!.unformattedNumberWithCountryCode
                        welcomeBackDataObject.phoneCountry = phoneField.phoneNumber!!.country
                    }
                    if (welcomeBackDataObject.isFullNameUpdateRequired) {
                        welcomeBackDataObject.firstName = firstNameField.data.value!!
                        welcomeBackDataObject.lastName = lastNameField.data.value!!
                    }
                    // The password is sent only when the field is visible. It is then cleared so
                    // the field no longer holds it; the value stays on the data object.
                    if (passwordField.visible.value == true) {
                        welcomeBackDataObject.password = passwordField.data.value!!
                        passwordField.valueChanged("")
                    }
                } catch (exception: Exception) {
                    Logger.getInstance().logError("Failed to update account due to missing info.")
                    return
                }
            }

            Action.SKIP -> {
                welcomeBackDataObject.action = RecordContactInfoStatusAction.SKIP
            }
        }

        // A skip shows the skip dialog and a continue shows the progress dialog, and both happen
        // before the request starts.
        if (action == Action.SKIP) showSkipDialog.value = Unit else showProgressDialog.value = Unit
        viewModelScope.launch {
            // The verification flag sent is true when verification is either forced or required.
            // This ViewModel is passed as the handler that receives the completion call.
            httpClient.recordContactInfoStatusAsync(
                welcomeBackDataObject.action!!,
                welcomeBackDataObject.email,
                welcomeBackDataObject.username,
                welcomeBackDataObject.firstName,
                welcomeBackDataObject.lastName,
                welcomeBackDataObject.phoneNumber,
                welcomeBackDataObject.password,
                welcomeBackDataObject.isEmailUpdateRequired,
                welcomeBackDataObject.isUsernameUpdateRequired,
                welcomeBackDataObject.isFullNameUpdateRequired,
                welcomeBackDataObject.isPhoneUpdateRequired,
                welcomeBackDataObject.isPhoneVerificationForced || welcomeBackDataObject.isPhoneVerificationRequired,
                welcomeBackDataObject.isPasswordRequired,
                this@WelcomeBackViewModel
            )
        }
    }

    /**
     * Called with a null exception on success.
     */
    override fun recordContactInfoStatusCompleted(exception: Exception?) {
        dismissProgressDialog.value = Unit

        if (exception != null) {
            // error
            metricsContext.broadcastError(
                MetricsEventName.UPDATE_USER_FAILURE,
                MetricsEventBroadcaster.getErrorDomain(javaClass.`package`), exception
            )
            // An INVALID_ARGUMENT error reveals the password field at once, even before the timer
            // ends, so the next continue also sends a password.
            if (exception is IdentityServerException && exception.identityServerErrorType == IdentityServerException.IdentityServerErrorType.INVALID_ARGUMENT) {
                passwordField.visible.value = true
            }
            // The dialog is picked from the action stored on the data object. A null action shows
            // nothing.
            when (welcomeBackDataObject.action) {
                RecordContactInfoStatusAction.CONTINUE -> {
                    showContinueErrorDialog.value = exception.localizedMessage ?: "Unexpected error"
                }

                RecordContactInfoStatusAction.SKIP -> {
                    showSkipErrorDialog.value = exception.localizedMessage ?: "Unexpected error"
                }

                else -> {} //do nothing
            }
        } else {
            // success
            metricsContext.broadcastApiEvent(MetricsEventName.UPDATE_USER_SUCCESS)
            // The flag checked here may have been cleared by the verification switch in
            // continueButton. For example, with verification required and the switch left on,
            // continue leads to oneTimePassword, while a skip leads to proceedToPostSignIn.
            if (welcomeBackDataObject.isPhoneVerificationRequired && welcomeBackDataObject.action != RecordContactInfoStatusAction.SKIP) {
                oneTimePassword.value = welcomeBackDataObject
            } else {
                proceedToPostSignIn.value = welcomeBackDataObject
            }
        }
    }
}
