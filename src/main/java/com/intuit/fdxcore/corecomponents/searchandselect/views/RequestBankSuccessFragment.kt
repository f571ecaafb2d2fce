/*
 * Shows the confirmation screen after a bank request has been sent. It inflates its own layout in
 * onCreateView, logs a debug line there, and binds views and listeners in onViewCreated. The back
 * button pops the stack. "Add another bank" starts a new customer interaction, opens the provider
 * search and resets the flow id. The close button ends the interaction as cancelled and sends the
 * host a done event, where the request form sends a cancel event.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.fragment.BaseFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction
import com.intuit.uicomponents.IDSButton

class RequestBankSuccessFragment : BaseFragment(), View.OnClickListener {

    private lateinit var headerView: View
    private lateinit var closeButton: ImageButton
    private lateinit var backButton: ImageButton
    private lateinit var headerTitle: TextView

    private lateinit var successImage: ImageView
    private lateinit var addAnotherBankBtn: IDSButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The sandbox must be non-null because of the !!, while a null loggingDelegate just skips
        // the log.
        AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
            LogLevelType.debug,
            "RequestBankSuccessFragment onCreateView() called",
            AppManager.getInstance()!!.additionalInfo
        )

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_request_bank_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Binds the header, the success image and the add-another button, and sets this fragment as
     * click listener for all three buttons, so onClick works only after this has run.
     */
    private fun initView(view: View) {
        headerView = view.findViewById(R.id.header)
        closeButton = view.findViewById(R.id.clear_btn)
        backButton = view.findViewById(R.id.back_button)
        headerTitle = view.findViewById(R.id.headerTitle)
        headerTitle.text = getString(R.string.request_submitted)
        closeButton.setVisibility(View.VISIBLE)
        closeButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        addAnotherBankBtn = view.findViewById(R.id.add_another_bank_btn)
        addAnotherBankBtn.setOnClickListener(this)
        successImage = view.findViewById(R.id.successImageView)
        headerTitle.text = getString(R.string.request_submitted)
    }

    override fun onClick(v: View?) {
       // A null view or an id not listed falls through and does nothing.
       when (v?.id) {
            R.id.back_button -> findNavController().popBackStack()
            R.id.add_another_bank_btn -> {
                // The new interaction starts before the navigation, so the search screen runs
                // inside it; the flow id is reset only after navigate has been called.
                startCustomerInteraction()
                AnalyticsHelper.triggerOnAddAnotherAccountButtonClicked("addProvider")
                navigate(
                    RequestBankSuccessFragmentDirections.actionRequestBankSuccessFragmentToSearchSelectProviderFragment()
                )
                AppManager.getInstance()!!.resetFlowId()
            }
            R.id.clear_btn -> {
                // The CANCEL reason is added before the interaction ends, then the host gets a
                // done event and analytics logs the cancel click.
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
                endDegradedCustomerInteraction()
                WidgetEventHelper.triggerDoneEvent()
                AnalyticsHelper.triggerOnCancelButtonClick("addProvider")
            }
        }

    }
}
