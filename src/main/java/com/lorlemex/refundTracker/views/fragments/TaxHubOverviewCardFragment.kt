/*
 * Shows one refund-tracker overview card inside the tax hub and reports which card is showing.
 * When the view is created, the fragment binds to an activity-scoped RefundTrackerViewModel,
 * observes its overview data, requests refund data and registers a broadcast receiver that hands
 * refresh broadcasts to that same view model. Each emission is a triple of card status, card model
 * and tracker model. updateUI clears the frame, inflates the layout for that status, wires its
 * button, sends a viewed beacon and passes the card name to the listener. Button taps send an
 * engaged beacon, then open another screen, a web page or an app, or retry the fetch.
 */
package com.lorlemex.refundTracker.views.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.intuit.shared.model.TaxReturnStatus
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.operations.RetrieveTaxReturnsDataOperation
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.models.RefundTrackerModel
import com.lorlemex.refundTracker.services.RefundTrackerRefreshBroadcastReceiver
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModelFactory
import com.lorlemex.refundTracker.views.activities.RefundTrackerActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.views.activities.TaxImportActivity

/**
 * The listener comes in through the constructor and receives the card-name string of every card
 * that updateUI draws. The else branch of updateUI does not call it.
 */
class TaxHubOverviewCardFragment(private val taxHubCardStatusListener: TaxHubCardStatusListener) : LifecycleScopedFragment() {
    /**
     * Assigned in onViewCreated before the observer is registered, so updateUI and the layout
     * builders can use it without a null check.
     */
    private lateinit var overviewTrackerCardLayout: FrameLayout
    /**
     * Stays null if the fragment has no activity in onViewCreated; every use goes through a safe
     * call, so no data is requested or observed in that case.
     */
    private var viewModel: RefundTrackerViewModel? = null
    private var progressBar: ProgressBar? = null
    private var refreshReceiver: RefundTrackerRefreshBroadcastReceiver? = null
    /**
     * Kept from onCreateView so the card layouts can be inflated later; the layouts come back null
     * if this was never set.
     */
    private var inflater: LayoutInflater? = null
    /**
     * These strings go to both beacon sinks as card_name and to the listener; the card name is
     * picked per status, and for ACCEPTED/BALANCE_DUE by the model's balance-due flag.
     */
    private val REFUND_ACTIVE_CARD_NAME = "positive_return_refund_tracker"
    private val REFUND_REJECTED_CARD_NAME = "return_rejected_refund_tracker"
    private val BALANCE_DUE_CARD_NAME = "balance_due_refund_tracker"
    private val GET_STARTED_CARD_NAME = "tax_import_refund_tracker"
    private val NO_TAX_DOCUMENTS_CARD_NAME = "no_tax_documents_refund_tracker"
    private val PENDING_CARD_NAME = "pending_refund_tracker"
    private val READY_TO_MAIL_CARD_NAME = "ready_to_mail_refund_tracker"
    private val ERROR_STATE_CARD_NAME = "error_state_refund_tracker"
    private val NO_CONSENT_CARD_NAME = "no_consent_refund_tracker"

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tax_hub_overview_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overviewTrackerCardLayout = view.findViewById(R.id.tax_hub_overview_card)
        progressBar = view.findViewById(R.id.tax_hub_circular_progress)
        activity?.let {
            // The view model is scoped to the activity, so other fragments in the same activity
            // share this instance, its data and its refresh state; the factory receives the
            // activity's Reporter.
            viewModel = ViewModelProvider(it, RefundTrackerViewModelFactory(Reporter.getInstance(it)))[RefundTrackerViewModel::class.java]
        }
        // The spinner stays visible until the first emission arrives, and the observer hides it.
        progressBar?.visibility = View.VISIBLE
        viewModel?.let {
            // Observing with viewLifecycleOwner ties delivery to this view's lifecycle rather than
            // the fragment's, so a recreated view registers a fresh observer.
            it.refundTrackerOverviewData?.observe(viewLifecycleOwner) { data ->
                progressBar?.visibility = View.GONE
                // The cast is unchecked; updateUI reads the status from first, the card model from
                // second and the tracker model from third.
                updateUI(data as Triple<RefundTrackerCardStatus, RefundTrackerCardModel?, RefundTrackerModel?>)
            }
        }

