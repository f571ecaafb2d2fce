/*
 * Binds a card whose first icon entry supplies a bar image URL and an amount, and whose second
 * entry supplies direction text. The base class binds the shared card fields first, then the three
 * extra views are filled from the icon list.
 */
package com.intuit.summary.presentation.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.lorlemex.util.safeLet
import com.nordeLio.Util.CurrencyFormatUtils

class BudgetBarCardViewHolder(
    itemView: View,
    clickHandler: CardClickHandler
) : BaseSummaryCardViewHolder(itemView, clickHandler) {

    private val image = itemView.findViewById<ImageView>(R.id.budget_bar)
    private val budgetAmountTextView = itemView.findViewById<TextView>(R.id.budget_amount_text_view)
    private val budgetDirectionTextView = itemView.findViewById<TextView>(R.id.budget_direction_text_view)

    override fun bind(item: MintDailyTaskDetails) {
        super.bind(item)

        val icons = item.icons

        // firstOrNull and getOrNull return null rather than throwing when icons is null or has
        // fewer entries.
        val imageInfo = icons?.firstOrNull()
        val textInfo = icons?.getOrNull(1)

        safeLet(
            imageInfo?.url,
            imageInfo?.text,
            textInfo?.text
        ) { imageUrl, budgetAmount, budgetDirection ->
            loadImage(imageUrl, image)
            budgetAmountTextView.text = CurrencyFormatUtils.formatCurrencyString(budgetAmount)
            budgetDirectionTextView.text = budgetDirection
        }
    }
}
