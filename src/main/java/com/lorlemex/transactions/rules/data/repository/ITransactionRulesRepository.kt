package com.lorlemex.transactions.rules.data.repository

import com.lorlemex.data.DataResource
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity

/**
 * Interface defining "ITransactionRulesRepository".
 * - Defines operations that allow a client to read, update and delete transaction rules.
 */
interface ITransactionRulesRepository {
    /**
     * Returns a [DataResource] of type [ListOfTransactionRules], which may contain the list
     * of transaction rules - if the operation succeeded, or null - if the operation failed.
     **/
    suspend fun getTransactionRules(): DataResource<ListOfTransactionRules>

    /**
     * Updates the transaction rule with the information specified in input:[transactionRulesEntity].
     * Returns true if the update operation succeeded. Returns false otherwise.
     *
     * @param transactionRulesEntity: the rule's update information.
     **/
    suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean

    /**
     * Deletes a transaction rule specified as input in [transactionRulesEntity].
     * Returns true if the delete operation succeeded. Returns false otherwise.
     *
     * @param transactionRulesEntity: the rule's information.
     **/
    suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean

}
