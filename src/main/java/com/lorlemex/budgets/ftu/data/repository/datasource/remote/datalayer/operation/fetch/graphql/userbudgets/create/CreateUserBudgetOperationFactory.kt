/*
 * Assembles a create-budget operation for one RegularBudget, using the injected logger and date
 * formatter for the converter and the mutation.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create

import com.intuit.budgets.apollo.CreateRegularUserBudgetMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.DateFormatter

import javax.inject.Inject

class CreateUserBudgetOperationFactory @Inject constructor(private val logger: ILogger,
                                                            private val dateFormatter: DateFormatter) :
    ICreateUserBudgetOperationFactory {

    /**
     * The converter and the mutation share the same budget instance, so the id the converter
     * writes on success lands on the caller's object. The mutation is invoked here, so its
     * variables capture the budget as it is at this moment.
     */
    override fun create(regularBudget: RegularBudget): BaseMutationOperation<RegularBudget,
                   CreateRegularUserBudgetMutation.Data, CreateRegularUserBudgetMutation.Variables> {
        val converter = CreateUserBudgetResponseConverter(logger, regularBudget)
        val mutation = CreateUserBudgetMutation(regularBudget, dateFormatter)
        return CreateUserBudgetOperation(mutation(), converter)
    }
}
