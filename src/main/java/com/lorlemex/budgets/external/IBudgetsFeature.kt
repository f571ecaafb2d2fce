package com.lorlemex.budgets.external

import android.content.Context
import org.json.JSONObject

interface IBudgetsFeature {
    fun getAllIds(): LongArray

    fun hasBudgets(): Boolean

    /**
     * @return null if there is no budget for given category id.
     */
    fun getBudgetForCategory(categoryId: Long): String?

    fun refreshBudgetCategoryName(categoryId: Long)

    fun updateUserData(data: JSONObject)

    /**
     * Lets callers obtain the feature from a Context without naming its implementing class.
     */
    interface Provider {
        fun get(context: Context): IBudgetsFeature
    }
}
