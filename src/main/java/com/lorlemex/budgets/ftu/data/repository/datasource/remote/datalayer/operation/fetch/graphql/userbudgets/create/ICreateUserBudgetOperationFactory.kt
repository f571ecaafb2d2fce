/*
 * Contract for building a create-budget mutation operation from a RegularBudget; the operation's
 * result type is RegularBudget, so callers get the budget back after conversion.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create

import com.intuit.budgets.apollo.CreateRegularUserBudgetMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation

interface ICreateUserBudgetOperationFactory {

    fun create(regularBudget: RegularBudget) : BaseMutationOperation<RegularBudget,
            CreateRegularUserBudgetMutation.Data, CreateRegularUserBudgetMutation.Variables>
}
