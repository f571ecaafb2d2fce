/*
 * Switches a connection screen from its loading views (provider header and loading indicator) to
 * its success views (bank name, message, image, close button). Provider name and logo are stored
 * by updateProviderDetails and rendered by setProviderDetails, which showSuccessScreen calls again
 * so the success text reflects the latest stored values. Child views are looked up lazily from the
 * layout inflated in init, so each lookup resolves only after inflation. A companion flag shared
 * by every instance decides, at the moment the success screen is shown, whether the add-another
 * button appears.
 */
package com.intuit.fdxcore.base.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.views.ProviderHeaderView
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction
import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.IDSLoadingIndicator

internal class ConnectionView(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    companion object {
        /**
         * Shared by all instances; showSuccessScreen reads it each time it runs, so a change takes
         * effect on the next call, not on a screen already shown.
         */
        internal var isShowAddAnotherButton = false
    }

    /**
     * Both stay null until updateProviderDetails runs; while providerName is null,
     * setProviderDetails shows the connecting text instead of a bank name.
     */
    private var providerLogo: String? = null
    private var providerName: String? = null

    /**
     * Lazy lookups depend on the layout inflated in init; their first access happens in
     * applyListeners, which init calls right after inflation.
     */
    private val closeButton by lazy { findViewById<ImageButton>(R.id.idx_success_clear_btn) }
    private val addAnotherBankButton by lazy { findViewById<IDSButton>(R.id.idx_add_another_bank) }
    private val providerHeaderView by lazy { findViewById<ProviderHeaderView>(R.id.provider_details_header_layout) }
    private val loadingView by lazy { findViewById<IDSLoadingIndicator>(R.id.idx_connection_loading_view) }
    private val bankName by lazy { findViewById<TextView>(R.id.idx_success_bank_name) }
    private val successMessage by lazy { findViewById<TextView>(R.id.idx_success_message) }
    private val successImage by lazy { findViewById<ImageView>(R.id.idx_success_image) }

    init {
        inflate(context, R.layout.idx_connection_view,  this)
        applyListeners()
    }

    //set provider name and logo
    private fun setProviderDetails() {
        // Only true before updateProviderDetails has run, since that method takes a non-null name;
        // e.g. calling showSuccessScreen first puts the connecting message in both the bank name
        // and the header title.
        if (providerName == null) {

            bankName.text = context.getString(R.string.idx_message_connecting)
            providerHeaderView.setProviderTitle(context.getString(R.string.idx_message_connecting))
        } else {
            providerName?.let {
                bankName.text =
                    context.getString(R.string.idx_success_model_images_text2, it)
                providerHeaderView.setProviderTitle(
                    context.getString(
                        R.string.connection_loading_text,
                        it
                    )
                )
            }
        }
        // A null logo leaves whatever logo the header already shows.
        providerLogo?.let {
            providerHeaderView.setProviderLogo(it)
        }

    }

    /**
     * Stores both values and refreshes the text at once, so the header is updated even while the
     * loading state is still shown.
     */
    internal fun updateProviderDetails(providerName: String, providerLogo: String) {
        this.providerName = providerName
        this.providerLogo = providerLogo
        setProviderDetails()
    }

    private fun applyListeners() {
        // close all listener
        InstrumentationCallbacks.setOnClickListenerCalled(closeButton) {
            // User clicked close, we will trigger done event here
            WidgetEventHelper.triggerDoneEvent()
        }
        // Add another account button
        InstrumentationCallbacks.setOnClickListenerCalled(addAnotherBankButton, object : View.OnClickListener {
            // Pops the back stack of the navigation controller found from this view, returning to
            // the previous screen, and only then resets the flow id so the next account starts a
            // new flow.
            override fun onClick(v: View?) {
                startCustomerInteraction()
                AnalyticsHelper.triggerOnAddAnotherAccountButtonClicked("addProvider")
                findNavController().popBackStack()
                // Reset Flow Id when user Add Another account.
                AppManager.getInstance()!!.resetFlowId()
            }
        })
    }

    /**
     * Hides the header and loading indicator and shows the success views; the add-another button's
     * final visibility is decided by the flag check below, which overrides the VISIBLE set just
     * above.
     */
    internal fun showSuccessScreen() {
        setProviderDetails()
        successImage.visibility = View.VISIBLE
        providerHeaderView.visibility = View.GONE
        loadingView.visibility = View.GONE
        closeButton.visibility = View.VISIBLE
        bankName.visibility = View.VISIBLE
        addAnotherBankButton.visibility = View.VISIBLE
        successMessage.visibility = View.VISIBLE

        // Add another account button is visible only when enabled, else GONE
        if (isShowAddAnotherButton) {
            addAnotherBankButton.visibility = View.VISIBLE
        } else {
            addAnotherBankButton.visibility = View.GONE
        }

    }

    /**
     * Helper function to check whether the success content is currently shown.
     */
    internal fun isShowingSuccess() = successImage.visibility == View.VISIBLE
}
