/*
 * Builds the delete mutation for one budget, passing only the budget's id as the mutation
 * variable; the id is read when invoke runs.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete

import com.apollographql.apollo.api.Mutation
import com.intuit.budgets.apollo.DeleteBudgetByIdMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget

class DeleteUserBudgetMutation(private val regularBudget: RegularBudget) {
    operator fun invoke() : Mutation<DeleteBudgetByIdMutation.Data,
            DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Variables> {
        return DeleteBudgetByIdMutation.builder().id(regularBudget.id).build()
    }
}
