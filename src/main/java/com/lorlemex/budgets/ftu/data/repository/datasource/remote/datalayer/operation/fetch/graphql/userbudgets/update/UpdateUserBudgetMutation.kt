/*
 * Turns a RegularBudget into the Apollo update mutation. It copies the budget's id, category id
 * and amount into the input object and formats its budget date as a year-month-day string.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update

import com.apollographql.apollo.api.Mutation
import com.intuit.budgets.apollo.UpdateRegularUserBudgetMutation
import com.intuit.budgets.apollo.type.RegularBudgetInput
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.DateFormatter

/**
 * Holds the budget and formatter only until invoke builds the mutation, and each invoke builds a
 * new mutation object.
 */
class UpdateUserBudgetMutation(
    private val regularBudget: RegularBudget,
    private val dateFormatter: DateFormatter
) {

    operator fun invoke(): Mutation<UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables> {
        val budgetAmount = regularBudget.budgetAmount

        return UpdateRegularUserBudgetMutation
            .builder()
            .budgetInput(
                RegularBudgetInput
                    .builder()
                    .id(regularBudget.id)
                    .categoryId(regularBudget.categoryId)
                    .budgetAmount(budgetAmount)
                    .budgetDate(
                        dateFormatter.format(
                            regularBudget.budgetDate,
                            "yyyy-MM-dd"
                        )
                    )
                    .build()
            ).build()
    }
}
