/*
 * Pairs a prepared delete-by-id mutation with the converter for its response, supplying both
 * through BaseMutationOperation's overridable members in the same shape as the create operation.
 * The identifier string labels this operation, and the visitor hook lets shared code dispatch on
 * it.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete

import com.apollographql.apollo.api.Mutation
import com.intuit.budgets.apollo.DeleteBudgetByIdMutation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor

class DeleteUserBudgetOperation(deleteUserBudgetMutation: Mutation<DeleteBudgetByIdMutation.Data,
                                DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Variables>,
                                deleteUserBudgetResponseConverter: TypeConverter<DeleteBudgetByIdMutation.Data, RegularBudget>) :
        BaseMutationOperation<RegularBudget, DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Variables>() {

    override val mutation = deleteUserBudgetMutation

    override val responseConverter = deleteUserBudgetResponseConverter

    /**
     * A fixed label for this operation, distinct from the create operation's label.
     */
    override fun getDataIdentifier(): String = "RepositoryDataIdentifier.DeleteUserBudget"

    /**
     * The visit overload called here is picked at compile time from this class's type.
     */
    override fun accept(visitor: IGraphQlOperationVisitor) = visitor.visit(this)
}
