/*
 * Turns one budget from the regular user budgets GraphQL query into the app's RegularBudget model,
 * or into null when the budget is none of the three handled kinds. Each branch reads the fields
 * all kinds share and parses dates with the injected formatter using the yyyy-MM-dd pattern. It
 * hands enum mapping to the injected type converters and then adds the fields only that kind
 * carries. The logger records just which branch ran, and the category name passes through
 * getCategoryName so the root category gets its display name.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery
import com.intuit.budgets.apollo.type.BudgetCategoryType
import com.intuit.budgets.apollo.type.BudgetPerformanceStatusType
import com.intuit.budgets.apollo.type.BudgetType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.RegularBudget.BudgetPerformanceType
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.DateFormatter
import com.lorlemex.util.getTAG

import javax.inject.Inject

import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType as CategoryType

/**
 * Each of the three enum converters maps one API enum to its model counterpart. The output type is
 * nullable, so a caller converting a list of budgets receives null for every kind not matched
 * below.
 */
class RegularBudgetConverter @Inject constructor(
  private val logger: ILogger,
  private val budgetPerformanceTypeConverter: TypeConverter<BudgetPerformanceStatusType, BudgetPerformanceType>,
  private val budgetCategoryTypeConverter: TypeConverter<BudgetCategoryType, CategoryType>,
  private val budgetTypeConverter: TypeConverter<BudgetType, RegularBudget.BudgetType>,
  private val dateFormatter: DateFormatter) :
  TypeConverter<GetRegularUserBudgetsQuery.UserBudget, RegularBudget?> {

  /**
   * Picks the branch by the runtime subtype of the union-like UserBudget. For budgetPerformance, a
   * missing status gives UNKNOWN through the outer elvis, and a status the converter maps to null
   * gives UNKNOWN through the inner one. The budget type is passed straight from its converter
   * with no fallback.
   */
  override fun convertType(input: GetRegularUserBudgetsQuery.UserBudget): RegularBudget? {
    return when (input) {
      is GetRegularUserBudgetsQuery.AsRegularBudget -> {
        // The tag is derived from the input object, so each branch logs under the input's class.
        logger.d(getTAG(input), "GetRegularUserBudgetsQuery.AsRegularBudget")
        // All category fields come from the same optional source fragment. If it is absent, the
        // id, names and parent fields become null, and the category type becomes UNKNOWN.
        with(input) {
          // Only this kind takes rollover and budgetAdjustmentAmount from the response;
          // paymentDate and the accrued and total amounts are not passed here.
          RegularBudget(
            id = id(),
            budgetDate = dateFormatter.reverseFormat(budgetDate(), "yyyy-MM-dd"),
            amount = amount(),
            budgetAmount = budgetAmount(),
            subsumed = subsumed(),
            budgetPerformance = performanceStatus()?.let { budgetPerformanceTypeConverter.convertType(it)
              ?: BudgetPerformanceType.UNKNOWN} ?: BudgetPerformanceType.UNKNOWN,
            categoryId = source()?.fragments()?.budgetCategorySource()?.id(),
            categoryName = getCategoryName(source()?.fragments()?.budgetCategorySource()?.categoryName()),
            categoryType = source()?.fragments()?.budgetCategorySource()?.categoryType()?.let { budgetCategoryTypeConverter.convertType(it) } ?: CategoryType.UNKNOWN,
            parentCategoryId = source()?.fragments()?.budgetCategorySource()?.parentId(),
            parentCategoryName = source()?.fragments()?.budgetCategorySource()?.parentName(),
            budgetType = budgetTypeConverter.convertType(budgetType()),
            rollover = rollover(),
            budgetAdjustmentAmount = budgetAdjustmentAmount()
          )
        }
      }
      is GetRegularUserBudgetsQuery.AsOneTimeBudget -> {
        // One-time budgets carry a payment date and running totals instead of rollover.
        logger.d(getTAG(input), "GetRegularUserBudgetsQuery.AsOneTimeBudget")
        with(input) {
          // budgetAdjustmentAmount is set to null explicitly, and paymentDate is parsed with the
          // same pattern as budgetDate. The API field totalAccruedAmount lands in the model field
          // spelled totalAccuredAmount.
          RegularBudget(
            id = id(),
            budgetDate = dateFormatter.reverseFormat(budgetDate(), "yyyy-MM-dd"),
            amount = amount(),
            budgetAmount = budgetAmount(),
            subsumed = subsumed(),
            budgetPerformance = performanceStatus()?.let { budgetPerformanceTypeConverter.convertType(it)
                    ?: BudgetPerformanceType.UNKNOWN} ?: BudgetPerformanceType.UNKNOWN,
            categoryId = source()?.fragments()?.budgetCategorySource()?.id(),
            categoryName = getCategoryName(source()?.fragments()?.budgetCategorySource()?.categoryName()),
            categoryType = source()?.fragments()?.budgetCategorySource()?.categoryType()?.let { budgetCategoryTypeConverter.convertType(it) } ?: CategoryType.UNKNOWN,
            parentCategoryId = source()?.fragments()?.budgetCategorySource()?.parentId(),
            parentCategoryName = source()?.fragments()?.budgetCategorySource()?.parentName(),
            budgetType = budgetTypeConverter.convertType(budgetType()),
            budgetAdjustmentAmount = null,
            paymentDate = dateFormatter.reverseFormat(paymentDate(), "yyyy-MM-dd"),
            totalAccuredAmount = totalAccruedAmount(),
            totalBudgetAmount = totalBudgetAmount()
          )
        }
      }
      is GetRegularUserBudgetsQuery.AsAccrualBudget -> {
        logger.d(getTAG(input), "GetRegularUserBudgetsQuery.AsAccrualBudget")
        with(input) {
          // Accrual budgets take every one-time field plus scaledBudgetAmount and period, which no
          // other branch sets.
          RegularBudget(
            id = id(),
            budgetDate = dateFormatter.reverseFormat(budgetDate(), "yyyy-MM-dd"),
            amount = amount(),
            budgetAmount = budgetAmount(),
            subsumed = subsumed(),
            budgetPerformance = performanceStatus()?.let { budgetPerformanceTypeConverter.convertType(it)
                    ?: BudgetPerformanceType.UNKNOWN} ?: BudgetPerformanceType.UNKNOWN,
            categoryId = source()?.fragments()?.budgetCategorySource()?.id(),
            categoryName = getCategoryName(source()?.fragments()?.budgetCategorySource()?.categoryName()),
            categoryType = source()?.fragments()?.budgetCategorySource()?.categoryType()?.let { budgetCategoryTypeConverter.convertType(it) } ?: CategoryType.UNKNOWN,
            parentCategoryId = source()?.fragments()?.budgetCategorySource()?.parentId(),
            parentCategoryName = source()?.fragments()?.budgetCategorySource()?.parentName(),
            budgetType = budgetTypeConverter.convertType(budgetType()),
            budgetAdjustmentAmount = null,
            paymentDate = dateFormatter.reverseFormat(paymentDate(), "yyyy-MM-dd"),
            totalAccuredAmount = totalAccruedAmount(),
            totalBudgetAmount = totalBudgetAmount(),
            scaledBudgetAmount = scaledBudgetAmount(),
            period = period()
          )
        }
      }
      else -> {
        // Here the tag comes from the converter itself, since the input matched no known subtype;
        // the budget is then dropped by returning null.
        logger.d(getTAG(this), "GetRegularUserBudgetsQuery Don't Know type")
        null
      }
    }
  }

  // The root category is shown to the user as "Everything else"
  private fun getCategoryName(categoryName: String?) =
    if (categoryName == ROOT) EVERYTHING_ELSE else categoryName

}
