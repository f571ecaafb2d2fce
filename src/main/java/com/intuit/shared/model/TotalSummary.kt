/*
 * Balance condition with total, refund and balance-due amounts, each nullable.
 */
package com.intuit.shared.model

class TotalSummary(
    val condition: BalanceStatus?,
    val totalAmount: Double?,
    val refundAmount: Double?,
    val balanceDueAmount: Double?
)
