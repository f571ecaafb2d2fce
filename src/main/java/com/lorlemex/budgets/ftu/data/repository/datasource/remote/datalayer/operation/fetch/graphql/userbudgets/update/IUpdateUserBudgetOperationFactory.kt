/*
 * Declares how a RegularBudget becomes a ready-to-run update mutation operation, so callers get
 * one without building the mutation and converter themselves.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update

import com.intuit.budgets.apollo.UpdateRegularUserBudgetMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation

interface IUpdateUserBudgetOperationFactory {
    /**
     * Returns a new operation for the given budget on every call.
     */
    fun create(
        regularBudget: RegularBudget
    ): BaseMutationOperation<RegularBudget, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables>
}
