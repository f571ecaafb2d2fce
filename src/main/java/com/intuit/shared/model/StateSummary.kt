/*
 * Holds a state's balance condition and amount, either of which may be null.
 */
package com.intuit.shared.model

class StateSummary(val condition: BalanceStatus?, val amount: Double?)
