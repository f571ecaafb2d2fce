/*
 * Turns a nullable network response of transaction rules into a ListOfTransactionRules, adding a
 * display name and icon for each rule's new category. convert walks the response's rules, skips
 * null entries and calls getCategoryNameAndIconResource once per remaining rule, which makes one
 * CategoryDao query per rule. That helper never throws: any failure is reported through the
 * reporter and replaced by the "uncategorized" name and the default icon.
 */
package com.lorlemex.transactions.rules.data.model.convertor

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.lorlemex.data.ITypeConverter
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.transactions.R
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.data.model.TransactionRulesNetworkResponse
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import javax.inject.Inject

class TransactionRulesTypeConvertor @Inject constructor(
    private val context: Context,
    private val categoryDao: CategoryDao,
    private val reporter: IReporter
) : ITypeConverter<TransactionRulesNetworkResponse?, ListOfTransactionRules> {
    override fun convert(input: TransactionRulesNetworkResponse?): ListOfTransactionRules {
        // A null response or a null rule list leaves this null, so the loop is skipped and an
        // empty list is returned.
        val ruleDataList = input?.transactionRules?.toMutableList()
        // Logs "null" rather than a number when there is no list.
        Log.d(this.getTAG(), ruleDataList?.size.toString())
        val rulesEntityList = mutableListOf<TransactionRulesEntity>()
        ruleDataList?.forEach { ruleData ->
            // Null entries from the response are skipped
            if (ruleData != null) {
                val (categoryName, categoryIconResId) = getCategoryNameAndIconResource(ruleData.newCategoryId)
                rulesEntityList.add(
                    TransactionRulesEntity(
                        id = ruleData.id,
                        newDescription = ruleData.newDescription,
                        newCategoryId = ruleData.newCategoryId,
                        newCategoryName = categoryName,
                        newCategoryIcon = categoryIconResId,
                        type = ruleData.type,
                        filterCriteriaDescription = ruleData.filterCriteria.description
                    )
                )
            }
        }
        // toList hands out a read-only copy, so later changes to the working list cannot reach the
        // result.
        return ListOfTransactionRules(rulesEntityList.toList())
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getCategoryNameAndIconResource(ruleCategoryId: String?): Pair<String, Int> {
        // Keeps the text after the first underscore. For example, "cat_42" gives "42", "a_b_7"
        // gives "b_7", and null or an id with no underscore gives "". The last two fail toLong
        // below.
        val categoryId = ruleCategoryId?.substringAfter('_', "") ?: ""
        return try {
            // A non-numeric id throws NumberFormatException here, which goes to the same fallback
            // as a failed DAO call.
            val categoryDto: CategoryDto = categoryDao.getDto(categoryId.toLong())
            // A category with a null name still keeps its looked-up icon and only falls back for
            // the name.
            val categoryName = categoryDto.categoryName?.toString()
                ?: context.getString(R.string.uncategorized)
            // 20 is the fallback parent category id used for the icon lookup
            val categoryIconResId = CommonUtil.getIconForCategory(
                categoryDto.parentId ?: 20L, context
            )
            Pair(categoryName, categoryIconResId)
        } catch (e: Exception) {
            // Every exception, including id parse failures, is logged as this event with its
            // localized message before the fallback is used.
            reporter.reportEvent(
                Event("transactionRulesAlertGetRulesTypeConvertorException").addProp(
                    "exception",
                    e.localizedMessage
                )
            )
            val categoryName = context.getString(R.string.uncategorized)
            // Uses the same default parent id as the null-parent case above, so failed lookups get
            // the same icon.
            val categoryIconResId = CommonUtil.getIconForCategory(20L, context)
            Pair(categoryName, categoryIconResId)
        }
    }
}
