/*
 * Implements IBudgetsFeature by forwarding every call to the BudgetCatDao singleton, so all
 * instances read and write that one shared store. The read calls return the stored ids, check
 * whether the budget map has any entry, or serialise one category's budget to JSON. The write
 * calls replace the stored records from a JSONObject or refresh one budget's category name. The
 * companion Provider builds a new instance on each get call.
 */
package com.lorlemex.budgets.external

import android.content.Context
import com.google.gson.GsonBuilder
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.remote.BudgetCatDao
import org.json.JSONObject
import java.lang.reflect.Modifier

class BudgetsFeatureImpl(context: Context) : IBudgetsFeature {
    override fun getAllIds(): LongArray {
        return BudgetCatDao.getInstance().allIds
    }

    /**
     * @return true if user has one budget at least
     */
    override fun hasBudgets(): Boolean {
        // discriminate on map size not list size.
        return !BudgetCatDao.getInstance().budgetMap.isEmpty()
    }

    override fun getBudgetForCategory(categoryId: Long): String? {
        // Takes the first record whose categoryId matches and returns null when allDtos is null or
        // nothing matches. Gson then serialises the record as BudgetCatDto, leaving out protected
        // fields.
        return BudgetCatDao.getInstance().allDtos?.firstOrNull {
            it.categoryId == categoryId
        }?.run {
            GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.PROTECTED)
                .create()
                .toJson(this, BudgetCatDto::class.java)
        }
    }

    override fun refreshBudgetCategoryName(categoryId: Long) {
        // When no budget exists for the category, the call does nothing.
        BudgetCatDao.getInstance().getBudgetFromCategory(categoryId)?.apply {
            setBudgetCategoryName()
        }
    }

    override fun updateUserData(data: JSONObject){
        BudgetCatDao.getInstance().replaceDtos(data, true)
    }

    companion object Provider : IBudgetsFeature.Provider {
        override fun get(context: Context): IBudgetsFeature {
            return BudgetsFeatureImpl(context)
        }
    }
}
