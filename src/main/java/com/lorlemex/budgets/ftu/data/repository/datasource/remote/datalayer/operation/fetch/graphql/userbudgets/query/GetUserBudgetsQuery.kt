/*
 * Builds the generated GetRegularUserBudgetsQuery from a budget filter and an unbudgeted expense
 * filter that are fixed when the object is created. Each invoke() call builds a new query object
 * from the same two filters.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Data
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Variables
import com.intuit.budgets.apollo.type.BudgetFilter
import com.intuit.budgets.apollo.type.UnbudgetedExpenseFilter

class GetUserBudgetsQuery(
    private val budgetFilter: BudgetFilter,
    private val unbudgetedExpenseFilter: UnbudgetedExpenseFilter
) {
    operator fun invoke(): Query<Data, Data, Variables> {
        val budgetsQuery =
            GetRegularUserBudgetsQuery.builder()
                .budgetFilter(budgetFilter)
                .unbudgetedExpenseFilter(unbudgetedExpenseFilter)
                .build()
        // The cast gives the built query the Query<Data, Data, Variables> type that
        // GetUserBudgetsOperation's constructor takes.
        return budgetsQuery as Query<Data, Data, Variables>
    }
}
