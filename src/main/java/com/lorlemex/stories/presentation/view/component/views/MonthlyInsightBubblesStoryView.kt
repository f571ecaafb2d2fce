/*
 * Supplies data, colours and limits for a bubbles story by overriding hooks of BubblesStoryView.
 * getBubblesData() copies at most SUPPORTED_BUBBLES entries and reverses them, and as a side
 * effect also sets the title text and its centring. getBubblesCount() applies the same cap, the
 * colour hooks return resource IDs, and no bubble picker listener is provided.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.Gravity

import com.intuit.nativeplayerassets.views.bubblepicker.BubblePickerListener
import com.lorlemex.stories.R
import com.lorlemex.stories.domain.model.BubblesModel
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount

class MonthlyInsightBubblesStoryView(context: Context) : BubblesStoryView(context) {
    override fun getBubblesData(): MutableList<CategoryWithTransactionAmount> {
        val categoriesList = mutableListOf<CategoryWithTransactionAmount>()
        // A null card or data that is not a BubblesModel leaves the title untouched and returns an
        // empty list.
        if (storyCard?.data is BubblesModel) {

            (storyCard?.data as BubblesModel).apply {
                binding.title.text = getTitleText(bubblesList.size, storyCardConfig)
                binding.title.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER

                // Keeps the first SUPPORTED_BUBBLES entries in list order; with a limit of 3 and
                // entries A, B, C, D, it keeps A, B, C, which the reverse below turns into C, B,
                // A.
                bubblesList.forEachIndexed { index, categoryWithTransactionAmount ->
                    if (index < SUPPORTED_BUBBLES) {
                        categoriesList.add(categoryWithTransactionAmount)
                    }
                }
            }
        }
        categoriesList.reverse()
        return categoriesList
    }

    /**
     * The colour hooks return colour resource IDs, not resolved colour values.
     */
    override fun getPrimaryBubblesColor(): Int {
        return R.color.mercury_pink_02
    }

    override fun getSecondaryBubblesColor(): Int {
        return R.color.mercury_pink_04
    }

    override fun getPrimaryTextColor(): Int {
        return R.color.white
    }

    override fun getSecondaryTextColor(): Int {
        return R.color.mercury_pink_01
    }

    override fun getBubblesCount(categoriesList: List<CategoryWithTransactionAmount>): Int {
        // Equivalent to min(size, SUPPORTED_BUBBLES); for example, 7 categories with a limit of 5
        // give 5.
        return if (categoriesList.size > SUPPORTED_BUBBLES) SUPPORTED_BUBBLES else categoriesList.size
    }

    override fun getBubblePickerListner(): BubblePickerListener? {
        return null
    }
}
