/*
 * Builds an update operation for one budget. It constructs the mutation and a response converter
 * from the same RegularBudget instance and combines them. The injected logger and date formatter
 * are handed on to those parts.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update

import com.intuit.budgets.apollo.UpdateRegularUserBudgetMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.DateFormatter

import javax.inject.Inject

class UpdateUserBudgetOperationFactory @Inject constructor(
    private val logger: ILogger,
    private val dateFormatter: DateFormatter
) : IUpdateUserBudgetOperationFactory {
    override fun create(
        regularBudget: RegularBudget
    ): BaseMutationOperation<RegularBudget, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables> {
        // The budget date is formatted here, when create runs, not when the operation is later
        // performed.
        val updateUserBudgetMutation =
            UpdateUserBudgetMutation(regularBudget, dateFormatter).invoke()
        // The converter keeps this same budget object and writes the returned id into it.
        val updateUserBudgetResponseConverter =
            UpdateUserBudgetResponseConverter(logger, regularBudget)

        return UpdateUserBudgetOperation(
            updateUserBudgetMutation = updateUserBudgetMutation,
            updateUserBudgetResponseConverter = updateUserBudgetResponseConverter
        )
    }
}
