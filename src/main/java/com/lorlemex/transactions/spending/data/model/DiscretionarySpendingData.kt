package com.lorlemex.transactions.spending.data.model

/* Data for analysing discretionary spending */
data class DiscretionarySpendingData(
    var transactions: MutableList<TransactionModel>? = null
)
