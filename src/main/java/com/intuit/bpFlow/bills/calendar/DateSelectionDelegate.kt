/*
 * Callback through which a calendar grid hands a tapped day, which may be null, to its host.
 */
package com.intuit.bpFlow.bills.calendar

import java.util.Calendar

interface DateSelectionDelegate {
    fun onDateSelected(selectedDate: Calendar?)
}
