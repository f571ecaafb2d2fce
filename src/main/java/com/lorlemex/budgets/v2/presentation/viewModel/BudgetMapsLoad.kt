/*
 * Publishes loaded regular budgets to the view model's live data, derives expense and income
 * budgets, and reports success. It then reads aggregated category spending and all categories, and
 * passes them with the converted map to handleBudgetDtoMap.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.CategoryFilter
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.reports.Event

import kotlin.jvm.internal.Ref

internal suspend fun BudgetsViewModel.loadBudgetMaps(
    map: Map<String, RegularBudget?>?,
    retVal: Ref.ObjectRef<OperationResult<*>?>
) {
    allRegularBudgetsMapMutableLiveData.postValue(OperationResult.success(map))

    // Each regular budget is converted; a missing map yields an empty one
    val convertedMap = map?.mapValues { converter.convert(it.value) }.orEmpty()

    allBudgetsMapMutableLiveData.postValue(OperationResult.success(convertedMap))

    // The expense result goes back through retVal, so the caller reads it after this function
    // returns.
    retVal.element = getExpenseBudgets()

    getIncomeBudgets()

    reporter.reportEvent(Event("budgetsRevampAllBudgetsMapDataLoadSuccess"))

    val spec = FilterSpec()
    spec.setRange(1)
    spec.setExcludeDisallowedForBudget(true)

    val categoryFilter = CategoryFilter()
    categoryFilter.setDisallowHidden(false)
    categoryFilter.setAllowCategoryFamily(CategoryDto.CategoryFamily.PERSONAL)
    categoryFilter.setRequestedForBudget(true)
    categoryFilter.setDisallowExcludedCompletely(true)

    // Spending and categories are read only after the converted map exists, because
    // handleBudgetDtoMap combines all three with the category filter.
    val aggCatSpendingDtos = TxnDao.getInstance().getAggCatSpending(spec, false)
    val allCategories = CategoryDao.getInstance().allDtos
    handleBudgetDtoMap(convertedMap, aggCatSpendingDtos, categoryFilter, allCategories)
}
