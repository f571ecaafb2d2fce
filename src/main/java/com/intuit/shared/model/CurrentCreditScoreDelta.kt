/*
 * Pairs a vantage score with its change; both default to null.
 */
package com.intuit.shared.model

data class CurrentCreditScoreDelta(val vantageScore: Int? = null, val deltaVantageScore: Int? = null)
