/*
 * Binds a card from the URLs of the first two icon entries. The first image is handed to the
 * content card and the second is loaded into the centered image view.
 */
package com.intuit.summary.presentation.view

import android.view.View
import android.widget.ImageView

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.lorlemex.util.safeLet

class DoubleCenteredImageCardViewHolder(
    itemView: View,
    clickHandler: CardClickHandler
) : BaseSummaryCardViewHolder(itemView, clickHandler) {
    private val centeredImage = contentCard.findViewById<ImageView>(R.id.centered_image_view)
    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)
        val icons = item.icons

        val whiteOverlayImageInfo = icons?.firstOrNull()
        val centeredImageInfo =icons?.getOrNull(1)

        safeLet(
            whiteOverlayImageInfo?.url,
            centeredImageInfo?.url
        ) { whiteOverlayImageUrl, centeredImageUrl ->
            contentCard.setImageWithFxn(whiteOverlayImageUrl, ::loadImage)
            loadImage(centeredImageUrl, centeredImage)
        }
    }
}
