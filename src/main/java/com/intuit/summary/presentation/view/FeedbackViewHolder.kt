/*
 * Binds the feedback row: the two thumb images report HELPFUL or UNHELPFUL to the shared click
 * handler, and the visibility wrapper is pointed at the bound item. Here bind does not call the
 * base bind.
 */
package com.intuit.summary.presentation.view

import android.view.View
import android.widget.ImageView

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.intuit.summary.domain.usecase.analytics.SummaryVisibilityViewWrapper
import com.intuit.summary.presentation.view.enum_.FeedbackImpression
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

class FeedbackViewHolder(itemView: View, clickHandler: CardClickHandler) : BaseSummaryViewHolder(itemView, clickHandler) {

    init {
        // Sets the row's elevation to zero, so it draws no elevation shadow.
        itemView.elevation = 0f
    }

    private val thumbsUp: ImageView = itemView.findViewById(R.id.feedbackPositive)
    private val thumbsDown: ImageView = itemView.findViewById(R.id.feedbackNegative)
    /**
     * The wrapper starts with no item, and bind fills in summaryItem so that visibility reporting
     * refers to the row being shown.
     */
    override var viewWrapper: VisibilityViewWrapper? = SummaryVisibilityViewWrapper(summaryItem = null, view = itemView)

    override fun bind(item: MintDailyTaskDetails) {
        // Listeners are set again on every bind and replace the ones set for an earlier item.
        thumbsUp.setOnClickListener {
            clickHandler.onFeedbackClick(FeedbackImpression.HELPFUL)
        }

        thumbsDown.setOnClickListener {
            clickHandler.onFeedbackClick(FeedbackImpression.UNHELPFUL)
        }

        (viewWrapper as? SummaryVisibilityViewWrapper)?.apply {
            // Runs only while the wrapper is a SummaryVisibilityViewWrapper; after viewWrapper
            // is set to null or another type, the item is not attached.
            summaryItem = item
        }
    }

}
