/*
 * Binds a card with a graph image and a value above it from the first icon entry, plus a direction
 * image and text from the second. The base class binds the shared fields first, and all four views
 * are looked up once inside the content card.
 */
package com.intuit.summary.presentation.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.lorlemex.util.safeLet

class DottedGraphCardViewHolder(
    itemView: View,
    clickHandler: CardClickHandler
) : BaseSummaryCardViewHolder(itemView, clickHandler) {

    private val graphImage = contentCard.findViewById<ImageView>(R.id.graph_image)
    private val topOfGraphValue = contentCard.findViewById<TextView>(R.id.top_of_graph_value)
    private val directionDetailsImage = contentCard.findViewById<ImageView>(R.id.direction_details_image)
    private val directionDetailsTextView = contentCard.findViewById<TextView>(R.id.direction_details_text_view)

    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)

        val icons = item.icons

        val graphImageInfo = icons?.firstOrNull()
        val directionDetailsImageInfo = icons?.getOrNull(1)

        // The block takes all four as non-null values, so the graph and direction content are
        // bound together from both entries.
        safeLet(
            graphImageInfo?.url,
            graphImageInfo?.text,
            directionDetailsImageInfo?.url,
            directionDetailsImageInfo?.text
        ) { graphUrl, creditScore, detailsUrl, directionText ->
            loadImage(graphUrl, graphImage)
            topOfGraphValue.text = creditScore
            loadImage(detailsUrl, directionDetailsImage)
            directionDetailsTextView.text = directionText
        }
    }
}
