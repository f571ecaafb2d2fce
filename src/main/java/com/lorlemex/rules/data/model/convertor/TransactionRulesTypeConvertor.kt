/*
 * Turns a network response of transaction rules into a ListOfTransactionRules ready for display,
 * adding to each rule a category name and icon read through CategoryDao. convert walks the
 * response's rules, skips null entries, and calls getCategoryNameAndIconResource with each rule's
 * newCategoryId. That method takes the numeric id after the first underscore, loads the category,
 * and reads its name and its parent's icon. When anything fails, it reports the failure through
 * IReporter and falls back to the uncategorized string and the icon for parent category 20.
 */
package com.lorlemex.rules.data.model.convertor

import android.content.Context
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.lorlemex.data.ITypeConverter
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.rules.R
import com.lorlemex.rules.data.model.ListOfTransactionRules
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.data.model.TransactionRulesNetworkResponse
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG

import javax.inject.Inject

class TransactionRulesTypeConvertor @Inject constructor(
    private val context: Context,
    private val categoryDao: CategoryDao,
    private val reporter: IReporter
) : ITypeConverter<TransactionRulesNetworkResponse, ListOfTransactionRules> {
    override fun convert(input: TransactionRulesNetworkResponse?): ListOfTransactionRules {
        // A null input or a null rule list gives an empty ListOfTransactionRules rather than an
        // error.
        val targetList = input?.transactionRules?.toMutableList()
        Log.d(getTAG(), targetList?.size.toString())

        val finalList = ArrayList<TransactionRulesEntity>().apply {
            targetList?.forEach {
                if (it != null) {
                    val nameAndIconResource = getCategoryNameAndIconResource(it.newCategoryId)
                    val categoryName = nameAndIconResource.first
                    val iconResource = nameAndIconResource.second

                    add(
                        TransactionRulesEntity(
                            ruleId = it.id,
                            newDescription = it.newDescription,
                            newCategoryId = it.newCategoryId,
                            newCategoryName = categoryName,
                            newCategoryIconResource = iconResource,
                            type = it.type,
                            description = it.filterCriteria.description
                        )
                    )
                }
            }
        }

        return ListOfTransactionRules(
            items = finalList.toList()
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getCategoryNameAndIconResource(ruleCategoryId: String?): Pair<String, Int> {
        // Only the text after the first underscore is used, so "cat_123" gives "123"; an id with
        // no underscore, or a null id, becomes empty, so toLong throws and the catch branch
        // returns the fallback.
        val categoryId = ruleCategoryId?.substringAfter('_', "").orEmpty()
        return try {
            val categoryDto = categoryDao.getDto(categoryId.toLong())
            val categoryName =
                categoryDto.categoryName?.toString() ?: context.getString(R.string.uncategorized)
            // 20 is the fallback parent category used for the icon
            val categoryIcon = CommonUtil.getIconForCategory(parentId = categoryDto.parentId ?: 20L, context = context)

            Pair(categoryName, categoryIcon)
        } catch (e: Exception) {
            // Any exception, whether from parsing the id or from the DAO lookup, is sent as an
            // event with its message, and the uncategorized fallback is returned instead of the
            // exception being thrown on.
            reporter.reportEvent(
                Event("transactionRulesAlertGetRulesTypeConvertorException")
                    .addProp("exception", e.localizedMessage)
            )

            val categoryName = context.getString(R.string.uncategorized)
            val categoryIcon = CommonUtil.getIconForCategory(parentId = 20L, context = context)
            Pair(categoryName, categoryIcon)
        }
    }
}
