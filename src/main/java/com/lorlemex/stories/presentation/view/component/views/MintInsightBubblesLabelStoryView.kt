/*
 * Supplies the bubbles and their labels for a BubblesLabelStoryView from the story card's
 * BubblesModel. getBubblesData sets the title and returns the bubbles to draw, parseBubbleInfo
 * builds each label, and checkIfPrimaryColorBeShown picks which bubbles get the primary colour.
 * All three read bubblesModel, which is null unless the card data is a BubblesModel, and then
 * yield no bubbles or false.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import com.lorlemex.stories.domain.model.BubblesModel
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount
import com.nordeLio.Util.CurrencyFormatUtils

open class MintInsightBubblesLabelStoryView(context: Context) :
    BubblesLabelStoryView<CategoryWithTransactionAmount>(context) {

    override fun checkIfPrimaryColorBeShown(
        position: Int,
        budgetData: CategoryWithTransactionAmount
    ): Boolean {
        // False when there is no model or no topCategories; position is ignored and matching is by
        // name only.
        bubblesModel?.let {
            it.topCategories?.let {
                return it.contains(budgetData.name)
            }
        }
        return false
    }

    override fun parseBubbleInfo(budgetData: CategoryWithTransactionAmount): String {
        val sb = StringBuffer("")
        budgetData.name?.let { sb.append(it) }

        budgetData.amount?.value?.let {

            // The amount goes on a second line without cents, so a name "Food" gives "Food", a
            // newline, then the formatted value.
            sb.append("\n" + CurrencyFormatUtils.formatCurrencyNoCents(it.toDouble()))
        }
        return sb.toString()
    }

    override fun getBubblesData(): List<CategoryWithTransactionAmount> {
        val list = mutableListOf<CategoryWithTransactionAmount>()
        bubblesModel?.let {
            val originalList = it.bubblesList
            // The title count is the full list size, not the number of bubbles kept.
            binding.title.text = getTitleText(originalList.size, storyCardConfig)
            binding.title.textAlignment = getTitleTextAlignment()

            for (i in originalList.withIndex()) {
                if (i.index < SUPPORTED_BUBBLES) {
                    list.add(i.value)
                }
            }
        }
        // Reversed so the model's first entry comes last in the returned list.
        list.reverse()
        return list
    }

    open val bubblesModel: BubblesModel?
        get() {
            return storyCard?.let {
                val data = it.data
                return if (data is BubblesModel) {
                    data
                } else null
            }
        }
}
