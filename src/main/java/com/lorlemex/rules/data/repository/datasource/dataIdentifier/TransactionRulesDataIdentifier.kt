/*
 * Supplies the fixed key string by which the data layer identifies a ListOfTransactionRules
 * result, used by the get-rules network operation.
 */
package com.lorlemex.rules.data.repository.datasource.dataIdentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.rules.data.model.ListOfTransactionRules
import javax.inject.Inject

class TransactionRulesDataIdentifier @Inject constructor() :
    DataIdentifier<ListOfTransactionRules> {
    override fun getUniqueIdentifier(): String = "RepositoryDataIdentifier.transactions.rules"
}
