package com.intuit.summary.presentation.view

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.presentation.view.enum_.FeedbackImpression

/**
 * CardClickHandler is an interface that defines methods for handling click events on content cards.
 */
interface CardClickHandler {
    /**
     * Handles the card click event.
     *
     * @param item The content card item that was clicked.
     */
    fun onCardClick(item: MintDailyTaskDetails)

    /**
     * Handles the feedback event.
     *
     * @param feedback The [FeedbackImpression] object representing the feedback event.
     */
    fun onFeedbackClick(feedback: FeedbackImpression)
}
