/*
 * Two states for whether the transaction list has any transactions.
 */
package com.lorlemex.core.txn.mercury

enum class TransactionState {
    NULL_STATE,
    HAS_TRANSACTIONS
}
