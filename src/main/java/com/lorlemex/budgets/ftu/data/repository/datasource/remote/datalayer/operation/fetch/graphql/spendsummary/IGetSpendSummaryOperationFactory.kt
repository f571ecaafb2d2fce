/*
 * Abstraction for building spend-summary query operations from a start date and an end date, so
 * callers can depend on it instead of the concrete factory.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import java.util.Date

/**
 * Get SpendSummary Operation Factory
 */
interface IGetSpendSummaryOperationFactory {
    fun create(startDate: Date , endDate : Date): BaseFtuQueryOperation<SpendSummaries, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables>
}
