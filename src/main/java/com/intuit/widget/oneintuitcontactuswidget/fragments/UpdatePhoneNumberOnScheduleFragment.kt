/*
 * Builds a screen for editing a phone number and an SMS reminder choice, seeding both from the
 * data bridge when the view is created. On the update tap, Validator checks the trimmed number,
 * and only a valid number is written back to the bridge with the checkbox state before the
 * callback is told. Error codes posted to the bridge's errorResponse mark the matching field. The
 * bridge must be set before the view is created and the callback before the fragment is attached,
 * or seeding and the screen-view event are lost.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.IDSCheckbox
import com.intuit.uicomponents.IDSTextField
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.Validator

/*
Description: This class contains a phone number text field and a
text me about my call checkbox. It also has an "Update phone number" button and a back button.
Class  UpdatePhoneNumberOnScheduleFragment has two properties:
updatePhoneNumberOnScheduleFragmentEventCallback (UpdatePhoneNumberOnScheduleFragmentEventCallback?)
- stores the callback for the update phone number screen.
updatePhoneNumberOnScheduleFragmentDataBridge (UpdatePhoneNumberOnScheduleFragmentDataBridge?) -
stores the data bridge for corresponding values.
*/
class UpdatePhoneNumberOnScheduleFragment() : Fragment() {

    var updatePhoneNumberOnScheduleFragmentEventCallback: UpdatePhoneNumberOnScheduleFragmentEventCallback? = null
    /**
     * If null when the view is created, the field gets null input, the checkbox keeps its layout
     * state, and no errors are observed.
     */
    var updatePhoneNumberOnScheduleFragmentDataBridge: UpdatePhoneNumberOnScheduleFragmentDataBridge? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.oicuw_update_phone_number_on_schedule_fragment_layout, container, false)

        val phoneNumberTextField = view.findViewById<IDSTextField>(R.id.phoneNumberTextField)
        val textMessageCheckbox = view.findViewById<IDSCheckbox>(R.id.textMessageCheckbox)
        val updatePhoneButton = view.findViewById<IDSButton>(R.id.updatePhoneButton)
        val backButton = view.findViewById<IDSButton>(R.id.backButton)

        // Stops the window from resizing or panning when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        phoneNumberTextField.setInputText(updatePhoneNumberOnScheduleFragmentDataBridge?.phoneNumberForUpdate)
        updatePhoneNumberOnScheduleFragmentDataBridge?.let { textMessageCheckbox.isChecked = it.smsReminderPreferenceForUpdate }
        // Observing with viewLifecycleOwner ties the subscription to this view, so it ends when
        // the view is destroyed and is added again on the next onCreateView.
        updatePhoneNumberOnScheduleFragmentDataBridge?.errorResponse?.observe(viewLifecycleOwner, Observer() {
            setErrorText(it)
        })


        updatePhoneButton.setOnClickListener {
            val errorString = validateField()
            // validateField returns an empty string only for a valid number, so an invalid one
            // neither updates the bridge nor notifies the callback.
            if (errorString.isEmpty()) {
                updatePhoneNumberOnScheduleFragmentDataBridge?.let {
                    // The bridge is updated before the callback fires, so its handler can read the
                    // new number and preference.
                    val phoneNumber = phoneNumberTextField.editText.text.toString()
                    it.smsReminderPreferenceForUpdate = textMessageCheckbox.isChecked()
                    it.phoneNumberForUpdate = phoneNumber
                }
                // Update phone number is tapped
                updatePhoneNumberOnScheduleFragmentEventCallback?.updatePhoneNumberButtonTapped()
            }

        }

        backButton.setOnClickListener {
            // On Cancel is tapped
            updatePhoneNumberOnScheduleFragmentEventCallback?.cancelOnUpdatePhoneNumberButtonTapped()
        }
        phoneNumberTextField.editText.setOnEditorActionListener { view, actionId, event ->
            disableKeyPad(context = getContext())
            // Returning false leaves the action unconsumed, so default handling still runs after
            // the keyboard is hidden.
            return@setOnEditorActionListener false
        }

        return view
    }

    private fun disableKeyPad(context: Context?) {
        // A null context or a service of another type makes this do nothing.
        val inputMethodManager: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view?.getWindowToken(),0)
    }

    /**
     * onAttach runs before onCreateView, so the callback must already be assigned here for the
     * view event to be sent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Update phone number screen viewed
        updatePhoneNumberOnScheduleFragmentEventCallback?.updatePhoneNumberOnScheduleScreenViewed()
    }
    /**
     * Returns the shown error text when the number is rejected, or an empty string when it is
     * valid.
     */
    fun validateField(): String {
        var errorString = ""

        val phoneNumberTextField =
            requireView().findViewById<IDSTextField>(R.id.phoneNumberTextField)
        // Clearing first drops a stale error from an earlier tap or from errorResponse once the
        // number passes.
        phoneNumberTextField.errorText = ""
        val phoneNumberText = phoneNumberTextField.inputText.trim().toString()
        if (!Validator.validatePhoneNumber(phoneNumberText)) {
            requireView().findViewById<IDSTextField>(R.id.phoneNumberTextField)
                .errorText =
                getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text)
            errorString += requireView().findViewById<IDSTextField>(R.id.phoneNumberTextField)
                .errorText
        }
        return if (errorString.isNotEmpty()) errorString.removeSuffix("|") else errorString
    }
    /**
     * Maps an error code to the field it concerns; codes other than these two leave the screen
     * unchanged.
     */
    fun setErrorText(error: InternalConstants.CFOSpecialErrorCode) {
        when(error) {
            InternalConstants.CFOSpecialErrorCode.invalidPhoneNumber -> {
                requireView().findViewById<IDSTextField>(R.id.phoneNumberTextField)
                    .errorText =
                    getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text)
            }
            InternalConstants.CFOSpecialErrorCode.invalidEmail -> {
                requireView().findViewById<IDSTextField>(R.id.emailTextField)
                    .errorText =
                    getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text)
            }
            else -> {}
        }
    }

}
