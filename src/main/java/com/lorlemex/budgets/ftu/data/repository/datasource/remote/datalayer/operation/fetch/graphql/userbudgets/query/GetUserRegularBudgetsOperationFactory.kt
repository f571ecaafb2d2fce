/*
 * Creates a fresh budgets query operation for a date range. Both dates become yyyy-MM-dd strings,
 * which fill a BudgetFilter and an UnbudgetedExpenseFilter with identical bounds. The two filters
 * go into a GetUserBudgetsQuery, and the query is then paired with the injected response
 * converter. That converter instance is shared by every operation this factory returns.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Data
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Variables
import com.intuit.budgets.apollo.type.BudgetFilter
import com.intuit.budgets.apollo.type.UnbudgetedExpenseFilter
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.util.DateFormatter
import java.util.Date
import javax.inject.Inject

class GetUserRegularBudgetsOperationFactory @Inject constructor(
    private val responseConverter: TypeConverter<Data, RegularBudgets>,
    private val dateFormatter: DateFormatter
) : IGetUserRegularBudgetsOperationFactory {
    override fun createGetBudgetsOperation(
        startDate: Date, endDate: Date
    ): BaseFtuQueryOperation<RegularBudgets, Data, Variables> {
        // Start and end are formatted independently, and this method does not check that start
        // comes before end.
        val startDateString = dateFormatter.format(startDate, "yyyy-MM-dd")
        val endDateString = dateFormatter.format(endDate, "yyyy-MM-dd")
        val budgetFilterPredicate = BudgetFilter.builder()
            .startDate(startDateString)
            .endDate(endDateString)
            .build()
        // Uses the same two strings as the budget filter, so budgets and unbudgeted expenses are
        // requested over the same range.
        val unbudgetedExpenseFilter = UnbudgetedExpenseFilter.builder()
            .startDate(startDateString)
            .endDate(endDateString)
            .build()

        val getBudgetsQuery = GetUserBudgetsQuery(
            budgetFilter = budgetFilterPredicate,
            unbudgetedExpenseFilter = unbudgetedExpenseFilter
        )
        // invoke() builds the Apollo query right here, so the returned operation carries filters
        // fixed at this call.
        return GetUserBudgetsOperation(
            userBudgetsQuery = getBudgetsQuery.invoke(),
            getUserBudgetsResponseConverter = responseConverter
        )
    }
}
