/*
 * Reduces the budget suggestions query Data to a response holding at most one suggestion. The
 * nested list is fetched with safe calls and logged, then only its first element is converted by
 * the injected BudgetSuggestionConverter. Every other element is dropped.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetSuggestionConverter
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.TAG
import javax.inject.Inject

internal class GetIncomeResponseConverter @Inject constructor(
    private val logger: ILogger,
    private val converter: BudgetSuggestionConverter
    ) : TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse> {

    override fun convertType(input: GetBudgetSuggestionsQuery.Data): BudgetSuggestionResponse {

        val budgetSuggestionList =  input.consumer()?.finance()?.budgets()?.budgetSuggestions()
        logger.d(TAG,"Budget suggestions ${budgetSuggestionList}" )

        // When the list is missing, this logs the size as null.
        logger.i(TAG,"Budget suggestion size : ${budgetSuggestionList?.size}" )
        // For a list of three suggestions, only index 0 is converted; a null first element also
        // gives null through let.
        val firstSuggestion = if (budgetSuggestionList != null && budgetSuggestionList.size > 0) {
            budgetSuggestionList.get(0)?.let {
                logger.d(TAG,"Budget suggestion ${it}" )
                converter.convertType(it)
            }
        } else {
            // A missing list is not logged as an empty one
            if (budgetSuggestionList != null) {
                logger.i(TAG,"Budget suggestion list size is zero" )
            }
            null
        }

       // A response is always returned, wrapping null when nothing was converted.
       return BudgetSuggestionResponse(
           firstSuggestion
        )
    }
}
