/*
 * Binds a card that shows one centered image with text taken from the first icon entry, after the
 * base class binds title, body, click and background.
 */
package com.intuit.summary.presentation.view

import android.view.View
import android.widget.TextView

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.lorlemex.util.safeLet

class CenterImageTextCardViewHolder(
    itemView: View,
    clickHandler: CardClickHandler
) : BaseSummaryCardViewHolder(itemView, clickHandler){

    private val centeredImageTextView = contentCard.findViewById<TextView>(R.id.centered_text_view)

    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)

        val icons = item.icons

        val imageInfo = icons?.firstOrNull()

        safeLet(
            imageInfo?.url,
            imageInfo?.text
        ) { imageUrl, imageText ->
            centeredImageTextView.text = imageText
            // The image is set through the card, which is handed this holder's loadImage as the
            // loader to use.
            contentCard.setImageWithFxn(imageUrl, ::loadImage)
        }
    }
}
