/*
 * Assembles a delete-budget operation for one RegularBudget.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete

import com.intuit.budgets.apollo.DeleteBudgetByIdMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation
import com.lorlemex.budgets.ftu.log.ILogger

import javax.inject.Inject

class DeleteUserBudgetOperationFactory @Inject constructor(
    private val logger: ILogger) : IDeleteUserBudgetOperationFactory {

    /**
     * Invokes the mutation at once, so it uses the id the budget holds now. The converter gets the
     * same instance and rewrites its id when the response arrives.
     */
    override fun create(regularBudget: RegularBudget):
        BaseMutationOperation<RegularBudget, DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Variables> {
        val mutation = DeleteUserBudgetMutation(regularBudget)()
        val converter = DeleteUserBudgetResponseConverter(logger, regularBudget)
        return DeleteUserBudgetOperation(mutation, converter)
    }
}
