/*
 * Shows transaction details in the Mercury layout and, once its view exists, sends one analytics
 * event for the screen being viewed. The event's properties come from string extras on the hosting
 * activity's intent and from the loaded transaction, folded into a pipe-separated state string;
 * the action bar title is cleared after each base draw.
 */
package com.lorlemex.core.txn.mercury.ui.fragments

import android.os.Bundle
import android.view.View

import com.lorlemex.core.R
import com.lorlemex.core.txn.TxnDetailPhoneFragment
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace

open class TxnDetailPhoneFragmentMercury : TxnDetailPhoneFragment() {
    override fun getLayoutId() = R.layout.mint_txn_detail_fragment_mercury

    override fun drawFragment() {
        super.drawFragment()
        // don't show anything in action bar title
        activity?.setTitle(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a transaction set by the time this runs adds its state; otherwise
        // screen_object_state is sent as an empty string.
        trackTxnDetailViewed()
    }

    private fun trackTxnDetailViewed() {
        // Each extra is null when there is no activity, intent, extras or key, and is passed to
        // the event as is.
        val taskName = (activity?.intent?.extras?.getString("task_name"))
        val taskStatus = activity?.intent?.extras?.getString("task_status")
        val pageExperience = activity?.intent?.extras?.getString("page_experience")
        val previousPage = activity?.intent?.extras?.getString("parent")
        val overflowState = activity?.intent?.extras?.getString("sm_screen_object_state_overflow")

        var screenObjectState = ""
        transaction?.let { txn ->
            val category = if (txn.categoryId == 20L) 0 else 1
            val rule = if (txn.isLinkedToRule) "yes" else "no"
            val transfer = if (txn.categoryId == 21L) "yes" else "no"

            // For example, category 20 linked to a rule gives
            // category:0|rule:yes|mark_as_transfer:no; category 21 gives category:1 and
            // mark_as_transfer:yes.
            screenObjectState = "category:$category|rule:$rule|mark_as_transfer:$transfer"
        }

        val sgmtEvent = SegmentEvent()
            .addProp("scope_area", "transactions")
            .addProp("screen", "transaction_details")
            .addProp("action", "viewed")
            .addProp("object", "content")
            .addProp("ui_action", "viewed")
            .addProp("ui_object", "screen")
            .addProp("task_name", taskName)
            .addProp("task_status", taskStatus)
            .addProp("page_experience", pageExperience)
            .addProp("previous_page", previousPage)
            .addProp("screen_object_state", screenObjectState)
            .addProp("sm_screen_object_state_overflow", overflowState)
        SegmentInOnePlace.trackEvent(fragment.context, sgmtEvent)
    }

    override fun getPerformanceLoggerTrackingName() = "mercury-transactionDetailL3"
}
