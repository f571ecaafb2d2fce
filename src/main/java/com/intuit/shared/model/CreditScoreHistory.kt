/*
 * One history entry with nullable report status, date and vantage score.
 */
package com.intuit.shared.model

import java.util.Date

data class CreditScoreHistory(
    val id: String? = null,
    val reportStatus: String? = null,
    val reportDate: Date? = null,
    val vantageScore: Int? = null
)
