/*
 * Shows the CAF step of provider authentication and reports its display to analytics.
 * onViewCreated binds the views first, then wires the click listeners, then fills the header and
 * message from the optional navigation argument. Several of the fields it assigns, such as
 * providerHeaderView, providerContactInfoStatusBadge and providerDetails, are declared elsewhere
 * and shared with the base fragment. The close button records a cancel degradation reason, flushes
 * and ends the customer interaction, and then emits the widget cancel event.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.flushPendingCI

/**
 * The default repository dereferences SharedObjects.instance with !!, so constructing without an
 * argument throws if that instance is not yet set.
 */
open class CAFProviderFragment(repository: IAuthRepository = AuthRepository(SharedObjects.instance!!.retrofitClient
    .create(AuthApiService::class.java))) :
        AuthProviderBaseFragment(R.layout.fragment_caf_provider, repository) {

    /**
     * Resolved lazily from the fragment's arguments on first access, after which the same args
     * object is reused.
     */
    private val cafArgs by navArgs<CAFProviderFragmentArgs>()
    private lateinit var closeButton: ImageButton
    private lateinit var backButton: ImageButton
    private lateinit var cafDetailsTV: AppCompatTextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before setClickListeners, because the listeners touch lateinit fields
        // that would otherwise throw UninitializedPropertyAccessException.
        initViews(view)
        setClickListeners()
        // With no provider details, the header, the message text and providerDetails are all left
        // unset.
        cafArgs.providerDetails?.let {
            setProviderDetails(it)
        }
        AnalyticsHelper.triggerOnWidgetDisplayedEvent("Caf_Controller", cafArgs.providerDetails?.name)
    }

    private fun initViews(view: View) {
        val headerView = view.findViewById<View>(R.id.headerView)
        closeButton = view.findViewById(R.id.clear_btn)
        backButton = view.findViewById(R.id.back_button)
        providerHeaderView = view.findViewById(R.id.provider_view_header_layout)
        cafDetailsTV = view.findViewById(R.id.caf_details_tv)
        // The badge is looked up inside the header view, not the fragment root.
        providerContactInfoStatusBadge = headerView.findViewById(R.id.idxIdsProviderContactInfo)
        providerContactInfoStatusBadge.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
    }

    private fun setClickListeners() {
        backButton.setOnClickListener {
            AnalyticsHelper.triggerOnBack("caf")
            findNavController().popBackStack()
        }
        closeButton.setOnClickListener {
            // The cancel reason must be added before the pending interaction is flushed and ended,
            // so it is included in what gets reported.
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
            flushPendingCI("authenticateProvider")
            endDegradedCustomerInteraction()
            AnalyticsHelper.triggerOnCancelButtonClick("caf")
            WidgetEventHelper.triggerCancelEvent()
        }
        providerContactInfoStatusBadge.setOnClickListener {
            showBottomSheet()
        }
    }

    override fun renderView() {
    }

    /**
     * Besides filling the UI, this stores the model in the shared providerDetails field, which is
     * also assigned elsewhere.
     */
    protected fun setProviderDetails(providerDetailModel: ProviderDetailModel) {
        providerHeaderView.setProviderDetails(providerDetailModel)
        // Fills the message template with the provider name and the product name. This also
        // dereferences AppManager.instance with !!.
        cafDetailsTV.text =
            getString(R.string.idx_caf_details_msg, providerDetailModel.name,
                AppManager.instance!!.productName)
        providerDetails = providerDetailModel
    }
}
