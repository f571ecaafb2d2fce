/*
 * Contract for building a delete-budget mutation operation from a RegularBudget whose id names the
 * budget to delete, with the response converted back into RegularBudget.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete

import com.intuit.budgets.apollo.DeleteBudgetByIdMutation
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation

interface IDeleteUserBudgetOperationFactory {

    fun create(regularBudget: RegularBudget) : BaseMutationOperation<RegularBudget,
            DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Variables>
}
