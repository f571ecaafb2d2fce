/*
 * Base for workflow form screens. Subclasses supply the screen ids, the form view model and
 * tracking details. This class logs a viewed event on each start and fills the shared header and
 * footer once the view exists. The workflow name and the personal-loan flag fall back to defaults
 * when there is no view model.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.DataBiningInterface
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter
import com.intuit.beyond.library.prequal.views.header.PreQualHeader
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.trackSegmentPreQual

abstract class BaseFormFragment : Fragment(), DataBiningInterface {

    /**
     * These are set only in onViewCreated when an activity is attached, so reading them earlier
     * throws.
     */
    lateinit var preQualHeader: PreQualHeader
    lateinit var preQualFooter: PreQualFooter

    abstract val screenId: String
    abstract val screenName: String
    abstract val formId: String
    abstract val formViewModel: BaseFormViewModel?
    abstract val segmentDetails: Map<String, String>?

    abstract fun shouldBeAddedToBackStack() : Boolean

    /**
     * This is empty when there is no view model.
     */
    val workflowName: String
        get() = formViewModel?.getWorkflowName() ?: ""

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen logs another view. A
        // personal-loan workflow is tagged for the marketplace and any other workflow for a single
        // partner.
        trackSegmentPreQual(
            context,
            SegmentEvent.ActionValue.viewed,
            SegmentEvent.ObjectValue.content,
            if (isPersonalLoanWorkflow) "personal_loan" else "credit_cards",
            if (isPersonalLoanWorkflow) SegmentEvent.EventSenderName.prequal_marketplace
            else SegmentEvent.EventSenderName.prequal_single_partner,
            screenName = screenName, segmentDetails = segmentDetails
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity, both lateinit views stay unset and nothing is bound.
        if (activity == null) {
            return
        }
        preQualHeader = view.findViewById(R.id.header)
        preQualFooter = view.findViewById(R.id.footer)

        // With no view model, the header and footer keep their layout state and the footer is not
        // hidden.
        if(formViewModel!=null) {
            initHeader()
            initFooter()
        }
    }

    private fun initHeader() {
        preQualHeader.setHeader(formViewModel?.getHeader())
    }

    private fun initFooter() {
        // The footer is hidden when the view model says not to show it.
        formViewModel?.takeIf { it.shouldShowFooter() }?.let {
            preQualFooter.setFooter(formViewModel?.getFooter())
        } ?: preQualFooter.setVisibility(View.GONE)
    }

    /**
     * Tracks a tap on an action that the app does not support.
     */
    fun trackUnsupportedAction(source: String, actionText: String?) {
        // Nothing is sent while the fragment is detached from an activity.
        activity?.let {
            val event = TrackingEvent("unsupported_action_event")
            event.addProp("source", source)
            event.addProp("actionText", actionText)
            EventTracker.trackEvent(it, event)
        }
    }

    /**
     * This is false when there is no view model, which makes onStart report credit cards.
     */
    protected val isPersonalLoanWorkflow: Boolean
        get() = formViewModel?.isPersonalLoanWorkflow() ?: false

    companion object {
        const val FORM_ARG_KEY = "FORM_ARG"
    }
}
