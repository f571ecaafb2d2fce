/*
 * Wraps a prepared spend-summary GraphQL query and the converter for its response into one
 * operation object of the FTU query base type. It joins a visitor scheme through accept, and tags
 * its result with a fixed data identifier string.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor
import javax.inject.Inject

class GetSpendSummaryOperation @Inject constructor(
        override val query: Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables>,
        override val responseConverter: TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>
) : BaseFtuQueryOperation<SpendSummaries, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables>() {

    override fun accept(visitor: IGraphQlOperationVisitor) {
        visitor.visit(this)
    }

    /**
     * This is the same string that GetSpendSummaryRetrievalOperation returns, so keep the two in
     * step.
     */
    override fun getDataIdentifier(): String = "RepositoryDataIdentifier.SpendSummary"
}
