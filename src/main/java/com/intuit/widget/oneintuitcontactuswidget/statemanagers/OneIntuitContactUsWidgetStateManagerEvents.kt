/*
 * Defines the event names used as the middle element of transition triples in the flow state
 * managers. Each constant's value equals its own name, so the string passed at runtime reads the
 * same as the constant in the table.
 */
package com.intuit.widget.oneintuitcontactuswidget.statemanagers

interface OneIntuitContactUsWidgetStateManagerEvents {
    companion object {
        const val explicitScheduleEvent = "explicitScheduleEvent"
        const val implicitScheduleEvent = "implicitScheduleEvent"
        const val callbackEvent = "callbackEvent"
        const val retryEvent = "retryEvent"
        const val confirmEvent = "confirmEvent"
        const val endEvent = "endEvent"
        const val backEvent = "backEvent"
        const val cancelEvent = "cancelEvent"
        const val cancelConfirmEvent = "cancelConfirmEvent"
        const val updatePhoneNumberEvent = "updatePhoneNumberEvent"
        const val updateDateAndTimeEvent = "updateDateAndTimeEvent"
        const val chatEvent = "chatEvent"
        const val chatCreationEvent = "chatCreationEvent"
        const val existingCallbackEvent = "existingCallbackEvent"
        const val existingAppointment = "existingAppointment"

        /**
         * Failure and empty-result events; in the shared table these lead to error or no-slots
         * states instead of the normal next step.
         */
        const val noChannelAvailableEvent = "noChannelAvailableEvent"
        const val errorEvent = "errorEvent"
        const val recoverableErrorEvent = "recoverableErrorEvent"
        const val noAvailableSlotsFound = "noAvailableSlotsFound"
    }
}
