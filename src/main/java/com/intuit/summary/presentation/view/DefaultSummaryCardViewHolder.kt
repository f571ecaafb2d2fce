/*
 * Fallback holder that binds only the shared card fields, then logs the item's type and id on
 * every bind.
 */
package com.intuit.summary.presentation.view

import android.view.View

import com.intuit.shared.model.MintDailyTaskDetails
import com.lorlemex.logging.Logger

class DefaultSummaryCardViewHolder(
    itemView: View,
    clickHandler: CardClickHandler,
    val logger: Logger
) : BaseSummaryCardViewHolder(itemView, clickHandler){

    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)
        // A null type is logged as an empty string.
        logger.log("SummaryUnsupportedCardType", mapOf("type" to item.type.orEmpty(), "summaryID" to item.id))
    }
}
