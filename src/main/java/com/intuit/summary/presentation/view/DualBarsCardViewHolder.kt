/*
 * Binds a summary card that shows two bar images and a currency-formatted amount, after the base
 * card binding has run. The bar images come from the first two icon URLs, and the amount and its
 * color come from the first icon's text and the item type.
 */
package com.intuit.summary.presentation.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.intuit.summary.presentation.view.enum_.SummaryTypes
import com.lorlemex.util.safeLet
import com.nordeLio.Util.CurrencyFormatUtils

class DualBarsCardViewHolder(itemView: View, clickHandler: CardClickHandler) : BaseSummaryCardViewHolder(itemView, clickHandler) {

    private val firstBar: ImageView = contentCard.findViewById(R.id.start_bar)
    private val endBar: ImageView = contentCard.findViewById(R.id.end_bar)
    private val barTextView: TextView = contentCard.findViewById(R.id.bar_text)

    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)

        // The block receives the first icon's URL and text and the second icon's URL, so an item
        // with fewer than two icons has no second URL.
        safeLet(item.icons?.firstOrNull()?.url, item.icons?.getOrNull(1)?.url, item.icons?.firstOrNull()?.text) { url11, url2, barText ->
            loadImage(url11, firstBar)
            loadImage(url2, endBar)

            barTextView.apply {
                // Items whose type equals the DualBarsDec type get pink text, and every other type
                // gets green.
                setTextColor(when (item.type == SummaryTypes.DualBarsDec.type) {
                    true -> itemView.context.getColor(R.color.mercury_pink_04)
                    false -> itemView.context.getColor(R.color.mercury_green_04)
                })
                text = CurrencyFormatUtils.formatCurrencyString(barText)
            }
        }
    }
}
