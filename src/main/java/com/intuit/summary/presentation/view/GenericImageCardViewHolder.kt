/*
 * Binds a card whose image comes from the first icon's URL, after the base card binding has run.
 */
package com.intuit.summary.presentation.view

import android.view.View

import com.intuit.shared.model.MintDailyTaskDetails

class GenericImageCardViewHolder(itemView: View, clickHandler: CardClickHandler) : BaseSummaryCardViewHolder(itemView, clickHandler) {

    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)

        item.icons?.firstOrNull()?.let {
            it.url?.let { url ->
                contentCard.setImageWithFxn(url) { _, img ->
                    loadImage(url, img)
                }
            }
        }
    }
}
