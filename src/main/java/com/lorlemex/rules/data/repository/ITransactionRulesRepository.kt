/*
 * Declares suspending calls that load the rule list and that delete or update a single rule, with
 * each write reporting success as a Boolean.
 */
package com.lorlemex.rules.data.repository

import com.lorlemex.data.DataResource
import com.lorlemex.rules.data.model.ListOfTransactionRules
import com.lorlemex.rules.data.model.TransactionRulesEntity

interface ITransactionRulesRepository {
    suspend fun getTransactionRules(): DataResource<ListOfTransactionRules>

    suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean

    suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean
}
