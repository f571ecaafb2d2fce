package com.lorlemex.transactions.spending.data.model

/* Transaction model */
data class TransactionModel(
    var id: Long? = null,
    var merchant: String? = null,
    var category: String? = null,
    var categoryId: Long? = null,
    var amount: Double? = null
)
