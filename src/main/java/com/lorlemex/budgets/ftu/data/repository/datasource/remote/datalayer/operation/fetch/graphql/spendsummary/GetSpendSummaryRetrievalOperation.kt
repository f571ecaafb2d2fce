/*
 * Retrieval counterpart to the spend-summary query operation. It declares SpendSummaries as its
 * data class and returns the same identifier string as GetSpendSummaryOperation.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuRetrieveOperation
import javax.inject.Inject

class GetSpendSummaryRetrievalOperation @Inject constructor() : BaseFtuRetrieveOperation<SpendSummaries>() {

    override val dataTypeClass: Class<SpendSummaries> get() = SpendSummaries::class.java

    override fun getDataIdentifier(): String = "RepositoryDataIdentifier.SpendSummary"
}
