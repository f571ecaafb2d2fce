/*
 * Declares a retrieve operation whose result type is RegularBudgets, with dataTypeClass giving the
 * base class that type at runtime.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuRetrieveOperation
import javax.inject.Inject

class GetRegularBudgetsRetrievalOperation @Inject constructor() : BaseFtuRetrieveOperation<RegularBudgets>() {
    /**
     * Same literal as GetUserBudgetsOperation.getDataIdentifier, so changing one without the other
     * makes the two identifiers differ.
     */
    override fun getDataIdentifier(): String = "RepositoryDataIdentifier.RegularBudgets"

    override val dataTypeClass get() = RegularBudgets::class.java
}
