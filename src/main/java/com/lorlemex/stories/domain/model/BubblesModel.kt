/*
 * Story data holding a mutable list of category amounts, top category names, a maximum count, a
 * quiz flag, and the total as both text and number.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount

data class BubblesModel(
    var bubblesList: MutableList<CategoryWithTransactionAmount> = mutableListOf(),
    var topCategories: MutableList<String> = mutableListOf(),
    var maxSpendingAreasCount: Int = 0,
    var enableQuiz: Boolean = false,
    var totalSpendingAmountText: String = "",
    var totalSpendingAmount: Double = 0.0
)  : StoryModel()
