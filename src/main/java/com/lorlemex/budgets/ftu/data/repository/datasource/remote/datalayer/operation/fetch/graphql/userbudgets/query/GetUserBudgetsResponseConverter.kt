/*
 * Turns the query's Data into RegularBudgets by following consumer, finance, budgets and
 * userBudgets, then converting each entry with the injected per-budget converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Data
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.UserBudget
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import javax.inject.Inject

class GetUserBudgetsResponseConverter @Inject constructor(
    private val regularBudgetConverter: TypeConverter<UserBudget, RegularBudget?>
) : TypeConverter<Data, RegularBudgets> {
    override fun convertType(input: Data): RegularBudgets {
        // A null at any step of this chain yields null, so RegularBudgets then gets null rather
        // than an empty list.
        val userBudgets = input.consumer()?.finance()?.budgets()?.userBudgets()

        // mapNotNull drops every budget the per-item converter returns null for; an empty list
        // stays empty.
        val regularBudgets = userBudgets?.let { budgetList ->
            budgetList.mapNotNull { budget ->
                regularBudgetConverter.convertType(budget)
            }
        }
        return RegularBudgets(regularBudgets)
    }
}
