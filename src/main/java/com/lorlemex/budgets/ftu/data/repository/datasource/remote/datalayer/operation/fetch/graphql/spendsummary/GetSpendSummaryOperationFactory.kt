/*
 * Builds a spend-summary query operation for a date range. Both dates are rendered as yyyy-MM-dd
 * text and placed in a SpendSummaryFilter. SpendSummaryQuery turns the filter into a query, which
 * is paired with the injected response converter in a new GetSpendSummaryOperation.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.intuit.budgets.apollo.type.SpendSummaryFilter
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.util.DateFormatter
import java.util.Date
import javax.inject.Inject

class GetSpendSummaryOperationFactory @Inject constructor(
        private val responseConverter: TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries>,
        private val dateFormatter: DateFormatter
) : IGetSpendSummaryOperationFactory {

    override fun create(startDate: Date, endDate: Date): BaseFtuQueryOperation<SpendSummaries, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables> {
        // The start and end dates are formatted separately, and nothing here checks that the start
        // comes before the end.
        val startDateString = dateFormatter.format(startDate, "yyyy-MM-dd")
        val endDateString = dateFormatter.format(endDate, "yyyy-MM-dd")

        val filter : SpendSummaryFilter = SpendSummaryFilter.builder()
                .startDate(startDateString)
                .endDate(endDateString)
                .build()

        val query: Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables> = SpendSummaryQuery(filter).invoke()

        // Each call makes a fresh operation, while one converter instance is shared across all of
        // them.
        return GetSpendSummaryOperation(query, responseConverter)
    }
}
