package com.lorlemex.stories.monthlyInsights.model

/**
 * One month's credit score in the monthly insights, read by Gson: month is 1 to 12.
 */
class CreditScoreEntry {
    var month: Int = 0
    var year: Int = 0
    var value: Float = 0f
}
