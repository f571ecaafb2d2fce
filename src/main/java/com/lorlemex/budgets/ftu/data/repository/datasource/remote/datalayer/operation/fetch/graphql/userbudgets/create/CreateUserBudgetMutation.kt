/*
 * Builds the create-budget GraphQL mutation from a RegularBudget. Category id, amount and rollover
 * are copied into a RegularBudgetInput, and DateFormatter turns the budget date into a string with
 * the yyyy-MM-dd pattern.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create

import com.apollographql.apollo.api.Mutation
import com.intuit.budgets.apollo.CreateRegularUserBudgetMutation
import com.intuit.budgets.apollo.type.RegularBudgetInput
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.util.DateFormatter

class CreateUserBudgetMutation(private val regularBudget: RegularBudget,
                               private val dateFormatter: DateFormatter) {
    /**
     * Reads the budget's fields at call time, so the mutation's variables reflect the budget as it
     * is when invoked; the factory calls this once per operation.
     */
    operator fun invoke() : Mutation<CreateRegularUserBudgetMutation.Data, CreateRegularUserBudgetMutation.Data,
            CreateRegularUserBudgetMutation.Variables> {
        return CreateRegularUserBudgetMutation.builder()
            .budgetInput(
                RegularBudgetInput.builder()
                    .categoryId(regularBudget.categoryId)
                    .budgetAmount(regularBudget.budgetAmount)
                    .budgetDate(dateFormatter.format(regularBudget.budgetDate, "yyyy-MM-dd"))
                    .rollover(regularBudget.rollover)
                    .build()
            ).build()
    }
}
