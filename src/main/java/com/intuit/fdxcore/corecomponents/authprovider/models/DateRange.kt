package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

/**
 * The span of history to acquire, as the host app passed it in widgetOptions.dateRange.
 */
@JsonClass(generateAdapter = true)
data class DateRange(
    val startDate: String,
    val endDate: String
)
