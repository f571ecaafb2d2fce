/*
 * Wraps a prepared create-budget mutation and the converter that turns its response into a
 * RegularBudget, supplying both through BaseMutationOperation's overridable members. The
 * identifier string and the visitor hook let shared mutation code label and dispatch this
 * operation without knowing its concrete type.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create

import com.apollographql.apollo.api.Mutation
import com.intuit.budgets.apollo.CreateRegularUserBudgetMutation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseMutationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor

class CreateUserBudgetOperation(createUserBudgetMutation: Mutation<CreateRegularUserBudgetMutation.Data,
           CreateRegularUserBudgetMutation.Data, CreateRegularUserBudgetMutation.Variables>,
           createUserBudgetResponseConverter: TypeConverter<CreateRegularUserBudgetMutation.Data, RegularBudget>) :
      BaseMutationOperation<RegularBudget, CreateRegularUserBudgetMutation.Data,
                            CreateRegularUserBudgetMutation.Variables>() {

     override val mutation = createUserBudgetMutation

     override val responseConverter = createUserBudgetResponseConverter

     /**
      * A fixed label for this operation, distinct from the delete operation's label.
      */
     override fun getDataIdentifier(): String = "RepositoryDataIdentifier.CreateUserBudget"

     /**
      * Which visit overload runs here is decided at compile time from this class's type.
      */
     override fun accept(visitor: IGraphQlOperationVisitor) = visitor.visit(this)
}
