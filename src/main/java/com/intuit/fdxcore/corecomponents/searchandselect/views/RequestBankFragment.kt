/*
 * Shows a form for requesting a bank that is not yet offered, prefilled with the bank name passed
 * in the "bank_name" argument. The views are bound in onViewCreated, and every button routes to
 * the single onClick, which picks an action by view id. Submitting sends two analytics events with
 * the typed name and web address, then opens the success screen; if request-provider is off, it
 * just goes back instead. The close button ends the customer interaction as cancelled and tells
 * the host widget to cancel.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.fragment.BaseFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.IDSTextField

class RequestBankFragment : BaseFragment(R.layout.request_bank_fragment), View.OnClickListener {
    private lateinit var headerView: View
    private lateinit var closeButton: ImageButton
    private lateinit var backButton: ImageButton
    private lateinit var headerTitle: TextView

    private lateinit var bankNameInput: IDSTextField
    private lateinit var bankUrlInput: IDSTextField
    private lateinit var primaryRequestButton: IDSButton

    /**
     * Binds each lateinit field from the inflated layout; this must happen before onClick or
     * requestToAddBank reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    private fun initViews(view: View) {
        headerView = view.findViewById(R.id.header)
        closeButton = view.findViewById(R.id.clear_btn)
        backButton = view.findViewById(R.id.back_button)
        headerTitle = view.findViewById(R.id.headerTitle)
        headerTitle.text = getString(R.string.request_your_bank)

        primaryRequestButton = view.findViewById(R.id.primary_request_button)
        bankNameInput = view.findViewById(R.id.bank_name_input)
        bankUrlInput = view.findViewById(R.id.bank_url_input)


        setOnClickListener()
    }

    /**
     * All three buttons share this fragment as listener, so onClick must tell them apart by id;
     * the close button is made visible here so the cancel action does not depend on the layout
     * default.
     */
    private fun setOnClickListener() {
        backButton.setOnClickListener(this)
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        primaryRequestButton.setOnClickListener(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Uses the same "bank_name" key that RequestBankFragmentArgs writes; if the argument is
        // missing the name is null, and the field shows empty text.
        val name = arguments?.get("bank_name")?.toString()
        bankNameInput.editText.setText(name)
    }

    override fun onStart() {
        super.onStart()
        // The argument is read again on every start, so the displayed event fires each time the
        // screen becomes visible, including on return from the back stack.
        val bankName = arguments?.get("bank_name")?.toString()
        AnalyticsHelper.triggerOnWidgetDisplayedEvent("addProvider", bankName)
    }

    override fun onClick(element: View?) {

        // A null view or an id not listed falls through and does nothing.
        when (element?.id) {
            R.id.back_button -> {
                findNavController().popBackStack()
            }
            R.id.primary_request_button -> {
                // AppManager must already be set up, since the !! throws if getInstance returns
                // null; the flag only chooses between submitting and going back.
                val isRequestProviderEnabled = AppManager.getInstance()!!.isRequestProviderEnabled
                if (isRequestProviderEnabled) {
                    requestToAddBank()
                } else {
                    findNavController().popBackStack()
                }
            }
            R.id.clear_btn -> {
                // The CANCEL reason is recorded before the interaction is ended so that the ended
                // interaction carries it; the host's cancel event is sent last.
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
                endDegradedCustomerInteraction()
                AnalyticsHelper.triggerOnCancelButtonClick("addProvider")
                WidgetEventHelper.triggerCancelEvent()
            }
        }

    }

    /**
     * Sends the provider-request click event and the add-bank request event with the same two
     * values, then moves forward, so the form stays on the back stack below the success screen.
     */
    private fun requestToAddBank() {
        // The name and web address are sent as the user typed them
        AnalyticsHelper.triggerOnProviderRequestButtonClicked(
            "addProvider",
            bankNameInput.inputText.toString(),
            bankUrlInput.inputText.toString()
        )
        AnalyticsHelper.triggerOnAddBankRequestEvent(
            "addProvider",
            bankNameInput.inputText.toString(),
            bankUrlInput.inputText.toString()
        )
        navigate(
            RequestBankFragmentDirections.actionRequestBankFragmentToRequestBankSuccessFragment()
        )
    }
}
