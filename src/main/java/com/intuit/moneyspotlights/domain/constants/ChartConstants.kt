/*
 * Date patterns: parse yyyy-MM-dd strings; "E" formats short weekday names.
 */
package com.intuit.moneyspotlights.domain.constants

object ChartConstants {
    const val MS_DATE_FORMAT = "yyyy-MM-dd"
    const val BAR_CHART_DAY_OF_WEEK_FORMAT = "E"
}
