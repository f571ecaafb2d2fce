/*
 * Shows that a phone callback was requested, with the title formatted around the first name and
 * the phone number shown below it. Both values come from the data bridge. The event callback hears
 * about the screen twice: confirmCallbackScreenViewed in onAttach, then
 * endCustomerInteractionForCallbackConfirmationShown in onCreateView.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

/**
 * This fragment will display that the requested phone call has been requested and will be made soon.
 */
class ConfirmCreatedCallbackFragment : Fragment() {

    /**
     * Must be set before attach so that both events reach it.
     */
    var createCallbackFragmentEventCallback: ConfirmCreatedCallbackFragmentEventCallback? = null
    var confirmCreatedCallbackFragmentDataBridge: ConfirmCreatedCallbackFragmentDataBridge? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // Runs on each onCreateView, before inflation, so it repeats if the view is recreated.
        createCallbackFragmentEventCallback?.endCustomerInteractionForCallbackConfirmationShown()

        val view = inflater.inflate(R.layout.oicuw_confirm_create_callback_fragment_layout, container, false)
        // With no bridge, both values are null: String.format writes "null" into the title, and a
        // null phone number leaves the TextView empty.
        val firstName = confirmCreatedCallbackFragmentDataBridge?.getFirstNameFromConnectionData()
        val phoneNumber = confirmCreatedCallbackFragmentDataBridge?.getPhoneNumberFromConnectionData()

        val titleText: TextView = view.findViewById(R.id.confirmCallbackScreenTitleText)
        val phoneNumberText: TextView = view.findViewById(R.id.confirmCallbackScreenPhoneNumberPlaceholder)
        val titleTextForNative = resources.getString(R.string.oicuw_confirmCreateCallback_titleText)
        // The first name fills the string resource's placeholder; for example, a "%s" template
        // with "Kim" gives "Kim".
        val titleTextLabelWithFormatting = String.format(titleTextForNative , firstName)

        titleText.text = titleTextLabelWithFormatting
        phoneNumberText.text = phoneNumber

        return view
    }

    /**
     * onAttach runs before onCreateView, so the viewed event comes before the end-of-interaction
     * event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        createCallbackFragmentEventCallback?.confirmCallbackScreenViewed()
    }
}
