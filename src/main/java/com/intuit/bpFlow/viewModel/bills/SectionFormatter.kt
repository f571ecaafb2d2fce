package com.intuit.bpFlow.viewModel.bills

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Section headers of the chronological lists: the month and year of an item's date, e.g.
 * "March 2021". A null date has no section.
 */
class SectionFormatter {
    private val format = SimpleDateFormat("MMMM yyyy", Locale.US)

    fun getSection(date: Date?): String? = if (date == null) null else format.format(date)
}
