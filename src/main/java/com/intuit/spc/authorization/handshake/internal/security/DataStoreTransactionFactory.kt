package com.intuit.spc.authorization.handshake.internal.security

/**
 * Makes the transaction type of a DataStoreAccess over the items loaded from its store.
 */
interface DataStoreTransactionFactory<T : DataStoreTransaction> {
    fun createTransaction(data: Map<String, *>): T
}
