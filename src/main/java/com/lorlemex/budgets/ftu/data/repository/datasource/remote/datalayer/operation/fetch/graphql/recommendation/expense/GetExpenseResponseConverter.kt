/*
 * Turns the budget suggestions query Data into a domain list. It walks the nested response with
 * safe calls and converts each suggestion through the injected per-item converter, keeping the
 * order the server returned.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import javax.inject.Inject

class GetExpenseResponseConverter @Inject constructor(
    private val converter: TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion,
            @JvmSuppressWildcards BudgetSuggestion>
) : TypeConverter<GetBudgetSuggestionsQuery.Data, List<@JvmSuppressWildcards BudgetSuggestion>> {

    override fun convertType(input: GetBudgetSuggestionsQuery.Data):
            List<@JvmSuppressWildcards BudgetSuggestion> {

        // A null anywhere from consumer down to the list itself gives an empty list rather than
        // null.
        return input.consumer()?.finance()?.budgets()?.budgetSuggestions()?.map {
            converter.convertType(it)
        } ?: emptyList()
    }
}
