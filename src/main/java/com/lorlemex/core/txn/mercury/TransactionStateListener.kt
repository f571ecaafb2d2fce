/*
 * Callback that reports a TransactionState to whoever registered it.
 */
package com.lorlemex.core.txn.mercury

interface TransactionStateListener {
    fun transactionStateCallback(state: TransactionState)
}
