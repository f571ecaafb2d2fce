/*
 * Turns the raw spend-summary response into the domain SpendSummaries by walking down to the list
 * under budgets. Each entry is converted with the injected per-item converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.TAG
import javax.inject.Inject

/**
 * Used for mapping [GetSpendSummaryQuery.Data] to [SpendSummaries]
 * where [SpendSummaries] is the Domain object
 */
class GetSpendSummaryResponseConverter @Inject constructor(
        private val logger: ILogger,
        private val converter: TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary>
): TypeConverter<GetSpendSummaryQuery.Data, SpendSummaries> {

    override fun convertType(input: GetSpendSummaryQuery.Data): SpendSummaries {
        // A null link anywhere in this chain leaves snapshotList null. That null reaches
        // SpendSummaries as it is, not as an empty list.
        val budget = input.consumer()?.finance()?.budgets()
        val snapshotList = budget?.spendSummary()
        logger.i(TAG, "Snapshot list size : ${snapshotList?.size}")
        logger.d(TAG, "Snapshot list : ${snapshotList}")

        // An exception from one item's conversion propagates and aborts the whole result.
        return SpendSummaries(snapshotList?.map { spendSummary ->
            converter.convertType(spendSummary)
        })
    }
}
