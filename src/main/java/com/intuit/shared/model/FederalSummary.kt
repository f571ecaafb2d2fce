/*
 * Plain class, not a data class, pairing a nullable BalanceStatus with an amount.
 */
package com.intuit.shared.model

class FederalSummary(val condition: BalanceStatus?, val amount: Double?)
