/*
 * Lets a schedule fragment read the offered slots and report the slot the user picks.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot

interface UpdateDateAndTimeOnScheduleFragmentDataBridge {
    val availableDateAndTimeSlots: List<Slot>
    fun setNewlySelectedDateAndTime(newlySelectedDateAndTime: Slot)
}
