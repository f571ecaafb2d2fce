/*
 * Gives the find-another-time screen a per-date slot map, which may be null, and an Int per slot
 * list and date.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import org.threeten.bp.LocalDate

interface FindAnotherTimeFragmentDataBridge {
    fun timeSlotsByDate(availableSlots: List<Slot>): Map<LocalDate, List<Slot>>?
    fun getNumOfAvailableTimeSlots(slots: List<Slot>, selectedDate: LocalDate): Int
}
