/*
 * Shows a booking form for one chosen appointment slot, prefills it from the data bridge's user
 * info, and writes the edited contact details back into that bridge when the schedule button is
 * tapped. The bridge also supplies the selected slot and server error codes as observables.
 * onCreateView subscribes to them with the view lifecycle, so the date label and field errors
 * follow later changes. validateFields and handleError look fields up in the inflated view, so
 * they work only while that view exists. The event callback receives screen, link, alternate-time
 * and continue events, plus an analytics beacon on every schedule tap.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.IDSCheckbox
import com.intuit.uicomponents.IDSLink
import com.intuit.uicomponents.IDSTextField
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter
import com.intuit.widget.oneintuitcontactuswidget.utils.Validator

class CreateScheduleFragment : Fragment() {

    /**
     * onCreateView reads this bridge only once, so it must be set before the view is created for
     * prefill and observers to take effect.
     */
    private var createScheduleFragmentDataBridge: CreateScheduleFragmentDataBridge? = null
    /**
     * onAttach fires createScheduleScreenViewed, so this callback must be assigned before the
     * fragment is attached or that event is skipped.
     */
    var createScheduleFragmentEventCallback: CreateScheduleFragmentEventCallback? = null

    fun getCreateScheduleFragmentDataBridge(): CreateScheduleFragmentDataBridge? = createScheduleFragmentDataBridge

    fun setCreateScheduleFragmentDataBridge(createScheduleFragmentDataBridge: CreateScheduleFragmentDataBridge?) {
        this.createScheduleFragmentDataBridge = createScheduleFragmentDataBridge
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view: View =
            inflater.inflate(R.layout.oicuw_create_schedule_fragment_layout, container, false)

        val currentAppointmentDateTextView: TextView =
            view.findViewById(R.id.currentAppointmentDateTextView)
        val firstNameTextField: IDSTextField = view.findViewById(R.id.firstNameTextField)
        val lastNameTextField: IDSTextField = view.findViewById(R.id.lastNameTextField)
        val emailTextField: IDSTextField = view.findViewById(R.id.emailTextField)
        val phoneTextField: IDSTextField = view.findViewById(R.id.phoneTextField)
        val sendSMS: IDSCheckbox = view.findViewById(R.id.smsCheckbox)
        val findDifferentAppointmentButton: IDSButton = view.findViewById(R.id.findDifferentAppointmentButton)
        val tosButton: IDSLink = view.findViewById(R.id.tosButton)
        val scheduleButton: IDSButton = view.findViewById(R.id.scheduleButton)

        // A null bridge, null user info or missing field prefills an empty string. Only the first
        // phone entry is used, and an empty phone list also gives an empty string.
        val userInfoResponse = createScheduleFragmentDataBridge?.userInfo
        firstNameTextField.setInputText(userInfoResponse?.firstName ?: "")
        lastNameTextField.setInputText(userInfoResponse?.lastName ?: "")
        emailTextField.setInputText(userInfoResponse?.email ?: "")
        phoneTextField.setInputText(userInfoResponse?.phones?.firstOrNull()?.phoneNumber ?: "")

        // These references are captured once. Replacing the bridge later does not move the
        // observers or the terms-of-service URL to the new bridge.
        val selectedSlot = createScheduleFragmentDataBridge?.selectedSlot;
        val errorResponse = createScheduleFragmentDataBridge?.errorResponse;
        val tosUrl = createScheduleFragmentDataBridge?.termsOfServiceUrl

        // The !! requires every emitted slot to be non-null. Each new slot reformats the date
        // label, including slots set after the view is shown.
        selectedSlot?.observe(viewLifecycleOwner) {
            val formattedDate = CustomDateFormatter.getFormattedDateAndTimeWithYear(it!!.startDate)
            currentAppointmentDateTextView.text = formattedDate
        }

        errorResponse?.observe(viewLifecycleOwner){
            handleError(it)
        }

        // Puts the alternate-time fragment into a container inside this fragment's own child
        // manager and hands it the same bridge instance. The keyboard is then hidden.
        InstrumentationCallbacks.setOnClickListenerCalled(findDifferentAppointmentButton, View.OnClickListener {
            val fragment: Fragment = FindAnotherTimeFragment(createScheduleFragmentDataBridge)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.findDifferentTimeFragmentContainer, fragment)
            transaction.commit()
            createScheduleFragmentEventCallback?.chooseDifferentTimeSlotTapped()
            disableKeyPad(context)
        })

        // The span covers the link's whole current text, so the entire label is tappable. The
        // analytics event fires before the browser tab opens.
        tosButton.addLink(tosButton.text.toString(), object : ClickableSpan() {
            override fun onClick(widget: View) {
                createScheduleFragmentEventCallback?.termsOfServiceLinkTapped()
                openTosUrl(tosUrl.toString())
            }
        })

        // Returning false leaves the default editor action in place. Clearing focus only stops the
        // field from holding focus after the action.
        firstNameTextField.editText.setOnEditorActionListener { _, _, _ ->
            firstNameTextField.clearFocus()
            false
        }

        lastNameTextField.editText.setOnEditorActionListener { _, _, _ ->
            lastNameTextField.clearFocus()
            false
        }

        emailTextField.editText.setOnEditorActionListener { _, _, _ ->
            emailTextField.clearFocus()
            false
        }

        // The phone field is the last input, so its editor action hides the keyboard instead of
        // just clearing focus.
        phoneTextField.editText.setOnEditorActionListener { _, _, _ ->
            disableKeyPad(context)
            false
        }

        // The bridge gets the raw, untrimmed input before validation runs, so it holds the entered
        // values even when they fail. Continue fires only when no errors are found. The beacon is
        // sent on every tap and carries an empty string when all fields pass.
        InstrumentationCallbacks.setOnClickListenerCalled(scheduleButton, View.OnClickListener {
            createScheduleFragmentDataBridge?.apply {
                firstName = firstNameTextField.inputText.toString()
                lastName = lastNameTextField.inputText.toString()
                email = emailTextField.inputText.toString()
                phoneNumber = phoneTextField.inputText.toString()
                smsReminderPreference = sendSMS.isChecked
            }

            val errors = validateFields()
            if(errors.isEmpty()){
                createScheduleFragmentEventCallback?.continueButtonTapped()
            }
            createScheduleFragmentEventCallback?.trackCustomBeacons(
                errors,
                AnalyticsConstants.Values.scheduleAppointment.rawValue,
                AnalyticsConstants.Action.requested.rawValue,
                AnalyticsConstants.Values.appointment.rawValue,
                "scheduling_screen",
                sendSMS.isChecked)
        })

        return view
    }

    /**
     * Uses the fragment's root view window token. Nothing happens when the context is null or the
     * view is gone.
     */
    private fun disableKeyPad(context: Context?) {
        val inputMethodManager: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Fires on every attach, including re-attach, as long as the callback is already set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        createScheduleFragmentEventCallback?.createScheduleScreenViewed()
    }

    /**
     * Nothing opens if the fragment has no activity at that moment.
     */
    private fun openTosUrl(tosUrl: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        activity?.let { customTabsIntent.launchUrl(it, Uri.parse(tosUrl)) }
    }

    /**
     * Returns the failed fields' messages joined by "|" in a fixed order: email, first name, last
     * name, phone. For example, a bad email and a bad phone give "emailMessage|phoneMessage", and
     * all valid fields give "". Each !! requires the view to exist.
     */
    fun validateFields(): String {
        val errors = mutableListOf<String?>()

        // Earlier messages are cleared first so a corrected field stops showing its error.
        view!!.findViewById<IDSTextField>(R.id.emailTextField).errorText = ""
        view!!.findViewById<IDSTextField>(R.id.firstNameTextField).errorText = ""
        view!!.findViewById<IDSTextField>(R.id.lastNameTextField).errorText = ""
        view!!.findViewById<IDSTextField>(R.id.phoneTextField).errorText = ""

        val emailText: String = view!!.findViewById<IDSTextField>(R.id.emailTextField).inputText.toString().trim()
        val firstName: String = view!!.findViewById<IDSTextField>(R.id.firstNameTextField).inputText.toString().trim()
        val lastName: String = view!!.findViewById<IDSTextField>(R.id.lastNameTextField).inputText.toString().trim()
        val phoneNumber: String = view!!.findViewById<IDSTextField>(R.id.phoneTextField).inputText.toString().trim()

        if (!Validator.validateEmailAddress(emailText)) {
            view!!.findViewById<IDSTextField>(R.id.emailTextField).errorText = getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text)
            // The message is read back from the field, so the list holds exactly what the user
            // sees.
            errors.add(view!!.findViewById<IDSTextField>(R.id.emailTextField).errorText)
        }

        if (!Validator.validateFirstName(firstName)) {
            view!!.findViewById<IDSTextField>(R.id.firstNameTextField).errorText = getString(R.string.oicuw_createScheduleFragment_firstName_error_text)
            errors.add(view!!.findViewById<IDSTextField>(R.id.firstNameTextField).errorText)
        }

        if (!Validator.validateLastName(lastName)) {
            view!!.findViewById<IDSTextField>(R.id.lastNameTextField).errorText = getString(R.string.oicuw_createScheduleFragment_lastName_error_text)
            errors.add(view!!.findViewById<IDSTextField>(R.id.lastNameTextField).errorText)
        }

        if (!Validator.validatePhoneNumber(phoneNumber)) {
            view!!.findViewById<IDSTextField>(R.id.phoneTextField).errorText = getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text)
            errors.add(view!!.findViewById<IDSTextField>(R.id.phoneTextField).errorText)
        }

        return errors.joinToString(separator = "|")
    }

    /**
     * Maps a server error code to a field error or a dialog, and ignores any other code. Unlike
     * validateFields, it does not clear the other fields' errors first.
     */
    fun handleError(error: InternalConstants.CFOSpecialErrorCode) {
        when (error) {
            InternalConstants.CFOSpecialErrorCode.invalidPhoneNumber -> {
                view!!.findViewById<IDSTextField>(R.id.phoneTextField).errorText = getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text)
            }
            InternalConstants.CFOSpecialErrorCode.invalidEmail -> {
                view!!.findViewById<IDSTextField>(R.id.emailTextField)?.errorText = getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text)
            }
            // Both codes mean the slot cannot be booked, so they share one dismiss-only dialog and
            // do not change the form.
            InternalConstants.CFOSpecialErrorCode.timeSlotFull, InternalConstants.CFOSpecialErrorCode.dateMustBeInFuture -> {
                AlertDialog.Builder(requireContext())
                    .setMessage("This appointment is no longer available.")
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
            else -> {
                // Do nothing
            }
        }
    }

}
