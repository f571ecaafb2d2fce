/*
 * Wraps a ready-built Apollo query and its response converter in a query operation that yields
 * RegularBudgets. The factory passes both in through the constructor, and this class only exposes
 * them as the base class's query and responseConverter. It also reports a data identifier and, in
 * accept, hands itself to a visitor.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Data
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Variables
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor

class GetUserBudgetsOperation(
    userBudgetsQuery: Query<Data, Data, Variables>,
    getUserBudgetsResponseConverter: TypeConverter<Data, RegularBudgets>
) : BaseFtuQueryOperation<RegularBudgets, Data, Variables>() {
    override val query: Query<Data, Data, Variables> = userBudgetsQuery
    override val responseConverter: TypeConverter<Data, RegularBudgets> = getUserBudgetsResponseConverter

    /**
     * Same literal as GetRegularBudgetsRetrievalOperation.getDataIdentifier.
     */
    override fun getDataIdentifier(): String = "RepositoryDataIdentifier.RegularBudgets"

    override fun accept(visitor: IGraphQlOperationVisitor) {
        visitor.visit(this)
    }
}
