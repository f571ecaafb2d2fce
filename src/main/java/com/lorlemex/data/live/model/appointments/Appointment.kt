/*
 * Carries the fields of one appointment; AppointmentsService.bookAppointment turns an instance
 * into the JSON request body with a default Gson, so these property names become the JSON keys.
 */
package com.lorlemex.data.live.model.appointments

class Appointment {
    var appointmentSlotID: String? = null

    var appointmentDate: String? = null

    var firstName: String? = null

    var lastName: String? = null

    var email: String? = null

    var callbackPhone: String? = null

    var subject: String? = null

    var caseID: String? = null

    var appointmentStatus: String? = null

    var userGMTOffset: String? = null

    var userTimezone: String? = null

    var caseNumber: String? = null

    var locale: String? = null
}
