/*
 * Base for prequal form screens: on view creation it fills the header and footer views from the
 * view model that each subclass supplies, and on every start it sends one screen-view analytics
 * event. A subclass must provide its view model, ids, screen name and segment details, and the
 * view model must already exist when onViewCreated runs. The workflow name and loan-type flag are
 * read through that view model and fall back to "" and false when it is null. Because screen names
 * feed the tracking choice, a name not handled in getDynamicEventingTag yields a null tag.
 */
package com.intuit.beyond.library.prequal.views.fragments.workflow

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.DataBindingInterface
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter
import com.intuit.beyond.library.prequal.views.header.PreQualHeaderBase
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual

/**
 * Base Fragment for common functionality to be shared amongst all Prequal forms
 */
abstract class BaseFormFragment : Fragment(), DataBindingInterface {

    /**
     * Looked up by R.id.header and R.id.footer in onViewCreated and left null when the layout
     * lacks those ids, so every use goes through a null-safe call.
     */
    var preQualHeader: PreQualHeaderBase? = null
    var preQualFooter: PreQualFooter? = null

    /** View Model for the View **/
    abstract fun  getFormViewModel(): BaseFormViewModel?

    /** Form Id for the View **/
    abstract fun getFormId(): String

    /** Screen Id for the View **/
    abstract fun getScreenId(): String

    /** Screen Name for the View **/
    abstract fun getScreenName(): String

    /** Segment Details Map for the View **/
    abstract fun getSegmentDetails(): Map<String, String>?

    /** Flag signifying if this fragment should be added to the back stack **/
    abstract fun shouldBeAddedToBackStack(): Boolean

    override fun onStart() {
        super.onStart()
        // Exactly one tracking path runs per start, chosen by the controller flag; the dynamic
        // path uses the tag from getDynamicEventingTag, which may be null.
        if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
            handlePLDynamicEvents(
                context, getDynamicEventingTag(), "PersonalLoanConfiguration", mutableMapOf(),
                mutableMapOf("workflow_id" to PartnerApplicationFormInstance.getInstance().workflowId))
        } else {
            // Product line and sender both follow isPersonalLoanWorkflow, so a screen with no view
            // model reports as "credit_cards" with the single-partner sender.
            trackSegmentPreQual(
                context,
                SegmentEvent.ActionValue.viewed,
                SegmentEvent.ObjectValue.content,
                if (isPersonalLoanWorkflow) "personal_loan" else "credit_cards",
                if (isPersonalLoanWorkflow)
                    SegmentEvent.EventSenderName.prequal_marketplace
                else
                    SegmentEvent.EventSenderName.prequal_single_partner,
                screenName = getScreenName(),
                loanDetails = getSegmentDetails()
            )
        }
    }

    /**
     * For example, screen name "edit_info" maps to "Screens.pii_edit"; any name other than the
     * three listed gives null.
     */
    fun getDynamicEventingTag(): String? = when(getScreenName()) {
        "user_input" -> "Screens.user_input"
        "edit_info" -> "Screens.pii_edit"
        "results" -> "Screens.results"
        else -> null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is bound while the fragment has no activity, so header and footer stay null in
        // that case.
        activity?.also {
            preQualHeader = view.findViewById(R.id.header)
            preQualFooter = view.findViewById(R.id.footer)
            // If the subclass view model is still null here, the header and footer keep their
            // inflated state.
            getFormViewModel()?.also { viewModel ->
                initHeader(viewModel)
                initFooter(viewModel)
            }
        }
    }

    private fun initHeader(viewModel: BaseFormViewModel) {
        preQualHeader?.setHeader(viewModel.header)
    }

    private fun initFooter(viewModel: BaseFormViewModel) {
        // GONE, not INVISIBLE, so the hidden footer takes no layout space.
        if (viewModel.shouldShowFooter()) {
            preQualFooter?.visibility = View.VISIBLE
            preQualFooter?.setFooter(getFormViewModel()?.footer)
        } else {
            preQualFooter?.visibility = View.GONE
        }
    }

    /**
     * Sends an "unsupported_action_event" carrying the source and action text; it is skipped when
     * the fragment is detached from its activity.
     */
    fun trackUnsupportedAction(source: String, actionText: String?) {
        activity?.also {
            EventTracker.trackEvent(
                it,
                TrackingEvent("unsupported_action_event").apply {
                    addProp(EventConstants.Prop.SOURCE, source)
                    addProp("actionText", actionText)
                })
        }
    }

    /**
     * Empty string when there is no view model, which subclasses then embed in ids such as
     * "_customize".
     */
    val workflowName: String
        get() = getFormViewModel()?.workflowName ?: ""

    protected val isPersonalLoanWorkflow: Boolean
        get() = getFormViewModel()?.isPersonalLoanWorkflow ?: false

    /**
     * Only takes effect when the host is an AppCompatActivity with a support action bar; otherwise
     * it does nothing.
     */
    protected fun setFragmentNavTitle(title: String) {
        activity?.let {
            (it as? AppCompatActivity)?.supportActionBar?.title = title
        }
    }

    /**
     * The resource is resolved against the activity, so a detached fragment sets no title.
     */
    protected fun setFragmentNavTitle(@StringRes titleRes: Int) {
        activity?.let {
            setFragmentNavTitle(it.getString(titleRes))
        }
    }

}
