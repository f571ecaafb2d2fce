package com.intuit.widget.oneintuitcontactuswidget.fragments

import androidx.lifecycle.MutableLiveData
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import org.threeten.bp.LocalDate

/**
 * Data the schedule screen reads and writes. timeSlotsByDate may return null. The contact fields are mutable; userInfo is read-only and may be null.
 */
interface CreateScheduleFragmentDataBridge {
    fun getNumOfAvailableTimeSlots(
        slots: List<Slot>,
        selectedDate: LocalDate
    ): Int

    fun setSlot(selectedSlot: Slot?)

    fun timeSlotsByDate(availableSlots: List<Slot>): Map<LocalDate, List<Slot>>?

    val termsOfServiceUrl: String

    val errorResponse: MutableLiveData<InternalConstants.CFOSpecialErrorCode>

    val availableSlots: MutableLiveData<List<Slot>>
    val selectedSlot: MutableLiveData<Slot>?

    var firstName: String
    var lastName: String
    var email: String
    var phoneNumber: String
    var smsReminderPreference: Boolean
    val userInfo: IContextDelegate.UserInfo?
}
