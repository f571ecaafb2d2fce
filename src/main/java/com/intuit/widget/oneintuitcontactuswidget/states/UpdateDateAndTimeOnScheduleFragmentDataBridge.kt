package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot

/**
 * Lets a fragment read the offered slots and report the user's newly chosen slot back.
 */
internal interface UpdateDateAndTimeOnScheduleFragmentDataBridge {
    fun getAvailableDateAndTimeSlots(): List<Slot>
    fun setNewlySelectedDateAndTime(newlySelectedDateAndTime: Slot)
}
