/*
 * Stores trend amounts from a trends response onto categories. It reports and stops on a null or
 * empty trend list, then clears trend amounts for the expense and income types present. It drops
 * the first trend whose id suffix is 20 and keeps the first countOfTopCategories trends. For each
 * kept trend it writes the amount to the category id parsed from its id. It finally reports the
 * stored count and sets a fetched flag in user preferences.
 */
package com.lorlemex.data.trendsV2.data.model.convertor

import androidx.annotation.VisibleForTesting
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.ITypeConverter
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.trendsV2.data.model.CategoryType
import com.lorlemex.data.trendsV2.data.model.TrendData
import com.lorlemex.data.trendsV2.data.model.TrendsResponse
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.math.BigDecimal

/**
 * countOfTopCategories is a var: convert lowers it to the list size when fewer trends remain, and
 * the lowered value stays for later calls on this instance.
 */
class TopCategoryFromTrendsResponseTypeConvertor @AssistedInject constructor(
    private val reporter: IReporter,
    @Assisted private var countOfTopCategories: Int,
    private val categoryDao: CategoryDao,
    private val userPreferences: UserPreferences
) : ITypeConverter<TrendsResponse?, Unit> {

    override fun convert(input: TrendsResponse?) {
        if (input == null || input.listOfTrendData.isNullOrEmpty()) {
            reporter.reportEvent(
                Event(
                    if (input == null) {
                        "trendsV2AlertTypeConvertorExceptionInputNull"
                    } else {
                        "trendsV2AlertTypeConvertorExceptionTrendsDataNullOrEmpty"
                    }
                )
            )
            return
        }

        // The reset covers every trend, including the one removed later. Types other than expense
        // or income are dropped, and duplicates collapse, so [EXPENSE, EXPENSE, INCOME] resets
        // [EXPENSE, INCOME].
        categoryDao.resetTrendAmountValue(
            input.listOfTrendData.mapNotNull { trend ->
                if (trend?.type == CategoryType.EXPENSE.value) {
                    CategoryDto.CategoryType.EXPENSE
                } else {
                    if (trend?.type == CategoryType.INCOME.value) {
                        CategoryDto.CategoryType.INCOME
                    } else null
                }
            }.toSet().toList()
        )
        reporter.reportEvent(Event("categoryV2TrendsAmountReset"))

        val myList: MutableList<TrendData?> = input.listOfTrendData.toMutableList()
        // The index comes from the original list, but it is valid for myList because myList is an
        // unchanged copy in the same order.
        val indexOfUncategorizedTrend = getUncategorizedCategoryIdTrend(input.listOfTrendData)

        if (indexOfUncategorizedTrend != null) {
            myList.removeAt(indexOfUncategorizedTrend)
        }

        // This clamp keeps the slice in range: with 5 requested and 3 trends left, only indices 0
        // to 2 are taken.
        if (myList.size < countOfTopCategories) {
            countOfTopCategories = myList.size
        }

        val topTrendsList = myList.slice(0 until countOfTopCategories).toList()

        // The order check starts from the first amount, so that first trend never triggers the
        // alert.
        var preTrendsAmount = if (topTrendsList.isNotEmpty()) {
            topTrendsList[0]?.amount ?: 0.0
        } else {
            0.0
        }

        topTrendsList.forEach { trend ->
            trend?.run {
                // The text after the first '_' is taken as the category id, so "x_42" gives 42. A
                // non-numeric id makes toLong throw, and the catch reports the error and skips
                // that trend only.
                val categoryId = trend.categoryIdOrMerchantId?.substringAfter('_')
                if (categoryId != null) {
                    try {
                        categoryDao.setTrendAmountValueForCategory(
                            categoryId.toLong(),
                            BigDecimal.valueOf(amount)
                        )
                    } catch (e: Exception) {
                        reporter.reportEvent(
                            Event("trendsV2AlertTrendDataCategoryIdException")
                                .addProp("category_id", trend?.categoryIdOrMerchantId)
                                .addProp("exception", e.message)
                        )
                    }
                }
            }
            // This only reports an amount that is larger than the previous one; the list is stored
            // in the order it arrived.
            trend?.run {
                if (amount > preTrendsAmount) {
                    reporter.reportEvent(Event("trendsV2AlertTrendsDataNotSortedByAmount"))
                }
                preTrendsAmount = amount
            }
        }

        reporter.reportEvent(
            Event("categoryV2TrendsAmountSetUsingApiResponse")
                .addProp("categoryV2TopTrendsSize", topTrendsList.size)
        )
        // The flag is set only after a non-empty response has been processed; the early return
        // skips it.
        userPreferences.put("category_v2_trends_data_fetched", true)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getUncategorizedCategoryIdTrend(trendsList: List<TrendData?>): Int? {
        val uncategorizedCategoryId = 20L
        trendsList.forEachIndexed { index, data ->
            val categoryId = data?.categoryIdOrMerchantId?.substringAfter('_')
            if (categoryId == uncategorizedCategoryId.toString()) {
                return index
            }
        }
        return null
    }
}
