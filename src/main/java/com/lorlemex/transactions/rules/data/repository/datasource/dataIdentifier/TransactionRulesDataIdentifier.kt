/*
 * Names the shared data key for lists of transaction rules; the get-rules operation returns it,
 * and the getter builds the same fixed string on each read.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.dataIdentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules

import javax.inject.Inject

/**
 * Data Identifier for the List of Txn Rules
 * */
class TransactionRulesDataIdentifier @Inject constructor() :
    DataIdentifier<ListOfTransactionRules> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.transactions.rules"
}
