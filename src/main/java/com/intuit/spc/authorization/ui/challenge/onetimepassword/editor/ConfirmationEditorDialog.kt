/*
 * Lets the user change the phone number, country and delivery method (SMS or voice) for a one-time
 * code, then resend it through ConfirmationCodeEditHandler. configureView seeds the phone input
 * view and the spinner from the fragment arguments. The phone input view reports each edit to
 * phoneNumberChanged, which compares the entry with the recorded number. A changed number needs a
 * password once a window measured from ARG_START_TIME has passed, or at once when
 * skipPasswordTimer is set; the field is shown then or later by a CountDownTimer.
 * enableResendButtonIfPossible alone decides whether the positive button is enabled.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.editor

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientActivity
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.DialogConfirmationEditorBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate
import java.util.Calendar

class ConfirmationEditorDialog : DialogFragment(), AdapterView.OnItemSelectedListener,
    PhoneInputDelegate {

    /**
     * Implemented by the host to receive the edited values; password is null when the password
     * field holds no text.
     */
    interface ConfirmationCodeEditHandler {
        fun onRetryPhoneVerification(
            newCountry: Country,
            newNumber: String,
            confType: ConfirmationType?,
            password: String?
        )
    }

    /**
     * Argument keys read in configureView and initializePasswordTimer; ARG_START_TIME holds epoch
     * milliseconds that are compared against the current time.
     */
    companion object {
        const val ARG_CONFIRMATION_COUNTRY = "ARG_CONFIRMATION_COUNTRY"
        const val ARG_CONFIRMATION_PHONE = "ARG_CONF_PHONE"
        const val ARG_CONFIRMATION_USE_SMS = "ARG_CONF_USE_SMS"
        const val ARG_SKIP_PASSWORD_TIMER = "ARG_SKIP_PASSWORD_TIMER"
        const val ARG_RECORDED_PHONE = "ARG_RECORDED_PHONE"
        const val ARG_RECORDED_COUNTRY = "ARG_RECORDED_COUNTRY"
        const val ARG_START_TIME = "ARG_START_TIME"
    }

    /**
     * Set in onCreateDialog; reading viewBinding before inflation throws because of the !! in its
     * getter.
     */
    private var _viewBinding: DialogConfirmationEditorBinding? = null
    private val viewBinding get() = _viewBinding!!

    // getter renamed so it does not clash with DialogFragment.getDialog()
    @get:JvmName("getDialog_2")
    var dialog: AlertDialog? = null
    /**
     * True only when the visible password field holds non-empty text; it is restored from saved
     * state in onCreateDialog.
     */
    private var validPassword = false
    private var skipPasswordTimer = false
    /**
     * Mirrors whether the password layout is visible; displayPassword and hidePasswordField check
     * it first, so repeated calls do nothing.
     */
    private var passwordFieldPresent = false
    private var recordedPhoneNumber: String? = null
    private var recordedPhoneCountry: Country? = null
    private var selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS

    /**
     * Both the immediate check in initializePasswordTimer and the timer's onFinish require this
     * before revealing the password field.
     */
    private var phoneNumberChanged = false
    private var timer: CountDownTimer? = null
    /**
     * Window in milliseconds (270000 ms is 4.5 minutes) after startTime beyond which a changed
     * number needs a password; checkForTestingTimerOverride may replace it.
     */
    private var passwordRequiredTimerLength: Long = 270000
    private var startTime: Long = 0
    private var actionHandler: ConfirmationCodeEditHandler? = null

    enum class ConfirmationType {
        CONF_TYPE_SMS,
        CONF_TYPE_VOICE
    }

    fun setActionHandler(actionHandler: ConfirmationCodeEditHandler?) {
        this.actionHandler = actionHandler
    }

    /**
     * A number matching the recorded one hides and clears the password field. A different, valid
     * number shows the field only if the timer is skipped or the window has passed; otherwise the
     * pending timer may show it later. Example: startTime 100000 ms ago with the 270000 ms window
     * is not expired, so no field appears yet.
     */
    override fun phoneNumberChanged(isValid: Boolean, country: Country, phoneNumber: String) {
        Logger.getInstance().logInfo("phoneNumberChanged called: valid =${if (isValid) "true" else "false"} Country=${country.iso2} Number=${phoneNumber}")

        if (PhoneInputUtil.doNumbersMatch(
                recordedPhoneCountry?.iso2,
                recordedPhoneNumber,
                country.iso2,
                phoneNumber
            )
        ) {
            phoneNumberChanged = false
            hidePasswordField()
        } else {
            phoneNumberChanged = true
            if (isValid && (skipPasswordTimer || passwordTimerExpired(startTime))) {
                displayPassword()
            }
        }

        // dialog stays null until onCreateDialog assigns it, so callbacks that arrive during
        // configureView skip the button and spinner updates.
        if (dialog != null) {
            enableResendButtonIfPossible()
            // A country change can rule out voice, so the spinner is put back on SMS; the
            // selection change goes through onItemSelected, which updates
            // selectedConfirmationType.
            if (!selectedCountrySupportsVoiceOTP())
                viewBinding.verifyMethodSpinner.setSelection(ConfirmationType.CONF_TYPE_SMS.ordinal)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        _viewBinding =
            DialogConfirmationEditorBinding.inflate(activity.layoutInflater, null, false)
        configureView()
        // The binding is freshly inflated on recreation, so the password layout's visibility has
        // to be applied again from the saved flag.
        savedInstanceState?.let {
            validPassword = it.getBoolean("SAVED_VALID_PASSWORD")
            passwordFieldPresent = it.getBoolean("SAVED_PASSWORD_FIELD_PRESENT")
            if (passwordFieldPresent) viewBinding.phoneEditorPasswordLayout.visibility = View.VISIBLE
        }
        // Runs after the saved flags are restored, so a restored visible password field skips
        // creating the timer.
        initializePasswordTimer()
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(R.string.confirmation_code_update_settings)
            .setView(viewBinding.root)
            .setPositiveButton(R.string.confirmation_code_dialog_resend) { _, _ ->
                if (actionHandler != null) {
                    // A password is passed only when the field has text; otherwise the handler
                    // receives null.
                    var passwordValue: String? = null
                    if (viewBinding.passwordET.hasText()) {
                        passwordValue = viewBinding.passwordET.text.toString()
                    }
                    Logger.getInstance().logInfo(
                        "Resend with number ${viewBinding.phoneInputView.getFormattedNationalNumber()} " +
                                "and type ${selectedConfirmationType} and passwordRequired ${passwordFieldPresent} " +
                                "and passwordProvided ${passwordValue != null}"
                    )
                    // The !! throws if the phone input view has no selected country at click time.
                    actionHandler!!.onRetryPhoneVerification(
                        viewBinding.phoneInputView.getSelectedCountry()!!,
                        viewBinding.phoneInputView.getFormattedNationalNumber(),
                        selectedConfirmationType,
                        passwordValue
                    )
                    // Clears the entered password once it has been handed to the handler.
                    viewBinding.passwordET.setText(null as CharSequence?)
                }
            }.setNegativeButton(R.string.confirmation_code_dialog_cancel) { _, _  -> }

        dialog = builder.create()
        return dialog as AlertDialog
    }

    /**
     * Only the two password flags are saved; the phone, country and method are re-read from the
     * arguments in configureView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("SAVED_PASSWORD_FIELD_PRESENT", passwordFieldPresent)
        outState.putBoolean("SAVED_VALID_PASSWORD", validPassword)
    }

    /**
     * Cancels the pending timer so that its onFinish cannot reach the binding after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelTimerIfSet()
    }

    /**
     * AlertDialog buttons exist only once the dialog is shown, so the enabled state is first
     * applied here.
     */
    override fun onResume() {
        super.onResume()
        enableResendButtonIfPossible()
    }

    private fun dismissKeyboard(v: View?) {
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        if (v != null)
            imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    private fun configureView() {
        // The !! throws if the fragment was created without arguments.
        val arguments = this.arguments!!
        skipPasswordTimer =
            arguments.getBoolean(ConfirmationEditorDialog.ARG_SKIP_PASSWORD_TIMER, false)
        recordedPhoneNumber = arguments.getString(ARG_RECORDED_PHONE)
        recordedPhoneCountry =
            arguments.getSerializable(ARG_RECORDED_COUNTRY) as Country?
        selectedConfirmationType = if (arguments.getBoolean(ARG_CONFIRMATION_USE_SMS))
                ConfirmationType.CONF_TYPE_SMS else ConfirmationType.CONF_TYPE_VOICE

        Logger.getInstance().logDebug("Confirmation Editor ConfigureView: recordedPhoneCountry: ${recordedPhoneCountry?.iso2} recordedPhone=${recordedPhoneNumber}")

        // Country/phone input view
        viewBinding.phoneInputView.setDelegate(this)
        // The delegate is set before the number and country are filled in, so any callback they
        // cause arrives while dialog is still null.
        viewBinding.phoneInputView.setMessagingRateTextDisplayed(false)
        viewBinding.phoneInputView.setAppDefinedAllowedCountryIso2Codes(arguments.getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED"))
        viewBinding.phoneInputView.setPhoneNumber(arguments.getString(ARG_CONFIRMATION_PHONE))
        viewBinding.phoneInputView.selectCountry(arguments.getSerializable(ARG_CONFIRMATION_COUNTRY) as Country?)
        viewBinding.phoneInputView.setRequired(true)
        viewBinding.phoneInputView.setVerificationForced(true)

        // Confirmation code type spinner
        val phoneTypes = resources.getStringArray(R.array.phone_confirmation_type_choices).toList()
        val phoneTypesAdapter = ArrayAdapter(
            requireActivity(), R.layout.custom_spinner_dropdown_item,
            R.id.multiline_spinner_text_view, phoneTypes
        )
        viewBinding.verifyMethodSpinner.adapter = phoneTypesAdapter
        viewBinding.verifyMethodSpinner.onItemSelectedListener = this
        // Spinner positions match the enum ordinals (0 is SMS, 1 is VOICE), so the choices array
        // must list them in that order.
        viewBinding.verifyMethodSpinner.setSelection(selectedConfirmationType.ordinal)

        // Password field
        configurePasswordField()
    }

    /**
     * Maps the spinner position to an enum ordinal. Choosing voice where it is unsupported shows a
     * toast and resets to SMS; that setSelection can call this method again with position 0. Any
     * other position falls back to SMS through onNothingSelected.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        Logger.getInstance().logInfo("Item Selected: $position")

        dismissKeyboard(view)
        viewBinding.phoneInputView.getEditText().clearFocus()

        if (position == ConfirmationType.CONF_TYPE_SMS.ordinal) {
            selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS
        } else if (position == ConfirmationType.CONF_TYPE_VOICE.ordinal) {
            if (selectedCountrySupportsVoiceOTP())
                selectedConfirmationType = ConfirmationType.CONF_TYPE_VOICE
            else {
                Toast.makeText(activity, requireActivity().getString(R.string.unsupported_country_for_voice_OTP), Toast.LENGTH_LONG).show()
                selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS
                viewBinding.verifyMethodSpinner.setSelection(ConfirmationType.CONF_TYPE_SMS.ordinal)
            }
        } else {
            Logger.getInstance().logError("Invalid Item Selected: $position")
            onNothingSelected(parent)
        }
    }

    /**
     * Voice is allowed only when both the selected country and the current locale support it; the
     * !! throws if no country is selected.
     */
    private fun selectedCountrySupportsVoiceOTP(): Boolean {
        val countrySupportsVoiceOTP = PhoneInputUtil.countrySupportsVoiceOTP(viewBinding.phoneInputView.getSelectedCountry()!!)
        val localeSupportsVoiceOTP = PhoneInputUtil.localeSupportsVoiceOTP(
            CommonUtil.getCurrentLocale(requireContext()).toString()
        )
        return (countrySupportsVoiceOTP && localeSupportsVoiceOTP)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        Logger.getInstance().logInfo("No Item Selected")
        selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS
        parent.setSelection(selectedConfirmationType.ordinal)
    }

    private fun configurePasswordField() {
        // Caps the password at 32 characters.
        CommonUtil.setMaxLength(
            viewBinding.passwordET as EditText,
            32
        )

        viewBinding.passwordET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // validPassword is updated only while the layout is shown. hidePasswordField
                // clears the text before hiding the layout, so that clear still resets
                // validPassword to false.
                if (viewBinding.phoneEditorPasswordLayout.isShown) {
                    validPassword = com.intuit.spc.authorization.util.CommonUtil.notNullOrEmpty(s.toString())
                    enableResendButtonIfPossible()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Cancels the timer, whose only job is to reveal this field, and fades the layout in over 500
     * ms. It then re-evaluates the button, which now also needs a non-empty password.
     */
    private fun displayPassword() {
        if (passwordFieldPresent)
            return

        // repurpose the next button on keyboard to go to the password field
        viewBinding.phoneInputView.getEditText().imeOptions = EditorInfo.IME_ACTION_NEXT

        cancelTimerIfSet()
        viewBinding.phoneEditorPasswordLayout.visibility = View.VISIBLE
        passwordFieldPresent = true

        val displayPasswordAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        displayPasswordAnimation.duration = 500
        viewBinding.phoneEditorPasswordLayout.startAnimation(displayPasswordAnimation)
        enableResendButtonIfPossible()
    }

    /**
     * Clears the text while the layout is still visible, then hides it and re-evaluates the button
     * so that only phone validity counts.
     */
    private fun hidePasswordField() {
        if (!passwordFieldPresent)
            return

        // switch the keyboard action back to go once the password field is hidden
        viewBinding.phoneInputView.getEditText().imeOptions = EditorInfo.IME_ACTION_GO
        viewBinding.passwordET.setText(null as CharSequence?)
        viewBinding.phoneEditorPasswordLayout.visibility = View.GONE
        passwordFieldPresent = false
        val displayPasswordAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        displayPasswordAnimation.duration = 500
        viewBinding.phoneEditorPasswordLayout.startAnimation(displayPasswordAnimation)
        enableResendButtonIfPossible()
    }

    /**
     * validate() runs first so that isValid reflects the current input. The button is enabled when
     * the phone is valid and either no password field is shown or the password is non-empty.
     * getButton returns null before the dialog is shown, hence the check.
     */
    private fun enableResendButtonIfPossible() {
        viewBinding.phoneInputView.validate()
        val `val`: Boolean =
            viewBinding.phoneInputView.isValid && (!passwordFieldPresent || validPassword)
        if (dialog != null && dialog!!.getButton(DialogInterface.BUTTON_POSITIVE) != null) dialog!!.getButton(
            DialogInterface.BUTTON_POSITIVE
        ).isEnabled = `val`
    }

    /**
     * Applies any testing override before computing the remaining time, so a shorter window
     * affects both the expiry check and the timer length.
     */
    private fun initializePasswordTimer() {
        val activity = getActivity()
        if (activity != null && activity is AuthorizationClientActivity) {
            val authorizationClientActivity = activity
            checkForTestingTimerOverride(authorizationClientActivity.authorizationClient)
        }

        // A missing ARG_START_TIME reads as 0.
        startTime = requireArguments().getLong(ConfirmationEditorDialog.ARG_START_TIME)

        if (!passwordFieldPresent) {
            if (phoneNumberChanged && passwordTimerExpired(startTime)) {
                displayPassword()
            } else { // setup timer if editor displayed as we approach to end of timer window
                // Remaining window is the length minus the elapsed time. Example: 200000 ms
                // elapsed against 270000 gives a timer that fires in 70000 ms.
                val timerDelta = passwordRequiredTimerLength - (Calendar.getInstance().time.time - startTime)
                createTimer(timerDelta)
            }
        }
    }

    override fun handlePhoneEditorAction(fldType: BaseAuthorizationClientActivityFragment.EditFieldType): Boolean {
        return false
    }

    override fun onPhoneFocusOut(text: CharSequence, wasAutoFilled: Boolean) {}

    /**
     * True once the elapsed milliseconds reach the window; exactly 270000 ms elapsed counts as
     * expired.
     */
    private fun passwordTimerExpired(startTime: Long): Boolean {
        return (Calendar.getInstance().time.time - startTime) >= passwordRequiredTimerLength
    }

    /*
     * Allows testing of the phone / password UI by overriding the password timer to a shorter time
     */
    private fun checkForTestingTimerOverride(authorizationClient: AuthorizationClient) {
        // Only a positive override is applied; zero or a negative value keeps the current length.
        val timerOverride = authorizationClient.testingConfiguration.passwordTimerOverride
        if (timerOverride > 0) {
            Logger.getInstance()
                .logInfo("Overriding password timer for testing. New value is $timerOverride")
            passwordRequiredTimerLength = timerOverride
        }
    }

    private fun createTimer(timerLength: Long) {
        Logger.getInstance().logInfo("Creating timer with duration $timerLength (existing timer=${if (timer != null) "true" else "false"})")

        // Any earlier timer is cancelled first, so at most one timer is pending.
        cancelTimerIfSet()
        // The interval equals the length, so onTick does no work and onFinish fires once after
        // timerLength ms.
        timer = object : CountDownTimer(timerLength, timerLength) {
            override fun onFinish() {
                // Re-checks at fire time that the number still differs and is valid; exceptions
                // from displayPassword are logged rather than propagated.
                if (phoneNumberChanged && viewBinding.phoneInputView.isValid) {
                    try {
                        displayPassword()
                    } catch (e: Exception) {
                        Logger.getInstance().logError("Confirmation Editor UI password field timer exception")
                        Logger.getInstance().log(e)
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        (timer as CountDownTimer).start()
    }

    private fun cancelTimerIfSet() {
        if (timer != null) {
            Logger.getInstance().logInfo("cancelling existing timer")
            timer!!.cancel()
            // Nulling the reference keeps later calls from cancelling the same timer twice and
            // makes createTimer's log report no existing timer.
            timer = null
        }
    }
}
