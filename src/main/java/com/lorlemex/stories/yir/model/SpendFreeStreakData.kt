/*
 * Streak payload holding a day count as a Short, plus month and start and end dates kept as
 * strings.
 */
package com.lorlemex.stories.yir.model

class SpendFreeStreakData : CardData {
    var noOfDays: Short? = null
    var monthStr: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