        // The first load passes both a retrieve and a refresh operation; the fetch-error retry
        // passes only the refresh operation, with null for retrieve.
        viewModel?.getRefundData(RetrieveTaxReturnsDataOperation(), RefreshTaxReturnsDataOperation())

        viewModel?.let { refundTrackerViewModel ->
            refreshReceiver?.let { activity?.unregisterReceiver(it) }
            refreshReceiver = RefundTrackerRefreshBroadcastReceiver(refundTrackerViewModel)
        }
        // The receiver is registered on the activity, and matching broadcasts reach the receiver
        // that holds the view model.
        activity?.registerReceiver(refreshReceiver, RefundTrackerRefreshBroadcastReceiver.intentFilter)
    }

    override fun onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, which is caught below.
            activity?.unregisterReceiver(refreshReceiver)
            refreshReceiver = null
        } catch (e: IllegalArgumentException) {
            // The failure is reported as an event instead of ending the teardown, and
            // super.onDestroy still runs afterwards.
            Reporter.getInstance(context).reportEvent(
                    Event("RefundTrackerError-Receiver")
                            .addProp("errorMessage",
                                    "refundTrackerRefreshReceiver was never registered: " + e.message)
            )
        }
        super.onDestroy()
    }

    /**
     * Every drawing branch clears the frame before adding its card, so at most one card is shown
     * at a time. The method stops at once if the fragment is no longer attached to an activity.
     */
    private fun updateUI(model: Triple<RefundTrackerCardStatus, RefundTrackerCardModel?, RefundTrackerModel?>) {
        val context = activity ?: return
        var layout: View? = null
        when (model.first) {
            RefundTrackerCardStatus.PENDING -> {
                overviewTrackerCardLayout.removeAllViews()
                // Passing PENDING makes getLayout replace the status description with the pending
                // message.
                layout = model.third?.let { getLayout(model.first, it) }
                overviewTrackerCardLayout.addView(layout)
                beaconCardViewed(context, PENDING_CARD_NAME)
                taxHubCardStatusListener.setCardStatus(PENDING_CARD_NAME)
            }
            // MAIL_IN uses the tracker model and the ready-to-mail layout, and is reported under
            // READY_TO_MAIL_CARD_NAME.
            RefundTrackerCardStatus.MAIL_IN -> {
                overviewTrackerCardLayout.removeAllViews()
                layout = model.third?.let { getReadyToMailLayout(it) }
                overviewTrackerCardLayout.addView(layout)
                beaconCardViewed(context, READY_TO_MAIL_CARD_NAME)
                taxHubCardStatusListener.setCardStatus(READY_TO_MAIL_CARD_NAME)
            }
            // Both statuses share one layout, and the reported name follows isBalanceDue rather
            // than the status. For example, ACCEPTED with isBalanceDue true is reported as
            // BALANCE_DUE_CARD_NAME. If the tracker model is null, the frame stays empty and
            // nothing is reported.
            RefundTrackerCardStatus.ACCEPTED, RefundTrackerCardStatus.BALANCE_DUE -> {
                overviewTrackerCardLayout.removeAllViews()
                model.third?.let {
                    layout = getLayout(model.first, it)
                    overviewTrackerCardLayout.addView(layout)
                    // report the card status as balance due or refund active accordingly
                    if (it.isBalanceDue) {
                        beaconCardViewed(context, BALANCE_DUE_CARD_NAME)
                        taxHubCardStatusListener.setCardStatus(BALANCE_DUE_CARD_NAME)
                    } else {
                        beaconCardViewed(context, REFUND_ACTIVE_CARD_NAME)
                        taxHubCardStatusListener.setCardStatus(REFUND_ACTIVE_CARD_NAME)
                    }
                }
            }
            // The consent card is reported under GET_STARTED_CARD_NAME, not NO_CONSENT_CARD_NAME,
            // which belongs to the NO_CONSENT branch below.
            RefundTrackerCardStatus.CONSENT_REQUIRED -> {
                overviewTrackerCardLayout.removeAllViews()
                layout = getNeedConsentLayout()
                overviewTrackerCardLayout.addView(layout)
                beaconCardViewed(context, GET_STARTED_CARD_NAME)
                taxHubCardStatusListener.setCardStatus(GET_STARTED_CARD_NAME)
            }
            // The two statuses share one layout and differ only in the card name sent to the
            // beacons and the listener.
            RefundTrackerCardStatus.NO_TAX_DOCUMENTS, RefundTrackerCardStatus.NO_CONSENT -> {
                overviewTrackerCardLayout.removeAllViews()
                layout = inflater?.inflate(R.layout.fragment_tax_hub_status_no_tax_docs_overview_card,
                        overviewTrackerCardLayout,
                        false)

                // The tax year is passed to the format string as text.
                layout?.findViewById<TextView>(R.id.statusDescView)?.text =
                        getString(R.string.refund_hook_no_tax_documents_header, RefundTrackerUtils.getTaxYear().toString())
                layout?.findViewById<TextView>(R.id.taxStatusView)?.text =
                        getString(R.string.refund_tracker_your_taxes_text, RefundTrackerUtils.getTaxYear().toString())

                val noTaxDocsCardName = if (model.first == RefundTrackerCardStatus.NO_TAX_DOCUMENTS) {
                    NO_TAX_DOCUMENTS_CARD_NAME
                } else NO_CONSENT_CARD_NAME

                // A tap sends the engaged beacon first and then asks RefundTrackerUtils.openApp to
                // open an app by package name, with a web address as a second argument.
                layout?.findViewById<Button>(R.id.buttonView)?.setOnClickListener {
                    val btnTxt = getString(R.string.refund_hook_no_tax_documents_button)
                    beaconButtonOnClick(context, btnTxt, noTaxDocsCardName)
                    // this.context is the fragment's nullable context, read at tap time, so
                    // nothing is launched once the fragment has detached.
                    this.context?.let {
                        RefundTrackerUtils.openApp(it, "com.intuit.turbotax.mobile",
                                "https://www.turbotax.com/"
                        )
                    }
                }
                // Beacon and listener run before the card is added, but all of it happens within
                // the same call.
                beaconCardViewed(context, noTaxDocsCardName)
                taxHubCardStatusListener.setCardStatus(noTaxDocsCardName)
                overviewTrackerCardLayout.addView(layout)
            }
            // Only this branch reads the card model (second) instead of the tracker model.
            RefundTrackerCardStatus.REJECTED -> {
                val refundTrackerModelRef = model.second
                // Returning before removeAllViews leaves the previous card on screen and skips the
                // beacon and the listener.
                if (refundTrackerModelRef == null) return
                overviewTrackerCardLayout.removeAllViews()
                layout = inflater?.inflate(R.layout.fragment_tax_hub_status_rejected_overview_card,
                        overviewTrackerCardLayout,
                        false)
                // rejectedHeader is a string resource id. When it is null, the generic rejected
                // header is shown.
                layout?.findViewById<TextView>(R.id.statusHeaderView)?.text =
                        (refundTrackerModelRef.rejectedHeader?.let { getString(it) })
                                ?: getString(R.string.refund_hook_reject_both_header)
                layout?.findViewById<TextView>(R.id.buttonView)?.setOnClickListener {
                    val btnName = getString(R.string.refund_tracker_btn_how_to_fix_on_overview)
                    beaconButtonOnClick(context, btnName, REFUND_REJECTED_CARD_NAME)
                    // Any exception from opening the browser is reported with the screen and
                    // button detail, so the tap does not crash the fragment.
                    try {
                        RefundTrackerUtils.openWebBrowser(this.context, getString(R.string.refund_hook_reject_link), getString(R.string.open_web_browser_activity_not_found))
                    } catch (exception: Exception) {
                        Reporter.getInstance(context).reportEvent(
                                Event("OpenAppOrWebBrowser")
                                        .addProp("screen", REFUND_REJECTED_CARD_NAME)
                                        .addProp("ui_object_detail", getString(R.string.refund_tracker_btn_how_to_fix_on_overview))
                                        .addProp("errorMessage", exception.message))
                    }
                }
                beaconCardViewed(context, REFUND_REJECTED_CARD_NAME)
                taxHubCardStatusListener.setCardStatus(REFUND_REJECTED_CARD_NAME)
                overviewTrackerCardLayout.addView(layout)
            }
            RefundTrackerCardStatus.FETCH_ERROR -> {
                overviewTrackerCardLayout.removeAllViews()
                layout = inflater?.inflate(R.layout.fragment_tax_hub_status_fetch_error_overview_card,
                        overviewTrackerCardLayout,
                        false)
                layout?.findViewById<Button>(R.id.buttonView)?.setOnClickListener {
                    val btnName = getString(R.string.refund_tracker_fetch_error_button_on_overview)
                    beaconButtonOnClick(context, btnName, ERROR_STATE_CARD_NAME)
                    // The retry shows the spinner, requests a refresh only and clears the card;
                    // the next emission hides the spinner and draws the new card.
                    progressBar?.visibility = View.VISIBLE
                    viewModel?.getRefundData(null, RefreshTaxReturnsDataOperation())
                    overviewTrackerCardLayout.removeAllViews()
                }
                overviewTrackerCardLayout.addView(layout)
                beaconCardViewed(context, ERROR_STATE_CARD_NAME)
                taxHubCardStatusListener.setCardStatus(ERROR_STATE_CARD_NAME)
            }
            else -> {
                overviewTrackerCardLayout.removeAllViews()
                Reporter.getInstance(this.context).reportEvent(
                        Event("RefundTrackerOverview-CardStatus")
                                .addProp("infoMessage",
                                        "refund status not handled " + model.first)
                )
            }
        }
    }

    /**
     * Fills the accepted/pending card from the tracker model: isBalanceDue picks the title, status
     * label, amount string and button text, and isFedBalanceDue picks the description. For
     * example, isBalanceDue false with isFedBalanceDue false gives the refund title, the accept
     * body formatted with header and the expected-date text formatted with estimatedRefundDate.
     */
    private fun getLayout(refundTrackerCardStatus: RefundTrackerCardStatus, refundTrackerModel: RefundTrackerModel): View? {
        val layout = inflater?.inflate(R.layout.fragment_tax_hub_status_accepted_or_pending_overview_card,
                overviewTrackerCardLayout,
                false)

        // The same button text is shown and sent as ui_object_detail when the button is tapped.
        val ctaTextId = if (refundTrackerModel.isBalanceDue) {
            R.string.refund_tracker_btn_view_tax_tracker_on_overview
        } else {
            R.string.refund_tracker_btn_view_refund_tracker_on_overview
        }

        val ctaText = getString(ctaTextId)

        val statusDescView = layout?.findViewById<TextView>(R.id.statusDescView)
        val amountView = layout?.findViewById<TextView>(R.id.amountView)
        val cardHeader = layout?.findViewById<TextView>(R.id.cardHeader)
        val buttonView = layout?.findViewById<TextView>(R.id.buttonView)
        val taxStatusView = layout?.findViewById<TextView>(R.id.taxStatusView)

        buttonView?.text = ctaText

        if (refundTrackerModel.isBalanceDue) {
            cardHeader?.text = getString(R.string.tax_tracker_title)
            taxStatusView?.text = getString(R.string.refund_tracker_your_balance_text)
            amountView?.text = getString(R.string.refund_hook_balance_due_body, refundTrackerModel.header)
            // When isFedBalanceDue is true, the description shows the total with the tax year;
            // otherwise it shows the federal expected date.
            if (refundTrackerModel.isFedBalanceDue) {
                statusDescView?.text = getString(R.string.refund_tracker_your_total_balance_text, RefundTrackerUtils.getTaxYear().toString())
            } else {
                statusDescView?.text = getString(
                        R.string.refund_tracker_your_fed_refund_expected_date_text, refundTrackerModel.estimatedRefundDate)

            }
        } else {
            cardHeader?.text = getString(R.string.refund_tracker_title)
            taxStatusView?.text = getString(R.string.refund_tracker_your_refund_text)
            amountView?.text = getString(R.string.refund_hook_accept_body, refundTrackerModel.header)
            if (refundTrackerModel.isFedBalanceDue) {
                statusDescView?.text = getString(R.string.refund_tracker_your_total_refund_text, RefundTrackerUtils.getTaxYear().toString())
            } else {
                statusDescView?.text = getString(
                        R.string.refund_tracker_your_fed_refund_expected_date_text, refundTrackerModel.estimatedRefundDate)
            }
        }

        // if the card status is pending
        if (refundTrackerCardStatus == RefundTrackerCardStatus.PENDING) {
            // For PENDING this overrides both description choices above, using
            // pendingStatusMessage as a resource id when present, with "." passed as the format
            // argument.
            statusDescView?.text =
                    getString((refundTrackerModel.pendingStatusMessage
                            ?: R.string.refund_both_pending), ".")
        }

        // The engaged card name is chosen in order: EFILED_PENDING return status first, then
        // isBalanceDue, then refund active.
        layout?.findViewById<TextView>(R.id.buttonView)?.setOnClickListener {
            activity?.let { context ->
                if (refundTrackerModel.returnStatus == TaxReturnStatus.EFILED_PENDING) {
                    beaconButtonOnClick(context, ctaText, PENDING_CARD_NAME)
                } else if (refundTrackerModel.isBalanceDue) {
                    beaconButtonOnClick(context, ctaText, BALANCE_DUE_CARD_NAME)
                } else {
                    beaconButtonOnClick(context, ctaText, REFUND_ACTIVE_CARD_NAME)
                }
            }

            // The tracker screen opens on every tap, including when the beacon was skipped because
            // the activity was null.
            val refundTrackerIntent = Intent(context, RefundTrackerActivity::class.java)
            startActivity(refundTrackerIntent)
        }

        return layout
    }

    /**
     * Uses the same layout as the ready-to-mail card, but sets only the status label, description
     * and button text.
     */
    private fun getNeedConsentLayout(): View? {
        val layout = inflater?.inflate(R.layout.fragment_tax_hub_status_import_or_ready_to_mail_overview_card,
                overviewTrackerCardLayout,
                false)

        val subText = layout?.findViewById<TextView>(R.id.statusDescView)
        val button = layout?.findViewById<TextView>(R.id.buttonView)
        layout?.findViewById<TextView>(R.id.taxStatusView)?.text =
                getString(R.string.refund_tracker_your_taxes_text, RefundTrackerUtils.getTaxYear().toString())
        subText?.text = getString(R.string.refund_hook_import_status_description)
        button?.text = getString(R.string.refund_tracker_btn_get_started_on_overview)
        button?.setOnClickListener {
            activity?.let {
                // The button's current text is read at tap time and sent as the button detail.
                val btnText = button.text.toString()
                beaconButtonOnClick(it, btnText, GET_STARTED_CARD_NAME)
            }
            val consentIntent = Intent(context, TaxImportActivity::class.java).apply {
                // The tax year goes to TaxImportActivity as an Int extra under the key tax_year.
                val bundle = Bundle().apply { putInt("tax_year", RefundTrackerUtils.getTaxYear()) }
                putExtras(bundle)
            }
            startActivity(consentIntent)
        }

        return layout
    }

    /**
     * Uses the layout shared with the consent card. The description is fixed, and isBalanceDue
     * picks the title, button text, status label and amount string, with the amount formatted from
     * header.
     */
    private fun getReadyToMailLayout(refundTrackerModel: RefundTrackerModel): View? {
        val layout = inflater?.inflate(R.layout.fragment_tax_hub_status_import_or_ready_to_mail_overview_card,
                overviewTrackerCardLayout,
                false)

        val statusDescView = layout?.findViewById<TextView>(R.id.statusDescView)
        val amountView = layout?.findViewById<TextView>(R.id.amountView)
        val cardHeader = layout?.findViewById<TextView>(R.id.cardHeader)
        val buttonView = layout?.findViewById<TextView>(R.id.buttonView)
        val taxStatusView = layout?.findViewById<TextView>(R.id.taxStatusView)

        statusDescView?.text = getString(R.string.refund_tracker_ready_to_mail_on_overview)
        // The amount view is made visible here; the consent card, which uses the same layout,
        // never touches it.
        amountView?.visibility = View.VISIBLE
        if (refundTrackerModel.isBalanceDue) {
            cardHeader?.text = getString(R.string.tax_tracker_title)
            buttonView?.text = getString(R.string.refund_tracker_btn_view_tax_tracker_on_overview)
            taxStatusView?.text = getString(R.string.refund_tracker_your_balance_text)
            amountView?.text = getString(R.string.refund_hook_balance_due_body, refundTrackerModel.header)
        } else {
            cardHeader?.text = getString(R.string.refund_tracker_title)
            buttonView?.text = getString(R.string.refund_tracker_btn_view_refund_tracker_on_overview)
            taxStatusView?.text = getString(R.string.refund_tracker_your_refund_text)
            amountView?.text = getString(R.string.refund_hook_accept_body, refundTrackerModel.header)
        }

        // The tap is always reported as READY_TO_MAIL_CARD_NAME, whatever the balance flag, and
        // then opens the tracker screen.
        buttonView?.setOnClickListener {
            activity?.let { context ->
                val buttonText = buttonView.text.toString()
                beaconButtonOnClick(context, buttonText, READY_TO_MAIL_CARD_NAME)
            }
            val refundTrackerIntent = Intent(context, RefundTrackerActivity::class.java)
            startActivity(refundTrackerIntent)
        }

        return layout
    }

    /**
     * Each tap goes to two sinks: a content_engaged beacon whose map differs from the viewed one
     * only in its action fields, ui_object button and the added ui_object_detail, and a Reporter
     * event carrying the card name and button text.
     */
    private fun beaconButtonOnClick(context: Context, btnName: String, cardName: String) {
        RefundTracker.beaconTrackEvent(context, "content_engaged",
                mutableMapOf("screen" to "overview",
                        "scope_area" to "overview",
                        "action" to "engaged",
                        "card_name" to cardName,
                        "object" to "content",
                        "object_detail" to "viz",
                        "sm_entity_id" to "refund",
                        "ui_action" to "engaged",
                        "ui_object" to "button",
                        "ui_object_detail" to btnName,
                        "screen_object_state" to "card_state:user_data")
        )
        Reporter.getInstance(context).reportEvent(
                Event("RefundTrackerOverviewCardEngaged")
                        .addProp("card_name", cardName)
                        .addProp("ui_object_detail", btnName)
        )
    }

    /**
     * Reports a shown card to both sinks: a content_viewed beacon with ui_object card and no
     * button detail, and a Reporter event carrying only the card name.
     */
    private fun beaconCardViewed(context: Context, cardName: String) {
        RefundTracker.beaconTrackEvent(context, "content_viewed",
                mutableMapOf("screen" to "overview",
                        "scope_area" to "overview",
                        "action" to "viewed",
                        "card_name" to cardName,
                        "object" to "content",
                        "object_detail" to "viz",
                        "sm_entity_id" to "refund",
                        "ui_action" to "viewed",
                        "ui_object" to "card",
                        "screen_object_state" to "card_state:user_data")
        )

        Reporter.getInstance(context).reportEvent(
                Event("RefundTrackerOverviewCardViewed")
                        .addProp("card_name", cardName)
        )
    }
}
