/*
 * Keys for simulated results, one for each data call or lookup. Each value equals its constant's
 * own name, so the strings can be matched against keys written as text without a separate table.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface SimulationConstants {
    companion object {
        //simulation states
        const val queryResult = "queryResult"
        const val channelCallResult = "channelCallResult"
        /**
         * Kept apart from channelCallResult, so a simulation can give a different channel result
         * when an appointment is present.
         */
        const val channelCallResultWithAppointment = "channelCallResultWithAppointment"
        /**
         * The five appointment keys cover post, update, slot, cancel and get.
         */
        const val appointmentsPostCallResult = "appointmentsPostCallResult"
        const val appointmentsUpdateCallResult = "appointmentsUpdateCallResult"
        const val appointmentsSlotCallResult = "appointmentsSlotCallResult"
        const val appointmentsCancelCallResult = "appointmentsCancelCallResult"
        const val appointmentsGetCallResult = "appointmentsGetCallResult"
        const val callbackCreationCallResult = "callbackCreationCallResult"
        const val productNameResult = "productNameResult"
        const val globalAlertResult = "globalAlertResult"
        const val experienceResult = "experienceResult"
    }
}
