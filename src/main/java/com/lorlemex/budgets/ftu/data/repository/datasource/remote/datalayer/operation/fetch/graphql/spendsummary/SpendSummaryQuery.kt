/*
 * Wraps a SpendSummaryFilter and, when invoked like a function, builds the generated
 * GetSpendSummaryQuery with that filter as its variable.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.intuit.budgets.apollo.type.SpendSummaryFilter

class SpendSummaryQuery(private  val spendSummaryFilter: SpendSummaryFilter) {

    /**
     * Each invocation builds a new query object.
     */
    operator fun invoke(): Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables> {
        return GetSpendSummaryQuery.builder().spendSummaryFilter(spendSummaryFilter).build()
    }
}
