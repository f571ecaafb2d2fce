/*
 * Shows the refund status details screen. Views are bound once the layout is inflated, data is
 * requested through an activity-scoped view model, and every widget is redrawn each time the
 * model's details LiveData emits. onViewCreated wires click handlers that open info bottom sheets,
 * browser links or a provider flow, and each handler also sends analytics through
 * beaconButtonOnClick. updateRefundTrackerUi derives screenName from the return status and
 * balance-due flags, sends a view event once per view lifecycle, then applies the model to texts
 * and visibilities; setUpAlert decides the banner from remote config. screenName is shared by all
 * analytics calls, so any event sent before the first emission carries an empty screen name.
 */
package com.lorlemex.refundTracker.views.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.shared.model.TaxReturnStatus
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.operations.RetrieveTaxReturnsDataOperation
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.config.modules.RefundTrackerCaaSConfig
import com.lorlemex.navigation.Navigator
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.RefundTrackerModel
import com.lorlemex.refundTracker.utils.ClickableText
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.refundTracker.utils.SpannableText
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModelFactory
import com.lorlemex.refundTracker.views.activities.RefundTrackerActivity
import com.lorlemex.refundTracker.views.components.RefundTrackerAdapter
import com.lorlemex.refundTracker.views.components.RefundTrackerBottomDialog
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

/**
 * All view fields are lateinit and only assigned in onViewCreated, so any access before that, such
 * as a LiveData callback arriving before the views are bound, throws
 * UninitializedPropertyAccessException.
 */
class RefundTrackerDetailsFragment : LifecycleScopedFragment() {
    private lateinit var rootView: View
    private lateinit var alertMessage: TextView
    private lateinit var alertContainer: ConstraintLayout
    private lateinit var header: TextView
    private lateinit var status: TextView
    private lateinit var body: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var acceptedNoEstimateDate: TextView
    private lateinit var acceptedNoEstimateIcon: ImageView
    private lateinit var acceptedReturnHeader: TextView
    private lateinit var acceptedReturnDate: TextView
    private lateinit var acceptedReturnIcon: ImageView
    private lateinit var estimatedRefundHeader: TextView
    private lateinit var estimatedRefundDate: TextView
    private lateinit var estimatedRefundIcon: ImageView
    private lateinit var reminder: TextView
    private lateinit var reminderDivider: View
    private lateinit var refundRecyclerView: RecyclerView
    private lateinit var trackFederalButton: Button
    private lateinit var trackStateButton: Button
    private lateinit var refundQuestionButton: Button
    private lateinit var seeReturnsButton: Button

