/*
 * Wraps a prebuilt update mutation and its response converter as a BaseMutationOperation and
 * exposes both through overridden properties. It takes part in the visitor dispatch of the GraphQL
 * operation layer and reports a fixed data identifier string.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update

import com.apollographql.apollo.api.Mutation
import com.intuit.budgets.apollo.UpdateRegularUserBudgetMutation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor

/**
 * Shared by every instance, so all update operations report the same identifier whichever budget
 * they carry.
 */
private const val RepositoryDataIdentifier_UpdateUserBudget: String = "RepositoryDataIdentifier.UpdateUserBudget"

class UpdateUserBudgetOperation(
    updateUserBudgetMutation: Mutation<UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables>,
    updateUserBudgetResponseConverter: TypeConverter<UpdateRegularUserBudgetMutation.Data, RegularBudget>
) : BaseMutationOperation<RegularBudget, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables>() {

    /**
     * Exposes the constructor argument unchanged; this class builds nothing itself.
     */
    override val mutation: Mutation<UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables> =
        updateUserBudgetMutation

    override val responseConverter: TypeConverter<UpdateRegularUserBudgetMutation.Data, RegularBudget> =
        updateUserBudgetResponseConverter

    /**
     * Passing this lets the visitor's visit be resolved against this concrete type rather than the
     * base class.
     */
    override fun accept(visitor: IGraphQlOperationVisitor) {
        visitor.visit(this)
    }

    override fun getDataIdentifier(): String =
            RepositoryDataIdentifier_UpdateUserBudget
}
