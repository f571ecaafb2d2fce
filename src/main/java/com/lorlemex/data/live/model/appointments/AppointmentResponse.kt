/*
 * Holds one page of appointments with count and paging indexes; the setters are private and the
 * constructor internal, so code outside the class cannot assign these values.
 */
package com.lorlemex.data.live.model.appointments

class AppointmentResponse internal constructor() {
    var count: Int? = null
        private set

    var nextIndex: Int? = null
        private set

    var totalRecords: Int? = null
        private set

    var appointments: List<Appointment>? = null
        private set

}