    /**
     * Stays null when the fragment has no activity at view creation, and every later use goes
     * through ?. so the screen then simply stays unpopulated.
     */
    private var viewModel: RefundTrackerViewModel? = null
    /**
     * Guards the content_viewed event so it is sent once per view rather than once per LiveData
     * emission.
     */
    private var isScreenBeaconed = false
    /**
     * Set by updateRefundTrackerUi and read by every analytics call; it stays empty until the
     * first model arrives or when the status has no mapping.
     */
    private var screenName = ""

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here lets a recreated view, for example after returning from the back stack,
        // send its view event again.
        isScreenBeaconed = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_refund_tracker_details, container, false)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? RefundTrackerActivity)?.initializeToolbar(true)

        // Every ID below must exist in fragment_refund_tracker_details, since the results go
        // straight into non-null lateinit fields.
        rootView = view
        header = rootView.findViewById(R.id.header)
        status = rootView.findViewById(R.id.status)
        body = rootView.findViewById(R.id.body)
        progressBar = rootView.findViewById(R.id.progress_bar)
        acceptedNoEstimateDate = rootView.findViewById(R.id.accepted_no_estimate_date)
        acceptedNoEstimateIcon = rootView.findViewById(R.id.accepeted_no_estimate_icon)
        acceptedReturnHeader = rootView.findViewById(R.id.accepted_return_header)
        acceptedReturnDate = rootView.findViewById(R.id.accepted_return_date)
        acceptedReturnIcon = rootView.findViewById(R.id.accepted_return_icon)
        estimatedRefundHeader = rootView.findViewById(R.id.estimated_refund_header)
        estimatedRefundDate = rootView.findViewById(R.id.estimated_refund_date)
        estimatedRefundIcon = rootView.findViewById(R.id.estimated_refund_icon)
        reminder = rootView.findViewById(R.id.reminder)
        reminderDivider = rootView.findViewById(R.id.reminder_divider)
        refundRecyclerView = rootView.findViewById(R.id.refund_recycler_view)
        trackFederalButton = rootView.findViewById(R.id.track_federal_button)
        trackStateButton = rootView.findViewById(R.id.track_state_button)
        refundQuestionButton = rootView.findViewById(R.id.refund_tracker_button)
        seeReturnsButton = rootView.findViewById(R.id.see_returns_button)
        alertMessage = rootView.findViewById(R.id.refund_message_text)
        alertContainer = rootView.findViewById(R.id.refund_message_container)

        activity?.let { context ->
            refundRecyclerView.layoutManager = LinearLayoutManager(context)
            // Scoping to the activity means the same view model instance is shared with the host
            // and other fragments, and it outlives this fragment's view, so data fetched earlier
            // is still held when the view is recreated.
            viewModel = ViewModelProvider(
                context,
                RefundTrackerViewModelFactory(
                    Reporter.getInstance(
                        context
                    )
                ) as ViewModelProvider.Factory
            ).get(
                RefundTrackerViewModel::class.java
            )
        }

        // Requested on every view creation with fresh operation objects; the result is not
        // returned here but published through refundTrackerDetailsData, observed next.
        viewModel?.getRefundData(
            RetrieveTaxReturnsDataOperation(),
            RefreshTaxReturnsDataOperation()
        )

        // Using viewLifecycleOwner removes the observer when the view is destroyed; a new observer
        // on a recreated view immediately receives the latest value, so the UI is redrawn from
        // cached data.
        viewModel?.refundTrackerDetailsData?.observe(viewLifecycleOwner, Observer {
            updateRefundTrackerUi(it)
        })

        // This icon and acceptedReturnIcon open the same text-only sheet (null link list) under
        // the same fragment tag.
        acceptedNoEstimateIcon.setOnClickListener {
            val ponBottomSheet =
                RefundTrackerBottomDialog.newInstance(
                    R.string.refund_accepted_return_pon_header,
                    R.string.refund_accepted_return_pon_body, null
                )
            // Without an activity the click does nothing.
            activity?.supportFragmentManager?.let {
                ponBottomSheet.show(
                    it,
                    "pon_bottom_dialog_fragment"
                )
            }
        }

        acceptedReturnIcon.setOnClickListener {
            val ponBottomSheet =
                RefundTrackerBottomDialog.newInstance(
                    R.string.refund_accepted_return_pon_header,
                    R.string.refund_accepted_return_pon_body, null
                )
            activity?.supportFragmentManager?.let {
                ponBottomSheet.show(
                    it,
                    "pon_bottom_dialog_fragment"
                )
            }
        }

        estimatedRefundIcon.setOnClickListener {
            // Each pair holds a SpannableText and a ClickableText built from identical numeric
            // arguments, so changing one means changing its partner; each ClickableText carries an
            // ACTION_VIEW intent for a URI parsed from a string resource.
            val list = listOf(
                Pair(
                    SpannableText(179, 22),
                    ClickableText(179, 22, Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(getString(R.string.refund_estimated_refund_pon_link))
                    )
                    )
                ),
                Pair(
                    SpannableText(223, 31),
                    ClickableText(
                        223,
                        31,
                        Intent(Intent.ACTION_VIEW).setData(
                            Uri.parse(getString(R.string.refund_tracker_track_state_link))
                        )
                    )
                )
            )
            // Unlike the other two sheets, this one receives the link list along with its body
            // string.
            val ponBottomSheet =
                RefundTrackerBottomDialog.newInstance(
                    R.string.refund_estimated_refund_pon_header,
                    R.string.refund_estimated_refund_pon_body, list
                )
            activity?.supportFragmentManager?.let {
                ponBottomSheet.show(
                    it,
                    "pon_bottom_dialog_fragment"
                )
            }
        }

        // Each button handler follows the same order: send the engagement beacon labelled with the
        // button's visible text, then try to open its link. Because the beacon goes first, it is
        // recorded even when opening fails, and an exception becomes an OpenAppOrWebBrowser report
        // instead of a crash.
        trackFederalButton.setOnClickListener {
            context?.let {
                beaconButtonOnClick(it, trackFederalButton.text.toString())
                try {
                    RefundTrackerUtils.openWebBrowser(
                        activity,
                        getString(R.string.refund_tracker_track_federal_link),
                        getString(R.string.open_web_browser_activity_not_found)
                    )
                } catch (ex: Exception) {
                    Reporter.getInstance(activity).reportEvent(
                        Event("OpenAppOrWebBrowser")
                            .addProp("screen", screenName)
                            .addProp("action", trackFederalButton.text)
                            .addProp("errorMessage", ex.message)
                    )
                }
            }
        }

        // Uses the same state link that the estimated refund sheet's second clickable span points
        // to.
        trackStateButton.setOnClickListener {
            context?.let {
                beaconButtonOnClick(it, trackStateButton.text.toString())
                try {
                    RefundTrackerUtils.openWebBrowser(
                        activity,
                        getString(R.string.refund_tracker_track_state_link),
                        getString(R.string.open_web_browser_activity_not_found)
                    )
                } catch (ex: Exception) {
                    Reporter.getInstance(activity).reportEvent(
                        Event("OpenAppOrWebBrowser")
                            .addProp("screen", screenName)
                            .addProp("action", trackStateButton.text)
                            .addProp("errorMessage", ex.message)
                    )
                }
            }
        }

        // Opens the refund question link, with the same beacon and error reporting as the other
        // buttons.
        refundQuestionButton.setOnClickListener {
            context?.let {
                beaconButtonOnClick(it, refundQuestionButton.text.toString())
                try {
                    RefundTrackerUtils.openWebBrowser(
                        activity,
                        getString(R.string.refund_tracker_refund_question_link),
                        getString(R.string.open_web_browser_activity_not_found)
                    )
                } catch (ex: Exception) {
                    Reporter.getInstance(activity).reportEvent(
                        Event("OpenAppOrWebBrowser")
                            .addProp("screen", screenName)
                            .addProp("action", refundQuestionButton.text)
                            .addProp("errorMessage", ex.message)
                    )
                }
            }
        }

        // Opens the see returns link in the same way.
        seeReturnsButton.setOnClickListener {
            context?.let {
                beaconButtonOnClick(it, seeReturnsButton.text.toString())
                try {
                    RefundTrackerUtils.openWebBrowser(
                        activity,
                        getString(R.string.refund_tracker_see_returns_link),
                        getString(R.string.open_web_browser_activity_not_found)
                    )
                } catch (ex: Exception) {
                    Reporter.getInstance(activity).reportEvent(
                        Event("OpenAppOrWebBrowser")
                            .addProp("screen", screenName)
                            .addProp("action", seeReturnsButton.text)
                            .addProp("errorMessage", ex.message)
                    )
                }
            }
        }

        // The banner beacon uses a fixed detail string instead of a view label, then starts the
        // add-provider flow with a null second argument.
        alertContainer.setOnClickListener {
            context?.let { context ->
                beaconButtonOnClick(context, "Refund Alert")
                Navigator.startAddProvider(context, null)
            }
        }
    }

    /**
     * Sends two events per click, one through RefundTracker.beaconTrackEvent with fixed key/value
     * pairs and one through Reporter. Both carry the screenName set by the latest model emission,
     * so the same button reports different screens depending on the return status.
     */
    private fun beaconButtonOnClick(context: Context, detailObject: String) {
        RefundTracker.beaconTrackEvent(
            context,
            "content_engaged",
            mutableMapOf(
                "screen" to screenName,
                "scope_area" to "overview",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to "button",
                "ui_object_detail" to detailObject
            )
        )

        Reporter.getInstance(context)
            .reportEvent(
                Event("RefundTrackerDetailsScreenEngaged")
                    .addProp("screen", screenName)
                    .addProp("ui_object_detail", detailObject)
            )
    }

    /**
     * Decides the alert banner purely from remote config and the federal balance flag. For
     * example, a non-empty message with an active flag and isFedBalanceDue false shows the banner,
     * while the same config with isFedBalanceDue true hides it.
     */
    private fun setUpAlert(isFedBalanceDue: Boolean) {
        // Checking isResponseInitialized first keeps response from being read before the config
        // has loaded.
        val alertMessage = if (RefundTrackerCaaSConfig.isResponseInitialized()) {
            RefundTrackerCaaSConfig.response.constants.refundTrackerAlertMessage
        } else {
            null
        }

        // Comparing with == true makes a null flag count as inactive.
        val alertMessageActive = RefundTrackerCaaSConfig.isResponseInitialized() && RefundTrackerCaaSConfig.response.flags.alertMessageActive == true

        // Any one of these hides the alert: an empty or missing message, the flag being off, or
        // a federal balance due.
        if (alertMessage.isNullOrEmpty() || !alertMessageActive || isFedBalanceDue) {
            alertContainer.visibility = View.GONE
            return
        }

        // The local val shadows the TextView field, so this. is required here to reach the view.
        this.alertMessage.text = alertMessage
        alertContainer.visibility = View.VISIBLE
    }

    @SuppressLint("StringFormatInvalid", "SetTextI18n", "SetTextI18n")
    private fun updateRefundTrackerUi(refundTrackerModel: RefundTrackerModel?) {
        // A null model falls through to the else branch, giving an empty screenName. Inside
        // EFILED_ACCEPTED the model is smart-cast to non-null, because a null model could not have
        // matched a non-null status. Each combination of the two balance flags picks one name; for
        // example, federal due with no state due gives "baldue_fed_state_refund".
        screenName = when (refundTrackerModel?.returnStatus) {
            TaxReturnStatus.EFILED_ACCEPTED -> {
                if (refundTrackerModel.isFedBalanceDue.not() && refundTrackerModel.isStateBalanceDue.not()) {
                    "refund_fed_refund_state"
                } else if (refundTrackerModel.isStateBalanceDue && refundTrackerModel.isFedBalanceDue) {
                    "baldue_fed_baldue_state"
                } else if (refundTrackerModel.isStateBalanceDue.not() && refundTrackerModel.isFedBalanceDue) {
                    "baldue_fed_state_refund"
                } else if (refundTrackerModel.isStateBalanceDue && refundTrackerModel.isFedBalanceDue.not()) {
                    "refund_fed_baldue_state"
                } else {
                    ""
                }
            }
            TaxReturnStatus.FILED_PRINT -> {
                "refund_status_ready_to_mail"
            }
            TaxReturnStatus.EFILED_PENDING -> {
                "refund_status_pending"
            }
            else -> {
                ""
            }
        }

        // Runs before the null check below, so a null model still produces a view event with an
        // empty screen. The flag is set even when context is null, so in that case the event is
        // skipped and never retried for this view.
        if (!isScreenBeaconed) {
            context?.let {
                RefundTracker.beaconTrackEvent(
                    it,
                    "content_viewed",
                    mutableMapOf(
                        "screen" to screenName,
                        "scope_area" to "overview",
                        "action" to "viewed",
                        "object" to "content",
                        "object_detail" to "screen",
                        "ui_action" to "viewed",
                        "ui_object" to "screen"
                    )
                )

                Reporter.getInstance(it)
                    .reportEvent(
                        Event("RefundTrackerDetailsScreenViewed")
                            .addProp("screen", screenName)
                    )
            }

            isScreenBeaconed = true
        }

        // With no model or no activity, only an error event is reported and the views keep
        // whatever they showed before. A null model with an attached activity gives
        // "RefundTrackerModel is null? true | Activity is null? false".
        if (refundTrackerModel == null || activity == null) {
            val errorMessage =
                "RefundTrackerModel is null? ${refundTrackerModel == null} | Activity is null? ${activity == null}"
            context?.let {
                Reporter.getInstance(it).reportEvent(
                    Event("RefundTrackerError-BuildModel").addProp(
                        "errorMessage", errorMessage
                    )
                )
            }
            return
        }

        // Called before the other views are updated, and keyed on the federal flag only.
        setUpAlert(refundTrackerModel.isFedBalanceDue)

        activity?.let {
            // The header uses the overall isBalanceDue flag, while the buttons and the hiding
            // block below use isFedBalanceDue; the tax year is formatted into either string.
            header.text = if (refundTrackerModel.isBalanceDue) {
                getString(R.string.refund_hook_balance_due_header, (RefundTrackerUtils.getTaxYear().toString()))
            } else {
                getString(R.string.refund_hook_accept_header, (RefundTrackerUtils.getTaxYear().toString()))
            }

            body.text = getString(R.string.refund_hook_accept_body, refundTrackerModel.header)
            // A null progress value is shown as 0.
            progressBar.progress = refundTrackerModel.progressBarProgress ?: 0
            progressBar.isVisible = refundTrackerModel.isProgressBarVisible

            // pendingStatusMessage holds a string resource ID, falling back to refund_both_pending
            // when null; an empty string is supplied as the format argument.
            status.text = getString(refundTrackerModel.pendingStatusMessage ?: R.string.refund_both_pending, "")
            status.isVisible = refundTrackerModel.isStatusVisible

            // Each date group gets the refund_default_date text when its date is null, and then
            // its own visibility flag shows or hides header, date and icon together.
            acceptedReturnDate.text =
                refundTrackerModel.acceptedDate ?: resources.getString(R.string.refund_default_date)
            if (refundTrackerModel.isAcceptedDateVisible) {
                acceptedReturnHeader.visibility = View.VISIBLE
                acceptedReturnDate.visibility = View.VISIBLE
                acceptedReturnIcon.visibility = View.VISIBLE
            } else {
                acceptedReturnHeader.visibility = View.GONE
                acceptedReturnDate.visibility = View.GONE
                acceptedReturnIcon.visibility = View.GONE
            }

            // This group has no header view, only the date and its info icon.
            acceptedNoEstimateDate.text = refundTrackerModel.acceptedNoEstimateDate
                ?: resources.getString(R.string.refund_default_date)
            if (refundTrackerModel.isAcceptedNoEstimateDateVisible) {
                acceptedNoEstimateDate.visibility = View.VISIBLE
                acceptedNoEstimateIcon.visibility = View.VISIBLE
            } else {
                acceptedNoEstimateDate.visibility = View.GONE
                acceptedNoEstimateIcon.visibility = View.GONE
            }

            estimatedRefundDate.text =
                refundTrackerModel.estimatedRefundDate ?: resources.getString(R.string.refund_default_date)
            if (refundTrackerModel.isEstimatedRefundDateVisible) {
                estimatedRefundDate.visibility = View.VISIBLE
                estimatedRefundHeader.visibility = View.VISIBLE
                estimatedRefundIcon.visibility = View.VISIBLE
            } else {
                estimatedRefundDate.visibility = View.GONE
                estimatedRefundHeader.visibility = View.GONE
                estimatedRefundIcon.visibility = View.GONE
            }

            // The reminder and its divider always share visibility.
            if (refundTrackerModel.isReminderVisible) {
                reminder.visibility = View.VISIBLE
                reminderDivider.visibility = View.VISIBLE
            } else {
                reminder.visibility = View.GONE
                reminderDivider.visibility = View.GONE
            }

            // The text is only replaced when irsDeadline is present; otherwise the reminder keeps
            // its previous text from the layout or an earlier emission.
            refundTrackerModel.irsDeadline?.let {
                reminder.text = getString(R.string.refund_reminder, it)
            }

            // A new adapter is created on every emission instead of updating the existing one, so
            // the list is fully rebound each time.
            refundRecyclerView.adapter = RefundTrackerAdapter(refundTrackerModel.returns, it)
            // setOnClickListener made the button clickable earlier; this later assignment can turn
            // that off. A non-clickable button stays visible but is dimmed to 0.2 alpha.
            trackFederalButton.isClickable = refundTrackerModel.isTrackFederalButtonClickable
            if (refundTrackerModel.isTrackFederalButtonClickable) {
                trackFederalButton.alpha = 1f
            } else {
                trackFederalButton.alpha = 0.2f
            }
            // With a federal balance due, the federal tracking button is hidden whatever its
            // clickable flag says.
            if (refundTrackerModel.isFedBalanceDue) {
                trackFederalButton.visibility = View.GONE
            } else {
                trackFederalButton.visibility = View.VISIBLE
            }
            if (refundTrackerModel.isTrackStateButtonVisible) {
                trackStateButton.visibility = View.VISIBLE
            } else {
                trackStateButton.visibility = View.GONE
            }

            // This block runs last so it overrides the model's own visibility flags. For example,
            // isAcceptedDateVisible true with isFedBalanceDue true still hides the accepted group.
            // The no-estimate date and the reminder are not affected by it.
            if (refundTrackerModel.isFedBalanceDue) {
                progressBar.visibility = View.GONE
                acceptedReturnHeader.visibility = View.GONE
                acceptedReturnDate.visibility = View.GONE
                acceptedReturnIcon.visibility = View.GONE
                estimatedRefundDate.visibility = View.GONE
                estimatedRefundHeader.visibility = View.GONE
                estimatedRefundIcon.visibility = View.GONE
            }
        }
    }
}
